// Stand-in for Google Play services' OnSuccessListener, obfuscated as f.e (not served by any registry).
package com.google.android.gms.f;

public interface e<T> {
    void aux(T result);
}
