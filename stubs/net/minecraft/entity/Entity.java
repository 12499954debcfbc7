// Stand-in for Minecraft 1.12.2's Entity: only the members Shared Damage calls, plus what the console sets.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.scoreboard.Team;

public class Entity {

    private final UUID uuid = UUID.randomUUID();
    private final String name;
    /** The scoreboard team, which the game looks up by name; set here by the console's join. */
    public Team team;
    public boolean field_70128_L;
    public int field_71093_bK;
    public int field_70172_ad;
    public double field_70165_t, field_70161_v, field_70159_w, field_70179_y;

    public Entity(String name) {
        this.name = name;
    }

    public UUID func_110124_au() {
        return uuid;
    }

    public String func_70005_c_() {
        return name;
    }

    public Team func_96124_cp() {
        return team;
    }
}
