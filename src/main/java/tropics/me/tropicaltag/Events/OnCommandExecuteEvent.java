/*
 * Cancels a command typed by a player who is in the combatTag map when its command word matches an
 * entry in the blockedcommands config list, and tells the player why. The list is read from the
 * config again on every command, so /ctm addcmd and removecmd take effect at once.
 */
package tropics.me.tropicaltag.Events;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import tropics.me.tropicaltag.MainTag;

public class OnCommandExecuteEvent implements Listener {
    MainTag mainTag;

    public OnCommandExecuteEvent(MainTag mainTag){
        this.mainTag = mainTag;
    }

    @EventHandler
    public void onCommandExecute(PlayerCommandPreprocessEvent event){
        Player player = event.getPlayer();
        if(mainTag.combatTag.containsKey(player.getUniqueId())){
            // getStringList gives an empty list when the key is absent, so no command is blocked
            // then.
            List<String> cmds = mainTag.getConfig().getStringList("blockedcommands");
            if(cmds != null){
                for(String command : cmds){
                    // The first token loses its leading slash, so "/ban x" is compared as "ban".
                    // Matching ignores case.
                    if(event.getMessage().split(" ")[0].substring(1).equalsIgnoreCase(command)){
                        // The loop keeps going after a match, so a name listed twice sends the
                        // message twice.
                        event.getPlayer().sendMessage("§cSorry, you can't do this command in combat!");
                        event.setCancelled(true);
                    }
                }
            }
        }
    }
}
