// Stand-in for the Bukkit API's EntityRegainHealthEvent: an entity heals by an amount.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityRegainHealthEvent extends Event {
    private final Entity entity;
    private double amount;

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
}
