package net.minecraft;

// Stand-in for the game's input utility: the type of a key binding's key.
public class class_3675 {
    public enum class_307 { field_1668 }
}
