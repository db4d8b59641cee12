package com.youku.phone.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hihonor.youku.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ReservationCalendarDialogTest {

    @Test
    public void offersOnlyTheMissingCalendarPermissionAndTellsItsDismissalOnClose() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = host.setup().get();
        // as the reservation presenter shows it after a reservation: push is on, calendar access is missing
        ReservationCalendarDialog dialog = new ReservationCalendarDialog();
        dialog.context = activity;
        dialog.calendarEnabled = true;
        dialog.pushEnabled = false;
        dialog.show(activity.getSupportFragmentManager(), "calendarDialog");
        final AtomicInteger dismissed = new AtomicInteger();
        dialog.dismissListener = d -> dismissed.incrementAndGet();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.getDialog().isShowing());
        TextView push = dialog.getView().findViewById(R.id.noti_setting_bt1);
        TextView calendar = dialog.getView().findViewById(R.id.noti_setting_bt2);
        assertFalse(push.isEnabled());
        assertEquals(activity.getString(R.string.has_open_push_permission), push.getText().toString());
        assertTrue(calendar.isEnabled());
        assertEquals(activity.getString(R.string.open_calendar_permission), calendar.getText().toString());

        dialog.getView().findViewById(R.id.fl_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dismissed.get());
        assertFalse(dialog.isAdded());
    }
}
