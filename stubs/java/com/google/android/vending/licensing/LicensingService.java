package com.google.android.vending.licensing;

import android.content.Context;

/**
 * Stand-in for the store's licensing server. No server can be reached here, so it always refuses:
 * no package, key or setting is ever licensed.
 */
public final class LicensingService {

    private LicensingService() {
    }

    public static boolean isLicensed(Context context, String publicKey) {
        return false;
    }
}
