/*
 * GL surface for the game. It sets up an opaque EGL configuration with a 16-bit depth buffer and
 * GameRenderer, and turns touch events into per-pointer calls into the engine. activePointers
 * holds the ids of pointers currently down, so moves are reported for each of them and a final up
 * or cancel releases them all.
 */
package hu.ixvinor.engine;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

import java.util.LinkedList;

class GameSurfaceView extends GLSurfaceView {
	
		/**
		 * Holds pointer ids, not indexes, because an index can change between events while an id
		 * stays fixed for the whole touch.
		 */
		LinkedList<Integer> activePointers = new LinkedList<Integer>();
	
	    private static String TAG = "GL2JNIView";
	    
	    public GameSurfaceView(Context context) {
	        super(context);
	        setupEgl(false, 16, 0);
	    }
	    
	    private void setupEgl(boolean translucent, int depth, int stencil) {
	    	if (translucent)
	    		this.getHolder().setFormat(PixelFormat.TRANSLUCENT);

	        // The context factory and config chooser must be set before setRenderer, as
	        // GLSurfaceView requires.
	        setEGLContextFactory(new EglContextFactory());
	        // The chooser receives 5, 6, 5, 0 for the opaque case, or 8, 8, 8, 8 when translucent,
	        // plus the depth and stencil sizes.
	        setEGLConfigChooser(translucent ?
	                                  new EglConfigChooser(8, 8, 8, 8, depth, stencil) :
	                                  new EglConfigChooser(5, 6, 5, 0, depth, stencil));
	        // Asks GLSurfaceView to keep the EGL context across onPause, so GL resources can
	        // survive a pause.
	        setPreserveEGLContextOnPause(true);
	        setRenderer(new GameRenderer());
	    }

	    @Override
	    public boolean onTouchEvent(MotionEvent e) {

	        final int action = e.getActionMasked();
	        int actionIndex = e.getActionIndex();
	        switch (action) {
	        	case MotionEvent.ACTION_DOWN:
	        	case MotionEvent.ACTION_POINTER_DOWN:
	        		activePointers.add(e.getPointerId(actionIndex));
	        		GL2JNILib.touchDown(e.getPointerId(actionIndex), (int)e.getX(actionIndex), (int)e.getY(actionIndex));
	        		break;
	        	case MotionEvent.ACTION_MOVE:
	        		// ACTION_MOVE batches all pointers, so each tracked id is looked up for its
	        		// current index. Ids missing from the event are skipped.
	        		for (Integer pointerId : activePointers)	{
	        			int pointerIndex = e.findPointerIndex(pointerId);
	        			if (pointerIndex != MotionEvent.INVALID_POINTER_ID)
	        				GL2JNILib.touchMove(pointerId, (int)e.getX(pointerIndex), (int)e.getY(pointerIndex));
	        		}
	        		break;
	        	case MotionEvent.ACTION_UP:
	        	case MotionEvent.ACTION_CANCEL:
	        		// Up or cancel ends the gesture, and every tracked pointer gets touchUp so
	        		// none stays down in the engine.
	        		for (Integer pointerId : activePointers)	{
	        			GL2JNILib.touchUp(pointerId);
	        		}
	        		activePointers.clear();
	        		break;
	        	case MotionEvent.ACTION_POINTER_UP:
	        		// Integer.valueOf selects remove(Object). A bare int would remove by list
	        		// position instead.
	        		activePointers.remove(Integer.valueOf(e.getPointerId(actionIndex)));
	        		GL2JNILib.touchUp(e.getPointerId(actionIndex));
	        		break;
	        	default:
	        		Log.w(TAG, "action");
	        }	        	        
	        // Consumes every event so the rest of the gesture keeps arriving here.
	        return true;
	    }
	}
