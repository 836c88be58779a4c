/*
 * Connects the game to Play Games services for leaderboards, achievements and saved games. The
 * constructor builds apiClient only when checkPlayServices returns 0, so otherwise apiClient stays
 * null and the null checks make connect, disconnect, submitScore and unlockAchievement do nothing.
 * Showing leaderboards or achievements while not connected posts a sign-in dialog, whose Sign in
 * button sets signInRequested and calls apiClient.b(). a(ConnectionResult) starts one resolution
 * at a time with request code 9002, and onActivityResult clears that state. Snapshots are opened
 * by snapshotName, and their conflicts go through resolveConflict.
 */
package hu.ixvinor.engine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

import java.io.IOException;
import java.util.Calendar;

public class GamesClient implements com.google.android.gms.common.api.q, com.google.android.gms.common.api.r
{
    private static String tag = "EGoogleApi";
    
    /**
     * True until the first resolution attempt, so only the first failure is resolved without the
     * user asking; later failures need signInRequested.
     */
    private boolean autoResolve = true;
    boolean signInRequested = false;

    private String snapshotName = "Snapshot";
    
    /**
     * Set while a resolution activity is running, so further failures do not start a second one
     * until onActivityResult sees 9002 or sending the intent fails.
     */
    private boolean resolvingError = false;

    /**
     * Null when Play Services were unavailable at construction.
     */
    com.google.android.gms.common.api.n apiClient;
    
	GamesClient()
	{
		int gpAvailable = checkPlayServices();
		if (gpAvailable == 0)
			apiClient = new com.google.android.gms.common.api.o(GL2JNIActivity.instance)
										.a((com.google.android.gms.common.api.q)this)
										.a((com.google.android.gms.common.api.r)this)
										.a(com.google.android.gms.plus.d.c)
										.a(com.google.android.gms.plus.d.d)
										.a(com.google.android.gms.games.c.c)
										.a(com.google.android.gms.games.c.b)
										.b();
	}
	
	private void promptSignIn()
	{
		GL2JNIActivity.instance.runOnUiThread(new ShowSignInDialogRunnable(this));
	}
	
	public void submitScore(String leaderboard, long score)
	{
		if (isConnected())
			com.google.android.gms.games.c.j.a(apiClient, leaderboard, score);
	}
	
	public void showLeaderboards()
	{
		if (isConnected())
		{
			GL2JNIActivity.instance.startActivityForResult(com.google.android.gms.games.c.j.a(apiClient),
                                   9001);
		}
		else
		{
			promptSignIn();
		}
	}
	
	public void unlockAchievement(String achievement)
	{
		if (isConnected())
			com.google.android.gms.games.c.g.a(apiClient, achievement);
	}
	
	public int incrementAchievement(String achievement)
	{
		if (isConnected())
			return 0;
		else
			return 0;
	}
	
	public void showAchievements()
	{
		if (isConnected())
		{
			GL2JNIActivity.instance.startActivityForResult(com.google.android.gms.games.c.g.a(apiClient),
                                   9001);
		}
		else
		{
			promptSignIn();
		}
	}
	
	private boolean isConnected()
	{
		// False whenever apiClient was never built.
		return (apiClient != null && apiClient.d());
	}
	
	public boolean isSignedIn()
	{
		return isConnected();
	}

    public void connect()
    {
    	if (apiClient != null)
    		apiClient.b();
    }
    
    public void disconnect()
    {
        if (apiClient != null)
        	apiClient.c();
    }
	
	public int checkPlayServices() {
	    final int PLAY_SERVICES_RESOLUTION_REQUEST = 69;
	    int resultCode = com.google.android.gms.common.e.a(GL2JNIActivity.instance);
	    // A nonzero code shows the library's error dialog when one is offered, and a generic alert
	    // otherwise. The code is returned either way so that the constructor can decide whether to
	    // build apiClient.
	    if (resultCode != 0) {
	    	Dialog dialog = com.google.android.gms.common.e.a(resultCode, GL2JNIActivity.instance, PLAY_SERVICES_RESOLUTION_REQUEST);
	    	if (dialog != null)
	    		dialog.show();
	    	else
	    		new AlertDialog.Builder(GL2JNIActivity.instance)
	    		.setMessage("Something went wrong. Please make sure that you have the Play Store installed and that you are connected to the internet. Contact developer with details if this persists.")
	    		.setPositiveButton(android.R.string.ok, null)
	    		.create().show();
	    }
	    return resultCode;
	}
	
	@Override
	public void a(Bundle arg0)
	{
	}
	
	@Override
	public void a(int arg0)
	{
        if (apiClient != null)
        	apiClient.b();
	}
	
	@Override
	public void a(ConnectionResult result)
	{
	    if (!resolvingError) {
	        // Resolves only on the first failure or after the user pressed Sign in. Both flags are
	        // cleared before the intent is sent, so one request yields one attempt.
	        if (autoResolve || signInRequested)
	        {
		        if (result.a()) {
		            try {
			            resolvingError = true;
			            autoResolve = false;
			        	signInRequested = false;
			        	
		            	GL2JNIActivity.instance.startIntentSenderForResult(result.d().getIntentSender(), 9002, null, 0, 0, 0);
		            } catch (IntentSender.SendIntentException e) {
			            resolvingError = false;
		                // There was an error with the resolution intent. Try again.
		                if (apiClient != null)
		                	apiClient.b();
		            }
		        }
	        }
	    }
	}
	
	public void onActivityResult(int request, int response, Intent data) {
	    // Ends the resolution started with request code 9002, so that another can be started
	    // later.
	    if (request == 9002) {
	    	resolvingError = false;
	        if (!apiClient.e()) {
	        	apiClient.b();
	        }
	    }
	    
	    if (data != null) {
	      // A chosen snapshot's name, or the fixed name for a new one, replaces snapshotName for
	      // later loads and saves.
	      if (data.hasExtra("com.google.android.gms.games.SNAPSHOT_METADATA")) {
	        // Remember the name of the selected snapshot.
	        SnapshotMetadata snapshotMetadata =
	          data.getParcelableExtra("com.google.android.gms.games.SNAPSHOT_METADATA");
	        snapshotName = snapshotMetadata.h();
	      } else if (data.hasExtra("com.google.android.gms.games.SNAPSHOT_NEW")) {
	        // Start a new snapshot under a fixed name.
	        snapshotName = "makeSnapshotName-0";
	      }
	    }
	}
	
	Snapshot resolveConflict(com.google.android.gms.games.snapshot.k result, int tries) {
		// tries counts this call, so the first caller passes 0. Statuses 0 and 4002 take
		// result.c() directly, 4004 picks one of two snapshots, and any other status returns null.
		tries++;
		
		int status = result.a().f();
		Snapshot snapshot = null;
		
		if (status == 0)
			snapshot = result.c();
		else if (status == 4002)
			snapshot = result.c();
		else if (status == 4004) {
			Snapshot mine = result.c();
			Snapshot theirs = result.e();
			
			// The snapshot whose b().k() is larger wins; on a tie the one from result.c() is kept.
			if (mine.b().k() >= theirs.b().k())
			{
				snapshot = mine;
			}
			else
			{
				snapshot = theirs;
			}
			
			// The chosen snapshot is submitted with result.d(), and the response is checked again
			// recursively. A chain of 4004 responses runs through at most five calls, and the
			// fifth returns null because tries has reached 5.
			com.google.android.gms.games.snapshot.k resolved = (com.google.android.gms.games.snapshot.k)
			  com.google.android.gms.games.c.s.a(apiClient, result.d(), snapshot).a();
			// Give up after a few rounds of conflicts
			if (tries < 5)
				snapshot = resolveConflict(resolved, tries);
			else
				snapshot = null;
		}
		
		return snapshot;
	}
	
	public byte[] loadSavedGame() {
		
		// Progress is shown first and hidden at the end, whether or not a snapshot was read.
		Messages.showProgress("Loading Saved Game");
		
		com.google.android.gms.games.snapshot.k result = (com.google.android.gms.games.snapshot.k)
		  com.google.android.gms.games.c.s.a(apiClient, snapshotName, false).a();
		
		Snapshot snapshot = resolveConflict(result, 0);
		byte[] data = null;
		
		// Null is returned when no snapshot was resolved or when reading its contents threw
		// IOException.
		if (snapshot != null) {
		  snapshot.b();
		  try {
			data = snapshot.c().d();
		} catch (IOException e) {
            Log.e(tag, "Error while reading Snapshot.", e);
		}
		}
		
		Messages.hideProgress();
		
		return data;
	}
	
	public boolean saveGame(byte[] data) {
		
		boolean success = false;
		
		Messages.showProgress("Updating Saved Game");
		
		com.google.android.gms.games.snapshot.k result = (com.google.android.gms.games.snapshot.k)
		  com.google.android.gms.games.c.s.a(apiClient, snapshotName, true).a();
		
		// Only when result.a().e() holds is the data written and committed, with a description
		// stamped with the current time. The commit's own e() becomes the return value, and
		// progress is hidden on both branches.
		if (result.a().e()) {
			
			Snapshot snapshot = result.c();
		
			snapshot.c().a(data);
		
			// Create the change operation
			com.google.android.gms.games.snapshot.d metadataChange = new com.google.android.gms.games.snapshot.e()
			    .a("Modified data at: " + Calendar.getInstance().getTime())
			    .a();
			
			com.google.android.gms.games.snapshot.i commitResult = (com.google.android.gms.games.snapshot.i)
			  com.google.android.gms.games.c.s.a(apiClient, snapshot, metadataChange).a();
			
			Messages.hideProgress();
			
			success = commitResult.a().e();
		} else {
			Messages.hideProgress();
			success = false;
		}
		
		return success;
	}
}
