// Stand-in for an internal Play services task result type (not served by any registry), used by ga.
package com.google.android.gms.internal.g;

final class q {
}
