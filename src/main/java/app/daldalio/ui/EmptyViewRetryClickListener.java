/*
 * On any click, calls DaldalioEmptyView.openWifiSetting with the held fragment's context. It
 * starts no retry or scan of its own.
 */
package app.daldalio.ui;

import android.view.View;

import com.yunos.tvhelper.ui.trunk.daldalio.DaldalioFragment;

public class EmptyViewRetryClickListener implements View.OnClickListener {
    public final DaldalioFragment fragment;

    public EmptyViewRetryClickListener(DaldalioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        com.yunos.tvhelper.ui.trunk.devpicker.view.DaldalioEmptyView.openWifiSetting(this.fragment.getContext());
    }
}
