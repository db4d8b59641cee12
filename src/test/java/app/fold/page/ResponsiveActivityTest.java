package app.fold.page;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import c.q0.u2.api.app.stream.AppAnalyticsProvider;
import c.q0.u2.api.app.stream.ServiceFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ResponsiveActivityTest {

    @Test
    public void pushGuideResultIsReported() {
        // captures what reaches the analytics provider (its real implementation is not built here)
        final List<String> reported = new ArrayList<>();
        AppAnalyticsProvider previous = ServiceFacade.appAnalyticsProvider;
        ServiceFacade.appAnalyticsProvider = (AppAnalyticsProvider) Proxy.newProxyInstance(
                AppAnalyticsProvider.class.getClassLoader(), new Class<?>[] {AppAnalyticsProvider.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("utCustomEvent")) {
                        reported.add(args[0] + "/" + args[1] + "/" + args[2] + "/" + ((Map<?, ?>) args[5]).get("clickResult"));
                    }
                    return null;
                });
        try {
            // base of the program's pages (PipActivity, TopicPkActivity, BaseSearchActivity ...)
            ActivityController<ResponsiveActivity> controller = Robolectric.buildActivity(ResponsiveActivity.class);
            controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            ResponsiveActivity activity = controller.setup().get();

            // the push-guide settings page returns with request code 19012
            activity.onActivityResult(19012, Activity.RESULT_OK, null);

            assertEquals(1, reported.size());
            assertEquals("page_apppoplayer/2101/push_guide_dialog/success", reported.get(0));
        } finally {
            ServiceFacade.appAnalyticsProvider = previous;
        }
    }
}
