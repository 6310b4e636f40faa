/*
 * Tracks one slot's cooldown: when it was created and, once markUsed runs, the wall-clock
 * millisecond of its last use.
 */
package app.lordarix;

import trade.libs.ArmorSlot;

class EnchantCooldown {

    final ArmorSlot slot;
    final long createdAt;
    long lastUsed;

    EnchantCooldown(ArmorSlot slot, long createdAt) {
        this.slot = slot;
        this.createdAt = createdAt;
    }

    void markUsed() {
        lastUsed = System.currentTimeMillis();
    }
}
