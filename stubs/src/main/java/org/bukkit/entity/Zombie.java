// Stand-in for the Bukkit API: a zombie.
package org.bukkit.entity;

public interface Zombie extends Entity {
    void setBaby(boolean baby);

    void setVillager(boolean villager);
}
