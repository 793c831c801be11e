/*
 * Loads the mod's entrypoints and wraps a stub client for tests and for commands read from
 * standard input.
 */
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_310;

// Stand-in for the game with Fabric Loader: loads the mod from fabric.mod.json, then reads
// "put SLOT ITEM", "press KEY" (then one client tick) and "show" from standard input.
public class Main {
    public static void main(String[] args) throws Exception {
        class_310 client = start();
        class_1661 inventory = client.field_1724.method_31548();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            switch (words[0]) {
                case "put" -> inventory.stacks[Integer.parseInt(words[1])] = new class_1799(words[2]);
                case "press" -> {
                    KeyBindingHelper.press(Character.toUpperCase(words[1].charAt(0)));
                    client.tick();
                }
                case "show" -> {
                    for (int i = 0; i < inventory.method_5439(); i++) {
                        if (!inventory.method_5438(i).method_7960()) System.out.println(i + " " + inventory.method_5438(i).method_7909());
                    }
                }
            }
        }
    }

    // A key's first value in fabric.mod.json.
    public static String manifest(String key) throws IOException {
        String json = new String(Main.class.getResourceAsStream("/fabric.mod.json").readAllBytes(), StandardCharsets.UTF_8);
        Matcher matcher = Pattern.compile("\"" + key + "\"\\s*:\\s*\\[?\\s*\"([^\"]*)\"").matcher(json);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static Object entrypoint(String kind) throws Exception {
        // Only the first listed entrypoint class is built, through its no-argument constructor,
        // unlike Fabric Loader, which builds every listed entrypoint.
        return Class.forName(manifest(kind)).getDeclaredConstructor().newInstance();
    }

    public static class_310 start() throws Exception {
        ((ModInitializer) entrypoint("main")).onInitialize();
        ((ClientModInitializer) entrypoint("client")).onInitializeClient();
        return new class_310();
    }
}
