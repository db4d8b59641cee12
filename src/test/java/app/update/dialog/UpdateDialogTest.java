package app.update.dialog;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import app.platform.update.api.UpdateCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @Test
    public void theUpdatePromptIsShownWhenItsBackgroundImageFailsToLoad() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the saved config of the offered version, with a background that is still valid but cannot be read
        long expiration = System.currentTimeMillis() + 3_600_000L;
        try (FileOutputStream out = activity.openFileOutput("ykUpdateConfigFile", Context.MODE_PRIVATE)) {
            out.write(("{\"version\":\"9.1.0\",\"title\":\"New\",\"backgroundUrl\":\"/missing/update_bg.png\","
                    + "\"backgroundUrlExpiration\":" + expiration + "}").getBytes("UTF-8"));
        }
        UpdateDialog updateDialog = new UpdateDialog(activity, false, new UpdateCallback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
            }
        }, "9.1.0", "");

        // the image loader answers on the main thread
        for (int i = 0; i < 100 && updateDialog.promptLayer == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // show() queues the prompt with the prompt control
        assertNotNull(updateDialog.promptLayer);
    }
}
