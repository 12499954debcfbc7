package com.example.shareddamage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Tells a player when they take shared damage. Rapid hits are added up and sent
 * as one running total, so a boss's multi-hit combo reads as a clean sum rather
 * than a stream of messages. The buffer's total (and player/cause lists) reset
 * once a recipient stays hit-free for a moment, so the next combo starts fresh.
 */
public class ShareNotifier {

    private static int tick = 0;
    /** recipient UUID -> running buffer */
    private static final Map<UUID, Buffer> buffers = new HashMap<>();

    private static class Buffer {
        float total;
        int count;
        final Set<String> origins = new LinkedHashSet<>();
        final Set<String> causes = new LinkedHashSet<>();
        // healing gained from shared healing, tracked separately from damage taken
        float healTotal;
        int healCount;
        final Set<String> healOrigins = new LinkedHashSet<>();
        // food level delta from shared hunger (positive = gained, negative = lost)
        float hungerTotal;
        int hungerCount;
        final Set<String> hungerOrigins = new LinkedHashSet<>();
        int lastHitTick;
        /**
         * With lastFlushTick at 0, the first hit can flush at once if the counter already exceeds
         * the coalesce window.
         */
        int lastFlushTick = 0; // 0 = no flush yet
        boolean dirty;
    }

    /** Record a shared hit that landed on {@code recipient}. */
    public static void record(EntityPlayerMP recipient, String originName, float amount, DamageSource cause) {
        // Zero or negative amounts are ignored, so a fully blocked hit never creates a buffer or
        // message.
        if (amount <= 0) return;
        if ("off".equalsIgnoreCase(ModConfig.notifyMode)) return;

        Buffer b = buffers.get(recipient.func_110124_au());
        if (b == null) {
            b = new Buffer();
            buffers.put(recipient.func_110124_au(), b);
        }
        b.total += amount;
        b.count++;
        if (originName != null) b.origins.add(originName);
        String c = describeSource(cause);
        if (c != null) b.causes.add(c);
        b.lastHitTick = tick;
        b.dirty = true;
    }

    /** Record shared healing that landed on {@code recipient}. Kept separate from damage notifications. */
    public static void recordHeal(EntityPlayerMP recipient, String originName, float amount) {
        if (amount <= 0) return;
        if ("off".equalsIgnoreCase(ModConfig.notifyMode)) return;

        Buffer b = buffers.get(recipient.func_110124_au());
        if (b == null) {
            b = new Buffer();
            buffers.put(recipient.func_110124_au(), b);
        }
        b.healTotal += amount;
        b.healCount++;
        if (originName != null) b.healOrigins.add(originName);
        b.lastHitTick = tick;
        b.dirty = true;
    }

    /**
     * Record a shared hunger change that landed on {@code recipient}. {@code foodDelta} is the food
     * level change (positive = gained, negative = lost). Only emitted when {@link ModConfig#notifyHunger}.
     */
    public static void recordHunger(EntityPlayerMP recipient, String originName, float foodDelta) {
        // Sign carries the direction, so only an exact zero is skipped; hunger has its own opt-in
        // on top of notifyMode.
        if (foodDelta == 0) return;
        if ("off".equalsIgnoreCase(ModConfig.notifyMode)) return;
        if (!ModConfig.notifyHunger) return;

        Buffer b = buffers.get(recipient.func_110124_au());
        if (b == null) {
            b = new Buffer();
            buffers.put(recipient.func_110124_au(), b);
        }
        b.hungerTotal += foodDelta;
        b.hungerCount++;
        if (originName != null) b.hungerOrigins.add(originName);
        b.lastHitTick = tick;
        b.dirty = true;
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // The tick counter advances even when nothing is buffered, so lastHitTick and
        // lastFlushTick compare against one steady clock.
        tick++;
        if (buffers.isEmpty()) return;

        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return;
        final boolean actionBar = !"chat".equalsIgnoreCase(ModConfig.notifyMode);

        Iterator<Map.Entry<UUID, Buffer>> it = buffers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Buffer> entry = it.next();
            Buffer b = entry.getValue();

            // Flushes at most once per coalesce window; hits that land in between only update the
            // buffer and show up in the next message.
            if (b.dirty && tick - b.lastFlushTick >= ModConfig.notifyCoalesceTicks) {
                // The recipient may have logged out since the hit was recorded, or a hunger change
                // may have netted out to nothing; the send is then skipped but the buffer still
                // counts as flushed.
                EntityPlayerMP recipient = server.func_184103_al().func_177451_a(entry.getKey());
                TextComponentString message = build(b);
                if (recipient != null && message != null) {
                    recipient.func_146105_b(message, actionBar);
                }
                b.lastFlushTick = tick;
                b.dirty = false;
            }

            // Hit-free for a while -> drop the buffer so the next burst starts from zero.
            if (tick - b.lastHitTick >= ModConfig.notifyResetTicks) {
                it.remove();
            }
        }
    }

    private static TextComponentString build(Buffer b) {
        StringBuilder sb = new StringBuilder();
        boolean wrote = false;

        if (b.total > 0) {
            sb.append(TextFormatting.WHITE).append("You took ")
                    .append(formatHearts(b.total)).append(' ')
                    .append(TextFormatting.RED).append('\u2665').append(' ')
                    .append(TextFormatting.GRAY).append("shared");
            if (b.count > 1) sb.append(" \u00d7").append(b.count);
            if (!b.origins.isEmpty()) sb.append(" from ").append(join(b.origins, ModConfig.notifyMaxNames));
            if (ModConfig.notifyShowSource && !b.causes.isEmpty()) {
                sb.append(" (").append(join(b.causes, ModConfig.notifyMaxNames)).append(')');
            }
            wrote = true;
        }

        if (b.healTotal > 0) {
            if (wrote) sb.append(TextFormatting.GRAY).append("  |  ");
            sb.append(TextFormatting.GREEN).append("You received ")
                    .append(formatHearts(b.healTotal)).append(' ')
                    .append('\u2665').append(' ')
                    .append(TextFormatting.GRAY).append("shared healing");
            if (b.healCount > 1) sb.append(" \u00d7").append(b.healCount);
            if (!b.healOrigins.isEmpty()) sb.append(" from ").append(join(b.healOrigins, ModConfig.notifyMaxNames));
            wrote = true;
        }

        // Rounded so a drift that is only saturation-sized, e.g. 0.3, does not print "lost 0.5
        // shared hunger".
        if (Math.round(b.hungerTotal) != 0) {
            if (wrote) sb.append(TextFormatting.GRAY).append("  |  ");
            boolean gained = b.hungerTotal > 0;
            sb.append(gained ? TextFormatting.GREEN : TextFormatting.GOLD)
                    .append(gained ? "You received " : "You lost ")
                    .append(formatHearts(Math.abs(b.hungerTotal))).append(' ')
                    .append(TextFormatting.GRAY).append(gained ? "shared food" : "shared hunger");
            if (b.hungerCount > 1) sb.append(" \u00d7").append(b.hungerCount);
            if (!b.hungerOrigins.isEmpty()) sb.append(" from ").append(join(b.hungerOrigins, ModConfig.notifyMaxNames));
            wrote = true;
        }

        return wrote ? new TextComponentString(sb.toString()) : null;
    }

    /** Joins up to {@code max} names with ", " and reports any overflow as "+N more". */
    private static String join(Set<String> names, int max) {
        if (max < 1) max = 1;
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (String n : names) {
            if (shown >= max) break;
            if (shown > 0) sb.append(", ");
            sb.append(n);
            shown++;
        }
        // Sets drop duplicates, so the "+N more" count is of distinct names: 5 names with max 3
        // gives "a, b, c +2 more".
        int remaining = names.size() - shown;
        if (remaining > 0) sb.append(" +").append(remaining).append(" more");
        return sb.toString();
    }

    private static String describeSource(DamageSource cause) {
        if (cause == null) return null;
        // Prefers the attacking entity's name; environmental damage with no entity falls back to
        // the damage type name.
        if (cause.func_76346_g() != null) return cause.func_76346_g().func_70005_c_();
        return cause.func_76355_l();
    }

    private static String formatHearts(float hp) {
        // Rounds to whole HP first, then halves: 7.4 HP -> 7 -> "3.5"; 8 HP -> "4".
        float hearts = Math.round(hp) / 2.0F;
        // A tiny positive amount such as 0.2 HP would round to 0, so it is shown as the smallest
        // nonzero value, 0.5.
        if (hearts <= 0 && hp > 0) hearts = 0.5F;
        if (hearts == Math.rint(hearts)) return Integer.toString((int) hearts);
        return String.format("%.1f", hearts);
    }
}
