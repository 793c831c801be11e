package net.minecraft;

// Stand-in for the game's slot action types: field_7790 is the pick-up click.
public enum class_1713 { field_7790 }
