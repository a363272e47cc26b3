/*
 * Turns raw touch events into drag, fling and pinch-scale callbacks on a GestureListener, and
 * create picks the implementation by platform level. BaseTouchHandler holds the single-pointer
 * drag and fling logic. MultiPointerHandler narrows that logic to one tracked pointer by
 * overriding getX and getY, then delegates to it. ScaleHandler feeds each event to a
 * ScaleGestureDetector before the same delegation. The listener field is shared by all of them and
 * must be set before events arrive, which create does.
 */
package com.example.shulu.app.im.widget.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

abstract class TouchHandler {

  public interface GestureListener {
    void onDrag(float dx, float dy);
    void onFling(float startX, float startY, float velocityX, float velocityY);
    void onScale(float scaleFactor, float focusX, float focusY);
  }

  /**
   * Set by create after construction; the scale callback in ScaleHandler reads it only when a
   * gesture fires, so assigning it after the constructor is enough.
   */
  GestureListener listener;

  public abstract boolean isInProgress();
  public abstract boolean onTouchEvent(MotionEvent event);

  /**
   * Below level 5 (ECLAIR) only single-pointer tracking is used, levels 5 to 7 add active-pointer
   * tracking, and level 8 (FROYO) and up add pinch scaling.
   */
  public static TouchHandler create(Context context, GestureListener listener) {
    final int sdkVersion = Build.VERSION.SDK_INT;
    TouchHandler handler;
    if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
      handler = new BaseTouchHandler(context);
    } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
      handler = new MultiPointerHandler(context);
    } else {
      handler = new ScaleHandler(context);
    }
    handler.listener = listener;
    return handler;
  }

  // Single-pointer implementation, used below API level 5
  private static class BaseTouchHandler extends TouchHandler {
    float lastX;
    float lastY;
    final float touchSlop;
    final float minFlingVelocity;
    private boolean isDragging;
    /**
     * Obtained on each ACTION_DOWN and recycled on ACTION_UP or ACTION_CANCEL, so it is null
     * between gestures.
     */
    private VelocityTracker velocityTracker;

    public BaseTouchHandler(Context context) {
      ViewConfiguration configuration = ViewConfiguration.get(context);
      minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
      touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      // Secondary-pointer down and up actions match no case here and leave state unchanged;
      // MultiPointerHandler handles them before delegating.
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          velocityTracker = VelocityTracker.obtain();
          velocityTracker.addMovement(event);

          lastX = getX(event);
          lastY = getY(event);
          isDragging = false;
          break;
        case MotionEvent.ACTION_MOVE: {
          final float x = getX(event);
          final float y = getY(event);
          final float dx = x - lastX;
          final float dy = y - lastY;

          // Once the slop is crossed the flag stays set until the next ACTION_DOWN. lastX and
          // lastY do not move while below slop, so the first onDrag carries the whole distance:
          // with a slop of 8, a move of dx 6, dy 8 gives a length of 10 and calls onDrag(6, 8).
          if (!isDragging) {
            // Use Pythagoras to see if drag length is larger than touch slop
            isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
          }

          if (isDragging) {
            listener.onDrag(dx, dy);
            lastX = x;
            lastY = y;

            // Only moves after dragging starts are recorded for the fling velocity; the null check
            // covers a move that arrives after ACTION_CANCEL.
            if (velocityTracker != null) {
              velocityTracker.addMovement(event);
            }
          }
          break;
        }
        case MotionEvent.ACTION_CANCEL:
          if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
          }
          break;
        case MotionEvent.ACTION_UP:
          if (isDragging) {
            if (velocityTracker != null) {
              lastX = getX(event);
              lastY = getY(event);

              // Compute velocity in pixels per second
              velocityTracker.addMovement(event);
              velocityTracker.computeCurrentVelocity(1000);

              final float vX = velocityTracker.getXVelocity();
              final float vY = velocityTracker.getYVelocity();

              // If the velocity is greater than minVelocity, perform a fling
              if ((Math.max(Math.abs(vX), Math.abs(vY))) >= minFlingVelocity) {
                // Velocities are negated before being passed on; e.g. vX -300 and vY 50 against a
                // minimum of 100 pass on the X axis and call onFling(x, y, 300, -50).
                listener.onFling(lastX, lastY, -vX, -vY);
              }
            }
          }

          // Recycle Velocity Tracker
          if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
          }
          break;
      }

      // Every event is reported as consumed, so the view keeps receiving the rest of the gesture.
      return true;
    }

    float getX(MotionEvent e) {
      return e.getX();
    }

    float getY(MotionEvent e) {
      return e.getY();
    }

    @Override
    public boolean isInProgress() {
      // No multi-touch gesture is tracked at this level, so this reports false.
      return false;
    }
  }

  // Used from API level 5, tracking the active pointer among multiple pointers
  @TargetApi(Build.VERSION_CODES.ECLAIR)
  private static class MultiPointerHandler extends BaseTouchHandler {
    /**
     * Index of activePointerId in the current event, recomputed on every event before super reads
     * coordinates through getX and getY.
     */
    private int activePointerIndex = 0;
    private int activePointerId = INVALID_POINTER_ID;
    private static final int INVALID_POINTER_ID = -1;

    public MultiPointerHandler(Context context) {
      super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      // Masking strips the pointer index bits, so ACTION_POINTER_UP is recognised whichever
      // pointer lifts.
      switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
          activePointerId = event.getPointerId(0);
          break;
        case MotionEvent.ACTION_POINTER_UP:
          final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
              >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

          final int pointerId = event.getPointerId(pointerIndex);
          if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = event.getPointerId(newPointerIndex);
            lastX = event.getX(newPointerIndex);
            lastY = event.getY(newPointerIndex);
          }
          break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          activePointerId = INVALID_POINTER_ID;
          break;
      }

      // After ACTION_UP or ACTION_CANCEL the id is reset, so pointer id 0 is looked up instead;
      // findPointerIndex returns -1 when the id is absent from the event.
      activePointerIndex = event.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
      return super.onTouchEvent(event);
    }

    @Override
    float getX(MotionEvent e) {
      // If the stored index is out of range for this event, the exception falls back to the first
      // pointer's coordinate.
      try {
        return e.getX(activePointerIndex);
      } catch (Exception ex) {
        return e.getX();
      }
    }

    @Override
    float getY(MotionEvent e) {
      try {
        return e.getY(activePointerIndex);
      } catch (Exception ex) {
        return e.getY();
      }
    }
  }

  @TargetApi(Build.VERSION_CODES.FROYO)
  private static class ScaleHandler extends MultiPointerHandler {
    private final ScaleGestureDetector scaleDetector;

    public ScaleHandler(Context context) {
      super(context);

      ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
          // Returning true lets the detector go on to report scale steps for this gesture.
          return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
          listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
          return true;
        }
      };

      scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    @Override
    public boolean isInProgress() {
      // True while the detector is in the middle of a pinch.
      return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      // The detector sees every event first and super still runs, so a pinch can produce onScale
      // and onDrag calls from the same event.
      scaleDetector.onTouchEvent(event);
      return super.onTouchEvent(event);
    }

  }
}
