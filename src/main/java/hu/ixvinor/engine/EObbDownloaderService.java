package hu.ixvinor.engine;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * Supplies the licensing key, salt and alarm receiver that the downloader library's service needs.
 */
public class EObbDownloaderService extends DownloaderService {

    // Base64 licensing public key of the app (placeholder)
    public static String getLicensePublicKey() {
        return "YOUR_BASE64_LICENSE_PUBLIC_KEY";
    }

    // Salt for the licensing data (placeholder, replace with the app's own random bytes)
    private static final byte[] salt = new byte[] { 
        0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0
    };

    @Override
    public String getPublicKey() {
    	return getLicensePublicKey();
    }

    @Override
    public byte[] getSALT() {
    	return salt;
    }

    @Override
    public String getAlarmReceiverClassName() {
    	// Alarms the service schedules are delivered to this class, which restarts the service
    	// when needed.
    	return EObbAlarmReceiver.class.getName();
    }
}
