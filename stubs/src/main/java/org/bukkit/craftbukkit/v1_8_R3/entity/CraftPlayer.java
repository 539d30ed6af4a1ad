// Stand-in for CraftBukkit's player: one who has joined the stand-in server, online or not.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.io.PrintStream;
import java.util.UUID;

import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftPlayer extends CraftEntity implements Player {
    private final PrintStream out;
    private final UUID uuid;
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    public boolean op;
    public boolean online;

    public CraftPlayer(PrintStream out, World world, UUID uuid, String name) {
        super(EntityType.PLAYER, world, world.spawn);
        this.out = out;
        this.uuid = uuid;
        this.name = name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    /** Health 0 is death: the player's items are dropped and the inventory is emptied. */
    public void setHealth(double health) {
        // Positive health is ignored and no death event fires here; in CraftBukkit, health 0 kills
        // the player through a PlayerDeathEvent.
        if (health > 0) return;
        out.println(name + " died");
        for (ItemStack[] items : new ItemStack[][] {inventory.getContents(), inventory.getArmorContents()}) {
            for (ItemStack item : items) {
                if (item != null) out.println(name + " dropped " + item);
            }
        }
        inventory.clear();
    }
}
