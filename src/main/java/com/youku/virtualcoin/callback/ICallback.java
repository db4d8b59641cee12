package com.youku.virtualcoin.callback;

/** Told how a virtual-coin call (charge, trade, query) ended, with its result. */
public interface ICallback<T> {
    void onSuccess(T result);

    void onFailure(T result);
}
