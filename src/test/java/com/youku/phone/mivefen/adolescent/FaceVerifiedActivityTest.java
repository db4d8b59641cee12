package com.youku.phone.mivefen.adolescent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.hihonor.youku.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FaceVerifiedActivityTest {

    @Test
    public void nextWaitsForBothFieldsAndRejectsAMalformedIdNumber() {
        // opened by the forgot-password router's "online real-name" entry
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceVerifiedActivity.class);
        FaceVerifiedActivity page = Robolectric.buildActivity(FaceVerifiedActivity.class, intent).setup().get();

        assertFalse(page.findViewById(R.id.btn_next).isEnabled());
        ((EditText) page.findViewById(R.id.et_name)).setText("张三");
        assertFalse(page.findViewById(R.id.btn_next).isEnabled());
        ((EditText) page.findViewById(R.id.et_no)).setText("12345");
        assertTrue(page.findViewById(R.id.btn_next).isEnabled());

        page.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.ado_verify_face_id_error), ShadowToast.getTextOfLatestToast());
    }
}
