/*
 * Manages the game's ads on the activity's RelativeLayout: AdMob banners pinned to the top or
 * bottom, one AdMob interstitial, and Unity Ads videos. Banners are never moved. Each show call
 * destroys the old view and builds a new one, and refreshLayout and the Unity onHide callback
 * replay the last show call from adUnitId and adPosition. The interstitial is set up once and then
 * only reloaded. interstitialPending, shared with AdMobListener, stops requests from overlapping.
 * GL2JNILib posts the show and hide calls to the UI thread.
 */
package hu.ixvinor.engine;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

class AdController implements IUnityAdsListener {

    /**
     * 0 means top and 1 means bottom. refreshLayout and onHide read it to rebuild the banner in
     * the same place.
     */
    private int adPosition;
    /**
     * Unit id of the current banner. removeBanner sets it to null but hideBanner keeps it, which
     * is what lets onHide bring a hidden banner back.
     */
    private String adUnitId;
    private InterstitialAd interstitial;
    private AdView bannerView;
    private RelativeLayout container;

    /**
     * Banner height in pixels after refreshLayout, that is, the dp value scaled by screen density.
     */
    float adHeight;
    private static String TAG = "EAdMob";
    /**
     * True while an interstitial request is in flight or its ad is loaded but not shown.
     * showInterstitial clears it on show, and AdMobListener clears it on close or load failure.
     */
    boolean interstitialPending;
    /**
     * Stays 0 until the first loadInterstitial sets the unit id and listener. After that, calls
     * only issue new requests.
     */
    private int interstitialState;
	
    /**
     * Picks a banner height in dp from the screen height in dp. For example, 1920 px at density
     * 3.0 is 640 dp, which lies between the thresholds and gives 50. A height of 400 dp or less
     * gives 32, and over 720 gives 90.
     */
    private static int computeAdHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int heightDp = (int) (displayMetrics.heightPixels / displayMetrics.density);
        if (heightDp <= 400)
        	return 32;
        if (heightDp > 720)
        	return 90;
        return 50;
    }
    
    /**
     * Every request registers the emulator and a fixed list of device ids as test devices, so
     * those devices receive test ads.
     */
    private AdRequest buildAdRequest() {
    	return new AdRequest.Builder()
        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        .addTestDevice("68F552AE8A444601BA83149F811B1EED")
        .addTestDevice("0560A753B82A66FD7851303CEA94FC61")
        .addTestDevice("396F63904508F41513ED9F2BC037A398")
        .addTestDevice("C15A04DB92EBCC2061FA6B9C1A74B8A2")
        .addTestDevice("5064DCA4DF856CC17ADEAADF7FBF82EE")
        .addTestDevice("FA4FF891CE3E4199CC9164FE75E822CA")
        .build();
    }
    
    /**
     * Needs GL2JNIActivity.instance to be set already, because the interstitial, Unity Ads and the
     * height are all built from it. Here refreshLayout only computes adHeight, since no banner
     * exists yet.
     */
    AdController(RelativeLayout container) {
        this.container = container;
        adUnitId = null;
        adPosition = 0;
        interstitialState = 0;
        bannerView = null;
        interstitial = new InterstitialAd(GL2JNIActivity.instance);
        
        UnityAds.init(GL2JNIActivity.instance, "YOUR_UNITY_ADS_GAME_ID", this);
        UnityAds.setTestMode(true);
        
        refreshLayout();
    }
    
    public int getAdHeight() {
    	return (int) adHeight;
    }

    /**
     * Only the first call applies adUnitId. Later ids are ignored, including the null from
     * AdMobListener.onAdClosed, and the first unit keeps loading.
     */
    public void loadInterstitial(String adUnitId)  {
    	
    	if (interstitialState == 0) {
    		interstitialState = 1;
	        interstitial.setAdUnitId(adUnitId);
	        interstitial.setAdListener(new AdMobListener(this, GL2JNIActivity.instance));
        }

	    // request a new interstitial
	    AdRequest adRequest = buildAdRequest();
	    interstitialPending = true;
	    interstitial.loadAd(adRequest);
    }
    
    /**
     * Returns 1 when a Unity video starts and 0 otherwise. The banner is destroyed without
     * clearing adUnitId, so onHide can rebuild it after the video.
     */
    public int showVideoAd() {
    	if (UnityAds.canShow() && UnityAds.canShowAds()) {
    		hideBanner();
 			UnityAds.show();
 			return 1;
	    }
    	return 0;
    }
    
    /**
     * If nothing is loaded yet, a call only starts a request. The ad appears on a later call once
     * isLoaded is true, and calls made while a request is pending do nothing.
     */
    public void showInterstitial(String adUnitId)  {
    	
    	if (interstitial == null) {
        	// create the interstitial
    		loadInterstitial(adUnitId);        	
    	} else if (interstitial.isLoaded()) {
    		
    		interstitialPending = false;
		    interstitial.show();
    	} else {
    		
    		if (!interstitialPending) {
    			loadInterstitial(adUnitId);
    		}
    	}
    }
    
    /**
     * No layout rule is added, so RelativeLayout places the banner at its top.
     */
    public void showTopBanner(String adUnitId)  {
    	// do we have already a bannerview ?
    	if (bannerView != null) {
    		removeBanner();
    	}
    	
    	// This must come after removeBanner, which sets the field to null.
    	this.adUnitId = adUnitId;
    	adPosition = 0;
    	bannerView = new AdView(GL2JNIActivity.instance);
        bannerView.setAdUnitId(adUnitId);
        bannerView.setAdSize(AdSize.SMART_BANNER);
        bannerView.setBackgroundColor(Color.TRANSPARENT);
        AdRequest adRequest = buildAdRequest();
        // Full width, with the height left to the SMART_BANNER size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerView.loadAd(adRequest);
        container.addView(bannerView, params);    	
    }
    
    public void showBottomBanner(String adUnitId)  {
    	// do we have already a bannerview ?
    	if (bannerView != null) {
    		removeBanner();
    	}
    	
    	this.adUnitId = adUnitId;
    	adPosition = 1;
    	bannerView = new AdView(GL2JNIActivity.instance);
        bannerView.setAdUnitId(adUnitId);
        bannerView.setAdSize(AdSize.SMART_BANNER);
        bannerView.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        
        AdRequest adRequest = buildAdRequest();
        bannerView.loadAd(adRequest);
        container.addView(bannerView, params);
    }

    /**
     * Also forgets adUnitId, so onHide will not restore the banner afterwards.
     */
    public void removeBanner()  {
    	if (bannerView != null) {
		    bannerView.destroy();
	        container.removeView(bannerView);
	        bannerView = null;
	        adUnitId = null;
    	}
    }
    
    /**
     * Unlike removeBanner, this keeps adUnitId and adPosition, so onHide can recreate the same
     * banner.
     */
    public void hideBanner()  {
    	if (bannerView != null) {
	        bannerView.destroy();
	        container.removeView(bannerView);
	        bannerView = null;
    	}
    }

	/**
	 * Recomputes adHeight. If a banner is showing, it is rebuilt at the same position so it fits
	 * the new configuration. adUnitId is passed by value before removeBanner clears the field.
	 */
	public void refreshLayout() {
		 Log.d(TAG, "onConfigurationChanged()");
		 adHeight = computeAdHeight(GL2JNIActivity.instance);
	     // Converts the dp value to pixels, so 50 dp at density 3.0 becomes 150.0.
	     adHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adHeight, GL2JNIActivity.instance.getResources().getDisplayMetrics());
	     if (bannerView != null) {
	    	 if (adPosition == 0) {
	    		 showTopBanner(adUnitId);
	    	 } else {
	    		 showBottomBanner(adUnitId);
	    	 }
	     }
	}

	public void pauseBanner() {
		if (bannerView != null)
			bannerView.pause();
	}

	public void resumeBanner() {
		if (bannerView != null)
			bannerView.resume();
	}

	@Override
	public void onHide() {
		Log.d(TAG, "onHide()");
		if (adUnitId != null) {
			if (adPosition == 0) {
	    		 showTopBanner(adUnitId);
	    	 } else {
	    		 showBottomBanner(adUnitId);
	    	 }
		}
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onVideoStarted() {
	}

	@Override
	public void onVideoCompleted(String vid, boolean skip) {
		// Rewards only a video watched to its end.
		if (!skip)
			GL2JNILib.broadmessage("VIDEO REWARD");
	}

	@Override
	public void onFetchCompleted() {
	}

	@Override
	public void onFetchFailed() {
	}
}
