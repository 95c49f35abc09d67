// Stand-in for the Bukkit API: the server's log.
package org.bukkit;

import java.util.logging.Logger;

public final class Bukkit {
	public static Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}
}
