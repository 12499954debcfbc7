// Stand-in for Minecraft 1.12.2's EntityPlayerMP: a status message goes to standard output instead of a client.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.text.ITextComponent;

public class EntityPlayerMP extends EntityPlayer {

    /** Messages received, as "chat: text" or "action bar: text", colour codes left out. */
    public final List<String> messages = new ArrayList<>();

    public EntityPlayerMP(String name) {
        super(name);
    }

    @Override
    public void func_146105_b(ITextComponent message, boolean actionBar) {
        String shown = (actionBar ? "action bar: " : "chat: ") + message.func_150260_c().replaceAll("\u00a7.", "");
        messages.add(shown);
        System.out.println("[" + func_70005_c_() + ", " + shown + "]");
    }
}
