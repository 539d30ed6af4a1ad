// Stand-in for CraftBukkit's entity: a Bukkit entity backed by a Minecraft server entity, its handle.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public abstract class CraftEntity implements Entity {
    public final int id;
    private final EntityType type;
    private final World world;
    private final Location location;
    private final net.minecraft.server.v1_8_R3.Entity handle = new net.minecraft.server.v1_8_R3.Entity();
    private String customName;
    private boolean customNameVisible;

    protected CraftEntity(EntityType type, World world, Location location) {
        this.id = ++world.lastEntityId;
        this.type = type;
        this.world = world;
        this.location = location;
    }

    public net.minecraft.server.v1_8_R3.Entity getHandle() {
        return handle;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return location;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String name) {
        customName = name;
    }

    /**
     * Only stored and never shown; Bukkit uses it to show or hide the name tag.
     */
    public void setCustomNameVisible(boolean visible) {
        customNameVisible = visible;
    }

    /** No entity of the stand-in carries a passenger, so there is none to eject. */
    public boolean eject() {
        return false;
    }

    public void remove() {
        world.entities.remove(this);
    }

    @Override
    public String toString() {
        return id + " " + type + " " + customName + " NoAI=" + handle.noAI;
    }
}
