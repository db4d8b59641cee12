/*
 * Lazily inflated view for the cellular-data tip, whose layout is built only on first use.
 * Inflation caches the text and container views. setLayout then sets the container's top margin
 * for the small or larger player mode.
 */
package app.player.freeflow3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class Data3gTipView extends LazyInflatedView {

    public LinearLayout tipLayout;

    public TextView tipText;

    public Data3gTipPlugin plugin;

    public Data3gTipView(Context context, ViewProvider<ViewGroup> provider, String layerId, ViewPlaceholder viewPlaceholder) {
        super(context, provider, layerId, R.layout.yk_player_3g_data_tip, viewPlaceholder);
    }

    @Override
    public void onInflate(View inflatedView) {
        this.tipText = (TextView) inflatedView.findViewById(R.id.tip_3g_data_text);
        this.tipLayout = (LinearLayout) inflatedView.findViewById(R.id.tip_3g_data_layout);
    }

    public void setLayout(boolean smallScreen) {
        // Before inflation tipLayout is null, so the call does nothing; the margin is 0 on a small
        // screen and the player_28px dimension otherwise.
        if (isInflated()) {
            if (smallScreen) {
                ((ViewGroup.MarginLayoutParams) this.tipLayout.getLayoutParams()).topMargin = 0;
            } else {
                ((ViewGroup.MarginLayoutParams) this.tipLayout.getLayoutParams()).topMargin=((int) (getContext().getResources().getDimension(R.dimen.player_28px)));
            }
        }
    }
}
