package app.pip;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.pip.state.PipState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PipActivityTest {

    @Test
    public void startsAndRecordsEnteringPictureInPicture() {
        // not declared itself: the program reaches it through its subclasses' pages
        ActivityController<PipActivity> controller = Robolectric.buildActivity(PipActivity.class);
        PipActivity activity = controller.get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        controller.setup();
        assertFalse(activity.isFinishing());
        assertTrue(activity.enableFoldChangeObserver());

        long before = System.currentTimeMillis();
        PipState.pipEntered = false;
        activity.notifyEnterPictureInPictureMode();

        assertTrue(PipState.pipEntered);
        assertTrue(PipState.pipEnterTime >= before);
    }
}
