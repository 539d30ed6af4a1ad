// Stand-in for the Bukkit API: an amount of one type of item.
package org.bukkit.inventory;

public class ItemStack {
    private final String type;
    private final int amount;

    public ItemStack(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    /** Stacks of the same type and amount are equal, as in the real API. */
    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack && other.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return amount + " " + type;
    }
}
