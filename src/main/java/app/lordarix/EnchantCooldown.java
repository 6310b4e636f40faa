package app.lordarix;

import trade.libs.ArmorSlot;

class EnchantCooldown {

    final ArmorSlot slot;
    final long delay;
    long lastUsed;

    EnchantCooldown(ArmorSlot slot, long delay) {
        this.slot = slot;
        this.delay = delay;
    }

    void markUsed() {
        lastUsed = System.currentTimeMillis();
    }
}
