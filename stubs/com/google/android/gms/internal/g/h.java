// Stand-in for the switch map of g's generated-message operations (not served by any registry).
package com.google.android.gms.internal.g;

final class h {
    static final int[] aux = {1, 2, 3, 4, 5, 6, 7};
}
