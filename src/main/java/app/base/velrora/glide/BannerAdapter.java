package app.base.velrora.glide;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.noveladsdk.glide.PlayViewHolder;
import com.youku.noveladsdk.glide.YkAdGlideView;
import com.youku.oneadsdk.model.point.RotationInfo;

import java.util.HashMap;
import java.util.List;

import app.ad.banner.card.contract.AdEventListener;
import banner.ad.card.BannerVideoCardAdPlayer;
import banner.ad.card.BannerVideoCardAdState;

/**
 * The cards of a glide banner: one card per rotation entry, repeated up to the layout's loop
 * count. Each card is an image with a play area over it; the card at currentPosition drives the
 * shared player (PlayViewHolder.bind), which plays in that card's play area.
 */
public class BannerAdapter extends RecyclerView.Adapter<PlayViewHolder> implements AdEventListener {
    public int contentWidth;
    public int contentHeight;
    public YkAdGlideView glideView;
    public FragmentActivity activity;
    public RecyclerView recyclerView;
    public BannerVideoCardAdPlayer player;
    public boolean muted = true;
    public List<RotationInfo> rotationList;
    public int currentPosition = -1;
    public boolean currentIsVideo;
    public PlayViewHolder currentHolder;
    /** The shared player has been prepared once; later videos only start. */
    public boolean started;
    public boolean pageResumed = true;
    /** The player's plugins are ready, so it can be resumed. */
    public boolean videoReady;
    /** The play state machine every play, pause and resume is gated by. */
    public final BannerVideoCardAdState playState = new BannerVideoCardAdState();
    public final HashMap<String, Object> playParams = new HashMap<>();

    /** The rotation entry shown at position (positions repeat the rotation), or null. */
    public RotationInfo getItem(int position) {
        if (rotationList == null || rotationList.isEmpty() || position < 0) {
            return null;
        }
        return rotationList.get(position % rotationList.size());
    }

    /** Makes the card at position current; binding it starts its video or schedules the rotation. */
    public void updateCurrentPosition(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (rotationList == null || rotationList.isEmpty()) {
            return 0;
        }
        int loop = glideView != null && glideView.layoutManager != null ? glideView.layoutManager.config.loopMaxCount : 0;
        return Math.max(loop, rotationList.size());
    }

    @NonNull
    @Override
    public PlayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout card = new FrameLayout(parent.getContext());
        card.setLayoutParams(new RecyclerView.LayoutParams(contentWidth, contentHeight));
        TUrlImageView image = new TUrlImageView(parent.getContext());
        image.setId(R.id.itemAdImage);
        card.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        FrameLayout playArea = new FrameLayout(parent.getContext());
        playArea.setId(R.id.itemAdPlay);
        card.addView(playArea, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return new PlayViewHolder(glideView, card);
    }

    @Override
    public void onBindViewHolder(@NonNull PlayViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public HashMap<String, Object> getPlayParams() {
        playParams.put("isMutePlay", muted ? "1" : "0");
        return playParams;
    }

    @Override
    public ViewGroup getPlayerContainer() {
        return currentHolder != null ? currentHolder.playLayout : null;
    }

    @Subscribe(eventType = "kubus://player/notification/on_plugins_create_finish", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerReady(Event event) {
        videoReady = true;
    }
}
