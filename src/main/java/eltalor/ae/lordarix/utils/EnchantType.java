/*
 * Where an enchanted item counts: the hand, four armour pieces, or other. EffectReader compares
 * these names with the name of the worn ArmorSlot.
 */
package eltalor.ae.lordarix.utils;

public enum EnchantType {
    HAND, HELMET, CHESTPLATE, LEGGINGS, BOOTS, OTHER
}
