// Stand-in for Play services' internal message marker interface (not served by any registry).
package com.google.android.gms.internal.g;

interface cz {
}
