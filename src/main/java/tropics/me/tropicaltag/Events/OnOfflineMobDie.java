/*
 * When a zombie dies, looks for a player with a saved logout inventory in zombieLogInvSaver whose
 * name matches the zombie's name with the offline prefix removed. On a match, the zombie drops
 * that saved list instead of its normal loot. The player is also added to playersToBeKilled, so
 * the join listener clears their inventory and kills them when they return.
 */
package tropics.me.tropicaltag.Events;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

import tropics.me.tropicaltag.MainTag;

public class OnOfflineMobDie implements Listener {
    MainTag mainTag;
    public OnOfflineMobDie(MainTag mainTag){
        this.mainTag = mainTag;
    }
    @EventHandler
    public void onDeath(EntityDeathEvent event){
        if(event.getEntity() instanceof Zombie){
            Zombie zombie = (Zombie)event.getEntity();
            if(!mainTag.zombieLogInvSaver.isEmpty()){
                for(Map.Entry<UUID,List<ItemStack>> entry : mainTag.zombieLogInvSaver.entrySet()){
                    UUID uuid = entry.getKey();
                    List<ItemStack> itemStacks = entry.getValue();
                    OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);
                    if(player == null){
                        continue;
                    }
                    // Removing the prefix leaves the player name set at logout. The comparison
                    // ignores case, and the first matching entry wins because of the return below.
                    if(zombie.getCustomName() != null && zombie.getCustomName().replace("§c§l*Offline*§c ", "").equalsIgnoreCase(player.getName())){
                        // The zombie's own loot is cleared first, so only the player's saved items
                        // drop.
                        event.getDrops().clear();
                        event.getDrops().addAll(itemStacks);
                        mainTag.playersToBeKilled.add(uuid);
                        return;
                    }
                }
            }
        }
    }
}
