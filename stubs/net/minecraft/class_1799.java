package net.minecraft;

// Stand-in for the game's item stack; items are known by their ids, and an empty stack holds minecraft:air.
public class class_1799 {
    private final String item;

    public class_1799(String item) {
        this.item = item;
    }

    public boolean method_7960() {
        return item.equals("minecraft:air");
    }

    public String method_7909() {
        return item;
    }
}
