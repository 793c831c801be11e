package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

// Stand-in for the game's client, with its player, world and interaction manager.
public class class_310 {
    public final Player field_1724 = new Player();
    public final World field_1687 = new World();
    public final InteractionManager field_1761 = new InteractionManager();

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.forEach(listener -> listener.onEndTick(this));
    }

    public static class Player {
        private final class_1661 inventory = new class_1661();
        public final Screen field_7512 = new Screen(inventory);
        public String lastChat;

        public class_1661 method_31548() {
            return inventory;
        }

        public void method_7353(class_2561 text, boolean overlay) {
            lastChat = text.string();
            System.out.println(lastChat);
        }
    }

    // The player's own inventory screen: 5-8 head to feet, 9-35 main, 36-44 hotbar, 45 offhand.
    public static class Screen {
        public final int field_7763 = 0;
        private final class_1661 inventory;
        private class_1799 cursor = new class_1799("minecraft:air");

        Screen(class_1661 inventory) {
            this.inventory = inventory;
        }

        private static int inventoryIndex(int slotId) {
            return slotId < 9 ? 44 - slotId : slotId < 36 ? slotId : slotId < 45 ? slotId - 36 : 40;
        }

        public Slot method_7611(int slotId) {
            return new Slot(inventory.stacks[inventoryIndex(slotId)], slotId);
        }

        // A pick-up click swaps the slot's stack with the one on the cursor, if the slot takes it.
        void pickUp(int slotId) {
            if (!cursor.method_7960() && !method_7611(slotId).method_7680(cursor)) return;
            int index = inventoryIndex(slotId);
            class_1799 held = cursor;
            cursor = inventory.stacks[index];
            inventory.stacks[index] = held;
        }
    }

    // Slots 5-8 take only the armour piece they are for.
    public record Slot(class_1799 method_7677, int slotId) {
        public boolean method_7680(class_1799 stack) {
            return slotId > 8 || stack.method_7909().endsWith(new String[] {"_helmet", "_chestplate", "_leggings", "_boots"}[slotId - 5]);
        }
    }

    public static class InteractionManager {
        public void method_2906(int syncId, int slotId, int button, class_1713 action, Player player) {
            player.field_7512.pickUp(slotId);
        }
    }

    // The world's registry manager and its item registry in one; items are known by their ids here.
    public static class World {
        public World method_30349() {
            return this;
        }

        public World method_30530(String registryKey) {
            return this;
        }

        public String method_10221(String item) {
            return item;
        }
    }
}
