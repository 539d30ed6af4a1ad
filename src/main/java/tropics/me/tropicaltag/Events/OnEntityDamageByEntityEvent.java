/*
 * Tags players for combat when a player takes damage from any entity, or when one player hits
 * another. It stores in combatTag the time at which each tag ends. Every new hit resets that
 * expiry to the current time plus the configured timer, so continued fighting keeps both sides
 * tagged. Players in the bypass set are not tagged by this listener.
 */
package tropics.me.tropicaltag.Events;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

import tropics.me.tropicaltag.MainTag;

public class OnEntityDamageByEntityEvent implements Listener {
    MainTag mainTag;
    public OnEntityDamageByEntityEvent(MainTag mainTag){
        this.mainTag = mainTag;
    }

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event){
        Player taker = null;
        Player damager = null;
        // The config timer is in seconds. With the default of 12, a hit at time t ms sets the
        // expiry to t + 12000.
        final int time = mainTag.getConfig().getInt("timer");
        // Any damaging entity tags the victim, including mobs and projectiles.
        if(event.getEntity() instanceof Player){
            taker = (Player)event.getEntity();
            // Returning here also skips the damager branch, so hitting a bypassed player leaves
            // the attacker untagged.
            if(mainTag.playersInCombatBypass.contains(taker.getUniqueId())){
                return;
            }
            if(mainTag.combatTag.containsKey(taker.getUniqueId())){
                // Refreshing an existing tag sends no message, so a player is told only when first
                // tagged.
                mainTag.combatTag.replace(taker.getUniqueId(),System.currentTimeMillis() + (time*1000));
            }else{
                mainTag.combatTag.put(taker.getUniqueId(),System.currentTimeMillis() + (time*1000));
                taker.sendMessage("§c(!) You are now in combat for "+time+" seconds.");
            }
        }
        // The attacker is tagged only for direct player-on-player hits. For a bow shot the arrow
        // is the damager, so the shooter is not tagged.
        if(event.getDamager() instanceof Player && event.getEntity() instanceof Player){
            damager = (Player)event.getDamager();
            if(mainTag.playersInCombatBypass.contains(damager.getUniqueId())){
                return;
            }
            if(mainTag.combatTag.containsKey(damager.getUniqueId())){
                mainTag.combatTag.replace(damager.getUniqueId(),System.currentTimeMillis() + (time*1000));
            }else{
                mainTag.combatTag.put(damager.getUniqueId(),System.currentTimeMillis() + (time*1000));
                damager.sendMessage("§c(!) You are now in combat "+time+" seconds.");
            }
        }
    }
}
