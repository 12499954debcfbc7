/*
 * Each test starts the mod through Loader.start, plays console lines through DedicatedServer.run
 * and reads health, food, i-frames, motion and messages straight off the stub players. Tick lines
 * are needed to let the stub's 20-tick i-frame window lapse and to reach the tick end where
 * gathered area hits are shared.
 */
package com.example.shareddamage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.scoreboard.Team;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.Loader;
import org.junit.Before;
import org.junit.Test;

/** Starts the mod as the console does, then plays console commands. */
public class SharedDamageTest {

    private MinecraftServer server;

    @Before
    public void start() throws Exception {
        server = Loader.start(new File("target/classes"));
    }

    private void run(String... lines) {
        for (String line : lines) DedicatedServer.run(server, line);
    }

    /**
     * A missing name gives null, so the assert helpers then throw rather than fail.
     */
    private EntityPlayerMP p(String name) {
        for (EntityPlayerMP q : server.func_184103_al().func_181057_v()) {
            if (q.func_70005_c_().equals(name)) return q;
        }
        return null;
    }

    private void assertHealth(float expected, String... names) {
        for (String name : names) assertEquals(name, expected, p(name).func_110143_aJ(), 0.001F);
    }

    private void assertFood(int food, float saturation, String name) {
        assertEquals(food, p(name).func_71024_bL().func_75116_a());
        assertEquals(saturation, p(name).func_71024_bL().func_75115_e(), 0.001F);
    }

    @Test
    public void hungerIsSharedWithinGatesAndBounds() {
        run("join A", "join B", "tick", "food A 14 2", "tick");
        assertFood(14, 2, "B");
        run("config shareHungerDrains false", "food A 4 0", "tick");
        assertFood(14, 2, "B");
        // With drains off, A's later rise to 20/5 is expected to reach B as 20/7, with food
        // stopping at 20.
        run("food A 20 5", "tick");
        assertFood(20, 7, "B");
        run("config shareHungerDrains true", "config shareHungerGains false", "food A 1 5", "food B 20 7", "tick");
        // B's saturation of 7 is expected to end at 1, its new food level.
        assertFood(1, 1, "B");
        run("food A 20 20", "tick");
        assertFood(1, 1, "B");
    }

    @Test
    public void healingIsSharedButNotPastFullHealth() {
        run("join A", "join B", "join C", "tick 10");
        p("A").func_70606_j(10);
        p("B").func_70606_j(10);
        // A's 4 HP heal reaches B as 4 × 0.5 = 2; C, at full health, gains nothing and gets no
        // message.
        run("tick", "config healingMultiplier 0.5", "heal A 4", "tick 10");
        assertHealth(14, "A");
        assertHealth(12, "B");
        assertHealth(20, "C");
        assertEquals(Arrays.asList("action bar: You received 1 \u2665 shared healing from A"), p("B").messages);
        assertTrue(p("C").messages.isEmpty());
    }

    @Test
    public void respawnIsNotShared() {
        run("join A", "join B", "food A 6 0", "food B 6 0");
        p("A").func_70606_j(10);
        p("B").func_70606_j(10);
        run("tick", "die A", "tick", "respawn A", "tick");
        assertHealth(20, "A");
        assertHealth(10, "B");
        assertFood(6, 0, "B");
    }

    @Test
    public void linkingFollowsTeamsDimensionAndGameMode() {
        run("config useScoreboardTeams true", "config sameDimensionOnly true", "join A red", "join B red", "join C blue",
                "join D", "join E red -1", "join F red", "creative F on", "join G red", "spectator G on", "join H red");
        p("H").field_70128_L = true;
        FakePlayer fake = new FakePlayer("I");
        fake.team = new Team("red");
        server.func_184103_al().func_181057_v().add(fake);
        // Only B shares A's team, dimension and survival mode while alive and not fake, so only B
        // is expected to follow A; the rest keep 20/5.
        run("tick", "food A 10 5", "tick");
        for (String name : new String[]{"C", "D", "E", "F", "G", "H", "I"}) assertFood(20, 5, name);
        assertFood(10, 5, "B");
        run("food D 2 0", "tick");
        assertFood(10, 5, "B");
    }

    @Test
    public void notificationsKeepARunningTotalUntilQuiet() {
        run("join A", "join B", "join C", "join D", "tick 10", "config notifyMaxNames 2",
                "hurt B 2 cactus", "hurt C 2 cactus", "hurt D 2 cactus", "tick 8");
        assertEquals(Arrays.asList("action bar: You took 3 \u2665 shared \u00d73 from B, C +1 more"), p("A").messages);
        run("config notifyMode chat", "tick 11", "hurt B 2 cactus", "tick 8");
        assertEquals("chat: You took 4 \u2665 shared \u00d74 from B, C +1 more", p("A").messages.get(1));
        // The running total survived 11 quiet ticks but is expected to restart after 40.
        run("tick 40", "hurt B 2 cactus", "tick 8");
        assertEquals("chat: You took 1 \u2665 shared from B", p("A").messages.get(2));
        run("config notifyMode off", "tick 40", "hurt B 2 cactus", "tick 8");
        assertEquals(3, p("A").messages.size());
    }

    @Test
    public void configEditsApplyForThisModOnlyWithinRange() {
        // Only an event naming this mod applies the edit, and 50 is expected to stop at 20.
        ConfigManager.edit(Tags.MOD_ID, "notifyMaxNames", "50");
        MinecraftForge.EVENT_BUS.post(new ConfigChangedEvent.OnConfigChangedEvent("othermod"));
        assertEquals(3, ModConfig.notifyMaxNames);
        MinecraftForge.EVENT_BUS.post(new ConfigChangedEvent.OnConfigChangedEvent(Tags.MOD_ID));
        assertEquals(20, ModConfig.notifyMaxNames);
    }

    @Test
    public void damageIsSharedThroughEachOnesArmor() {
        // B's armor gives 4 × (1 − max(2, min(10 − 2, 20)) / 25) = 2.72, so B ends at 17.28 while
        // A and C lose 4.
        run("join A", "join B", "join C", "tick 10", "armor B 10", "config notifyShowSource true",
                "hurt A 4 mob Zombie", "tick 8");
        assertHealth(16, "A", "C");
        assertHealth(17.28F, "B");
        assertEquals(Arrays.asList("action bar: You took 1.5 \u2665 shared from A (Zombie)"), p("B").messages);
        assertEquals(0, p("B").field_70159_w, 0);
    }

    @Test
    public void postHitSplitMultiplierAndBlacklist() {
        // A's armor cuts 4 to 2.72, and that loss reaches B and C through the generic source,
        // which skips B's armor.
        run("join A", "join B", "join C", "armor A 10", "armor B 10", "config shareFinalDamage true", "hurt A 4 mob");
        assertHealth(17.28F, "A", "B", "C");
        // C's 6 is split three ways to 2, which C keeps; A and B take 2 × 0.5 = 1.
        run("config fullDamageToEveryone false", "config sharedDamageMultiplier 0.5", "tick 20", "hurt C 6 cactus");
        assertHealth(15.28F, "C");
        assertHealth(16.28F, "A", "B");
        run("config damageTypeBlacklist fall,drown", "tick 20", "hurt C 6 fall");
        assertHealth(16.28F, "A", "B");
    }

    @Test
    public void sharedHitsIgnoreIFramesKeepReceiversAliveAndScaleKnockback() {
        run("join A", "join B", "config preventSharedDeath true", "config sharedKnockbackScale 0.5");
        p("B").field_70172_ad = 20;
        p("B").func_70606_j(3);
        // B's shared 5 lands through its 20 i-frames only because they are ignored, is capped at 2
        // to leave 1 HP, and knockback of 0.4 × 0.5 gives motion −0.2.
        run("hurt A 5 mob Zombie");
        assertHealth(15, "A");
        assertHealth(1, "B");
        assertEquals(20, p("B").field_70172_ad);
        assertEquals(-0.2, p("B").field_70159_w, 0.001);
        run("config ignoreInvulnerabilityFrames false", "tick 20");
        p("B").func_70606_j(10);
        p("B").field_70172_ad = 20;
        // Now B's 20 i-frames drop the shared hit.
        run("hurt A 4 cactus");
        assertHealth(11, "A");
        assertHealth(10, "B");
        run("tick 20", "hurt B 20 cactus");
        assertHealth(0, "B");
    }

    @Test
    public void areaHitsAreSummedOrDeduplicated() {
        // A's armor of 20 cuts 4 to 1.12; at tick end, B's 5 and A's 1.12 each reach the other two
        // past armor, leaving all at 13.88.
        run("join A", "join B", "join C", "armor A 20", "aoe explosion A 4 B 5");
        assertHealth(13.88F, "A", "B", "C");
        // Lightning is pre-hit here, so A's armor cuts 2 to 0.48; only C was missed, and it takes
        // B's larger 3 once.
        run("config sumAoeDamage false", "tick 20", "aoe lightningBolt A 2 B 3");
        assertHealth(13.4F, "A");
        assertHealth(10.88F, "B", "C");
    }
}
