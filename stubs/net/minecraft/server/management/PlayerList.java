// Stand-in for Minecraft 1.12.2's PlayerList: the players online.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerList {

    private final List<EntityPlayerMP> players = new ArrayList<>();

    public List<EntityPlayerMP> func_181057_v() {
        return players;
    }

    public EntityPlayerMP func_177451_a(UUID id) {
        for (EntityPlayerMP p : players) {
            if (p.func_110124_au().equals(id)) return p;
        }
        return null;
    }
}
