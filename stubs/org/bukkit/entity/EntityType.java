// Stand-in for the Bukkit 1.12.2 API (org.bukkit.entity.EntityType), written from this plug-in's calls.
package org.bukkit.entity;

public enum EntityType {
    DROPPED_ITEM("item"), EXPERIENCE_ORB("xp_orb"), ITEM_FRAME("item_frame"), ARROW("arrow"),
    FIREWORK("fireworks_rocket"), CREEPER("creeper"), SKELETON("skeleton"), SPIDER("spider"), ZOMBIE("zombie"),
    SLIME("slime"), GHAST("ghast"), PIG_ZOMBIE("zombie_pigman"), ENDERMAN("enderman"), CAVE_SPIDER("cave_spider"),
    SILVERFISH("silverfish"), BLAZE("blaze"), MAGMA_CUBE("magma_cube"), ENDER_DRAGON("ender_dragon"),
    WITHER("wither"), WITCH("witch"), GUARDIAN("guardian"), PIG("pig"), SHEEP("sheep"), COW("cow"),
    CHICKEN("chicken"), WOLF("wolf"), IRON_GOLEM("villager_golem"), VILLAGER("villager"), LIGHTNING("lightning_bolt"),
    PLAYER("player"), UNKNOWN(null);

    private final String name;

    EntityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
