// Stand-in for a Bukkit world: a spawn point and the entities spawned in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftZombie;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World {
    public final List<CraftEntity> entities = new CopyOnWriteArrayList<>();
    public final Location spawn = new Location(0, 64, 0);
    public int lastEntityId;

    public Entity spawnEntity(Location location, EntityType type) {
        // Only zombies spawn here, whereas Bukkit's World spawns any spawnable entity type.
        if (type != EntityType.ZOMBIE) throw new UnsupportedOperationException("The stand-in spawns zombies only");
        CraftEntity entity = new CraftZombie(this, location);
        entities.add(entity);
        return entity;
    }

    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (Entity entity : entities) {
            Location at = entity.getLocation();
            if (Math.abs(at.x - location.x) <= x && Math.abs(at.y - location.y) <= y && Math.abs(at.z - location.z) <= z) {
                nearby.add(entity);
            }
        }
        return nearby;
    }
}
