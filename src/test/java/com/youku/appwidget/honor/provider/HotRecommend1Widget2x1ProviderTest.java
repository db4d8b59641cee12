package com.youku.appwidget.honor.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.phone.ActivityWelcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HotRecommend1Widget2x1ProviderTest {

    @Test
    public void offlineWithNoCardDataTheCardShowsTheNetworkErrorAndOpensTheApp() {
        Context context = RuntimeEnvironment.getApplication();
        // offline: no card data is asked for, and none was shown before
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);

        // placing the card makes the host call the provider's onUpdate with the new id
        int id = shadowOf(manager).createWidget(HotRecommend1Widget2x1Provider.class, R.layout.widget_hot_recommend_2x1_small_minus);
        shadowOf(Looper.getMainLooper()).idle();

        View card = shadowOf(manager).getViewFor(id);
        assertEquals(View.VISIBLE, card.findViewById(R.id.yk_item_network).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_error).getVisibility());
        assertEquals(context.getString(R.string.appwidget_error_msg),
                ((TextView) card.findViewById(R.id.tv_error_msg)).getText().toString());

        card.findViewById(R.id.yk_item_network).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityWelcome.class.getName(), opened.getComponent().getClassName());
    }
}
