// Stand-in for an internal Play services record type (not served by any registry), used by fz.
package com.google.android.gms.internal.g;

final class u {
}
