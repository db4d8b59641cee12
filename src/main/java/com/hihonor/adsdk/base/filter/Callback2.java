/*
 * Defines a generic callback that reports either a successful result or a failure message with its
 * throwable.
 */
package com.hihonor.adsdk.base.filter;

public interface  Callback2<OUT> {

    void onSuccess(OUT object);

    void onFailure(String message, Throwable tr);
}
