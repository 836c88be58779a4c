/*
 * Picks the EGL configuration for an OpenGL ES 2 surface. chooseConfig asks EGL for every config
 * that meets configSpec: a floor of four bits per colour channel, with ES 2 rendering.
 * findMatchingConfig then compares each of those configs against the sizes given to the
 * constructor, reading attributes through getConfigAttrib.
 */
package hu.ixvinor.engine;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {

    private static String tag = "EGLConfigChooser";

    private static int renderableType = EGL14.EGL_OPENGL_ES2_BIT;
    /**
     * These are minimum requirements only; the requested sizes are applied afterwards in
     * findMatchingConfig. The list alternates attribute and value and ends with EGL_NONE.
     */
    private static int[] configSpec = { 
    				EGL10.EGL_RED_SIZE, 4,
    				EGL10.EGL_GREEN_SIZE, 4,
    				EGL10.EGL_BLUE_SIZE, 4,
    				EGL10.EGL_RENDERABLE_TYPE, renderableType,
    				EGL10.EGL_NONE 
    				};
    
    /**
     * Reused by every attribute query; only its first element is read, straight after each
     * eglGetConfigAttrib call.
     */
    private int[] valueBuffer = new int[1];

    protected int redSize;
    protected int greenSize;
    protected int blueSize;
    protected int alphaSize;
    protected int depthSize;
    protected int stencilSize;

    public EglConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize,
			int depthSize, int stencilSize) {
		super();
		this.redSize = redSize;
		this.greenSize = greenSize;
		this.blueSize = blueSize;
		this.alphaSize = alphaSize;
		this.depthSize = depthSize;
		this.stencilSize = stencilSize;
	}

	@Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {

        // Get the number of minimally matching EGL configurations
        int[] num_config = new int[1];
        // This first call passes a null array only to learn how many configs match, so the second
        // call can size its array.
        egl.eglChooseConfig(display, configSpec, null, 0, num_config);

        int numConfigs = num_config[0];

        // With no match there is nothing to choose from, so the method throws instead of returning
        // null.
        if (numConfigs <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }

        // Allocate then read the array of minimally matching EGL configs
        EGLConfig[] configs = new EGLConfig[numConfigs];
        egl.eglChooseConfig(display, configSpec, configs, numConfigs, num_config);

        // Select the EGL configuration that matches the requested sizes
        return findMatchingConfig(egl, display, configs);
    }

    /**
     * Find a matching config: the exact colour sizes if offered, else the closest, always with
     * enough depth and stencil
     */
    public EGLConfig findMatchingConfig(EGL10 egl, EGLDisplay display,
            EGLConfig[] configs) {
        EGLConfig closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (EGLConfig config : configs) {
            int d = getConfigAttrib(egl, display, config,
                    EGL10.EGL_DEPTH_SIZE, 0);
            int s = getConfigAttrib(egl, display, config,
                    EGL10.EGL_STENCIL_SIZE, 0);
            // Configs with too little depth or stencil are skipped, so the result is null if none
            // has enough.
            if ((d >= depthSize) && (s >= stencilSize)) {
                int r = getConfigAttrib(egl, display, config,
                        EGL10.EGL_RED_SIZE, 0);
                int g = getConfigAttrib(egl, display, config,
                        EGL10.EGL_GREEN_SIZE, 0);
                int b = getConfigAttrib(egl, display, config,
                        EGL10.EGL_BLUE_SIZE, 0);
                int a = getConfigAttrib(egl, display, config,
                        EGL10.EGL_ALPHA_SIZE, 0);
                if ((r == redSize) && (g == greenSize)
                        && (b == blueSize) && (a == alphaSize)) {
                    return config;
                }
                // Sum of the absolute differences per channel: for requested 8,8,8,0, a 5,6,5,0
                // config scores 3+2+3+0 = 8. The strict less-than keeps the first of equally close
                // configs.
                int distance = Math.abs(r - redSize) + Math.abs(g - greenSize)
                        + Math.abs(b - blueSize) + Math.abs(a - alphaSize);
                if (distance < closestDistance) {
                    closest = config;
                    closestDistance = distance;
                }
            }
        }
        return closest;
    }

    private int getConfigAttrib(EGL10 egl, EGLDisplay display,
            EGLConfig config, int attribute, int defaultValue) {

        // A failed query yields defaultValue, which is 0 in every call here, so a failed depth or
        // stencil read fails any nonzero requirement.
        if (egl.eglGetConfigAttrib(display, config, attribute, valueBuffer)) {
            return valueBuffer[0];
        }
        return defaultValue;
    }
}
