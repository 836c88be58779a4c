package hu.ixvinor.engine;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener bound to the context the ad runs in; AdMobListener builds on it.
 */
class AdListenerBase extends AdListener {
	final Context context;

	AdListenerBase(Context context) {
		this.context = context;
	}
}
