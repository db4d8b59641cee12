package app.vase.ui.card.lunbo.item.widget;

import android.content.Context;
import android.widget.TextView;

import com.hihonor.youku.video.R;

/**
 * The title and subtitle of a carousel item, with the room the labels at their right take up:
 * labelWidth per label, labelGap between two labels and extraPadding after the last one (px).
 */
public class TitleViews {
    public final TextView titleView;
    public final TextView subtitleView;
    public final int labelWidth;
    public final int labelGap;
    public final int extraPadding;

    public TitleViews(Context context, TextView titleView, TextView subtitleView) {
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.labelWidth = context.getResources().getDimensionPixelSize(R.dimen.resource_size_16);
        this.labelGap = context.getResources().getDimensionPixelSize(R.dimen.resource_size_4);
        this.extraPadding = context.getResources().getDimensionPixelSize(R.dimen.resource_size_8);
    }
}
