package app.mivefen.adolescent;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PasswordBaseActivityTest {

    @Test
    public void showsThePromptAndTipPassedInTheIntent() {
        // not declared itself: the program opens its subclasses (CheckPassActivity, SetNewPass*)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PasswordBaseActivity.class)
                .putExtra("input_pass", "Enter your password")
                .putExtra("sub_tip", "Four digits");
        ActivityController<PasswordBaseActivity> controller = Robolectric.buildActivity(PasswordBaseActivity.class, intent);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        PasswordBaseActivity activity = controller.setup().get();

        assertEquals("Enter your password", activity.inputPassText.getText().toString());
        assertEquals("Four digits", activity.subTipText.getText().toString());
    }
}
