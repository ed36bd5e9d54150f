// Stand-in for Google Sign-In's account (not served by any registry): only the Fit data types it was granted.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.fitness.data.DataType;
import java.util.Collection;

public final class GoogleSignInAccount {
    final Collection<DataType> grantedTypes;

    public GoogleSignInAccount(Collection<DataType> grantedTypes) {
        this.grantedTypes = grantedTypes;
    }
}
