/*
 * Runnable that captures an fx, a u and an int at construction, then passes all three together to
 * a static fx helper when it runs, so the call can happen later on another thread or queue.
 */
package com.google.android.gms.internal.g;

final class fz implements Runnable {
    private final fx owner;
    private final u unit;
    private final int index;

    fz(fx executor, u record, int consumed) {
        this.owner = executor;
        this.unit = record;
        this.index = consumed;
    }

    public final void run() {
        fx.access$2000(this.owner, this.unit, this.index);
    }
}
