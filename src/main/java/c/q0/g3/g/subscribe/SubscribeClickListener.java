/*
 * Handles a tap on a node's follow button. Taps that ViewUtils.isClickAllowed rejects within its
 * 1000 ms window are dropped. An item with an empty owner id gets an unsupported-account toast.
 * Otherwise the subscribe service toggles the holder's binding and reports back through
 * SubscribeChangeCallback.
 */
package c.q0.g3.g.subscribe;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.log3.ViewUtils;
import app.main.middleware.provider.biz.subscribe.AdSource;
import app.core.service.lookup.TLogReporter;
import app.platform.service.api.ui.ToastUtil2;

import com.hihonor.youku.video.R;

/**
 * 关注的点击事件
 */
public class SubscribeClickListener implements View.OnClickListener {

    public final AdSource.SubscribeSource binding;

    public final SubscribeNodeAdapter adapter;

    /**
     * Captured when the row was bound; it indexes adapter.items at click time, so it must still be
     * a valid index then.
     */
    public final int position;

    public SubscribeClickListener(SubscribeNodeAdapter adapter, int position, AdSource.SubscribeSource binding) {
        this.adapter = adapter;
        this.position = position;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        if (!ViewUtils.isClickAllowed(1000L)) {
            return;
        }
        if (adapter.items != null) {
            if (TextUtils.isEmpty(adapter.items.get(position).ownerId)) {
                ToastUtil2.show(adapter.context.getString(R.string.account_no_support));
            } else {
                // The adapter context is cast to Activity, so the adapter must be built with an
                // Activity context.
                TLogReporter
                        .getSubscribeService((Activity) adapter.context)
                        .changeSubscribeStatus(this.binding, new SubscribeChangeCallback(adapter));
            }
        }
    }

}
