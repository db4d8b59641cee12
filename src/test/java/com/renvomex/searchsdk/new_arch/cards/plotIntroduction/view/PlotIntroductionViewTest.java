package com.renvomex.searchsdk.new_arch.cards.plotIntroduction.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlotIntroductionViewTest {

    @Test
    public void aCachedCollapsedTextShowsTheViewAnEmptyDescriptionHid() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        TextView title = new TextView(root.getContext());
        title.setId(R.id.tv_plot_introduction_title);
        root.addView(title);
        PlotIntroductionView view = new PlotIntroductionView(root);
        view.setPlotIntroduction(false, "", 3, null, null);
        view.changeTextViewExpand(true, "more", "A plot", null);
        assertEquals(View.VISIBLE, title.getVisibility());
    }
}
