package app.widget.guess;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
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
public class GuessZhuiWidgetInfoTest {

    @Test
    public void withoutTheWidgetServiceTheWidgetShowsItsErrorText() {
        Context context = RuntimeEnvironment.getApplication();
        // the helper is a process singleton: start it on this test's application
        ReflectionHelpers.setStaticField(YkWidgetRefreshDataHelper.class, "mInstance", null);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);

        // placing the widget makes the host call onUpdate; the widget data is served to Harmony
        // devices only, so here the request answers "net error" at once
        int id = shadowOf(manager).createWidget(GuessZhuiWidgetInfo.class, R.layout.yk_widget_recommend_common_4x2);
        shadowOf(Looper.getMainLooper()).idle();

        View widget = shadowOf(manager).getViewFor(id);
        assertEquals("猜你在追", ((TextView) widget.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, widget.findViewById(R.id.ll_content).getVisibility());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.tv_error_msg).getVisibility());
    }
}
