/*
 * When a tagged player quits, announces it to the server. If the autokill config flag is true, it
 * kills the player. Otherwise it leaves an unmoving named zombie where the player stood and stores
 * their inventory and armour in zombieLogInvSaver under their UUID. The death listener drops that
 * saved list when the zombie is killed, and the join and death listeners use the zombie's name to
 * link it back to the player.
 */
package tropics.me.tropicaltag.Events;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

import tropics.me.tropicaltag.MainTag;

public class OnCombatLogOut implements Listener {
    MainTag mainTag;
    public OnCombatLogOut(MainTag mainTag){
        this.mainTag = mainTag;
    }
    @EventHandler
    public void onLog(PlayerQuitEvent event){
        Player player = event.getPlayer();
        if(mainTag.combatTag.containsKey(player.getUniqueId())) {
            Bukkit.broadcastMessage( "§c§n"+player.getName() + " §chas logged out in combat!");
            // With autokill on, no zombie or saved list is created.
            if(mainTag.getConfig().isSet("autokill") && mainTag.getConfig().getBoolean("autokill")){
            player.setHealth(0.0);
            return;
        }
            // Main inventory and armour are copied into one list, and empty slots can come through
            // as null entries.
            List<ItemStack> itemStacks = new ArrayList<>();
        if(player.getInventory().getContents() != null && player.getInventory().getContents().length != 0){
            itemStacks.addAll(Arrays.asList(player.getInventory().getContents()));
            }
        if(player.getInventory().getArmorContents() != null && player.getInventory().getArmorContents().length != 0){
            itemStacks.addAll(Arrays.asList(player.getInventory().getArmorContents()));
            }
            Zombie zombie = (Zombie)player.getWorld().spawnEntity(player.getLocation(),EntityType.ZOMBIE);
        // The join and death listeners match this exact name, so any change here must be mirrored
        // there.
        zombie.setCustomName( "§c§l*Offline*§c "+player.getName());
        zombie.setCustomNameVisible(true);
        zombie.setBaby(false);
        zombie.setVillager(false);
        setEntityFrozen(zombie,true);
        // Keyed by UUID, so a later combat logout by the same player replaces the earlier list.
        mainTag.zombieLogInvSaver.put(player.getUniqueId(),itemStacks);
        }

    }
    // Reads the entity's NBT, sets NoAI and writes it back
    public void setEntityFrozen(Entity entity, boolean frozen) {
        // Uses the v1_8_R3 server internals named in the imports, so this works only on a matching
        // server build.
        CraftEntity cbEntity = (CraftEntity)entity;
        net.minecraft.server.v1_8_R3.Entity nmsEntity = cbEntity.getHandle();

        NBTTagCompound nbt = new NBTTagCompound();
        nmsEntity.c(nbt);

        // Passing false would clear the flag, but this listener only passes true.
        nbt.setBoolean("NoAI", frozen);

        nmsEntity.f(nbt);
    }
}
