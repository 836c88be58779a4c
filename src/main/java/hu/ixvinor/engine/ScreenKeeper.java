package hu.ixvinor.engine;

import android.view.WindowManager;

/**
 * Keeps the screen on while the activity is in front.
 */
class ScreenKeeper {

	void resume() {
		GL2JNIActivity.instance.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	void pause() {
		GL2JNIActivity.instance.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
