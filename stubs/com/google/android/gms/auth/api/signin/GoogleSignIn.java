// Stand-in for Google Sign-In's GoogleSignIn entry point (not served by any registry): one static signed-in account, set by tests.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.fitness.FitnessOptions;

public final class GoogleSignIn {
    private static GoogleSignInAccount account;
    /** Request code of the last requestPermissions call, -1 before any. */
    public static int lastRequestCode = -1;

    /** Test hook: makes account the signed-in one; null signs out. */
    public static synchronized void signIn(GoogleSignInAccount account) {
        GoogleSignIn.account = account;
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    /** True only when account was granted every data type of options. */
    public static boolean hasPermissions(GoogleSignInAccount account, FitnessOptions options) {
        return account != null && account.grantedTypes.containsAll(options.dataTypes);
    }

    /** Records the request code; grants nothing. */
    public static synchronized void requestPermissions(Activity activity, int requestCode,
            GoogleSignInAccount account, FitnessOptions options) {
        // Google's call opens the consent screen and returns its outcome to the activity's
        // onActivityResult under requestCode; here no result ever comes back.
        lastRequestCode = requestCode;
    }
}
