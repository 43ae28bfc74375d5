// Stand-in for Android-PullToRefresh's ILoadingLayout (not served by any registry): the labels of a loading view.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);
}
