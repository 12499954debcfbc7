// Stand-in for Minecraft 1.12.2's MinecraftServer: its player list and a tick as Forge wraps it.
package net.minecraft.server;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class MinecraftServer {

    private final PlayerList players = new PlayerList();

    public PlayerList func_184103_al() {
        return players;
    }

    /** One server tick: the start event, the players' update (i-frames count down), the end event. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (EntityPlayerMP p : players.func_181057_v()) {
            if (p.field_70172_ad > 0) p.field_70172_ad--;
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
