/*
 * Runnable that captures an fx, a q and an int in final fields, then hands them together to a
 * static fx helper when run.
 */
package com.google.android.gms.internal.g;

final class ga implements Runnable {
    private final fx owner;
    private final q result;
    private final int index;

    ga(fx executor, q taskResult, int consumed) {
        this.owner = executor;
        this.result = taskResult;
        this.index = consumed;
    }

    public final void run() {
        fx.access$2100(this.owner, this.result, this.index);
    }
}
