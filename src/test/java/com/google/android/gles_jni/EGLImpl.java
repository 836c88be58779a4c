package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL;

/**
 * Stand-in for the device's EGL driver, which has no native part on this host: it only lets the
 * EGL interfaces load, so that tests can hand the project their own EGL10.
 */
public class EGLImpl implements EGL {
}
