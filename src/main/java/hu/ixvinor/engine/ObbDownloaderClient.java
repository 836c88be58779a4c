/*
 * Runs the expansion-file download screen before the game starts. The constructor calls
 * startDownload, which either builds the download views through initViews or starts the game at
 * once when nothing needs downloading. After initViews, connect and disconnect forward to
 * clientStub, and onServiceConnected stores remoteService for the pause and retry buttons.
 * onDownloadStateChanged turns each state code into view visibility, bar mode and pause label, and
 * onDownloadProgress fills in the figures. These callbacks use views bound in initViews, so the
 * download screen must have been built first.
 */
package hu.ixvinor.engine;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Messenger;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;

public class ObbDownloaderClient implements com.google.android.vending.expansion.downloader.IDownloaderClient {
    private static String tag = "EObbDownloader";

    /**
     * Created only in initViews, so it stays null when no download was needed, which connect and
     * disconnect check.
     */
    private com.google.android.vending.expansion.downloader.o clientStub;
    com.google.android.vending.expansion.downloader.n remoteService;

    private ProgressBar progressBar;
    private TextView statusText;
    private TextView progressAmountText;
    private TextView percentText;
    private TextView speedText;
    private TextView timeRemainingText;
    private View downloadInfoView;
    /**
     * Mirrors the state last shown on the pause button; PauseResumeClickListener reads it to
     * choose which command to send.
     */
    boolean paused;
    private Button pauseButton;
    private Button wifiSettingsButton;
    /**
     * The last state written to statusText. It starts at 0, so the first state change updates the
     * text unless that state is itself 0.
     */
    private int currentState;
    private boolean finished;
    View wifiWarningView;

    ObbDownloaderClient() {
    	startDownload();
    }
    
    private void setState(int newState) {
        // Skips the text update when the same state arrives again.
        if (currentState != newState) {
            currentState = newState;
            statusText.setText(com.google.android.vending.expansion.downloader.l.a(currentState));
        }
    }

    void setPaused(boolean paused) {
        this.paused = paused;
        // The label names the next action, so a paused download shows Resume.
        int stringResourceID = paused ? R.string.text_button_resume : R.string.text_button_pause;
        pauseButton.setText(stringResourceID);
    }
    
    private void startDownload() {
        try {
            Intent launchIntent = GL2JNIActivity.instance.getIntent();
            // The notification reopens this activity. NEW_TASK with CLEAR_TOP clears activities
            // above an existing instance, and the launch intent's action and categories are copied
            // so the activity is started the same way.
            Intent intentToLaunchThisActivityFromNotification = new Intent(GL2JNIActivity.instance, GL2JNIActivity.instance.getClass());
            intentToLaunchThisActivityFromNotification.setFlags(
    Intent.FLAG_ACTIVITY_NEW_TASK
    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentToLaunchThisActivityFromNotification.setAction(launchIntent.getAction());

            if (launchIntent.getCategories() != null) {
                for (String category : launchIntent.getCategories()) {
                    intentToLaunchThisActivityFromNotification.addCategory(category);
                }
            }
            
            // Build PendingIntent used to open this activity from Notification
            PendingIntent pendingIntent =
                PendingIntent.getActivity(GL2JNIActivity.instance, 0, intentToLaunchThisActivityFromNotification, PendingIntent.FLAG_UPDATE_CURRENT);
            // Any nonzero result leads to the download screen. FLAG_UPDATE_CURRENT above lets an
            // existing PendingIntent take this intent's extras.
            int startResult = com.google.android.vending.expansion.downloader.DownloaderClientMarshaller.startDownloadServiceIfRequired(GL2JNIActivity.instance, pendingIntent, EObbDownloaderService.class);
            if (startResult != 0) {
                // Display the default download screen
            	initViews();
            } else {
                // Nothing to download, so just start the game
            	GL2JNIActivity.instance.startGame();
            }
        } catch (PackageManager.NameNotFoundException e) {
        	// If the package lookup fails, neither the download screen nor the game is started.
        	Log.e(tag, "Cannot find own package! MAYDAY!");
            e.printStackTrace();
        }
    }
    
    private void initViews() {
        // The stub must exist before any connect call and before onServiceConnected, which passes
        // clientStub.a() to the service.
        clientStub = com.google.android.vending.expansion.downloader.DownloaderClientMarshaller.CreateStub(GL2JNIActivity.instance, EObbDownloaderService.class);

        // Replaces the activity's content with the download layout, so every findViewById below
        // reads from it.
        GL2JNIActivity.instance.setContentView(R.layout.downloader_layout);
        progressBar = (ProgressBar) GL2JNIActivity.instance.findViewById(R.id.progressBar);
        statusText = (TextView) GL2JNIActivity.instance.findViewById(R.id.statusText);
        progressAmountText = (TextView) GL2JNIActivity.instance.findViewById(R.id.progressAmount);
        percentText = (TextView) GL2JNIActivity.instance.findViewById(R.id.progressPercent);
        timeRemainingText = (TextView) GL2JNIActivity.instance.findViewById(R.id.timeRemaining);
        speedText = (TextView) GL2JNIActivity.instance.findViewById(R.id.speedText);
        downloadInfoView = GL2JNIActivity.instance.findViewById(R.id.progress_info);
        wifiWarningView = GL2JNIActivity.instance.findViewById(R.id.wifi_warning);

        pauseButton = (Button) GL2JNIActivity.instance.findViewById(R.id.pauseButton);
        wifiSettingsButton = (Button) GL2JNIActivity.instance.findViewById(R.id.wifi_enable_button);

        pauseButton.setOnClickListener(new PauseResumeClickListener(this));
        wifiSettingsButton.setOnClickListener(new WifiSettingsClickListener(this));

        Button resumeOnCell = (Button) GL2JNIActivity.instance.findViewById(R.id.resume_over_cellular_button);
        resumeOnCell.setOnClickListener(new RetryClickListener(this));
    }

    protected void connect() {
        if (clientStub != null) {
            clientStub.a(GL2JNIActivity.instance);
        }
    }
    
    protected void disconnect() {
        if (clientStub != null) {
            clientStub.b(GL2JNIActivity.instance);
        }
    }
    
    protected void markFinished() {
    	finished = true;
    }
    
    @Override
    public void onServiceConnected(Messenger m) {
        // The pause, resume and retry buttons use remoteService, so they need this callback to
        // have run first.
        remoteService = com.google.android.vending.expansion.downloader.h.a(m);
        remoteService.a(clientStub.a());
    }
    
    @Override
    public void onDownloadStateChanged(int newState) {
        // Update UI here.
        boolean showDownloadInfo = true;
        // Any state not listed below keeps these defaults: info shown, indeterminate bar and
        // paused label.
        boolean indeterminate = true;
        boolean paused = true;
        boolean showWifiWarning = false;

        setState(newState);

        switch (newState) {
            case 1:
                showDownloadInfo = true;
                indeterminate = true;
                paused = false;
                break;

            case 2:
            case 3:
                showDownloadInfo = true;
                indeterminate = true;
                paused = false;
                break;

            // For example, state 4 gives visible info, a determinate bar and not paused, so the
            // button offers Pause.
            case 4:
                showDownloadInfo = true;
                indeterminate = false;
                paused = false;
                break;

            // State 5 hands over to CompletedRunnable on the UI thread and returns before any view
            // is touched.
            case 5:
                // Continue on the UI thread.
            	GL2JNIActivity.instance.runOnUiThread(new CompletedRunnable(this));
                return;

            case 7:
                showDownloadInfo = true;
                indeterminate = false;
                paused = true;
                break;

            // States 8 and 9 hide the progress details and show the Wi-Fi warning with its
            // buttons.
            case 8:
            case 9:
                showDownloadInfo = false;
                indeterminate = false;
                paused = true;
                showWifiWarning = true;
                break;

            case 12:
            case 14:
                showDownloadInfo = true;
                indeterminate = false;
                paused = true;
                break;

            case 15:
            case 16:
            case 18:
            case 19:
                showDownloadInfo = false;
                indeterminate = false;
                paused = true;
                break;
        }

        // Visibility is set only when it differs from the current value.
        int newDownloadVis = showDownloadInfo ? View.VISIBLE : View.GONE;
        if (downloadInfoView.getVisibility() != newDownloadVis) {
            downloadInfoView.setVisibility(newDownloadVis);
        }
        int newWifiWarningVis = showWifiWarning ? View.VISIBLE : View.GONE;
        if (wifiWarningView.getVisibility() != newWifiWarningVis) {
            wifiWarningView.setVisibility(newWifiWarningVis);
        }

        progressBar.setIndeterminate(indeterminate);
        // Updates both the field and the button, replacing whatever a click set.
        setPaused(paused);
    }

    @Override
    public void onDownloadProgress(final DownloadProgressInfo progress) {
        timeRemainingText.setText(GL2JNIActivity.instance.getString(R.string.time_remaining, com.google.android.vending.expansion.downloader.l.a(progress.d)));
        speedText.setText(GL2JNIActivity.instance.getString(R.string.kbytes_per_second, com.google.android.vending.expansion.downloader.l.a(progress.c)));
        
        // Both counts are shifted right by 8, dividing them by 256 so that long totals fit
        // ProgressBar's int while keeping their ratio; 1,000,000 and 250,000 become 3906 and 976.
        progressBar.setMax((int) (progress.a >> 8));
        progressBar.setProgress((int) (progress.b >> 8));
        // Uses the unshifted values: 250,000 of 1,000,000 gives 25%, rounded down by integer
        // division.
        percentText.setText(Long.toString(progress.b * 100 / progress.a) + "%");

        progressAmountText.setText(com.google.android.vending.expansion.downloader.l.a(progress.b, progress.a));
    }
}
