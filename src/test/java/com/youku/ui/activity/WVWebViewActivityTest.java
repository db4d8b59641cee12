package com.youku.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.nav.Nav;
import com.youku.android.youkusetting.activity.SettingsActivity;
import com.youku.android.youkusetting.holder.SettingItemViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The H5 page, opened by the web links that search's programme head and the detail page's actions build. */
@RunWith(RobolectricTestRunner.class)
public class WVWebViewActivityTest {

    @Test
    public void theProgrammeHeadsWebLinkOpensTheH5PageWhichLoadsTheLinksUrl() {
        Application app = RuntimeEnvironment.getApplication();
        String page = "https://m.youku.com/help/index.html";
        // ProgramDetailHeadPresenter: "youku://constrait_http?url=" + the action's address
        assertTrue(new Nav(app).k("youku://constrait_http?url=" + page));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WVWebViewActivity.class.getName(), opened.resolveActivity(app.getPackageManager()).getClassName());

        WVWebViewActivity h5 = Robolectric.buildActivity(WVWebViewActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(h5.isFinishing());
        assertEquals(page, h5.originalUrl);
        assertEquals(page, h5.webView.getUrl());
    }

    /** The settings row of the item id, looked up in the settings lists as they are shown. */
    private static SettingItemViewHolder row(View view, int itemId) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                if (holder instanceof SettingItemViewHolder && ((SettingItemViewHolder) holder).settingItem.itemID == itemId) {
                    return (SettingItemViewHolder) holder;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SettingItemViewHolder found = row(((ViewGroup) view).getChildAt(i), itemId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h4000dp")
    public void theSettingsPrivacyCentreOpensInTheH5Page() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("youku://usercenter/openSetting"))).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SettingItemViewHolder privacy = row(settings.getWindow().getDecorView(), 501);
        assertNotNull(privacy);
        privacy.itemView.performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(WVWebViewActivity.class.getName(), opened.resolveActivity(app.getPackageManager()).getClassName());

        WVWebViewActivity h5 = Robolectric.buildActivity(WVWebViewActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String page = "https://market.m.taobao.com/app/dsp_orange_shield_front/privacy-center-h5/index.html";
        assertFalse(h5.isFinishing());
        assertEquals(page, h5.originalUrl);
        assertEquals(page, h5.webView.getUrl());
    }

    @Test
    public void aYoukuLinkToAPageOffTheWhiteListClosesThePage() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(new Nav(app).k("youku://honorhttps?url=https://pages.example/offers/index.html"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        WVWebViewActivity h5 = Robolectric.buildActivity(WVWebViewActivity.class, opened).setup().get();
        assertTrue(h5.isFinishing());
    }
}
