package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * Stand-in for the downloader library's entry point: tells whether the expansion file is in
 * place, starts the download service when it is not, and makes the client stub.
 */
public class DownloaderClientMarshaller {
    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int DOWNLOAD_REQUIRED = 2;
    public static final String EXTRA_PENDING_INTENT = "EPI";

    /** main.<versionCode>.<package>.obb in the app's obb folder. */
    public static File expansionFile(Context context) throws PackageManager.NameNotFoundException {
        int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        return new File(context.getObbDir(), "main." + versionCode + "." + context.getPackageName() + ".obb");
    }

    public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient,
            Class<?> serviceClass) throws PackageManager.NameNotFoundException {
        return startDownloadServiceIfRequired(context, new Intent().putExtra(EXTRA_PENDING_INTENT, notificationClient), serviceClass);
    }

    public static int startDownloadServiceIfRequired(Context context, Intent extras, Class<?> serviceClass)
            throws PackageManager.NameNotFoundException {
        if (expansionFile(context).isFile())
            return NO_DOWNLOAD_REQUIRED;
        context.startService(new Intent(context, serviceClass).putExtras(extras));
        return DOWNLOAD_REQUIRED;
    }

    public static o CreateStub(IDownloaderClient client, Class<?> serviceClass) {
        return new o(client, serviceClass);
    }
}
