/*
 * View contract for the channel presenter, adding the Context it reads resources from.
 */
package app.vip.home.adapter;

import android.content.Context;

import app.vip.mvp.contract.BundleViewCallback;

public interface HomeView extends BundleViewCallback {
    Context getContext();
}
