package app.playnext;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

/**
 * The play-next tip: the next video's title; a tap plays it. Lazily inflated, so the title view
 * is made on first show.
 */
public class PlayNextTipView extends LazyInflatedView {
    public PlayNextContract plugin;
    public TextView titleView;

    public PlayNextTipView(Context context, Object layerProvider, String layerId, int layoutId, ViewPlaceholder viewPlaceholder) {
        super(context, layerProvider, layerId, layoutId, viewPlaceholder);
    }

    @Override
    public void onInflate(View inflatedView) {
        titleView = new TextView(inflatedView.getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (plugin != null) {
                    plugin.onPlayNextClicked();
                }
            }
        });
        ((ViewGroup) inflatedView).addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void show() {
        super.show();
        if (titleView != null && plugin != null) {
            titleView.setText(plugin.getNextVideoTitle());
            plugin.disposeTip();
        }
    }

    /** A small screen puts the tip at the top; full screen leaves the player_28px margin above it. */
    public void setLayout(boolean smallScreen) {
        if (isInflated() && titleView != null) {
            ((ViewGroup.MarginLayoutParams) titleView.getLayoutParams()).topMargin =
                    smallScreen ? 0 : (int) getContext().getResources().getDimension(R.dimen.player_28px);
            titleView.requestLayout();
        }
    }
}
