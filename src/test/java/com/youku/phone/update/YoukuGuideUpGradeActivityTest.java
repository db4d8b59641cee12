package com.youku.phone.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YoukuGuideUpGradeActivityTest {

    @Test
    public void theGuidePanelOffersTheUpdateAndCancelClosesIt() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GuideUtil.showGuideUpGradePanel(from);
        assertTrue(from.isFinishing());
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(YoukuGuideUpGradeActivity.class.getName(), started.getComponent().getClassName());

        YoukuGuideUpGradeActivity activity = Robolectric.buildActivity(YoukuGuideUpGradeActivity.class, started).setup().get();
        assertEquals(activity.getString(R.string.yk_dialog_guideup_title),
                ((TextView) activity.findViewById(R.id.version)).getText().toString());
        assertEquals(activity.getString(R.string.yk_dialog_guideup_content),
                ((TextView) activity.findViewById(R.id.description)).getText().toString());
        assertEquals(activity.getString(R.string.ykdialog_guideup_btn),
                ((TextView) activity.findViewById(R.id.btnOK)).getText().toString());

        View cancel = activity.findViewById(R.id.btnCancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        assertTrue(activity.isFinishing());
    }
}
