/*
 * Receives the expansion-file downloader's alarm broadcast and starts EObbDownloaderService if a
 * download is still required. A NameNotFoundException only prints a stack trace.
 */
package hu.ixvinor.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

public class EObbAlarmReceiver extends BroadcastReceiver {
   @Override
   public void onReceive(Context context, Intent intent) {
      try {
		DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent, EObbDownloaderService.class);
	} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
	}
   }
}
