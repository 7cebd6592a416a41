/*
 * Turns a drag on the first child along one axis into a translation of that child.
 * onInterceptTouchEvent only records the down point, and starts a drag once the finger has moved
 * past the touch slop towards the closing edge, so taps and moves the other way still reach the
 * child. onTouchEvent then moves the child and, on release, picks closing or springing back from
 * distance and speed. Every slide runs through animateTo, which tells the listener when its
 * animation ends.
 */
package com.netease.cloudmusic.bottom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a bottom dialog's content. The content can be dragged towards its edge (down for a bottom
 * sheet); released past a third of its size, or flung, it slides out and the listener hears
 * onClosed, otherwise it springs back. dismiss/show slide it out and in.
 */
public class ClosableSlidingLayout extends FrameLayout {

    public interface SlideListener {
        void onSlided(float rate);

        void onClosed();

        void onOpened();
    }

    /**
     * Full slide time in ms; a fast release shortens it, down to 50 ms.
     */
    private static final int DURATION = 200;

    private boolean swipeable = true;
    private boolean vertical = true;
    private boolean primary = false;
    private SlideListener slideListener;

    /**
     * Read once from ViewConfiguration, so both thresholds scale with screen density.
     */
    private final int touchSlop;
    private final float minFlingVelocity;
    /**
     * A raw screen coordinate on the active axis, so the child's own translation while dragging
     * doesn't shift it.
     */
    private float downPos;
    private long downTime;
    /**
     * Set once the finger passes the slop towards the closing edge; cleared on each down and on
     * each release.
     */
    private boolean dragging;

    public ClosableSlidingLayout(Context context) {
        this(context, null);
    }

    public ClosableSlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        // taps on the content stay here instead of reaching the dialog frame, which closes on tap
        setClickable(true);
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }

    /**
     * @param vertical the content closes along the vertical axis
     * @param primary  it closes towards the top (vertical) or the left (horizontal) edge
     */
    public void setVertical(boolean vertical, boolean primary) {
        this.vertical = vertical;
        this.primary = primary;
    }

    public void setSlideListener(SlideListener listener) {
        this.slideListener = listener;
    }

    /**
     * Only the first child is dragged; with no child, touches are handled as in a plain
     * FrameLayout.
     */
    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private float size(View v) {
        return vertical ? v.getHeight() : v.getWidth();
    }

    private float pos(MotionEvent ev) {
        return vertical ? ev.getRawY() : ev.getRawX();
    }

    /** Distance moved towards the closing edge, never negative. */
    private float closingDistance(float now) {
        float d = now - downPos;
        // Movement away from the closing edge counts as zero, so the content can't be pulled past
        // its resting place. Example: with primary false and down at 100, now at 160 gives 60 and
        // now at 80 gives 0; with primary true, now at 80 gives 20.
        return Math.max(0f, primary ? -d : d);
    }

    private void setOffset(View v, float distance) {
        // The primary edges are the top and the left, so the translation is negative towards them.
        float signed = primary ? -distance : distance;
        if (vertical) {
            v.setTranslationY(signed);
        } else {
            v.setTranslationX(signed);
        }
        // The rate is the share of the content's size moved: 150 px on a 600 px sheet gives 0.25.
        // A view not yet laid out (size 0) reports nothing, which avoids dividing by zero.
        if (slideListener != null && size(v) > 0) {
            slideListener.onSlided(distance / size(v));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping off or no child, every event passes on to the children.
        if (!swipeable || content() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPos = pos(ev);
                downTime = ev.getEventTime();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (closingDistance(pos(ev)) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child: the child gets
        // ACTION_CANCEL and later events go to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View v = content();
        if (!swipeable || v == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down event, so the start of the gesture is
                // recorded here as well.
                downPos = pos(ev);
                downTime = ev.getEventTime();
                dragging = false;
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                if (!dragging && closingDistance(pos(ev)) > touchSlop) {
                    dragging = true;
                    // Clears the pressed state that super.onTouchEvent set on the down, since the
                    // touch is now a drag and not a tap.
                    setPressed(false);
                }
                if (dragging) {
                    setOffset(v, closingDistance(pos(ev)));
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return super.onTouchEvent(ev);
                }
                dragging = false;
                float distance = closingDistance(pos(ev));
                // At least 1 ms, so a down and an up with the same time can't divide by zero.
                long time = Math.max(1, ev.getEventTime() - downTime);
                // Average speed over the whole gesture in px/s: 300 px in 150 ms gives 2000 px/s.
                float velocity = distance * 1000f / time;
                // Closes when the drag covers more than a third of the size or the speed is above
                // eight times the minimum fling speed: a 600 px sheet closes past 200 px.
                // ACTION_CANCEL is judged the same way as a release.
                if (distance > size(v) / 3 || velocity > minFlingVelocity * 8) {
                    dismiss(v, velocity);
                } else {
                    animateTo(v, 0f, false);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Slides view out to the closing edge, then calls onClosed. A positive velocity (px/s) shortens
     * the animation.
     */
    public void dismiss(View view, float velocity) {
        if (view == null) {
            return;
        }
        // Moving by the full size puts the content just beyond its closing edge.
        animateTo(view, size(view), true, velocity);
    }

    /** Slides view back into place, then calls onOpened. */
    public void show(View view) {
        if (view == null) {
            return;
        }
        animateTo(view, 0f, false);
    }

    private void animateTo(View v, float distance, boolean closing) {
        animateTo(v, distance, closing, 0f);
    }

    private void animateTo(final View v, float distance, final boolean closing, float velocity) {
        float signed = primary ? -distance : distance;
        long duration = DURATION;
        if (velocity > 0) {
            // Measures the distance still to go from the current translation: 400 px at 4000 px/s
            // gives 100 ms, and the result is kept between 50 and 200 ms.
            float remaining = Math.abs(signed - (vertical ? v.getTranslationY() : v.getTranslationX()));
            duration = Math.max(50, Math.min(DURATION, (long) (remaining * 1000 / velocity)));
        }
        (vertical ? v.animate().translationY(signed) : v.animate().translationX(signed))
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // ViewPropertyAnimator keeps its listener for later animations, so it is
                        // cleared here to keep a later slide on this view from running this
                        // callback again.
                        v.animate().setListener(null);
                        // The listener is read when the animation ends, so a listener set or
                        // removed during the slide is the one that counts.
                        if (slideListener == null) {
                            return;
                        }
                        if (closing) {
                            slideListener.onClosed();
                        } else {
                            slideListener.onOpened();
                        }
                    }
                })
                .start();
    }
}
