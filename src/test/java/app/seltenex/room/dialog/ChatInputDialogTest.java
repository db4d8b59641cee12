package app.seltenex.room.dialog;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.youku.phone.boot.YkBootManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChatInputDialogTest {

    @Test
    public void aShownInputDialogClosesWhenTheActivityIsRecreated() {
        // boot has run, so the moment without a page during the recreation does not end the process
        YkBootManager.instance.startBlockBootProject();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        ChatInputDialog.create(activity, activity, new EditText(activity), false)
                .show(activity.getFragmentManager(), "show");
        shadowOf(Looper.getMainLooper()).idle();

        // e.g. a change of font size or language while the dialog is open
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(controller.get().getFragmentManager().findFragmentByTag("show"));
    }
}
