/*
 * All children form one horizontal strip around the main view, and the strip is moved by a single
 * offset value. During a drag the touch handling changes that offset; after release an animator
 * changes it. onMeasure fixes the sizes that sideWidth sums, and onLayout places the strip at the
 * current offset. setOffset shifts the children that are already placed, without a new layout.
 * Touch events go from onInterceptTouchEvent or onTouchEvent into startDrag, then drag, then
 * settle, which hands over to animateTo. Listener callbacks fire from drag and from the end of an
 * animation.
 */
package com.co.melrevio.view.customviews.swipelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Row that slides its main view sideways to show action views beside it. The main view is the
 * first child whose width is match_parent (the last child when none is); children written before
 * it wait on its left and are shown by a swipe to the right, children written after it wait on
 * its right and are shown by a swipe to the left.
 *
 * A released swipe that went past half of the side views opens them fully (the clamp), otherwise
 * the row slides back closed.
 */
public class SwipeLayout extends ViewGroup {

    /**
     * Swipe events of a row. moveToRight is true when the main view moves right, that is when the
     * left views are being shown. A sticky edge is the half-way point past which a release opens
     * the side views; the clamp is the fully open position.
     */
    public interface OnSwipeListener {
        void onBeginSwipe(SwipeLayout swipeLayout, boolean moveToRight);

        void onSwipeClampReached(SwipeLayout swipeLayout, boolean moveToRight);

        void onLeftStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);

        void onRightStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);
    }

    /**
     * Duration of every settle and reset animation started by animateTo.
     */
    private static final long ANIMATION_MILLIS = 200L;

    private OnSwipeListener onSwipeListener;
    private boolean swipeEnabled = true;

    /** Horizontal shift of the main view: > 0 shows the left views, < 0 the right ones. */
    private int offset = 0;

    /**
     * Horizontal distance in pixels that a finger must travel before a drag starts.
     * ViewConfiguration scales it for the screen density.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * The x position already applied to offset. drag moves by the difference from it, so the slop
     * travelled before startDrag never shows up as a jump.
     */
    private float lastX;
    /**
     * True from startDrag until release. While it is true, onInterceptTouchEvent returns true and
     * the children stop receiving the gesture.
     */
    private boolean dragging;
    /**
     * Whether the offset was past the half-way point at the last check. Because of it, the
     * sticky-edge callbacks fire once when crossing outward, not on every move beyond the point.
     */
    private boolean pastStickyEdge;
    /**
     * The single running animation, if any. It is cancelled when a new one starts and when a drag
     * begins, so the finger and the animator never move the row at the same time.
     */
    private ValueAnimator animator;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public OnSwipeListener getOnSwipeListener() {
        return onSwipeListener;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    /** While disabled, horizontal drags are left to the children; an open row stays open. */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /** Slides the main view back to its place, hiding the side views. */
    public void animateReset() {
        // Asks for no clamp notification, and replaces any running animation or open position with
        // the move back to 0.
        animateTo(0, false);
    }

    // ---------------------------------------------------------------------------------------------
    // Children
    // ---------------------------------------------------------------------------------------------

    private int mainChildIndex() {
        // Returns the first match_parent child, or else the last index. With no children that is
        // -1, which onMeasure and onLayout check. Example: children [call button, row
        // (match_parent), delete button] give 1, so the call button is the left side and delete is
        // the right side.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (getChildAt(i).getLayoutParams().width == LayoutParams.MATCH_PARENT) {
                return i;
            }
        }
        return count - 1;
    }

    /** Total width of the visible children on one side of the main view. */
    private int sideWidth(boolean left) {
        // Sums measured widths, so the result is meaningful only after onMeasure. The left side
        // covers indexes [0, main) and the right side covers (main, count). With main = -1 both
        // ranges are empty, the width is 0, and the offset is pinned at 0.
        int main = mainChildIndex();
        int width = 0;
        int from = left ? 0 : main + 1;
        int to = left ? main : getChildCount();
        for (int i = from; i < to; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // A child added without layout params gets wrap_content, so it is taken for the main view
        // only when it is the last child.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures in two passes. The first finds the row height; the second remeasures every
        // visible child at exactly that height. The main view is measured at the full parent
        // width, and the other children use the parent's specs. Side views with match_parent
        // height do not count toward the row height.
        int count = getChildCount();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int main = mainChildIndex();
        int height = 0;
        if (main >= 0) {
            View mainChild = getChildAt(main);
            measureChild(mainChild, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = mainChild.getMeasuredHeight();
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (i == main || child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            height = Math.max(height, child.getLayoutParams().height == LayoutParams.MATCH_PARENT ? 0 : child.getMeasuredHeight());
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        // Side views take the row's height.
        int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Side views keep the width found in the first pass; only their height changes.
            int childWidth = i == main ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY);
            child.measure(childWidth, exactHeight);
        }
        setMeasuredDimension(width, height);
        // The side widths may have changed, so the offset is clamped again. Example: an open
        // offset of 150 with left views now 120 wide becomes 120.
        offset = Math.max(-sideWidth(false), Math.min(offset, sideWidth(true)));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The main view sits at x = offset. Left views stack leftward from its left edge, nearest
        // first (index main - 1); right views stack rightward from its right edge. Example: a left
        // view 80 wide lies at -80..0 (off screen) at offset 0, and at 0..80 at offset 80.
        int main = mainChildIndex();
        if (main < 0) {
            return;
        }
        View mainChild = getChildAt(main);
        int height = b - t;
        int mainLeft = offset;
        int mainRight = mainLeft + mainChild.getMeasuredWidth();
        mainChild.layout(mainLeft, 0, mainRight, height);
        int x = mainLeft;
        for (int i = main - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(x - child.getMeasuredWidth(), 0, x, height);
                x -= child.getMeasuredWidth();
            }
        }
        x = mainRight;
        for (int i = main + 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(x, 0, x + child.getMeasuredWidth(), height);
                x += child.getMeasuredWidth();
            }
        }
    }

    private void setOffset(int newOffset) {
        // Clamps to [-right width, left width] and moves every child by the difference, so a drag
        // or animation frame costs no new measure. Example: left views 120 wide, offset 100 and
        // newOffset 150 give clamped 120 and dx 20. When nothing changes it returns early, which
        // lets drag tell a real move from pushing against the clamp.
        int clamped = Math.max(-sideWidth(false), Math.min(newOffset, sideWidth(true)));
        int dx = clamped - offset;
        if (dx == 0) {
            return;
        }
        offset = clamped;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(dx);
        }
        invalidate();
    }

    // ---------------------------------------------------------------------------------------------
    // Touch
    // ---------------------------------------------------------------------------------------------

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // DOWN only records the start and returns false, so the children still get the touch and
        // can handle taps.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastX = downX;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The layout takes over only for a move past the slop that is more horizontal than
                // vertical. Vertical scrolling stays with the parent list.
                if (swipeEnabled && !dragging) {
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        startDrag(event.getX(), dx > 0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent with dragging
        // already set.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN arrives here only when no child took it. Returning swipeEnabled is what keeps the
        // following moves coming.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastX = downX;
                return swipeEnabled;
            case MotionEvent.ACTION_MOVE:
                if (!swipeEnabled) {
                    return false;
                }
                if (!dragging) {
                    float dx = event.getX() - downX;
                    if (Math.abs(dx) <= touchSlop) {
                        return true;
                    }
                    // There is no vertical check on this path because this view already owns the
                    // gesture. startDrag sets lastX to the current x, so the drag call right after
                    // it moves by 0.
                    startDrag(event.getX(), dx > 0);
                }
                drag(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle();
                    return true;
                }
                return false;
        }
        return false;
    }

    private void startDrag(float x, boolean moveToRight) {
        dragging = true;
        lastX = x;
        // Taken from the current offset, so grabbing a row that is already open does not fire the
        // sticky-edge callback again. moveToRight reports the first movement's direction, not the
        // side that is open.
        pastStickyEdge = isPastStickyEdge();
        if (animator != null) {
            // A running settle animation stops where it is, and the drag continues from that
            // offset.
            animator.cancel();
        }
        ViewParent parent = getParent();
        if (parent != null) {
            // Keeps a scrolling parent from taking over the rest of the horizontal gesture.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        if (onSwipeListener != null) {
            onSwipeListener.onBeginSwipe(this, moveToRight);
        }
    }

    private void drag(float x) {
        // Moves by the rounded difference from the previous x. Example with left views 120 wide:
        // crossing offset 60 fires onLeftStickyEdge(true) once, and reaching 120 fires
        // onSwipeClampReached(true). Further pulling leaves offset unchanged, so the clamp is not
        // reported again.
        int dx = Math.round(x - lastX);
        lastX = x;
        int before = offset;
        setOffset(offset + dx);
        boolean past = isPastStickyEdge();
        if (past && !pastStickyEdge && onSwipeListener != null) {
            if (offset > 0) {
                onSwipeListener.onLeftStickyEdge(this, true);
            } else {
                onSwipeListener.onRightStickyEdge(this, false);
            }
        }
        pastStickyEdge = past;
        if (offset != before && isAtClamp()) {
            notifyClamp();
        }
    }

    private boolean isPastStickyEdge() {
        // Doubles the offset to stay in integers. With left views 120 wide, offset 60 is past the
        // edge (120 >= 120) and 59 is not.
        return (offset > 0 && offset * 2 >= sideWidth(true)) || (offset < 0 && -offset * 2 >= sideWidth(false));
    }

    private boolean isAtClamp() {
        // Offset 0 is never a clamp, even when a side is 0 wide.
        return (offset > 0 && offset == sideWidth(true)) || (offset < 0 && offset == -sideWidth(false));
    }

    private void notifyClamp() {
        if (onSwipeListener != null) {
            onSwipeListener.onSwipeClampReached(this, offset > 0);
        }
    }

    /** After a release: open fully past the sticky edge, otherwise close. */
    private void settle() {
        if (isPastStickyEdge()) {
            // A drag that reached the clamp has already told the listener.
            animateTo(offset > 0 ? sideWidth(true) : -sideWidth(false), !isAtClamp());
        } else {
            animateTo(0, false);
        }
    }

    /**
     * Every frame goes through setOffset, so the offset stays clamped even if the side widths
     * change mid-animation. When the offset already equals the target, nothing animates and the
     * clamp is reported at once if asked.
     */
    private void animateTo(int target, boolean notifyClampAtEnd) {
        if (animator != null) {
            animator.cancel();
        }
        if (offset == target) {
            if (notifyClampAtEnd && isAtClamp()) {
                notifyClamp();
            }
            return;
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIMATION_MILLIS);
        animator.addUpdateListener(animation -> setOffset((int) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after onAnimationCancel too. This flag keeps an
            // interrupted animation from reporting the clamp.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && notifyClampAtEnd && isAtClamp()) {
                    notifyClamp();
                }
            }
        });
        animator.start();
    }
}
