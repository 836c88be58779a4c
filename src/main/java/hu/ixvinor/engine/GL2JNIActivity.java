/*
 * Hosts the game. onCreate builds billing, the screen keeper, a RelativeLayout and the ad
 * controller. A license check then either starts the game or creates an expansion-file downloader.
 * Starting the game creates the games client and GL surface and makes the layout the content view.
 * Lifecycle callbacks forward to these helpers, pause and resume the native engine once per
 * transition, and keep the system bars hidden. The static instance is the handle through which
 * GL2JNILib, AdController and the dialog helpers reach the activity.
 */
package hu.ixvinor.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Messenger;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.IDownloaderClient;

import java.util.concurrent.ScheduledExecutorService;

public class GL2JNIActivity extends Activity implements KeyEvent.Callback, IDownloaderClient {

	/**
	 * Null until startGame runs, so before then the GL2JNILib score, achievement and save calls do
	 * nothing or return defaults.
	 */
	public GamesClient gameServices;
	public BillingHelper billing;
	public AdController ads;

    private LicenseChecker licenseChecker;
    private ObbDownloaderClient downloader;

    ScheduledExecutorService scheduler;
    /**
     * Records whether the engine was last told to pause, so GL2JNILib.onPause and onResume calls
     * stay paired.
     */
    private boolean paused;

    private static String TAG = "GL2JNIActivity";

    private GameSurfaceView glView;
    private RelativeLayout layout;
    private ScreenKeeper screenKeeper;
	
	/**
	 * ORs the hiding flags into the current ones by API level instead of replacing them. It is
	 * reapplied on start, resume, focus change and game start.
	 */
	public void hideSystemUi() {
		int uiOptions = getWindow().getDecorView().getSystemUiVisibility();

		if (Build.VERSION.SDK_INT >= 14)
			uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

		if (Build.VERSION.SDK_INT >= 16)
			uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;

		if (Build.VERSION.SDK_INT >= 18)
			uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

		getWindow().getDecorView().setSystemUiVisibility(uiOptions);
	}
	
    static GL2JNIActivity instance;

	@Override
    protected void onCreate(Bundle icicle) {
        paused = false;
        super.onCreate(icicle);
        
        scheduler = null;
        // Must come before new AdController, whose constructor reads instance.
        instance = this;

        billing = new BillingHelper();
        screenKeeper = new ScreenKeeper();
        layout = new RelativeLayout(this);
        ads = new AdController(layout);
        
        checkLicense();
    }
    
    /**
     * A valid license starts the game at once. Otherwise the downloader is created here, connected
     * in onStart, and fed by the IDownloaderClient callbacks below.
     */
    public void checkLicense() {
        licenseChecker = new LicenseChecker();
        if (licenseChecker.isValid())
        	startGame();
        else
        	downloader = new ObbDownloaderClient();    	    	
    }
    
    /**
     * The glView check means repeated calls build the surface and content view only once.
     */
    public void startGame() {
        if (glView == null) {
        	// sure that we startup google play services 
            gameServices = new GamesClient();
            
            glView = new GameSurfaceView(getApplication());

            layout.addView(glView);
    		setContentView(layout);
        	
        	hideSystemUi();
        }
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	
		if (gameServices != null)
			gameServices.connect();
		if (downloader != null)
			downloader.connect();
    	hideSystemUi();
    }
    

    @Override
    protected void onStop() {
    	super.onStop();
    	
		// Only a client that is signed in is disconnected.
		if (gameServices != null && gameServices.isSignedIn())
			gameServices.disconnect();
		if (downloader != null)
			downloader.disconnect();
    }

    @Override
    protected void onDestroy() {
        
        if (downloader != null) {
	        downloader.markFinished();
	        downloader = null;
        }

        // Clearing the field makes later GL2JNILib billing calls return their defaults.
        if (billing != null) {
        	billing.dispose();
        	billing = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
    	if (ads != null)
    		ads.pauseBanner();
        if (glView != null) {
	        glView.onPause();
	        // The engine hears onPause only on a change from running to paused, so a second
	        // onPause without a resume is not forwarded.
	        if (!paused) {
		        paused = true;
		        GL2JNILib.onPause();
	        }
        }
        screenKeeper.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The framework resume runs before the ads and engine are resumed, the reverse of onPause,
        // which calls it last.
        super.onResume();

    	if (ads != null)
    		ads.resumeBanner();
        
        if (glView != null) {
	        glView.onResume();
	        if (paused) {
		        paused = false;
		        GL2JNILib.onResume();
	        }
        }
        screenKeeper.resume();
        hideSystemUi();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	if (billing != null)
    		billing.handleActivityResult(requestCode, resultCode, data);

        if (gameServices != null)
       		gameServices.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchKeyEvent (KeyEvent event) {
    	return super.dispatchKeyEvent(event);
    }
    
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return super.dispatchGenericMotionEvent(event);
    }
    
    /**
     * FLAG_NOT_FOCUSABLE during show stops the dialog from taking focus and bringing back the
     * system bars. The activity's UI flags are then copied to the dialog, and the flag is cleared
     * so the dialog can take input.
     */
    public void showImmersiveDialog(Dialog dialog) {
    	dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		dialog.show();
		getFragmentManager().executePendingTransactions();
		dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
    
    /**
     * Replaces the default back action with a confirmation dialog. The No button only dismisses
     * it, and Yes goes to ExitConfirmListener.
     */
    public void onBackPressed () {
    	Dialog dialog = new AlertDialog.Builder(this)
		    .setTitle("Really Exit?")
		    .setMessage("Are you sure you want to exit?")
		    .setNegativeButton(android.R.string.no, null)
		    .setPositiveButton(android.R.string.yes, new ExitConfirmListener(this))
		    .create();
	    showImmersiveDialog(dialog);
    }
    
	// download section

    
	@Override
	public void onServiceConnected(Messenger messenger) {
		// These callbacks need downloader, which is set only when the license check failed.
		downloader.onServiceConnected(messenger);
	}

	@Override
	public void onDownloadStateChanged(int newState) {
		downloader.onDownloadStateChanged(newState);
	}

	@Override
	public void onDownloadProgress(DownloadProgressInfo progress) {
		downloader.onDownloadProgress(progress);
	}

	@Override
	public void onWindowFocusChanged (boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Regaining focus, for example after a dialog closes, is another point where the bars are
		// hidden again.
		hideSystemUi();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	   super.onConfigurationChanged(newConfig);
	   // Ad height depends on screen height, so it is recomputed on each configuration change.
	   if (ads != null)
		   ads.refreshLayout();
	}
}
