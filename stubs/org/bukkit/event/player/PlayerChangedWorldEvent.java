// Stand-in for Bukkit's PlayerChangedWorldEvent.
package org.bukkit.event.player;

import org.bukkit.event.Event;

public class PlayerChangedWorldEvent extends Event {
}
