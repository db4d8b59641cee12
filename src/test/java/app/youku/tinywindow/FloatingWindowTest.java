package app.youku.tinywindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.youku.tinywindow.TinyWindowConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {

    @Test
    public void closingTheTinyWindowPutsThePlayerBackOnThePageWhenTheRequestNamedNoParent() {
        ShadowSettings.setCanDrawOverlays(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        page.addView(new View(activity));
        FrameLayout player = new FrameLayout(activity);
        page.addView(player);
        activity.setContentView(page);

        // what the player core plug-in sets up for a show_tinywindow request without "parent"
        TinyWindowConfig config = new TinyWindowConfig(activity, TinyWindowConfig.TINYWINDOW_TYPE.FLOATINGWINDOW);
        config.selfView = player;
        EntryWindow.getInstance().setConfig(config);
        EntryWindow.getInstance().show();
        FloatingWindow window = EntryWindow.getInstance().floatingWindow;
        assertTrue(window.isShowing());
        assertNotSame(page, player.getParent());

        // a tap on the tiny window returns to the page
        window.windowView.performClick();

        assertSame(page, player.getParent());
        assertEquals(1, page.indexOfChild(player));
    }
}
