// Stand-in for the Bukkit API: a command that players type after "/".
package org.bukkit.command;

public abstract class Command {
}
