package app.widget.yuyue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.widget.provider.ShadowProviderUpdates;

import com.hihonor.youku.video.R;
import com.youku.osfeature.appwidget.YkWidgetRefreshDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProviderUpdates.class)
public class YuyueWidget2x2Test {

    @Test
    public void withNoReservationsTheWidgetSaysSoAndOpensMyPage() {
        Context context = RuntimeEnvironment.getApplication();
        // the helper is a process singleton: start it on this test's application
        ReflectionHelpers.setStaticField(YkWidgetRefreshDataHelper.class, "mInstance", null);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);

        // placing the widget makes the host call onUpdate; the reservation list is asked for on
        // Harmony devices only, so here the request fails at once and nothing is cached
        int id = shadowOf(manager).createWidget(YuyueWidget2x2.class, R.layout.yk_widget_update_common_2x2);
        shadowOf(Looper.getMainLooper()).idle();

        View widget = shadowOf(manager).getViewFor(id);
        assertEquals("预约上线", ((TextView) widget.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("没有预约的剧哦", ((TextView) widget.findViewById(R.id.tv_net_work_error)).getText().toString());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.ll_error).getVisibility());

        widget.findViewById(R.id.ll_error).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri shortcut = Uri.parse(opened.getData().getQueryParameter("targetUri"));
        assertEquals("a2hez.20802117.appwidget.yuyue2x2", shortcut.getQueryParameter("mdlog"));
        assertEquals("youku://root/tab/My", shortcut.getQueryParameter("targetScheme"));
    }
}
