// Stand-in for Google Fit's data Value (not served by any registry): an int.
package com.google.android.gms.fitness.data;

public final class Value {
    private final int value;

    Value(int value) {
        this.value = value;
    }

    /**
     * Never fails here; Google Fit's asInt throws on float values such as distance.
     */
    public int asInt() {
        return value;
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
