package app.core.detail.ui.scene.half.card.base;

import android.text.TextUtils;
import android.view.View;

import com.youku.newdetail.ui.scenes.halfscreen.halfcard.common.LandShowViewHolder;

import app.detail.activity.ActivityData2;

/**
 * The half-card row adapter (app.main…halfcard.common.PlaybackFlags) as the star movie card uses
 * it: its items come from a CardAdapter, a tapped row's item goes to the CardActionListener, and
 * the row shown playing is the card's video (cardVideoId) or else the page's (currentVideoId).
 */
public class PlaybackFlags extends app.main.detail.ui.scenes.halfscreen.halfcard.common.PlaybackFlags {

    /** The card's items and the holder of one row. */
    public abstract static class CardAdapter extends app.main.detail.ui.scenes.halfscreen.halfcard.common.PlaybackFlags.Adapter {
        public abstract int getItemCount();

        public abstract LandShowViewHolder createViewHolder(View itemView);

        @Override
        public int getCount() {
            return getItemCount();
        }

        @Override
        public LandShowViewHolder createHolder(View itemView) {
            return createViewHolder(itemView);
        }
    }

    /** Told of the item of a tapped row and the row's view. */
    public interface CardActionListener {
        void onAction(Object action, View view);
    }

    public CardActionListener actionListener;
    public String cardVideoId;
    public String currentVideoId;

    public PlaybackFlags(CardAdapter adapter, ActivityData2 activityData) {
        super(adapter, activityData);
        this.clickListener = new ItemClickListener() {
            @Override
            public void onItemClick(Object item, View view) {
                if (actionListener != null) {
                    actionListener.onAction(item, view);
                }
            }
        };
    }

    @Override
    public String getPlayingVideoId() {
        return !TextUtils.isEmpty(cardVideoId) ? cardVideoId : currentVideoId;
    }
}
