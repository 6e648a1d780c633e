/*
 * Turns a stream of touch events into two-finger scale updates for a single listener. onTouchEvent
 * runs a small state machine over pointer ids. begin copies the event into prevEvent as a baseline
 * and asks the listener whether to start. updateState measures the two tracked pointers in the
 * previous and current events, and getScaleFactor lazily derives the ratio of their distances from
 * the spans updateState stored. prevEvent and the private copy of the current event are obtained
 * copies that this class recycles, and reset returns it to idle; every ACTION_DOWN calls reset
 * first.
 */
package com.melvanex.photoeditsppm;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import unnamed.Vector2D;

public final class ScaleGestureDetector {
    /**
     * Lower bound on current over previous summed pressure for a move to be reported: 0.5 after
     * 1.0 gives 0.5, so onScale is not called and prevEvent stays, and the next move is compared
     * against the older event.
     */
    private static final float PRESSURE_THRESHOLD = 0.67f;
    private static final String TAG = "ScaleGestureDetector";
    public final OnScaleGestureListener mListener;
    public Vector2D spanVector;
    public MotionEvent prevEvent;
    public long timeDelta;
    public float currPressure;
    public float prevPressure;
    public boolean active;
    /**
     * Each of the three caches uses -1 to mean "not computed"; updateState sets all three to -1 so
     * the getters recompute once per event.
     */
    public float cachedCurrentSpan;
    public float cachedPreviousSpan;
    public float cachedSpanRatio;
    public float currSpanX;
    public float currSpanY;
    public float focusX;
    public float focusY;
    public boolean inProgress;
    public boolean invalidStream;
    /**
     * Pointer ids, not indexes, so tracking survives index shifts when other pointers come and go;
     * reset sets both to INVALID_POINTER_ID.
     */
    public int primaryPointerId;
    public float prevSpanX;
    public float prevSpanY;
    public int secondaryPointerId;
    private MotionEvent mCurrEvent;
    public ScaleGestureDetector(OnScaleGestureListener onScaleGestureListener) {
        this.mListener = onScaleGestureListener;
        this.spanVector = new Vector2D();
    }

    /**
     * Returns the first index that is neither index nor the index of pointerId, or -1 if there is
     * none. With pointers at indexes 0, 1 and 2, pointerId at index 1 and index 0, the result is
     * 2; with index -1 only pointerId's index is skipped.
     */
    public static int findNewPointerIndex(MotionEvent motionEvent, int pointerId, int index) {
        int newIndex = -1;
        int pointerCount = motionEvent.getPointerCount();
        int pointerIndex = motionEvent.findPointerIndex(pointerId);
        int i = 0;
        while(true) {
            if(i < pointerCount) {
                if(i != index && i != pointerIndex) {
                    newIndex = i;
                    break;
                } else {
                    ++i;
                }
            } else {
                break;
            }
        }

        return newIndex;
    }

    /**
     * Tracks the first two pointers of a gesture. onScaleBegin is called when the second one goes
     * down, onScale on each move while the pressure holds, and onScaleEnd when one of the two
     * lifts; a third pointer takes the place of a tracked one that lifts.
     */
    public final boolean onTouchEvent(View view, MotionEvent event) {
        // The masked action drops the pointer index bits, so POINTER_DOWN and POINTER_UP match
        // whichever finger caused them.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            reset();
        }
        // Once updateState has flagged a stream with a tracked pointer missing, every event up to
        // the next ACTION_DOWN is ignored and reported as unhandled.
        if (this.invalidStream) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.primaryPointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!this.inProgress) {
                    int index = event.getActionIndex();
                    this.secondaryPointerId = event.getPointerId(index);
                    int primaryIndex = event.findPointerIndex(this.primaryPointerId);
                    // The primary id may be gone or may belong to the pointer that just went down;
                    // the first other pointer then becomes primary. POINTER_DOWN means at least
                    // two pointers are down, so such an index exists.
                    if (primaryIndex < 0 || primaryIndex == index) {
                        this.primaryPointerId = event.getPointerId(findNewPointerIndex(event, this.secondaryPointerId, -1));
                    }
                    // inProgress takes onScaleBegin's answer, so if the listener declines, the
                    // next POINTER_DOWN tries again.
                    begin(view, event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.inProgress) {
                    updateState(view, event);
                    // invalidStream is checked again because updateState may have just set it.
                    // prevEvent advances only when onScale returns true, so a listener that
                    // declines sees the span change accumulated since the last accepted event.
                    if (!this.invalidStream && this.currPressure / this.prevPressure > PRESSURE_THRESHOLD
                            && this.mListener.onScale(view, this)) {
                        this.prevEvent.recycle();
                        this.prevEvent = MotionEvent.obtain(event);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int upIndex = event.getActionIndex();
                int upId = event.getPointerId(upIndex);
                // Lifting an untracked third pointer changes nothing.
                if (this.inProgress && (upId == this.primaryPointerId || upId == this.secondaryPointerId)) {
                    int otherId = upId == this.primaryPointerId ? this.secondaryPointerId : this.primaryPointerId;
                    // Looks for a replacement pointer, skipping both the lifted index and the
                    // remaining tracked pointer.
                    int newIndex = findNewPointerIndex(event, otherId, upIndex);
                    this.mListener.onScaleEnd(view, this);
                    // Only one pointer is left: reset clears the ids, then the survivor is kept as
                    // primary so a later POINTER_DOWN pairs with it.
                    if (newIndex < 0) {
                        reset();
                        this.primaryPointerId = otherId;
                    } else {
                        if (upId == this.primaryPointerId) {
                            this.primaryPointerId = event.getPointerId(newIndex);
                        } else {
                            this.secondaryPointerId = event.getPointerId(newIndex);
                        }
                        // The gesture restarts on the new pair, so each swap is bracketed by
                        // onScaleEnd and onScaleBegin.
                        begin(view, event);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.inProgress) {
                    this.mListener.onScaleEnd(view, this);
                }
                reset();
                break;
        }
        return true;
    }

    /**
     * The baseline is a copy of the event itself, so the first updateState sees equal spans
     * (factor 1) and a time delta of 0.
     */
    private void begin(View view, MotionEvent event) {
        if (this.prevEvent != null) {
            this.prevEvent.recycle();
        }
        this.prevEvent = MotionEvent.obtain(event);
        this.timeDelta = 0;
        updateState(view, event);
        this.inProgress = this.mListener.onScaleBegin(view, this);
    }

    /**
     * Spans are vectors from the primary to the secondary pointer, and the focus is their
     * midpoint. With the primary at (100,100) and the secondary at (300,200), the span is
     * (200,100) and the focus is (200,150).
     */
    public final void updateState(View view, MotionEvent event) {
        if(this.mCurrEvent != null) {
            this.mCurrEvent.recycle();
        }
        this.mCurrEvent = MotionEvent.obtain(event);
        this.cachedCurrentSpan = -1;
        this.cachedPreviousSpan = -1;
        this.cachedSpanRatio = -1;
        this.spanVector.set(0, 0);
        MotionEvent prev = this.prevEvent;
        int prevIndex0 = prev.findPointerIndex(this.primaryPointerId);
        int prevIndex1 = prev.findPointerIndex(this.secondaryPointerId);
        int currIndex0 = event.findPointerIndex(this.primaryPointerId);
        int currIndex1 = event.findPointerIndex(this.secondaryPointerId);
        // A tracked pointer missing from either event marks the stream invalid. spanVector stays
        // at zero, the other fields keep their old values, and onScaleEnd is sent only if a
        // gesture was running.
        if(prevIndex0 < 0 || (prevIndex1 < 0) || (currIndex0 < 0) || (currIndex1 < 0)) {
            this.invalidStream = true;
            Log.e(TAG, "Invalid MotionEvent stream detected.", new Throwable());
            if(this.inProgress) {
                this.mListener.onScaleEnd(view, this);
            }
        } else {
            float prevX0 = prev.getX(prevIndex0);
            float prevY0 = prev.getY(prevIndex0);
            float prevDx = prev.getX(prevIndex1) - prevX0;
            float prevDy = prev.getY(prevIndex1) - prevY0;
            float currX0 = event.getX(currIndex0);
            float currY0 = event.getY(currIndex0);
            float currDx = event.getX(currIndex1) - currX0;
            float currDy = event.getY(currIndex1) - currY0;
            this.spanVector.set(currDx, currDy);
            this.prevSpanX = prevDx;
            this.prevSpanY = prevDy;
            this.currSpanX = currDx;
            this.currSpanY = currDy;
            this.focusX = currX0 + currDx * 0.5F;
            this.focusY = currY0 + currDy * 0.5F;
            this.timeDelta = event.getEventTime() - prev.getEventTime();
            // The two tracked pointers' pressures are summed in each event and feed the
            // PRESSURE_THRESHOLD test in onTouchEvent.
            this.currPressure = event.getPressure(currIndex0) + event.getPressure(currIndex1);
            this.prevPressure = prev.getPressure(prevIndex0) + prev.getPressure(prevIndex1);
        }
    }

    /**
     * Recycles both held events and clears the pointer ids, so a new gesture starts clean.
     */
    public final void reset() {
        if(this.prevEvent != null) {
            this.prevEvent.recycle();
            this.prevEvent = null;
        }
        if(this.mCurrEvent != null) {
            this.mCurrEvent.recycle();
            this.mCurrEvent = null;
        }
        this.inProgress = false;
        this.primaryPointerId = MotionEvent.INVALID_POINTER_ID;
        this.secondaryPointerId = MotionEvent.INVALID_POINTER_ID;
        this.invalidStream = false;
    }

    /** The ratio of the current span to the previous one, computed once per updateState. */
    public float getScaleFactor() {
        // A previous span of (3,4) has length 5 and a current span of (6,8) has length 10, giving
        // 2.0. A zero-length previous span makes the float division return infinity or NaN.
        if (this.cachedSpanRatio == -1) {
            this.cachedSpanRatio = getCurrentSpan() / getPreviousSpan();
        }
        return this.cachedSpanRatio;
    }

    private float getCurrentSpan() {
        if(this.cachedCurrentSpan == -1) {
            this.cachedCurrentSpan = ((float)Math.sqrt((this.currSpanX * this.currSpanX + this.currSpanY * this.currSpanY)));
        }

        return this.cachedCurrentSpan;
    }

    private float getPreviousSpan() {
        if(this.cachedPreviousSpan == -1) {
            this.cachedPreviousSpan = ((float)Math.sqrt((this.prevSpanX * this.prevSpanX + this.prevSpanY * this.prevSpanY)));
        }

        return this.cachedPreviousSpan;
    }

    /**
     * onScaleBegin's result decides whether a gesture starts, and onScale's result decides whether
     * prevEvent advances to the current event.
     */
    public interface OnScaleGestureListener {
        boolean onScale(View view, ScaleGestureDetector detector);

        boolean onScaleBegin(View view, ScaleGestureDetector detector);

        void onScaleEnd(View view, ScaleGestureDetector detector);
    }

    /**
     * Accepts every begin and declines every move, so prevEvent stays at the begin event and
     * getScaleFactor measures from the start of the gesture.
     */
    public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {
        public SimpleOnScaleGestureListener() {
            super();
        }

        public boolean onScale(View view, ScaleGestureDetector detector) {
            return false;
        }

        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            return true;
        }

        public void onScaleEnd(View view, ScaleGestureDetector detector) {
        }
    }

}
