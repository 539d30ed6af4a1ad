// Stand-in for the Bukkit API: a player's 36 content slots and 4 armour slots; an empty slot is null.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[40];

    public ItemStack[] getContents() {
        return Arrays.copyOf(slots, 36);
    }

    public ItemStack[] getArmorContents() {
        return Arrays.copyOfRange(slots, 36, 40);
    }

    public void addItem(ItemStack item) {
        for (int i = 0; i < 36; i++) {
            if (slots[i] == null) {
                slots[i] = item;
                return;
            }
        }
        throw new IllegalStateException("The inventory is full");
    }

    public void clear() {
        Arrays.fill(slots, null);
    }
}
