// Stand-in for the Bukkit API's EntityRegainHealthEvent: an entity heals by an amount.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityRegainHealthEvent extends Event implements Cancellable {
    private final Entity entity;
    private double amount;
    private boolean cancelled;

    /**
     * Takes no regain reason, unlike Bukkit's event, whose constructor needs one.
     */
    public EntityRegainHealthEvent(Entity entity, double amount) {
        this.entity = entity;
        this.amount = amount;
    }

    public Entity getEntity() {
        return entity;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
