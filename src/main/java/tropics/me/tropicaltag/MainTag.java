/*
 * Plugin entry point that owns the shared combat state and sets up the listeners, the /ctm
 * executor and a repeating timer task. Every component gets this instance and works on its public
 * maps and sets directly, so all of them see the same tags, bypass list, saved inventories and
 * pending deaths. That state is held in memory only, while the timer, blocked commands and
 * autokill flag are kept in the config.
 */
package tropics.me.tropicaltag;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

import tropics.me.tropicaltag.Commands.CombatCommands;
import tropics.me.tropicaltag.Events.OnCombatJoinEvent;
import tropics.me.tropicaltag.Events.OnCombatLogOut;
import tropics.me.tropicaltag.Events.OnCommandExecuteEvent;
import tropics.me.tropicaltag.Events.OnEntityDamageByEntityEvent;
import tropics.me.tropicaltag.Events.OnOfflineMobDie;
import tropics.me.tropicaltag.Timer.CombatTimer;

public class MainTag extends JavaPlugin {

    /**
     * Saved inventory for each player who logged out in combat, written at logout and read when
     * their zombie dies.
     */
    public Map<UUID,List<ItemStack>> zombieLogInvSaver = new HashMap<>();
    /**
     * Players whose offline zombie was killed, each removed again when that player next joins.
     */
    public Set<UUID> playersToBeKilled = new HashSet<>();
    public Set<UUID> playersInCombatBypass = new HashSet<>();
    /**
     * For each tagged player, the time in epoch milliseconds when the combat tag ends.
     */
    public Map<UUID,Long> combatTag = new HashMap<>();
    public CombatTimer combatTimer = new CombatTimer(this);
    /**
     * Default combat length in seconds, written to the config only when no timer key exists yet.
     */
    public Integer timer = 12;
    public void onEnable(){
        if(!getConfig().isSet("timer")){
            getConfig().set("timer",timer);
            saveConfig();
        }
        getServer().getPluginManager().registerEvents(new OnEntityDamageByEntityEvent(this),this);
        // Needs ctm declared in plugin.yml, because otherwise getPluginCommand returns null and
        // enabling fails on this line.
        getServer().getPluginCommand("ctm").setExecutor(new CombatCommands(this));
        getServer().getPluginManager().registerEvents(new OnCombatJoinEvent(this),this);
        getServer().getPluginManager().registerEvents(new OnCommandExecuteEvent(this),this);
        getServer().getPluginManager().registerEvents(new OnCombatLogOut(this),this);
        getServer().getPluginManager().registerEvents(new OnOfflineMobDie(this),this);
        // Runs the combat timer every server tick, since the period is 1, starting with no extra
        // delay.
        Bukkit.getScheduler().runTaskTimer(this,combatTimer,0L,1L);
    }
    public void onDisable(){

    }
}
