/*
 * Wraps one feed card's view holder and carries out the card actions. Most of them are sent as
 * named messages through the holder's onMessage. The constructor keeps the holder, reads the
 * card's item, feed value and vid, and looks up the card's views. It also tags the item view with
 * the controller so the controller can later be fetched from the view. The controller also builds,
 * on demand, the like and uploader providers used for reporting, and keeps them. refreshData and
 * reloadData re-read the item after resetting the holder's data.
 */
package app.smallvideo.feedcard;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.main.player.action.ActionInfoProvider;
import app.main.player.action.CardSlot;
import app.main.player.action.FollowAndLikeTrack;
import app.smallvideo.follow.LikeInfoProvider;
import app.smallvideo.follow.UploaderInfoProvider;
import app.feed.util2.FeedUtils;

import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.petals.svvideo.layout.SvPlayerContainerWrapperLayout;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.pom.feed.FeedItemValue;

import java.util.HashMap;
import java.util.Map;

public class FeedCardController implements FeedCardActions, ActionInfoProvider {
    /**
     * These views are looked up once in the constructor; each stays null when the item view lacks
     * that id.
     */
    public SvPlayerContainerWrapperLayout wrapperLayout;
    public ViewGroup playerContainer;
    public View costarIcon;
    public View decorationTitle;
    public VBaseHolder holder;
    public View contentView;
    public ComponentItem item;
    /**
     * Vid of the card's feed value, recomputed on refresh and reload and returned by getUrl.
     */
    public String cardId;
    public int position;
    /**
     * Data position passed to the constructor.
     */
    public int index;
    /** Adapter position of the card chosen as the fully visible one. */
    public int focusPosition;
    public FeedItemValue feedItem;
    /**
     * Created on the first putExtra; while null, every lookup yields the caller's default.
     */
    public HashMap<String, String> extras;
    /**
     * Built on first use by getPraiseInfo or getReportInfo and kept afterward; refreshData and
     * reloadData do not rebuild them.
     */
    public LikeInfoProvider likeController;
    public UploaderInfoProvider followController;

    /**
     * Throws when the holder is null or not a VBaseHolder. When the holder's data is not a
     * ComponentItem, item, feedItem and cardId stay null.
     */
    public FeedCardController(RecyclerView.ViewHolder viewHolder, RecyclerView v, int dataPostion) throws Exception {
        if (viewHolder == null)
            throw new Exception("ViewHolder find error");
        if (!(viewHolder instanceof VBaseHolder))
            throw new Exception("ViewHolder find error");
        this.holder = (VBaseHolder) viewHolder;
        if (holder.getData() instanceof ComponentItem) {
            this.item = (ComponentItem) holder.getData();
            this.feedItem = FeedUtils.getFeedValue(this.item);
            this.cardId = FeedUtils.getVid(feedItem);

        }
        View itemView = this.holder.itemView;
        if (itemView != null) {
            this.wrapperLayout = (SvPlayerContainerWrapperLayout) itemView.findViewById(R.id.svf_costar_view_small_screen_container);
            ViewGroup commentLayout = (ViewGroup) this.holder.itemView.findViewById(R.id.svf_scroll_comment_container_view);
            this.playerContainer = (ViewGroup) this.holder.itemView.findViewById(R.id.svf_vic_container_view);
            this.costarIcon = this.holder.itemView.findViewById(R.id.svf_costar_video_icon);
            Guideline guideLine = (Guideline) this.holder.itemView.findViewById(R.id.svf_feeds_action_playerview_guideline);

            this.decorationTitle = this.holder.itemView.findViewById(R.id.svf_player_decoration_show_title);

            // Tagging the item view with this controller lets code holding only the view get the
            // controller back.
            this.holder.itemView.setTag(this);
        }
        this.index = dataPostion;
    }

    @Override
    public void reloadUserIcon() {
        // The holder field is public and not final, so each forwarding method returns quietly when
        // it is null.
        if (this.holder == null) {
            return;
        }
        this.holder.onMessage("kubus://smallvideo/video/reload_user_icon_image", null);
    }

    @Override
    public void updateLikeState() {
        if (this.holder == null) {
            return;
        }
        this.holder.onMessage("kubus://smallvideo/like/update/state", null);
    }

    @Override
    public FeedItemValue getFeedItem() {
        return feedItem;
    }

    @Override
    public void setAudioMode(boolean audioMode) {
        if (this.holder == null) {
            return;
        }
        // The flag travels under the key "value".
        HashMap<String, Object> messageArgs = new HashMap<String, Object>();

        messageArgs.put("value", audioMode);
        this.holder.onMessage("kubus://smallvideo/player/on_audio_mode_changed", messageArgs);
    }

    @Override
    public ComponentItem getItem() {
        return item;
    }

    @Override
    public int getCurrentPosition() {
        // Returns the position field.
        return position;
    }

    @Override
    public void updatePlayerPosition(int currentPosition) {
        if (this.holder == null) {
            return;
        }
        HashMap<String, Object> messageArgs = new HashMap<String, Object>();

        messageArgs.put("position", Integer.valueOf(currentPosition));
        this.holder.onMessage("kubus://smallvideo/video/update_player_position", messageArgs);
    }

    @Override
    public void onLoopPlayStart() {
        if (this.holder == null) {
            return;
        }
        this.holder.onMessage("kubus://smallvideo/video/on_loop_play_start", null);
    }

    @Override
    public void updateUtData(Map<String, String> map) {
        if (this.holder == null) {
            return;
        }
        // The string map is passed as a raw Map to fit the holder's message argument type.
        this.holder.onMessage("kubus://smallvideo/video/update_utdata", (Map) map);
    }

    @Override
    public ViewGroup getContainerView() {
        // Returns the wrapper's own player container, not the playerContainer field, or null when
        // the card has no wrapper layout.
        if (this.wrapperLayout == null) {
            return null;
        }

        return this.wrapperLayout.getPlayerContainer();
    }

    @Override
    public VBaseHolder getHolder() {
        return this.holder;
    }

    @Override
    public String getUrl() {
        return cardId;
    }

    @Override
    public void onSlideScrollUp() {
        if (this.holder == null) {
            return;
        }
        this.holder.onMessage("kubus://smallvideo/feed_card_slide_scroll_up", null);
    }

    @Override
    public CardSlot getReportInfo() {
        // Built on the first call, with follow and uploader copied from the item's property when
        // that is a FeedItemValue and left null otherwise. Later calls return the same instance
        // even if item has since changed.
        if (followController == null) {
            followController = new UploaderInfoProvider();
            followController.follow = null;
            followController.uploader = null;
            if (item != null && item.getProperty() instanceof FeedItemValue) {
                followController.follow = ((FeedItemValue) item.getProperty()).follow;
                followController.uploader = ((FeedItemValue) item.getProperty()).uploader;
            }
            followController.item = item;
        }
        return followController;
    }

    @Override
    public void onNetworkAvailable() {
        if (this.holder == null) {
            return;
        }
        this.holder.onMessage("kubus://smallvideo/feed_card_network_available", null);
    }

    @Override
    public String getExtraOrDefault(String key, String defaultValue) {
        // Empty and missing values count alike. With extras {"a": ""}, a lookup of "a" with
        // default "x" returns "x".
        String result = null;

        if (this.extras != null) {
            result = this.extras.get(key);
        }

        if (TextUtils.isEmpty(result)) {
            result = defaultValue;
        }

        return result;
    }

    @Override
    public void refreshData() {
        // When the component's adapter has at least one entry, the holder is reset to the first
        // entry. item is then read from the holder again, after that reset, so item, feedItem and
        // cardId follow whatever data the holder holds at that point.
        if (holder != null && holder.getData() != null) {
            if (holder.getData() instanceof ComponentItem) {
                ComponentItem item = (ComponentItem) holder.getData();
                if (item.getComponent() != null &&
                        item.getComponent().getAdapter() != null &&
                        item.getComponent().getAdapter().getData() != null &&
                        item.getComponent().getAdapter().getData().size() > 0) {
                    holder.resetData(((ComponentItem) holder.getData()).getComponent().getAdapter().getData().get(0));
                }
                this.item = (ComponentItem) holder.getData();
                this.feedItem = FeedUtils.getFeedValue(this.item);
                this.cardId = FeedUtils.getVid(feedItem);
            }
        }
    }

    @Override
    public void onVideoEnd() {
        if (this.holder == null) {
            return;
        }
        this.holder.onMessage("kubus://smallvideo/page_video_end", null);
    }

    @Override
    public void onVideoStart() {
        if (this.holder == null) {
            return;
        }
        this.holder.onMessage("kubus://smallvideo/page_video_start", null);
    }

    @Override
    public void showCoverImage() {
        if (this.holder == null) {
            return;
        }
        this.holder.onMessage("kubus://smallvideo/video/show_cover_imageview", null);
    }

    @Override
    public void putExtra(String key, String value) {
        // Creates the map on first use; a repeated key overwrites the earlier value.
        if (this.extras == null) {
            this.extras = new HashMap<String, String>();
        }

        this.extras.put(key, value);
    }

    @Override
    public void onSlideIn() {
        if (this.holder == null) {
            return;
        }
        this.holder.onMessage("kubus://smallvideo/feed_card_slide_in", null);
    }

    @Override
    public void delayPlayerStatus(long delayTime) {
        if (this.holder == null) {
            return;
        }
        // Uses the same message as updatePlayerState, but also sends a manual-pause flag of false
        // and the delay in milliseconds as given.
        HashMap<String, Object> messageArgs = new HashMap<String, Object>();

        messageArgs.put("state", 8);
        messageArgs.put("isManualPause", Boolean.valueOf(false));
        messageArgs.put("delay", Long.valueOf(delayTime));
        this.holder.onMessage("kubus://smallvideo/video/update_player_status", messageArgs);
    }

    @Override
    public void onSlideScroll() {
        if (this.holder == null) {
            return;
        }
        this.holder.onMessage("kubus://smallvideo/feed_card_slide_scroll", null);
    }

    @Override
    public void updateVolumeProgress(int maxVolume, int progress) {
        if (this.holder == null) {
            return;
        }
        // Both values are sent boxed, under "maxVolume" and "progress".
        HashMap<String, Object> messageArgs = new HashMap<>();

        messageArgs.put("maxVolume", Integer.valueOf(maxVolume));
        messageArgs.put("progress", Integer.valueOf(progress));
        this.holder.onMessage("kubus://smallvideo/video/update_volume_progress", messageArgs);
    }

    @Override
    public void onSlideOut() {
        if (this.holder == null) {
            return;
        }

        this.holder.onMessage("kubus://smallvideo/feed_card_slide_out", null);
    }

    @Override
    public void reloadData() {
        // Carries out the same steps as refreshData: it resets the holder to the adapter's first
        // entry when one exists, then re-reads item, feedItem and cardId.
        if (holder != null && holder.getData() != null) {
            if (holder.getData() instanceof ComponentItem) {
                ComponentItem item = (ComponentItem) holder.getData();
                if (item.getComponent() != null &&
                        item.getComponent().getAdapter() != null &&
                        item.getComponent().getAdapter().getData() != null &&
                        item.getComponent().getAdapter().getData().size() > 0) {
                    holder.resetData(((ComponentItem) holder.getData()).getComponent().getAdapter().getData().get(0));
                }
                this.item = (ComponentItem) holder.getData();
                this.feedItem = FeedUtils.getFeedValue(this.item);
                this.cardId = FeedUtils.getVid(feedItem);
            }
        }
    }

    @Override
    public void updatePlayerState(int state) {
        if (this.holder == null) {
            return;
        }
        HashMap<String, Object> messageArgs = new HashMap<String, Object>();

        // Sends only the state, with none of the extra keys that delayPlayerStatus adds.
        messageArgs.put("state", Integer.valueOf(state));
        this.holder.onMessage("kubus://smallvideo/video/update_player_status", messageArgs);
    }

    @Override
    public void resetHolder() {
        if (this.holder == null) {
            return;
        }
        this.holder.onMessage("kubus://smallvideo/video/reset_holder", null);
    }

    @Override
    public FollowAndLikeTrack getPraiseInfo() {
        // Returns null when feedItem or like is missing or like is forbidden, otherwise a
        // provider built once and cached.
        if(feedItem!=null && feedItem.like!=null && !feedItem.like.isForbidLike) {
            if (likeController == null) {
                likeController = new LikeInfoProvider();
                likeController.like = null;
                if (item != null && item.getProperty() instanceof FeedItemValue) {
                    likeController.like = ((FeedItemValue) item.getProperty()).like;
                }
                likeController.item = item;
            }
            return likeController;
        }else {
            return null;
        }
    }

    @Override
    public void onSlideScrollDown() {
        if (this.holder == null) {
            return;
        }
        this.holder.onMessage("kubus://smallvideo/feed_card_slide_scroll_down", null);
    }

    @Override
    public void setMuted(boolean muted) {
    }
}
