/*
 * Robolectric tests of the game activity's Java side on a Device that has the expansion file in
 * place. They cover the immersive start, the renderer's calls into the engine, EGL config and
 * context choice, touch forwarding, pause and resume, and the exit dialog. Engine calls are
 * checked as the lines the engine prints; device.engine returns those lines and clears them, so
 * each assertion sees only what happened since the last read.
 */
package hu.ixvinor.engine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;

@RunWith(RobolectricTestRunner.class)
public class ActivityTest {
	Device device;
	GL2JNIActivity activity;
	GameSurfaceView view;

	@Before
	public void startGame() throws Exception {
		device = new Device(RuntimeEnvironment.getApplication());
		device.deliverObb(new byte[] { 1 });
		activity = device.launch();
		// The game view is the first child of the first child of the content view; this cast chain
		// breaks if that layout changes.
		view = (GameSurfaceView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	@Test
	public void startsGameViewImmersive() {
		int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		// Only the three immersive bits are compared, so any other visibility flags do not affect
		// the check.
		assertEquals(flags, activity.getWindow().getDecorView().getSystemUiVisibility() & flags);
		// After a second startGame, the original view's parent still holds one child, so starting
		// again neither adds a view nor detaches this one.
		activity.startGame();
		assertEquals(1, ((ViewGroup) view.getParent()).getChildCount());
	}

	@Test
	public void rendererHandsEngineItsPathsSizeAndSteps() {
		// The renderer is read from GLSurfaceView's private field because the view offers no
		// getter for it.
		GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(view, "mRenderer");
		renderer.onSurfaceCreated(null, null);
		// A second onSurfaceCreated must not send the paths again; the expected output contains
		// setFilePath only once.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 640, 480);
		renderer.onDrawFrame(null);
		assertEquals("andro: setFilePath " + activity.getFilesDir() + " " + activity.getObbDir() + " " + activity.getPackageResourcePath()
				+ "\nandro: init 640 480\nandro: step\n", device.engine());
	}

	@Test
	public void eglPicksExactElseClosestColourWithEnoughDepthAndGles2Context() {
		Map<Object, int[]> configs = new LinkedHashMap<Object, int[]>();
		// Three configs: 8888 colour with depth 24 and stencil 8, then 565 with depth 8, then 565
		// with depth 24. Each array follows the order list below.
		for (int[] attribs : new int[][] { { 8, 8, 8, 8, 24, 8 }, { 5, 6, 5, 0, 8, 0 }, { 5, 6, 5, 0, 24, 0 } })
			configs.put(new EGLConfig() {}, attribs);
		List<Object> made = new ArrayList<Object>();
		List<Integer> order = Arrays.asList(EGL10.EGL_RED_SIZE, EGL10.EGL_GREEN_SIZE, EGL10.EGL_BLUE_SIZE, EGL10.EGL_ALPHA_SIZE, EGL10.EGL_DEPTH_SIZE, EGL10.EGL_STENCIL_SIZE);
		// Replaces EGL10 with a proxy. eglChooseConfig reports every config and fills the array
		// when one is given, eglGetConfigAttrib looks values up in the table above,
		// eglCreateContext records its attribute list, and every other call records its second
		// argument.
		EGL10 egl = (EGL10) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[] { EGL10.class }, (proxy, m, args) -> {
			switch (m.getName()) {
			case "eglChooseConfig":
				((int[]) args[4])[0] = configs.size();
				if (args[2] != null)
					configs.keySet().toArray((EGLConfig[]) args[2]);
				return true;
			case "eglGetConfigAttrib":
				((int[]) args[3])[0] = configs.get(args[1])[order.indexOf(args[2])];
				return true;
			case "eglCreateContext":
				made.add(args[3]);
				return new EGLContext() { public javax.microedition.khronos.opengles.GL getGL() { return null; } };
			default:
				// Here this catches eglDestroyContext, whose second argument is the context being
				// destroyed.
				made.add(args[1]);
				return true;
			}
		});
		// For 565 with depth 16, config 0 fails on colour and config 1 fails on depth (8 < 16), so
		// config 2 is the exact match.
		assertSame(configs.keySet().toArray()[2], new EglConfigChooser(5, 6, 5, 0, 16, 0).chooseConfig(egl, null));
		// No config has a green size of 5, so the chooser falls back to the closest colour with
		// enough depth, which is again config 2.
		assertSame(configs.keySet().toArray()[2], new EglConfigChooser(5, 5, 5, 0, 16, 0).chooseConfig(egl, null));
		// Depth 32 exceeds every config, so the result is null instead of a config with too little
		// depth.
		assertNull(new EglConfigChooser(5, 6, 5, 0, 32, 0).chooseConfig(egl, null));
		EglContextFactory factory = new EglContextFactory();
		EGLContext context = factory.createContext(egl, null, null);
		factory.destroyContext(egl, null, context);
		// The context's attribute list asks for version 2, for the GLES 2 context the test names,
		// and ends with EGL_NONE.
		assertArrayEquals(new int[] { 0x3098, 2, EGL10.EGL_NONE }, (int[]) made.get(0));
		// destroyContext must hand back the same context object that createContext produced.
		assertSame(context, made.get(1));
		configs.clear();
		// With no configs at all, the chooser throws instead of returning null.
		assertThrows(IllegalArgumentException.class, () -> new EglConfigChooser(5, 6, 5, 0, 16, 0).chooseConfig(egl, null));
	}

	@Test
	public void touchesReachEngineByPointerId() {
		view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 7));
		// POINTER_DOWN with index 1 shifted in reports only the new pointer: id 9 at x 10, y 9.
		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 7, 9));
		// No index bits are set, so index 0 (id 7) goes up while id 9 stays down.
		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 7, 9));
		// Id 9 is now alone at index 0, so the move reports x 0.
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 9));
		view.onTouchEvent(touch(MotionEvent.ACTION_UP, 9));
		assertEquals("andro: touchDown 7 0 7\nandro: touchDown 9 10 9\nandro: touchUp 7\nandro: touchMove 9 0 9\nandro: touchUp 9\n", device.engine());
		view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 3));
		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 3, 4));
		// Discards the two touchDown lines so that only the cancel's output is compared.
		device.engine();
		// A cancel reports touchUp for every pointer in the event, in index order.
		view.onTouchEvent(touch(MotionEvent.ACTION_CANCEL, 3, 4));
		assertEquals("andro: touchUp 3\nandro: touchUp 4\n", device.engine());
	}

	/** A touch with the given pointer ids, pointer i at (10 i, id). */
	static MotionEvent touch(int action, int... ids) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[ids.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
		for (int p = 0; p < ids.length; p++) {
			props[p] = new MotionEvent.PointerProperties();
			props[p].id = ids[p];
			coords[p] = new MotionEvent.PointerCoords();
			coords[p].x = 10 * p;
			coords[p].y = ids[p];
		}
		// Down and event times, meta and button state, device, edge flags, source and flags are
		// all 0; both precisions are 1.
		return MotionEvent.obtain(0, 0, action, ids.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void pauseAndResumeReachEngineOnceAndKeepScreenOnInFront() {
		int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		// The activity starts resumed, so the keep-on flag is set.
		assertEquals(keepOn, activity.getWindow().getAttributes().flags & keepOn);
		activity.onPause();
		// The second onPause must not reach the engine again; the expected output holds one
		// onPause.
		activity.onPause();
		assertEquals(0, activity.getWindow().getAttributes().flags & keepOn);
		activity.onResume();
		assertEquals("andro: onPause\nandro: onResume\n", device.engine());
		assertEquals(keepOn, activity.getWindow().getAttributes().flags & keepOn);
	}

	@Test
	public void backAsksBeforeExit() {
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Really Exit?", shadowOf(dialog).getTitle());
		// The negative button only closes the dialog; the activity keeps running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idles the main looper so the click handling has run before the check.
		Device.idle();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		// The positive button of the newly shown dialog finishes the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.idle();
		assertTrue(activity.isFinishing());
	}
}
