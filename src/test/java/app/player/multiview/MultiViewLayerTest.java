package app.player.multiview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.hihonor.youku.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiViewLayerTest {

    @Test
    public void theGoBackButtonClosesTheLayer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiViewLayer layer = new MultiViewLayer(activity, null, "multi_grid_view", R.layout.dm_multi_view_plugin, null);
        layer.show();
        assertTrue(layer.isShow());

        layer.goBackButton.performClick();

        assertFalse(layer.isShow());
    }
}
