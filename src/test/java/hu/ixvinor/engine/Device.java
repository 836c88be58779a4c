package hu.ixvinor.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

/**
 * Plays the device's part for the launcher and the tests: puts the expansion file in place,
 * launches the activity, starts and binds the service it asks for, and collects the engine
 * stand-in's lines from System.out.
 */
class Device {
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final Application app;
	EObbDownloaderService service;

	Device(Application app) {
		this.app = app;
		// the shared storage that holds the app's obb folder
		ShadowEnvironment.addExternalDir("sdcard");
		// a fresh install: the storage outlives a test, so no earlier test's file stays
		for (File file : app.getObbDir().listFiles())
			file.delete();
		// and a new process, whose statics start empty
		Messages.progressDialog = null;
		System.setOut(new PrintStream(out, true));
	}

	void deliverObb(byte[] content) throws Exception {
		File obb = DownloaderClientMarshaller.expansionFile(app);
		obb.getParentFile().mkdirs();
		Files.write(obb.toPath(), content);
	}

	GL2JNIActivity launch() {
		ActivityController<GL2JNIActivity> controller = Robolectric.buildActivity(GL2JNIActivity.class).create();
		ShadowApplication shadowApp = shadowOf(app);
		Intent started = shadowApp.getNextStartedService();
		if (started != null) {
			service = Robolectric.buildService(EObbDownloaderService.class, started).create().get();
			service.onStartCommand(started, 0, 1);
			shadowApp.setComponentNameAndServiceForBindService(new ComponentName(app, EObbDownloaderService.class), service.onBind(started));
		}
		controller.start().postCreate(null).resume().visible().topActivityResumed(true);
		idle();
		return controller.get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The engine stand-in's lines since the last call. */
	String engine() {
		String lines = out.toString();
		out.reset();
		return lines;
	}
}
