package app.step.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.youku.pedometer.service.StepService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** StepService registers the receiver when it starts; the screen going off and on sets how often steps are saved. */
@RunWith(RobolectricTestRunner.class)
public class StepScreenReceiverTest {

    @Test
    public void theScreenTurningOffAndOnChangesTheSaveInterval() {
        Robolectric.buildService(StepService.class).create().startCommand(0, 1);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(120000, StepService.interval);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60000, StepService.interval);
    }
}
