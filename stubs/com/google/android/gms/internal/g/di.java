// Stand-in for Play services' internal message parser interface (not served by any registry).
package com.google.android.gms.internal.g;

interface di<T> {
}
