/*
 * Launches the activity as in the tests and prints its view tree, with ids, texts and hidden
 * states. It then prints the showing dialog, if any, and the engine lines from Device.
 */
package hu.ixvinor.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: runs GL2JNIActivity as a device would and prints its screen with the engine
 * stand-in's lines. With -Dobb=<file> that file is first delivered as the expansion file.
 * Run by name (mvn test -Dtest=Launcher); it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void start() throws Exception {
		// The console stream is kept and set back after launch and engine(), in case either
		// replaced System.out.
		PrintStream console = System.out;
		Device device = new Device(RuntimeEnvironment.getApplication());
		String obb = System.getProperty("obb");
		if (obb != null && !obb.isEmpty())
			device.deliverObb(Files.readAllBytes(Paths.get(obb)));
		GL2JNIActivity activity = device.launch();
		String engine = device.engine();
		System.setOut(console);
		console.println("=== screen ===");
		print(activity.findViewById(android.R.id.content), "");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing())
			console.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
		console.println("=== engine ===");
		console.print(engine);
	}

	private static void print(View view, String indent) {
		// Views without a positive id get no name; getResourceEntryName would throw on them.
		String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		String shown = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
		System.out.println(indent + view.getClass().getSimpleName() + id + text + shown);
		// Recurses depth first, two more spaces per level.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
