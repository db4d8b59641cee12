package app.core.detail.page.funcbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.youku.newdetail.ui.view.DetailFunctionBarV2Impl;

import java.lang.ref.WeakReference;

import detail.util.DetailUtil;

/**
 * Hears the app's favorite (zhui) updates while the bottom bar's binge-watch button shows a gift:
 * an add or removal of the page's show elsewhere updates the button.
 */
public class FavoriteReceiver extends BroadcastReceiver {
    public static final String ACTION_INSERT = "mtop.youku.favorite.update.insert";
    public static final String ACTION_REMOVE = "mtop.youku.favorite.update.remove";

    public final WeakReference<DetailFunctionBarV2Impl> barRef;

    public FavoriteReceiver(DetailFunctionBarV2Impl bar) {
        this.barRef = new WeakReference<>(bar);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DetailFunctionBarV2Impl bar = barRef.get();
        if (bar == null || intent == null || bar.dataHolder == null || bar.bingeWatchBtn == null) {
            return;
        }
        String action = intent.getAction();
        boolean insert = ACTION_INSERT.equals(action);
        if (!insert && !ACTION_REMOVE.equals(action)) {
            return;
        }
        String targetId = intent.getStringExtra("targetId");
        String showId = DetailUtil.getShowId2(bar.dataHolder.getActivityData());
        // Only an update of the page's own show changes the button.
        if (TextUtils.isEmpty(targetId) || !TextUtils.equals(targetId, showId) || bar.bingeWatching == insert) {
            return;
        }
        bar.bingeWatching = insert;
        if (bar.bingeItem != null) {
            bar.bingeItem.checked = insert;
        }
        bar.updateBingeWatchView(false);
    }
}
