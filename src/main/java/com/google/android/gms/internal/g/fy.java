/*
 * Runnable that, when run, calls the no-argument Aux() on the fx it holds.
 */
package com.google.android.gms.internal.g;

final class fy implements Runnable {
    private final fx owner;

    fy(fx executor) {
        this.owner = executor;
    }

    public final void run() {
        this.owner.Aux();
    }
}
