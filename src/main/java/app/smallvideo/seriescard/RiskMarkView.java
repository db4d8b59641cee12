package app.smallvideo.seriescard;

import android.view.View;
import android.widget.TextView;

import smallvideo.feed.card.callback.CardCallback;

/**
 * The risk notice on a video: a single text view showing the item's riskMarkInfo.
 */
public class RiskMarkView extends BaseCardView<CardCallback> {
    public TextView riskMarkText;

    public RiskMarkView(View itemView, int n) {
        super(itemView, n);
        if (rootView instanceof TextView) {
            riskMarkText = (TextView) rootView;
        }
    }
}
