/*
 * Runnable holding an fx and a boolean; when run, it calls Aux on that fx with the stored boolean.
 */
package com.google.android.gms.internal.g;

final class gb implements Runnable {
    private final fx owner;
    private final boolean enabled;

    gb(fx executor, boolean state) {
        this.owner = executor;
        this.enabled = state;
    }

    public final void run() {
        this.owner.Aux(this.enabled);
    }
}
