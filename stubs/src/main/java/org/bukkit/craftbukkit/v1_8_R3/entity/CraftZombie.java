// Stand-in for CraftBukkit's zombie.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Zombie;

public class CraftZombie extends CraftEntity implements Zombie {
    /**
     * Only stored; in Bukkit these flags change the zombie.
     */
    private boolean baby;
    private boolean villager;

    public CraftZombie(World world, Location location) {
        super(EntityType.ZOMBIE, world, location);
    }

    public void setBaby(boolean baby) {
        this.baby = baby;
    }

    public void setVillager(boolean villager) {
        this.villager = villager;
    }
}
