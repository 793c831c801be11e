/*
 * Registers two key bindings, O for save and P for restore, and checks them at the end of every
 * client tick. Saving records the registry id of each inventory slot, in inventory order, as a
 * one-line JSON array in config/inventory_layout.json. Restoring reads that array back and maps
 * each saved index to a slot number of field_7512 through getHandlerSlot. For each slot that does
 * not yet hold its saved item, it finds a matching stack with findItemInInventory and swaps it in
 * with three clicks. The restoredItems array is shared between the restore loop and the search, so
 * slots that are already settled are not emptied again.
 */
package com.calretix.inventorylayout.client;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_7924;

import org.lwjgl.glfw.GLFW;

public class InventoryLayoutClient implements ClientModInitializer {
    /**
     * Set once in onInitializeClient and read by the tick callback; both stay null until then.
     */
    private static class_304 saveKey;
    private static class_304 restoreKey;

    /**
     * A relative path, so it resolves against the process working directory; saveLayout creates
     * the config folder if needed.
     */
    private static final String CONFIG_FILE = "config/inventory_layout.json";

    @Override
    public void onInitializeClient() {
        saveKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.inventorylayout.save", class_3675.class_307.field_1668, GLFW.GLFW_KEY_O, "category.inventorylayout"));
        restoreKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.inventorylayout.restore", class_3675.class_307.field_1668, GLFW.GLFW_KEY_P, "category.inventorylayout"));

        // Each true result of method_1436 runs one save or restore, and the loop repeats until it
        // returns false, so within one tick all saves run before any restore.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (saveKey.method_1436()) {
                saveLayout(client);
            }
            while (restoreKey.method_1436()) {
                restoreLayout(client);
            }
        });
    }

    private void saveLayout(class_310 client) {
        // When field_1724 is null, nothing is written and no message is shown.
        if (client.field_1724 == null) return;
        class_1661 inventory = client.field_1724.method_31548();
        List<String> layout = new ArrayList<>();

        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            // Empty stacks are written as minecraft:air so every saved position keeps its index,
            // which restoreLayout relies on.
            if (stack.method_7960()) {
                layout.add("minecraft:air");
            } else {
                layout.add(client.field_1687.method_30349().method_30530(class_7924.field_41197).method_10221(stack.method_7909()).toString());
            }
        }

        try {
            File file = new File(CONFIG_FILE);
            file.getParentFile().mkdirs();
            // The output is a single line with no spaces, for example
            // ["minecraft:stone","minecraft:air"], which is the exact shape restoreLayout parses.
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                writer.write("[");
                for (int i = 0; i < layout.size(); i++) {
                    writer.write("\"" + layout.get(i) + "\"");
                    if (i < layout.size() - 1) writer.write(",");
                }
                writer.write("]");
            }
            client.field_1724.method_7353(class_2561.method_43470("§aInventory layout saved!"), false);
        } catch (IOException e) {
            client.field_1724.method_7353(class_2561.method_43470("§cFailed to save layout!"), false);
            e.printStackTrace();
        }
    }

    private void restoreLayout(class_310 client) {
        // field_1761 performs the slot clicks below, so restore stops silently when either field
        // is null.
        if (client.field_1724 == null || client.field_1761 == null) return;
        File file = new File(CONFIG_FILE);
        if (!file.exists()) {
            client.field_1724.method_7353(class_2561.method_43470("§cNo saved layout found!"), false);
            return;
        }

        List<String> savedLayout = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(file, StandardCharsets.UTF_8))) {
            // Only the first line is read. An empty file gives null here, and the resulting
            // exception is caught below and reported as a read error.
            String content = reader.readLine();
            // Dropping the first and last characters removes the brackets, and the quotes are then
            // stripped from each comma-separated piece, so the example above yields
            // minecraft:stone and minecraft:air.
            content = content.substring(1, content.length() - 1);
            for (String item : content.split(",")) {
                savedLayout.add(item.replace("\"", ""));
            }
        } catch (Exception e) {
            client.field_1724.method_7353(class_2561.method_43470("§cError reading layout!"), false);
            return;
        }

        // The saved item of each handler slot reached so far.
        String[] restoredItems = new String[46];
        for (int i = 0; i < savedLayout.size(); i++) {
            String targetItem = savedLayout.get(i);
            // Air entries mark no slot in restoredItems, so their slots can still give up a stack
            // to a later slot.
            if (targetItem.equals("minecraft:air")) continue;

            int currentSlotInHandler = getHandlerSlot(i);
            // The slot is marked before the equality check, so a slot that already holds its item
            // is also protected from later searches.
            restoredItems[currentSlotInHandler] = targetItem;
            class_1799 currentStack = client.field_1724.field_7512.method_7611(currentSlotInHandler).method_7677();
            String currentItem = client.field_1687.method_30349().method_30530(class_7924.field_41197).method_10221(currentStack.method_7909()).toString();

            if (currentItem.equals(targetItem)) continue;

            // We need targetItem in currentSlotInHandler.
            // Look for targetItem anywhere in the inventory.
            int foundSlot = findItemInInventory(client, targetItem, restoredItems);
            // If no slot holds the item, -1 is returned and the target slot stays unchanged, as it
            // does when the found slot can't take the displaced stack (armour slots take only armour).
            if (foundSlot != -1 && (currentStack.method_7960() || client.field_1724.field_7512.method_7611(foundSlot).method_7680(currentStack))) {
                // Swap by picking up, placing, and putting the displaced stack back
                client.field_1761.method_2906(client.field_1724.field_7512.field_7763, foundSlot, 0, class_1713.field_7790, client.field_1724);
                // The click order matters. After this click the displaced stack is still held, and
                // the next click puts it into foundSlot, so the found slot ends up with what the
                // target slot had.
                client.field_1761.method_2906(client.field_1724.field_7512.field_7763, currentSlotInHandler, 0, class_1713.field_7790, client.field_1724);
                client.field_1761.method_2906(client.field_1724.field_7512.field_7763, foundSlot, 0, class_1713.field_7790, client.field_1724);
            }
        }

        // This message is shown even when some slots could not be filled.
        client.field_1724.method_7353(class_2561.method_43470("§bInventory layout restored!"), false);
    }

    /**
     * Converts a saved index to a handler slot number. For example, index 3 becomes 39 and 38
     * becomes 6.
     */
    private int getHandlerSlot(int playerInvIndex) {
        if (playerInvIndex >= 0 && playerInvIndex <= 8) return 36 + playerInvIndex; // Hotbar (0-8 -> 36-44)
        if (playerInvIndex >= 9 && playerInvIndex <= 35) return playerInvIndex; // Main Inv (9-35 -> 9-35)
        if (playerInvIndex == 36) return 8; // Boots
        if (playerInvIndex == 37) return 7; // Leggings
        if (playerInvIndex == 38) return 6; // Chestplate
        if (playerInvIndex == 39) return 5; // Helmet
        if (playerInvIndex == 40) return 45; // Offhand
        return -1;
    }

    private int findItemInInventory(class_310 client, String itemId, String[] restoredItems) {
        // 5 to 45 covers every slot getHandlerSlot can return. The lowest matching slot wins, unless it
        // is already restored to that item.
        for (int i = 5; i <= 45; i++) {
            class_1799 stack = client.field_1724.field_7512.method_7611(i).method_7677();
            String id = client.field_1687.method_30349().method_30530(class_7924.field_41197).method_10221(stack.method_7909()).toString();
            // Items are matched by registry id alone, so stacks that differ in count or other data
            // count as the same item. For example, if slot 36 was already restored to
            // minecraft:stone, a later search for stone skips slot 36 even though it matches.
            if (id.equals(itemId) && !itemId.equals(restoredItems[i])) return i;
        }
        return -1;
    }
}
