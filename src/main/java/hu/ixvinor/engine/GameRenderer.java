package hu.ixvinor.engine;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Runs on the GL thread: hands the engine its paths once, then its size and a step per frame.
 */
class GameRenderer implements GLSurfaceView.Renderer {

	private boolean pathsSet;

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		if (!pathsSet) {
			pathsSet = true;
			GL2JNILib.setFilePath(GL2JNIActivity.instance.getFilesDir().getAbsolutePath(),
					GL2JNIActivity.instance.getObbDir().getAbsolutePath(),
					GL2JNIActivity.instance.getPackageResourcePath());
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GL2JNILib.init(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GL2JNILib.step();
	}
}
