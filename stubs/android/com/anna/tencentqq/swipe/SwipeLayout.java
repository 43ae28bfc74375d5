// Stand-in for the "tencentqq" SwipeLayout (not served by any registry): a list row whose front view (second
// child) slides left to show the back view (first child, its buttons) at the right edge.
package com.anna.tencentqq.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {

        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onStartOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);
    }

    private static final int CLOSED = 0, OPEN = 1, MOVING = 2;

    private SwipeListener listener;
    private boolean notify = true;
    private int state = CLOSED, left;

    private final ViewDragHelper drag = ViewDragHelper.create(this, new ViewDragHelper.Callback() {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getFrontView();
        }

        @Override
        public void onViewCaptured(View child, int pointerId) {
            notify = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return range();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int l, int dx) {
            return Math.max(-range(), Math.min(0, l));
        }

        @Override
        public void onViewPositionChanged(View child, int l, int top, int dx, int dy) {
            moved(l);
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            settle(child.getLeft() < -range() / 2 ? -range() : 0);
        }
    });

    private final Runnable settling = new Runnable() {
        @Override
        public void run() {
            if (drag.continueSettling(false)) {
                ViewCompat.postOnAnimation(SwipeLayout.this, this);
            }
        }
    };

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getFrontView() {
        return getChildAt(1);
    }

    public void setSwipeListener(SwipeListener listener) {
        this.listener = listener;
    }

    public void close(boolean smooth, boolean notify) {
        this.notify = notify;
        if (smooth) {
            settle(0);
        } else {
            drag.abort();
            getFrontView().offsetLeftAndRight(-getFrontView().getLeft());
            moved(0);
        }
    }

    private int range() {
        return getChildAt(0).getWidth();
    }

    private void settle(int to) {
        if (drag.smoothSlideViewTo(getFrontView(), to, 0)) {
            ViewCompat.postOnAnimation(this, settling);
        }
    }

    private void moved(int l) {
        left = l;
        int s = l == 0 ? CLOSED : l == -range() ? OPEN : MOVING;
        if (s != state && notify && listener != null) {
            if (s == CLOSED) {
                listener.onClose(this);
            } else if (s == OPEN) {
                listener.onOpen(this);
            } else if (state == CLOSED) {
                listener.onStartOpen(this);
            } else {
                listener.onStartClose(this);
            }
        }
        state = s;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View back = getChildAt(0);
        back.layout(r - l - back.getMeasuredWidth(), back.getTop(), r - l, back.getBottom());
        getFrontView().offsetLeftAndRight(left);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return drag.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        drag.processTouchEvent(ev);
        return true;
    }
}
