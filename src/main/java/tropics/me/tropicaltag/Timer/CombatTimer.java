/*
 * Expires combat tags: each run scans the shared map of player UUIDs to expiry times in
 * milliseconds, removes entries whose time has passed and messages each such player who is online.
 */
package tropics.me.tropicaltag.Timer;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import tropics.me.tropicaltag.MainTag;

public class CombatTimer extends BukkitRunnable
{
	MainTag mainTag;
	public CombatTimer(MainTag mainTag)
	{
		this.mainTag = mainTag;
	}
	
	@SuppressWarnings("deprecation")
	public void run()
	{
		Iterator<Map.Entry<UUID, Long>> iterator = mainTag.combatTag.entrySet().iterator();
		while (iterator.hasNext())
		{
			Map.Entry<UUID, Long> entry = iterator.next();
			Long timestamp = entry.getValue();
			UUID uuid = entry.getKey();
			// An entry whose expiry equals the current time already counts as expired.
			if (timestamp <= System.currentTimeMillis())
			{
				// remove through the iterator so the loop stays valid
				iterator.remove();
				Player player = Bukkit.getPlayer(uuid);
				// Offline players get no message, but their entry is still removed.
				if (player != null)
				{
					player.sendMessage("\u00A7a(!) You are out of combat!");
				}
			}
		}
	}
}
