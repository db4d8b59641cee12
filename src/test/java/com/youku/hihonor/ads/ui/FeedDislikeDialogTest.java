package com.youku.hihonor.ads.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.adsdk.base.api.AdDislike;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.bean.DislikeInfo;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;
import com.hihonor.youku.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedDislikeDialogTest {

    @Test
    public void theAdIsToldOfTheShowAndOfThePickedReasonAndTheDialogCloses() {
        final List<String> told = new ArrayList<>();
        final AdDislike adDislike = (AdDislike) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {AdDislike.class},
                (proxy, method, args) -> told.add("ad " + method.getName() + (args == null ? "" : " " + args[0] + " " + args[1])));
        PictureTextExpressAd ad = (PictureTextExpressAd) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PictureTextExpressAd.class},
                (proxy, method, args) -> "getAdDislike".equals(method.getName()) ? adDislike : null);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // as the feed ad's dislike button opens it (FeedDislikeListener)
        FeedDislikeDialog dialog = new FeedDislikeDialog();
        dialog.dislikeListener = new DislikeItemClickListener() {
            public void onShow() { told.add("listener show"); }
            public void onCancel() { told.add("listener cancel"); }
            public void onFeedItemClick(int position, DislikeInfo info, View view) { told.add("listener " + position); }
        };
        dialog.ad = ad;
        dialog.show(host.getSupportFragmentManager(), "FeedDislikeDialog");
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getDialog().findViewById(R.id.dislike_item_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[ad onShow, listener show, ad onSelected 1 POOR_QUALITY, listener 1]", told.toString());
        assertNull(host.getSupportFragmentManager().findFragmentByTag("FeedDislikeDialog"));
    }
}
