/*
 * Applies the results of a combat logout when a player joins. A player whose offline zombie was
 * killed has their inventory cleared and is killed. For a player with a saved inventory, a
 * matching zombie within a few blocks is removed and the saved list is dropped from the map.
 */
package tropics.me.tropicaltag.Events;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import tropics.me.tropicaltag.MainTag;

public class OnCombatJoinEvent implements Listener {
    MainTag mainTag;

    public OnCombatJoinEvent(MainTag mainTag){
        this.mainTag = mainTag;
    }
    @EventHandler
    public void onJoin(PlayerJoinEvent event){
        Player player = event.getPlayer();
        // This set is filled by the zombie death listener. Clearing the inventory before setting
        // health to zero means the death drops nothing, because the zombie already dropped the
        // saved items.
        if(mainTag.playersToBeKilled.contains(player.getUniqueId())){
            player.getInventory().clear();
            player.setHealth(0);
            mainTag.playersToBeKilled.remove(player.getUniqueId());
            player.sendMessage("§cSorry you logged out in combat and died!");
        }
        if(mainTag.zombieLogInvSaver.containsKey(player.getUniqueId())){
           // Searches a box reaching 5 blocks each way from the join location, so the zombie,
           // which has NoAI, is found only if the player rejoins close to where they logged out.
           List<Entity> entityList = (List<Entity>) player.getWorld().getNearbyEntities(player.getLocation(),5,5,5);
           Zombie offlineZombie = null;
            System.out.println("Meow");
            for(Entity entity : entityList){
               System.out.println("EntityName"+entity.getCustomName());
                if(entity instanceof Zombie && entity.getCustomName() != null){
                    // The name must match exactly the format the logout listener gives the zombie.
                    // eject drops any passenger, and if several zombies match, the last one found
                    // is the one removed.
                    if(entity.getCustomName().equals("§c§l*Offline*§c "+player.getName())){
                        entity.eject();
                        offlineZombie = (Zombie)entity;
                    }
                }
            }
            // The saved list is discarded only when a zombie was found, otherwise the entry stays
            // in the map.
            if(offlineZombie != null){
                mainTag.zombieLogInvSaver.remove(player.getUniqueId());
                offlineZombie.remove();
            }
        }
    }
}
