// Stand-in for Android-PullToRefresh's PullToRefreshBase (not served by any registry): a view above a
// footer label; pulling past its start or end shows a label and, once released far enough, refreshes.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * The library's Mode also has DISABLED, PULL_FROM_END and MANUAL_REFRESH_ONLY; this stub
         * offers only these two.
         */
        PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Loading view at the start; the subclass places it. */
    protected final LoadingLayout header = new LoadingLayout(getContext());
    private final LoadingLayout footer = new LoadingLayout(getContext());
    private final T refreshableView;
    private final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private final int full = (int) (60 * getResources().getDisplayMetrics().density);
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private float startY;
    /** 1 pulling from the start, -1 from the end, 0 not pulling; dist: how far the label is pulled out. */
    private int dir, dist;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        // Asking for both ends returns only the header in this stub, so labels set through it miss
        // the footer, unlike the library's proxy, which sets them on both.
        return includeStart ? header : footer;
    }

    public void onRefreshComplete() {
        refreshing = false;
        // The labels hide at once in this stub, whereas the library scrolls the loading view back.
        header.show(0, null);
        footer.show(0, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        onTouchEvent(ev);
        return dir != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - startY;
        LoadingLayout label = dir > 0 ? header : footer;
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            startY = ev.getY();
            dir = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            if (dir == 0 && !refreshing) {
                if (dy > slop && !refreshableView.canScrollVertically(-1)) {
                    dir = 1;
                } else if (dy < -slop && mode == Mode.BOTH && !refreshableView.canScrollVertically(1)) {
                    dir = -1;
                }
                label = dir > 0 ? header : footer;
            }
            if (dir != 0) {
                dist = (int) Math.abs(dy) / 2;
                label.show(dist, dist < full ? label.pull : label.release);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dir != 0 && dist >= full) {
                refreshing = true;
                label.show(full, label.refreshing);
                if (listener != null) {
                    if (dir > 0) {
                        listener.onPullDownToRefresh(this);
                    } else {
                        listener.onPullUpToRefresh(this);
                    }
                }
            } else if (dir != 0) {
                label.show(0, null);
            }
            dir = 0;
        }
        return true;
    }

    protected static class LoadingLayout extends TextView implements ILoadingLayout {

        CharSequence pull, refreshing, release;

        LoadingLayout(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setVisibility(GONE);
        }

        void show(int height, CharSequence text) {
            setVisibility(height > 0 ? VISIBLE : GONE);
            getLayoutParams().height = height;
            setText(text);
            requestLayout();
        }

        @Override
        public void setPullLabel(CharSequence label) {
            pull = label;
        }

        @Override
        public void setRefreshingLabel(CharSequence label) {
            refreshing = label;
        }

        @Override
        public void setReleaseLabel(CharSequence label) {
            release = label;
        }
    }
}
