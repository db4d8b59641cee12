package com.yunos.tvhelper.ui.trunk.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NFCGuideActivityTest {

    @Test
    public void showsTheNfcBindGuide() {
        // the device list opens the guide when the NFC entry is tapped
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NFCGuideActivity.class);
        NFCGuideActivity activity = Robolectric.buildActivity(NFCGuideActivity.class, intent).setup().get();

        View content = activity.findViewById(android.R.id.content);
        ArrayList<View> found = new ArrayList<>();
        content.findViewsWithText(found, activity.getString(R.string.cloud_cast_nfc_not_bind_title), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.size() == 1 && found.get(0).isShown());
        found.clear();
        content.findViewsWithText(found, activity.getString(R.string.cloud_cast_nfc_not_bind_message), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.size() == 1 && found.get(0) instanceof TextView);
    }
}
