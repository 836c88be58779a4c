package hu.ixvinor.engine;

import com.google.android.vending.licensing.LicensingService;

/**
 * Asks the licensing service whether this package is licensed, with the app's public key.
 */
class LicenseChecker {

	boolean isValid() {
		return LicensingService.isLicensed(GL2JNIActivity.instance, EObbDownloaderService.getLicensePublicKey());
	}
}
