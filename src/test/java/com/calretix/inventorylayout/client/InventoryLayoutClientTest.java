/*
 * Tests the mod's client side against the stub client. Before each test, start removes the saved
 * layout file, boots the mod and checks its startup log. put fills inventory slots directly, and
 * press queues one key press and runs one client tick. Each test then reads the last chat message,
 * the saved file or the inventory.
 */
package com.calretix.inventorylayout.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import com.calretix.inventorylayout.InventoryLayoutMod;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class InventoryLayoutClientTest {
    /**
     * Relative path, so it resolves against the working directory; the tests expect the mod to
     * read and write this file.
     */
    private static final Path FILE = Path.of("config/inventory_layout.json");
    private class_310 client;

    @BeforeEach
    void start() throws Exception {
        // Removing any layout left by an earlier test keeps the "No saved layout found" case
        // reachable.
        Files.deleteIfExists(FILE);
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The mod logs its init message to stderr, so stderr is captured here; the finally block
        // restores it even if start throws.
        System.setErr(new PrintStream(log));
        try {
            client = Main.start();
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("inventorylayout - Inventory Layout Mod initialized!"));
    }

    private void put(String... items) {
        // Arguments come in slot and item pairs, so put("0", "minecraft:stone") sets index 0; an
        // odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < items.length; i += 2) {
            client.field_1724.method_31548().stacks[Integer.parseInt(items[i])] = new class_1799(items[i + 1]);
        }
    }

    private String press(char key) {
        KeyBindingHelper.press(key);
        // Only the tick's end-tick listeners consume the press. lastChat stays at the previous
        // message, or null, if the tick sends none.
        client.tick();
        return client.field_1724.lastChat;
    }

    @Test
    void manifestIdIsModId() throws Exception {
        assertEquals(InventoryLayoutMod.MOD_ID, Main.manifest("id"));
    }

    @Test
    void savesEverySlotInOrder() throws Exception {
        // One entry per slot of the 41-slot inventory, with empty slots written as air, so the
        // file must be one JSON array line in slot order.
        String[] ids = new String[41];
        Arrays.fill(ids, "\"minecraft:air\"");
        for (int slot : new int[] {0, 20, 36, 39, 40}) {
            put("" + slot, "minecraft:item" + slot);
            ids[slot] = "\"minecraft:item" + slot + "\"";
        }
        assertEquals("§aInventory layout saved!", press('O'));
        assertEquals(List.of("[" + String.join(",", ids) + "]"), Files.readAllLines(FILE));
    }

    @Test
    void restoreMovesSavedItemsBack() {
        put("0", "minecraft:stone", "1", "minecraft:iron_helmet", "12", "minecraft:dirt", "13", "minecraft:dirt", "20", "minecraft:apple", "36", "minecraft:iron_boots", "39", "minecraft:iron_helmet");
        press('O');
        put("0", "minecraft:dirt", "1", "minecraft:stick", "12", "minecraft:stone", "13", "minecraft:stone", "14", "minecraft:dirt", "20", "minecraft:carrot", "36", "minecraft:iron_helmet", "39", "minecraft:iron_boots");
        assertEquals("§bInventory layout restored!", press('P'));
        // Items found elsewhere return to their saved slots, such as the boots and helmet swapping
        // back. Slot 20 keeps the carrot because no apple exists, and slot 1 keeps the stick
        // because the only helmet goes to 39.
        for (String slotAndItem : List.of("0 minecraft:stone", "1 minecraft:stick", "12 minecraft:dirt", "13 minecraft:dirt", "20 minecraft:carrot", "36 minecraft:iron_boots", "39 minecraft:iron_helmet")) {
            String[] parts = slotAndItem.split(" ");
            assertEquals(parts[1], client.field_1724.method_31548().method_5438(Integer.parseInt(parts[0])).method_7909());
        }
    }

    @Test
    void errorsAreShownInChat() throws Exception {
        assertEquals("§cNo saved layout found!", press('P'));
        Files.createDirectories(FILE.getParent());
        // An empty file is not a valid layout, so restore must report a read error.
        Files.createFile(FILE);
        assertEquals("§cError reading layout!", press('P'));
        Files.delete(FILE);
        // A directory at the file's path makes the save fail; the finally block removes it so
        // later runs start clean.
        Files.createDirectory(FILE);
        try {
            assertEquals("§cFailed to save layout!", press('O'));
        } finally {
            Files.delete(FILE);
        }
    }
}
