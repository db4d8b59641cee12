/*
 * Broadcast receiver tied to one StepService. It changes the service's static interval with screen
 * state and calls flushSteps on system events. Screen on and unlock set 60000, and screen off
 * doubles that to 120000. Closing system dialogs and shutdown both flush. A date change, a time
 * change and each time tick flush and then call updateDate.
 */
package app.step.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.logging.core.Logger2;

import com.youku.pedometer.service.StepService;

public class StepScreenReceiver extends BroadcastReceiver {
    public final StepService service;

    /**
     * The screen and time-tick broadcasts reach only receivers registered at runtime, which suits
     * a receiver built around a live service.
     */
    public StepScreenReceiver(StepService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            boolean debug = Logger2.DEBUG;
            // interval is static, so the value applies to every StepService, not only the bound
            // one.
            StepService.interval = 60000;
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            boolean debug = Logger2.DEBUG;
            StepService.interval = 120000;
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            boolean debug = Logger2.DEBUG;
            StepService.interval = 60000;
        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            boolean debug = Logger2.DEBUG;
            int interval = StepService.interval;
            service.flushSteps();
        } else if (Intent.ACTION_SHUTDOWN.equals(intent.getAction())) {
            boolean debug = Logger2.DEBUG;
            int interval = StepService.interval;
            service.flushSteps();
        } else if (Intent.ACTION_DATE_CHANGED.equals(action)) {
            int interval = StepService.interval;
            // In each of these three branches flushSteps runs before updateDate.
            service.flushSteps();
            StepService.updateDate(service);
        } else if (Intent.ACTION_TIME_CHANGED.equals(action)) {
            int interval = StepService.interval;
            service.flushSteps();
            StepService.updateDate(service);
        } else if (Intent.ACTION_TIME_TICK.equals(action)) {
            int interval = StepService.interval;
            service.flushSteps();
            StepService.updateDate(service);
        }
    }
}
