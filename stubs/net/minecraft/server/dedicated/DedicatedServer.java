// Stand-in for the dedicated server's console: loads the mod as Forge does, then reads one command a line.
package net.minecraft.server.dedicated;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.scoreboard.Team;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.FoodStats;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

/**
 * Unlike the game's dedicated server, which ticks on its own loop and runs its own command set,
 * this console ticks only on a tick or aoe line and knows only the commands below.
 */
public class DedicatedServer {

    /** Arguments: the folder of the mod's classes. Commands: see the README. */
    public static void main(String[] args) throws Exception {
        // The game's server logs at INFO.
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        MinecraftServer server = Loader.start(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                run(server, line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }

    public static void run(MinecraftServer server, String line) {
        String[] a = line.trim().split("\\s+");
        List<EntityPlayerMP> players = server.func_184103_al().func_181057_v();
        EntityPlayerMP p = a.length > 1 ? find(players, a[1]) : null; // null when a[1] names no player
        switch (a[0]) {
            case "join": // join NAME [TEAM|- [DIMENSION]]
                p = new EntityPlayerMP(a[1]);
                p.team = a.length > 2 && !a[2].equals("-") ? new Team(a[2]) : null;
                p.field_71093_bK = a.length > 3 ? Integer.parseInt(a[3]) : 0;
                players.add(p);
                break;
            case "leave":
                players.remove(p);
                break;
            case "creative":
                p.creative = a[2].equals("on");
                break;
            case "spectator":
                p.spectator = a[2].equals("on");
                break;
            case "food": // food NAME LEVEL SATURATION
                p.func_71024_bL().func_75114_a(Integer.parseInt(a[2]));
                p.func_71024_bL().func_75119_b(Float.parseFloat(a[3]));
                break;
            case "heal":
                p.func_70691_i(Float.parseFloat(a[2]));
                break;
            case "die":
                p.func_70606_j(0);
                break;
            // The game replaces a respawned player with a new entity; here the same object is
            // kept, with full health and new food stats.
            case "respawn":
                p.func_70606_j(p.func_110138_aP());
                p.foodStats = new FoodStats();
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(p));
                break;
            case "armor":
                p.armor = Integer.parseInt(a[2]);
                break;
            case "hurt": // hurt NAME AMOUNT TYPE [ATTACKER]
                Entity attacker = a.length > 4 ? new Entity(a[4]) : null;
                if (attacker != null) attacker.field_70165_t = p.field_70165_t + 1;
                p.func_70097_a(source(a[3], attacker), Float.parseFloat(a[2]));
                break;
            case "aoe": // aoe TYPE NAME AMOUNT [NAME AMOUNT ...]: one area hit, then the tick it lands in ends
                DamageSource s = source(a[1], null);
                for (int i = 2; i + 1 < a.length; i += 2) {
                    find(players, a[i]).func_70097_a(s, Float.parseFloat(a[i + 1]));
                }
                server.tick();
                break;
            case "tick":
                for (int n = a.length > 1 ? Integer.parseInt(a[1]) : 1; n > 0; n--) server.tick();
                break;
            case "config": // an in-game edit: stored, then the mod is told
                ConfigManager.edit(Loader.modId, a[1], a.length > 2 ? a[2] : "");
                MinecraftForge.EVENT_BUS.post(new ConfigChangedEvent.OnConfigChangedEvent(Loader.modId));
                break;
            case "status":
                for (EntityPlayerMP q : players) {
                    System.out.printf("%s: health %.1f, food %d, saturation %.1f%n", q.func_70005_c_(), q.func_110143_aJ(),
                            q.func_71024_bL().func_75116_a(), q.func_71024_bL().func_75115_e());
                }
                break;
            default:
                System.out.println("unknown command: " + a[0]);
        }
    }

    private static EntityPlayerMP find(List<EntityPlayerMP> players, String name) {
        for (EntityPlayerMP p : players) {
            if (p.func_70005_c_().equals(name)) return p;
        }
        return null;
    }

    private static DamageSource source(String type, Entity attacker) {
        DamageSource s = new DamageSource(type, attacker);
        return type.startsWith("explosion") ? s.func_94540_d() : s;
    }
}
