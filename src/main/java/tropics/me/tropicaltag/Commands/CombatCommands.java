/*
 * Handles the /ctm command for players. It reports the time left in combat, toggles a player's
 * combat bypass, and edits the blocked-command list, the combat timer length and the autokill flag
 * in the plugin config. It reads and writes the state shared through MainTag, the combatTag expiry
 * map and the playersInCombatBypass set, so changes take effect at once for the damage, logout and
 * command listeners. Each config edit is written to disk straight away with saveConfig.
 */
package tropics.me.tropicaltag.Commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tropics.me.tropicaltag.MainTag;

public class CombatCommands implements CommandExecutor {
    /**
     * Plugin instance whose shared maps, sets and configuration every subcommand reads or changes.
     */
    MainTag mainTag;

    public CombatCommands(MainTag mainTag){
        this.mainTag = mainTag;
    }
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and command-block senders skip all branches and reach the final return false
        // with no message.
        if(sender instanceof Player){
            Player player = (Player)sender;
            // If this executor is reached under any other label, nothing happens.
            if(label.equalsIgnoreCase("ctm")){
                if(args.length == 0){
                    // With no subcommand the help text is sent, and returning false also lets
                    // Bukkit print any usage line defined for the command.
                    player.sendMessage(help());
                    return false;
                }
              // Subcommand names are matched without regard to case, and an unknown subcommand
              // gets no reply.
              if(args[0].equalsIgnoreCase("timer")){
                    if(!mainTag.combatTag.containsKey(player.getUniqueId())){
                        player.sendMessage("§aYour not in combat!");
                        return false;
                    }
                    // combatTag stores the expiry timestamp, so show the time remaining until it
                    player.sendMessage(getTimeString(mainTag.combatTag.get(player.getUniqueId()) - System.currentTimeMillis()));
                }else if(args[0].equalsIgnoreCase("bypass")){
                  // Only operators can toggle bypass, and non-operators get no message.
                  if(player.isOp()){
                      // Bypass works as a toggle, so a second call takes the player back out of
                      // the set.
                      if(mainTag.playersInCombatBypass.contains(player.getUniqueId())){
                          mainTag.playersInCombatBypass.remove(player.getUniqueId());
                          player.sendMessage("§c(!) combat bypass is now disabled!");
                          return false;
                      }else {
                          mainTag.playersInCombatBypass.add(player.getUniqueId());
                          // Enabling bypass also deletes any current tag, so the player counts as
                          // out of combat at once, and the damage listener skips them while they
                          // stay in the set.
                          mainTag.combatTag.remove(player.getUniqueId());
                          player.sendMessage("§a(!) combat bypass is now enabled!");
                          return true;
                      }
                  }
                }else if(args[0].equalsIgnoreCase("addcmd")){
                  if(player.isOp()){
                      if(args.length == 1){
                          player.sendMessage("/ctm addcmd <cmdname> - example ban");
                          return false;
                      }
                      // When the key has never been written, a fresh one-element list is stored.
                      // Otherwise the existing list is extended, and a name that is already
                      // present is stored a second time.
                      if(!mainTag.getConfig().isSet("blockedcommands")){
                          List<String> commands = new ArrayList<>();
                          // The name is stored as typed, without a slash, because the command
                          // listener strips the slash and compares the command word to it
                          // case-insensitively.
                          commands.add(args[1]);
                          mainTag.getConfig().set("blockedcommands",commands);
                          mainTag.saveConfig();
                          player.sendMessage("§7§l(!)§l added the command "+args[1]+" to the blocked command list!");
                          return false;
                      }else{
                          // The list is changed and then written back with set before saving, so
                          // the stored value reflects the change.
                          List<String> commands = mainTag.getConfig().getStringList("blockedcommands");
                          commands.add(args[1]);
                          mainTag.getConfig().set("blockedcommands",commands);
                          mainTag.saveConfig();
                          player.sendMessage("§7§l(!)§l added the command "+args[1]+" to the blocked command list!");
                          return false;
                      }
                  }
                }else if(args[0].equalsIgnoreCase("removecmd")){
                   if(player.isOp()){
                       if(args.length == 1){
                           player.sendMessage("/ctm removecmd <cmdname> - example ban");
                           return false;
                       }
                       // When no list has been stored, nothing is removed and no message is sent.
                       if(mainTag.getConfig().isSet("blockedcommands")){
                          List<String> commands = mainTag.getConfig().getStringList("blockedcommands");
                          // List.remove drops only the first exact, case-sensitive match, so "Ban"
                          // does not remove "ban", and a name added twice needs two removals.
                          commands.remove(args[1]);
                          mainTag.getConfig().set("blockedcommands",commands);
                          mainTag.saveConfig();
                          player.sendMessage("§7§l(!)§l remove the command "+args[1]+" to the blocked command list!");
                           return false;
                      }
                   }
                }else if(args[0].equalsIgnoreCase("settime")) {
                   if(player.isOp()){
                       if(args.length == 1){
                           player.sendMessage("/ctm settime <time>");
                           return false;
                       }
                       try{
                           // The value is whole seconds, and the damage listener multiplies it by
                           // 1000 to build each expiry time.
                           int time = Integer.parseInt(args[1]);
                           // Values of 1 or less are ignored without a reply, so the shortest
                           // timer that can be set is 2 seconds.
                           if(time > 1){
                           mainTag.getConfig().set("timer",time);
                           mainTag.saveConfig();
                           player.sendMessage("§7Combat timer set to "+time);
                           }
                       }catch (NumberFormatException exception){
                           player.sendMessage("§cSorry this is not a real number");
                           return false;
                       }
                   }
                }else if(args[0].equalsIgnoreCase("autokill")){
                    if(player.isOp()){
                        if(args.length == 1){
                            player.sendMessage("/ctm autokill true:false");
                            return false;
                        }
                        // Only the words true or false, in any case, get past this check, so
                        // parseBoolean below always sees one of the two.
                        if(!args[1].equalsIgnoreCase("true") && !args[1].equalsIgnoreCase("false")){
                            player.sendMessage("§aNeeds to be true or false");
                        }else{
                            player.sendMessage("§7You have set §aAutoKill §7 to "+args[1]);
                            // Stored as a real boolean so the logout listener's getBoolean check
                            // reads it directly.
                            mainTag.getConfig().set("autokill",Boolean.parseBoolean(args[1]));
                            mainTag.saveConfig();
                        }
                    }
                }
            }
        }
        return false;
    }
    /**
     * Turns remaining milliseconds into whole seconds by integer division, which truncates: 12999
     * ms gives "12 second(s)." and 999 ms gives "0 second(s).".
     */
    public String getTimeString(long millisLeft){
        long secondsInMilli = 1000;
        long secondsLeft = millisLeft / secondsInMilli;
       return secondsLeft+" second(s).";
    }
    /**
     * Builds the help text with & colour codes and then replaces every & with the § sign that chat
     * uses for formatting, so any literal & in the text would become a colour code too.
     */
    public String help(){
        return (" \n&6Combat Master\n" + "&7Author: Sam Placeholder\n" + "&6Commands:\n"
                + "&6&l* &7/ctm timer&e - &8Sens how much time you have left in combat\n"
                + "&6&l* &7/ctm addcmd <cmdname>&e - &8Adds a command to the list of combat blocked\n"
                + "&6&l* &7/ctm removecmd <cmdname>&e - &8Removes a command to the list of combat blocked\n"
                + "&6&l* &7/ctm settime <amount>&e - &8Sets the combat time\n"
                + "&6&l* &7/ctm bypass&e - &8Bypass's Combat Tag\n"
                + "&6&l* &7/ctm autokill <true:false>&e - &8Default is false however you can change autokill to true if you like meaning when they log off they automatically die instead of the zombie").replaceAll("&", "§");
    }
}
