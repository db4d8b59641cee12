package app.widget.continuewatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.osfeature.appwidget.YkWidgetRefreshDataHelper;
import com.youku.osfeature.utils.YkWidgetStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ContinueWidgetProviderTest {

    @Test
    public void anUpdateShowsTheSavedTitleAndOpensTheSavedVideo() {
        Context context = RuntimeEnvironment.getApplication();
        // the helper is a process singleton: start it on this test's application
        ReflectionHelpers.setStaticField(YkWidgetRefreshDataHelper.class, "mInstance", null);
        YkWidgetStore.saveContinueWidgetTitle("ABCDEFGH");
        YkWidgetStore.saveContinueWidgetScheme("youku://play?vid=v1");
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // placing the widget makes the host call the provider's onUpdate with the new id
        int id = shadowOf(manager).createWidget(ContinueWidgetProvider.class, R.layout.yk_widget_baisc_continue_1x1);
        shadowOf(Looper.getMainLooper()).idle();

        View widget = shadowOf(manager).getViewFor(id);
        assertEquals("ABCDE..", ((TextView) widget.findViewById(R.id.tv_title)).getText().toString());
        widget.findViewById(R.id.iv_continue).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri target = Uri.parse(Uri.parse(opened.getData().getQueryParameter("targetUri")).getQueryParameter("targetScheme"));
        assertEquals("arouse", opened.getData().getHost());
        assertTrue(target.toString().startsWith("youku://play?vid=v1"));
        assertEquals("appwidget", target.getQueryParameter("source"));
    }
}
