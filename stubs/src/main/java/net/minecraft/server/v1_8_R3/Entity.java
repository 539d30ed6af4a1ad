// Stand-in for the Minecraft server's entity: only the NoAI flag that its NBT carries.
package net.minecraft.server.v1_8_R3;

public class Entity {
    public boolean noAI;

    /** Writes the entity into the tag. */
    public void c(NBTTagCompound tag) {
        tag.setBoolean("NoAI", noAI);
    }

    /** Reads the entity back from the tag. */
    public void f(NBTTagCompound tag) {
        noAI = tag.getBoolean("NoAI");
    }
}
