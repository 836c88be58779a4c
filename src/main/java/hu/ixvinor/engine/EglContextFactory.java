/*
 * Creates and destroys the GL context for the surface view. It asks EGL for a client version 2
 * context so that it matches the ES 2 configs chosen by EglConfigChooser.
 */
package hu.ixvinor.engine;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

class EglContextFactory implements GLSurfaceView.EGLContextFactory {
	
    private static String tag = "EGLContextFactory";
    private static int clientVersionAttr = EGL14.EGL_CONTEXT_CLIENT_VERSION;
	
    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
    	// The attribute list is key and value pairs ended by EGL_NONE; no context is shared with
    	// this one, hence EGL_NO_CONTEXT.
    	int[] contextAttribs = { clientVersionAttr, 2, EGL10.EGL_NONE };
        return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, contextAttribs);
    }

    @Override
	public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        egl.eglDestroyContext(display, context);
	}
}
