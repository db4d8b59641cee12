package app.detail.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;

import com.youku.onepage.service.detail.action.bean.ReportBean;
import com.youku.phone.boot.YkBootManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SelectDialogFragmentTest {

    static class Quality implements SelectDialogFragment.Selectable {
        final String title;

        Quality(String title) {
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public ReportBean getReport() {
            return null;
        }
    }

    @Test
    public void shownDialogSurvivesTheActivityBeingRecreated() {
        // boot has run, so the moment without a page during the recreation does not end the process
        YkBootManager.instance.startBlockBootProject();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Quality hd = new Quality("HD");
        SelectDialogFragment<Quality> dialog = new SelectDialogFragment<>(hd,
                Arrays.asList(new Quality("SD"), hd), null);
        dialog.showFromActivity(controller.get());
        shadowOf(Looper.getMainLooper()).idle();

        // e.g. a rotation or a theme change while the dialog is open
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment restored = controller.get().getFragmentManager().findFragmentByTag("");
        assertTrue(restored instanceof SelectDialogFragment);
        assertTrue(((SelectDialogFragment<?>) restored).getDialog().isShowing());
    }
}
