package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

// Stand-in for Fabric API's key binding registry: registered bindings receive the game's key presses.
public final class KeyBindingHelper {
    private static final List<class_304> BINDINGS = new ArrayList<>();

    public static class_304 registerKeyBinding(class_304 binding) {
        BINDINGS.add(binding);
        return binding;
    }

    public static void press(int keyCode) {
        for (class_304 binding : BINDINGS) {
            if (binding.keyCode == keyCode) binding.press();
        }
    }
}
