package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the device's EGL context handle (EGL10.EGL_NO_CONTEXT among them), without the
 * native GL behind it.
 */
public class EGLContextImpl extends EGLContext {
	public EGLContextImpl(long handle) {
	}

	@Override
	public GL getGL() {
		return null;
	}
}
