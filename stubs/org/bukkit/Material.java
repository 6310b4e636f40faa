// Stand-in for the Bukkit 1.12.2 API (org.bukkit.Material), written from this plug-in's calls.
package org.bukkit;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import org.apache.commons.lang.Validate;

/**
 * Only part of the 1.12.2 material list is declared here. getMaterial and matchMaterial therefore
 * return null for the name or id of any omitted material, which Bukkit would resolve.
 */
public enum Material {
    AIR(0, 0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), BEDROCK(7), SAND(12), GRAVEL(13),
    GOLD_ORE(14), IRON_ORE(15), COAL_ORE(16), LOG(17), LEAVES(18), GLASS(20), LAPIS_BLOCK(22), WOOL(35),
    GOLD_BLOCK(41), IRON_BLOCK(42), TNT(46), BOOKSHELF(47), OBSIDIAN(49), CHEST(54), DIAMOND_ORE(56),
    DIAMOND_BLOCK(57), WORKBENCH(58), FURNACE(61), STAINED_GLASS(95), THIN_GLASS(102), ENCHANTMENT_TABLE(116),
    ENDER_CHEST(130), EMERALD_BLOCK(133), BEACON(138), ANVIL(145), REDSTONE_BLOCK(152), HOPPER(154),
    STAINED_GLASS_PANE(160), BARRIER(166),
    IRON_SPADE(256, 1, 250), IRON_PICKAXE(257, 1, 250), IRON_AXE(258, 1, 250), FLINT_AND_STEEL(259, 1, 64),
    APPLE(260), BOW(261, 1, 384), ARROW(262), COAL(263), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266),
    IRON_SWORD(267, 1, 250), WOOD_SWORD(268, 1, 59), WOOD_SPADE(269, 1, 59), WOOD_PICKAXE(270, 1, 59),
    WOOD_AXE(271, 1, 59), STONE_SWORD(272, 1, 131), STONE_SPADE(273, 1, 131), STONE_PICKAXE(274, 1, 131),
    STONE_AXE(275, 1, 131), DIAMOND_SWORD(276, 1, 1561), DIAMOND_SPADE(277, 1, 1561),
    DIAMOND_PICKAXE(278, 1, 1561), DIAMOND_AXE(279, 1, 1561), STICK(280), BOWL(281), GOLD_SWORD(283, 1, 32),
    GOLD_SPADE(284, 1, 32), GOLD_PICKAXE(285, 1, 32), GOLD_AXE(286, 1, 32), STRING(287), FEATHER(288),
    SULPHUR(289), WOOD_HOE(290, 1, 59), STONE_HOE(291, 1, 131), IRON_HOE(292, 1, 250),
    DIAMOND_HOE(293, 1, 1561), GOLD_HOE(294, 1, 32),
    LEATHER_HELMET(298, 1, 55), LEATHER_CHESTPLATE(299, 1, 80), LEATHER_LEGGINGS(300, 1, 75),
    LEATHER_BOOTS(301, 1, 65), CHAINMAIL_HELMET(302, 1, 165), CHAINMAIL_CHESTPLATE(303, 1, 240),
    CHAINMAIL_LEGGINGS(304, 1, 225), CHAINMAIL_BOOTS(305, 1, 195), IRON_HELMET(306, 1, 165),
    IRON_CHESTPLATE(307, 1, 240), IRON_LEGGINGS(308, 1, 225), IRON_BOOTS(309, 1, 195),
    DIAMOND_HELMET(310, 1, 363), DIAMOND_CHESTPLATE(311, 1, 528), DIAMOND_LEGGINGS(312, 1, 495),
    DIAMOND_BOOTS(313, 1, 429), GOLD_HELMET(314, 1, 77), GOLD_CHESTPLATE(315, 1, 112),
    GOLD_LEGGINGS(316, 1, 105), GOLD_BOOTS(317, 1, 91), FLINT(318), GOLDEN_APPLE(322), SIGN(323, 16),
    BUCKET(325, 16), SADDLE(329, 1), REDSTONE(331), SNOW_BALL(332, 16), LEATHER(334), PAPER(339), BOOK(340),
    SLIME_BALL(341), EGG(344, 16), COMPASS(345), FISHING_ROD(346, 1, 64), WATCH(347), GLOWSTONE_DUST(348),
    INK_SACK(351), BONE(352), SUGAR(353), MAP(358), SHEARS(359, 1, 238), ENDER_PEARL(368, 16), BLAZE_ROD(369),
    GHAST_TEAR(370), GOLD_NUGGET(371), NETHER_STALK(372), POTION(373, 1), GLASS_BOTTLE(374), SPIDER_EYE(375),
    BLAZE_POWDER(377), MAGMA_CREAM(378), EYE_OF_ENDER(381), SPECKLED_MELON(382), MONSTER_EGG(383),
    EXP_BOTTLE(384), FIREBALL(385), BOOK_AND_QUILL(386, 1), WRITTEN_BOOK(387, 16), EMERALD(388),
    ITEM_FRAME(389), EMPTY_MAP(395), SKULL_ITEM(397), CARROT_STICK(398, 1, 25), NETHER_STAR(399),
    FIREWORK(401), FIREWORK_CHARGE(402), ENCHANTED_BOOK(403, 1), QUARTZ(406), PRISMARINE_SHARD(409),
    PRISMARINE_CRYSTALS(410), RABBIT_FOOT(414), NAME_TAG(421), END_CRYSTAL(426), DRAGONS_BREATH(437),
    SPLASH_POTION(438, 1), LINGERING_POTION(441, 1), SHIELD(442, 1, 336), ELYTRA(443, 1, 432), TOTEM(449, 1),
    SHULKER_SHELL(450), IRON_NUGGET(452), KNOWLEDGE_BOOK(453, 1);

    private static final Map<String, Material> BY_NAME = new HashMap<>();
    private static final Map<Integer, Material> BY_ID = new HashMap<>();

    static {
        for (Material m : values()) {
            BY_NAME.put(m.name(), m);
            BY_ID.put(m.id, m);
        }
    }

    private final int id;
    private final int maxStack;
    private final short durability;

    Material(int id) {
        this(id, 64, 0);
    }

    Material(int id, int maxStack) {
        this(id, maxStack, 0);
    }

    Material(int id, int maxStack, int durability) {
        this.id = id;
        this.maxStack = maxStack;
        this.durability = (short) durability;
    }

    public int getMaxStackSize() {
        return maxStack;
    }

    public short getMaxDurability() {
        return durability;
    }

    public static Material getMaterial(String name) {
        return BY_NAME.get(name);
    }

    @Deprecated
    public static Material getMaterial(int id) {
        return BY_ID.get(id);
    }

    public static Material matchMaterial(String name) {
        Validate.notNull(name, "Name cannot be null");
        try {
            return getMaterial(Integer.parseInt(name));
        } catch (NumberFormatException ignored) {
        }
        String filtered = name.toUpperCase(Locale.ENGLISH);
        filtered = filtered.replaceAll("\\s+", "_").replaceAll("\\W", "");
        return BY_NAME.get(filtered);
    }
}
