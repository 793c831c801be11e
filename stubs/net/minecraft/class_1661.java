package net.minecraft;

import java.util.Arrays;

// Stand-in for the player's inventory: 0-8 hotbar, 9-35 main, 36 feet, 37 legs, 38 chest, 39 head, 40 offhand.
public class class_1661 {
    public final class_1799[] stacks = new class_1799[41];

    public class_1661() {
        Arrays.fill(stacks, new class_1799("minecraft:air"));
    }

    public int method_5439() {
        return stacks.length;
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }
}
