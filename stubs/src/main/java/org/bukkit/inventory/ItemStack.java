// Stand-in for the Bukkit API: an amount of one type of item.
package org.bukkit.inventory;

public class ItemStack {
    private final String type;
    private final int amount;

    public ItemStack(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    @Override
    public String toString() {
        return amount + " " + type;
    }
}
