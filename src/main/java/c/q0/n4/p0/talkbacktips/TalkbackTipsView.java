/*
 * Player layer view, lazily inflated from the talkback tips layout into the plugin's placeholder;
 * the plugin picks up the inflated view through its own inflate listener.
 */
package c.q0.n4.p0.talkbacktips;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class TalkbackTipsView extends LazyInflatedView {

    public TalkbackTipsView(Context context, ViewProvider<ViewGroup> viewProvider, String name, ViewPlaceholder viewPlaceholder) {
        super(context, viewProvider, name, R.layout.player_layout_talkback_tips_view, viewPlaceholder);
    }

    @Override
    public void onInflate(View view) {

    }


}
