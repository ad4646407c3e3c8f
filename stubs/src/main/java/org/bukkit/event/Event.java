// Stand-in for the Bukkit API's Event: what the server fires to registered listeners.
package org.bukkit.event;

public abstract class Event {
}
