// Stand-in for the Bukkit API's Skeleton, which may be a wither skeleton.
package org.bukkit.entity;

public interface Skeleton extends Entity {
    SkeletonType getSkeletonType();

    enum SkeletonType {
        NORMAL, WITHER
    }
}
