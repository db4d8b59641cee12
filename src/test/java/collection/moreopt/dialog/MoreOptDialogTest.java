package collection.moreopt.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.hihonor.youku.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreOptDialogTest {

    @Test
    public void theLookListStateSetBeforeShowingIsShownByTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the owner sets the state on the new dialog, then shows it
        MoreOptDialog dialog = new MoreOptDialog();
        dialog.setLookListState(true, true);
        dialog.show(activity.getFragmentManager(), "MoreOptDialog");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, dialog.joinLookListButton.getVisibility());
        assertEquals(activity.getString(R.string.collection_more_opt_look_list_success),
                dialog.joinLookListText.getText().toString());
    }
}
