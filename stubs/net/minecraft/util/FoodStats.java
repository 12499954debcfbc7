// Stand-in for Minecraft 1.12.2's FoodStats: fields under their run-time names, saturation private as in the game.
package net.minecraft.util;

public class FoodStats {

    private int field_75127_a = 20;
    private float field_75125_b = 5.0F;

    public int func_75116_a() {
        return field_75127_a;
    }

    public void func_75114_a(int level) {
        field_75127_a = level;
    }

    public float func_75115_e() {
        return field_75125_b;
    }

    /** Client-only in the game, which is why the mod writes saturation by reflection; the console uses it. */
    public void func_75119_b(float level) {
        field_75125_b = level;
    }
}
