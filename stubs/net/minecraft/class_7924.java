package net.minecraft;

// Stand-in for the game's registry keys: field_41197 names the item registry.
public class class_7924 {
    public static final String field_41197 = "minecraft:item";
}
