/*
 * Stand-in for the Play licensing client and the licensing server behind it, which no registry here
 * serves and which can't be reached. Its answer is always the server's refusal: not licensed.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {

    public interface Callback {
        void dontAllow();
    }

    public LicenseChecker(Context context, String publicKey, byte[] salt) {
    }

    public void checkAccess(Callback callback) {
        callback.dontAllow();
    }
}
