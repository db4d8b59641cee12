/*
 * Expands or collapses a performer's intro text when the toggle is clicked, using the intro view's
 * visibility as the only state. Each click swaps the toggle label to the opposite action and sends
 * two tracking calls: a click event named for the action just taken, and an exposure event named
 * for the action the button now offers.
 */
package app.aisearch.performer.parse;

import android.view.View;

import app.player.helpers.PlayerUtHelper;

import com.hihonor.youku.video.R;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.detail.PerformerWorksAdapter;

/**
 * 展开和折叠演员简介
 */
public class PerformerIntroToggleListener implements View.OnClickListener {
    public final PerformerWorksAdapter.PerformerWorksViewHolder holder;
    public final PerformerWorksAdapter adapter;

    public PerformerIntroToggleListener(final PerformerWorksAdapter adapter, final PerformerWorksAdapter.PerformerWorksViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Only GONE counts as collapsed, so an intro left INVISIBLE takes the else branch and
        // becomes GONE.
        if (holder.detailIntroView.getVisibility() == View.GONE) {
            holder.detailIntroView.setVisibility(View.VISIBLE);
            holder.expandIcon.setText(adapter.context.getString(R.string.multiscreen_close_intro));
            // After expanding, the click is logged as "show more" and the now-visible "show less"
            // control is reported as shown.
            PlayerUtHelper.trackVideoInfo(adapter.player, "a2h08.8165823.fullplayer.tongping_searchpeopleshowmore", "ai_search");
            PlayerUtHelper.trackShowContentOn(adapter.player, "page_playpage", "a2h08.8165823.fullplayer.tongping_searchpeopleshowless");
        } else {
            holder.detailIntroView.setVisibility(View.GONE);
            holder.expandIcon.setText(adapter.context.getString(R.string.multiscreen_open_intro));
            // This mirrors the expand branch: the click is logged as "show less" and the "show
            // more" control is reported as shown.
            PlayerUtHelper.trackVideoInfo(adapter.player, "a2h08.8165823.fullplayer.tongping_searchpeopleshowless", "ai_search");
            PlayerUtHelper.trackShowContentOn(adapter.player, "page_playpage", "a2h08.8165823.fullplayer.tongping_searchpeopleshowmore");
        }
    }
}
