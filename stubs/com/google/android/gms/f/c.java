// Stand-in for Google Play services' OnCompleteListener, obfuscated as f.c (not served by any registry).
package com.google.android.gms.f;

public interface c<T> {
    void onComplete(g<T> task);
}
