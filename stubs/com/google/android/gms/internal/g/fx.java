// Stand-in for an internal Play services executor class (not served by any registry): only the
// members that fy, fz, ga and gb call; no job of the app goes through them.
package com.google.android.gms.internal.g;

final class fx {
    final void Aux() {
    }

    final void Aux(boolean state) {
    }

    static void access$2000(fx executor, u record, int consumed) {
    }

    static void access$2100(fx executor, q taskResult, int consumed) {
    }
}
