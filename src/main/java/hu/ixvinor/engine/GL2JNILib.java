/*
 * Bridges the native game library and the Android side. Native methods carry frames, input,
 * lifecycle events and messages into the engine. Static Java methods give the engine ads, billing,
 * Play Games, dialogs and device queries through GL2JNIActivity.instance. Ad and dialog work is
 * posted to the UI thread with runOnUiThread, while the other calls run on the caller's thread.
 * Each ad, billing and games helper first checks its service for null and falls back to 0, null or
 * doing nothing.
 */
package hu.ixvinor.engine;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

public class GL2JNILib {
	static String TAG = "GL2JNILib";
	
    static {
        // Runs when the class is first used, so the library is loaded before any native method
        // below can be called.
        System.loadLibrary("andro");
    };
    
    static public native void init(int width, int height);
    static public native void step();
    static public native void onPause();
    static public native void onResume();

    // input
    static public native void touchDown(int index, int x, int y);
    static public native void touchMove(int index, int x, int y);
    static public native void touchUp(int index);
    static public native void onSensorChanged(int index, float x, float y, float z);        
    /**
     * Sends a text message to the engine. The video reward and the dialog listeners report their
     * results through it.
     */
    static public native void broadmessage(String message);
    
    // threads
    static public native void thread();
    
    static public native void key(int key, int status);
    static public native void icade(int key, int status);

    // BILLING
    static public native void startShop();
    static public native void endShop();
    
    // file paths
    static public native void setFilePath(String dataPath, String obbPath, String apkPath);

	/**
	 * Always returns 0. The video is shown later on the UI thread, and showVideoAd's result is not
	 * passed back.
	 */
	static public int adVideoShow() {
		if (GL2JNIActivity.instance.ads != null) {
            GL2JNIActivity.instance.runOnUiThread(new ShowVideoAdRunnable());
        }
        return 0;
	}

    // returns vertical size in pixels used by ads
	static public int adVerticalSize() {
		if (GL2JNIActivity.instance.ads == null)
			return 0;
		return GL2JNIActivity.instance.ads.getAdHeight();
	}
	
	static public void adShowInterstitial(String id) {
		if (GL2JNIActivity.instance.ads != null) {
            GL2JNIActivity.instance.runOnUiThread(new ShowInterstitialRunnable(id));
        }
	}
	
    static public void adShowTopAD(String id) {
		if (GL2JNIActivity.instance.ads != null) {
            GL2JNIActivity.instance.runOnUiThread(new ShowTopBannerRunnable(id));
        }
	}
    
	static public void adShowBottomAD(String id) {
		if (GL2JNIActivity.instance.ads != null) {
            GL2JNIActivity.instance.runOnUiThread(new ShowBottomBannerRunnable(id));
		}
	}
	
	static public void adHideAD() {
		if (GL2JNIActivity.instance.ads != null) {
            GL2JNIActivity.instance.runOnUiThread(new HideBannerRunnable());
        }
	}

    /**
     * Maps the engine's request code to its SKU, then returns how many of that SKU are owned.
     * Returns 0 while billing is null.
     */
    static public int  isFeaturePurchased(int featureCode) {
    	if (GL2JNIActivity.instance.billing == null)
    		return 0;
        return GL2JNIActivity.instance.billing.getOwnedCount(GL2JNIActivity.instance.billing.getSkuForRequestCode(featureCode));
    }
    
    static public void buyFeature(String id) {
        if (GL2JNIActivity.instance.billing != null)
        	GL2JNIActivity.instance.billing.purchase(id);
    }
    
    /**
     * Registers a SKU under a request code, which isFeaturePurchased and getSKUPrice later
     * translate back to the SKU.
     */
    static public void addSKU(String sku, boolean consumable, int requestCode) {
        if (GL2JNIActivity.instance.billing != null)
        	GL2JNIActivity.instance.billing.registerSku(sku, consumable, requestCode);
    }
    
    static public int getALLSKU() {
    	if (GL2JNIActivity.instance.billing == null)
    		return 0;
        return GL2JNIActivity.instance.billing.refreshInventory();
    }
    
    /**
     * The price comes back as bytes, or null when billing is gone.
     */
    static public byte[] getSKUPrice(int code) {
    	if (GL2JNIActivity.instance.billing == null)
    		return null;
    	return GL2JNIActivity.instance.billing.getPrice(GL2JNIActivity.instance.billing.getSkuForRequestCode(code));
    }
    
    /*  Playservices cloud save  */
    static public byte [] loadSnapshot() {
    	// Stays null unless the client exists and is signed in.
    	byte[] data = null;
        if (GL2JNIActivity.instance.gameServices != null && GL2JNIActivity.instance.gameServices.isSignedIn()) { 
        	data = GL2JNIActivity.instance.gameServices.loadSavedGame();
        }
        return data;
    }
    
    static public void saveSnapshot (byte[] data) {
        if (GL2JNIActivity.instance.gameServices != null && GL2JNIActivity.instance.gameServices.isSignedIn()) {        	
        	GL2JNIActivity.instance.gameServices.saveGame(data);
        }
    }


	
    /*  Playservices leaderboards  */
    static public void submitHighScore(String id, long score) {
        if (GL2JNIActivity.instance.gameServices != null) {        	
        	GL2JNIActivity.instance.gameServices.submitScore(id, score);
        }
    }
    
    static public void unlockAchivement(String id) {
        if (GL2JNIActivity.instance.gameServices != null) {        	
            GL2JNIActivity.instance.gameServices.unlockAchievement(id);
        }
    }
    
    /**
     * Returns whatever incrementAchievement returns, or 0 when there is no client.
     */
    static public int isUnlockAchivement(String id) {
        if (GL2JNIActivity.instance.gameServices == null)
        	return 0;
        else
        	return GL2JNIActivity.instance.gameServices.incrementAchievement(id);
    }
    
    static public void openLeaderboards() {
        if (GL2JNIActivity.instance.gameServices != null) {        	
            GL2JNIActivity.instance.gameServices.showLeaderboards();
        }
    }
    
    static public void openAchievements() {
        if (GL2JNIActivity.instance.gameServices != null) {        	
            GL2JNIActivity.instance.gameServices.showAchievements();
        }
    }

    /**
     * A connection still being set up counts as connected. No active network gives false.
     */
    static public boolean checkInternetConnection() {
        ConnectivityManager conMgr = (ConnectivityManager)GL2JNIActivity.instance.getSystemService (Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo ();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting())
            return true;
        else
        	return false;
    }
    
    /**
     * Returns the secure ANDROID_ID setting.
     */
    static public String deviceID() {
    	 return Settings.Secure.getString(GL2JNIActivity.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    
    public static void openBrowser(String url) {
    	GL2JNIActivity.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
    
    /**
     * The dialog is built on the UI thread. The typed text reaches the engine through broadmessage
     * as result_message followed directly by the text.
     */
    static public void inputBox(String title, String hint, String initial_text, int maxlength, String ok_string, String result_message) {
    	GL2JNIActivity.instance.runOnUiThread(new InputBoxRunnable(title, hint, initial_text, maxlength, ok_string, result_message));        
    }
    
    
    /**
     * Same pattern for a two-button message. Each button sends its result message only when that
     * message is not empty.
     */
    static public void message(String title, String message, String ok_text, String cancel_text, String ok_result_message, String cancel_result_message) {
    	GL2JNIActivity.instance.runOnUiThread(new MessageDialog(title, message, ok_text, cancel_text, ok_result_message, cancel_result_message));        
    }

}
