package hu.ixvinor.engine;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

import java.util.LinkedList;

/**
 * GL view that forwards touches to native code, keyed by pointer id rather than pointer index.
 */
class GameSurfaceView extends GLSurfaceView {
	
		LinkedList activePointers = new LinkedList();
	
	    private static String TAG = "GL2JNIView";
	    
	    public GameSurfaceView(Context context) {
	        super(context);
	        // Opaque RGB565 surface with a 16-bit depth buffer and no stencil.
	        setupEgl(false, 16, 0);
	    }
	    
	    private void setupEgl(boolean translucent, int depth, int stencil) {
	    	if (translucent)
	    		this.getHolder().setFormat(PixelFormat.TRANSLUCENT);

	        setEGLContextFactory(new EglContextFactory());
	        setEGLConfigChooser(translucent ?
	                                  new EglConfigChooser(8, 8, 8, 8, depth, stencil) :
	                                  new EglConfigChooser(5, 6, 5, 0, depth, stencil));
	        // Keeps the GL context across pause, where the device allows, so GPU resources need
	        // not be rebuilt.
	        setPreserveEGLContextOnPause(true);
	        setRenderer(new GameRenderer());
	    }

	    @Override
	    public boolean onTouchEvent(MotionEvent e) {

	        final int action = e.getActionMasked();
	        int pid;

	        pid = e.getActionIndex();
	        switch (action) {
	        	case MotionEvent.ACTION_DOWN:
	        	case MotionEvent.ACTION_POINTER_DOWN:
	        		// Ids are stored, not indices, because indices shift as other fingers lift.
	        		activePointers.add(e.getPointerId(pid));
	        		GL2JNILib.touchDown(e.getPointerId(pid), (int)e.getX(pid), (int)e.getY(pid));
	        		break;
	        	case MotionEvent.ACTION_MOVE:
	        		for (Integer ptid : (LinkedList<Integer>) activePointers)	{
	        			// findPointerIndex gives -1 for an id missing from this event, which is
	        			// the value INVALID_POINTER_ID holds.
	        			int p = e.findPointerIndex(ptid);
	        			if (p != MotionEvent.INVALID_POINTER_ID)
	        				GL2JNILib.touchMove(ptid, (int)e.getX(p), (int)e.getY(p));
	        		}
	        		break;
	        	case MotionEvent.ACTION_UP:
	        	case MotionEvent.ACTION_CANCEL:
	        		for (Integer ptid : (LinkedList<Integer>) activePointers)	{
	        			GL2JNILib.touchUp(ptid);
	        		}
	        		// UP and CANCEL end every tracked pointer, so native code is never left with a
	        		// stuck touch.
	        		activePointers.clear();
	        		break;
	        	case MotionEvent.ACTION_POINTER_UP:
	        		activePointers.remove(Integer.valueOf(e.getPointerId(pid)));
	        		GL2JNILib.touchUp(e.getPointerId(pid));
	        		break;
	        	default:
	        		Log.w(TAG, "action");
	        }	        	        
	        return true;
	    }
	}
