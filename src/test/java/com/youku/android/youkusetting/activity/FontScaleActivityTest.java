package com.youku.android.youkusetting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.android.youkusetting.fragment.SettingsMainFragmentV3;
import com.youku.node.app.NodeFragmentTest;
import com.youku.resource.widget.YKCommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.common.api.account.LoginHelper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FontScaleActivityTest {

    @Test
    public void theSettingsFontSizeRowOpensThePageWithItsPreviewAndSlider() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://usercenter/openSetting"));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SettingsMainFragmentV3 list = settings.mainFragment;
        int row = 0;
        while (list.settingItems.get(row).items.stream().noneMatch(item -> item.itemID == 506)) {
            row++;
        }
        list.settingsRecyclerView.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View fontSize = find(list.settingsRecyclerView, settings.getString(R.string.i18n_setting_font_size));
        while (!fontSize.hasOnClickListeners()) {
            fontSize = (View) fontSize.getParent();
        }
        fontSize.performClick();

        Intent next = shadowOf(settings).getNextStartedActivity();
        FontScaleActivity page = Robolectric.buildActivity(FontScaleActivity.class, next).setup().get();
        assertEquals("youku://fontscale", next.getDataString());
        shadowOf(Looper.getMainLooper()).idle();
        // the page shows its title, its preview posters and its slider
        assertTrue(NodeFragmentTest.showsText(page.getWindow().getDecorView(), "字体大小"));
        assertTrue(page.recyclerView.getChildCount() > 0 && page.recyclerView.getHeight() > 0);
        assertTrue(page.fontSizeView.isShown() && page.fontSizeView.getWidth() > 0);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aLargerStepEnlargesThePreviewAndLeavingAsksBeforeDroppingIt() {
        // the settings page's "font size" item opens this link
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://fontscale"));
        FontScaleActivity activity = Robolectric.buildActivity(FontScaleActivity.class, intent).setup().get();
        assertEquals(FontScaleActivity.class.getName(), activity.getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.saveView.isEnabled());
        float normal = activity.titleView.getTextSize();

        // a tap on the slider's right end picks the largest step
        float x = activity.fontSizeView.getWidth() - 1;
        long now = SystemClock.uptimeMillis();
        activity.fontSizeView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        float largest = activity.scales[activity.scales.length - 1];
        assertEquals(normal * largest, activity.titleView.getTextSize(), 0.5f);
        assertTrue(activity.saveView.isEnabled());

        activity.findViewById(R.id.setting_back).performClick();
        YKCommonDialog confirm = (YKCommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("字号调整", confirm.titleView.getText().toString());
        confirm.noButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(-1f, LoginHelper.getFloat("sp_font_scale", "sp_font_set", -1f), 0f);
    }
}
