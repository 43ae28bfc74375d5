// Stand-in for the Hyphenate chat SDK (not served by any registry): the answer to a call that yields a value.
package com.hyphenate;

public interface EMValueCallBack<T> {

    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
