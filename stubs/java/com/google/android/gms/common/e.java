package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for the availability check of the Play services: they are always available here.
 */
public class e {
    public static int a(Context context) {
        return 0;
    }

    public static Dialog a(int errorCode, Activity activity, int requestCode) {
        return null;
    }
}
