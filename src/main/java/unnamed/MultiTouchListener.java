package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.melvanex.photoeditsppm.ScaleGestureDetector;

/**
 * Moves its view with the fingers: one finger drags it; two scale it by the change of their span
 * and turn it by the change of the span's angle.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(new ScaleListener());
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private float prevX;
    private float prevY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        scaleDetector.onTouchEvent(view, event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                prevX = event.getX();
                prevY = event.getY();
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                int index = event.findPointerIndex(activePointerId);
                if (index != -1 && !scaleDetector.inProgress) {
                    // The touch point is in the view's own coordinates, so the step is mapped
                    // through its scale and rotation before it moves the view.
                    float[] step = {event.getX(index) - prevX, event.getY(index) - prevY};
                    view.getMatrix().mapVectors(step);
                    view.setTranslationX(view.getTranslationX() + step[0]);
                    view.setTranslationY(view.getTranslationY() + step[1]);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int upIndex = event.getActionIndex();
                if (event.getPointerId(upIndex) == activePointerId) {
                    int newIndex = upIndex == 0 ? 1 : 0;
                    prevX = event.getX(newIndex);
                    prevY = event.getY(newIndex);
                    activePointerId = event.getPointerId(newIndex);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }
        return true;
    }

    private static final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            float scale = view.getScaleX() * detector.getScaleFactor();
            view.setScaleX(scale);
            view.setScaleY(scale);
            Vector2D prevSpan = new Vector2D(detector.prevSpanX, detector.prevSpanY);
            view.setRotation(view.getRotation() + Vector2D.getAngle(prevSpan, detector.spanVector));
            return true;
        }
    }
}
