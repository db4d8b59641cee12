/*
 * Series entrance card whose show() is gated: it appears only while a presenter exists and reports
 * that it is interactive. hide() is inherited unchanged.
 */
package app.smallvideo.seriescard;

import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;

import smallvideo.feed.card.callback.FragmentClickListener;
import smallvideo.feed.card.callback.VisibleView;

/**
 * 短剧系列卡片，仅在可交互时显示
 */
public class ShortShowCard extends SeriesEntranceHolder implements VisibleView {
    public TextView nextButton;


    public ShortShowCard(View itemView, int n) {
        super(itemView, n);

        nextButton = (TextView) rootView.findViewById(R.id.svf_short_show_next);
    }

    @Override
    public void show() {
        // With no presenter, or a non-interactive one, the call leaves the card's visibility as it
        // was.
        boolean isInteractive = presenter != null && presenter.isInteractive();
        if (isInteractive) {
            super.show();
        }
    }
}
