package com.youku.phone.mivefen.adolescent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.hihonor.youku.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.core.device.MtopProvider;

@RunWith(RobolectricTestRunner.class)
public class ForgotPassActivityTest {

    @Test
    public void showsTheSupportEmailAndDeviceIdAndCopiesThem() {
        // opened by the forgot-password router's "manual appeal" entry
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgotPassActivity.class);
        ForgotPassActivity page = Robolectric.buildActivity(ForgotPassActivity.class, intent).setup().get();

        assertEquals("Email: support@help.example", ((TextView) page.findViewById(R.id.tv_email)).getText().toString());
        assertEquals("Device ID: " + MtopProvider.getDeviceId(),
                ((TextView) page.findViewById(R.id.tv_devid)).getText().toString());

        page.findViewById(R.id.tv_copy_email).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("support@help.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(page.getString(R.string.adolescent_mode_copy_success), ShadowToast.getTextOfLatestToast());
    }
}
