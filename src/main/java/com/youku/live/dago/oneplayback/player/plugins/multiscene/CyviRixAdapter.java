/*
 * A RecyclerView adapter that shows one tile per LocationInfo, each with a TextureView that gets
 * its own Surface from the player. onBindViewHolder tags the texture and row with the adapter
 * position, and bindItem then sizes the tile, marks the current scene, shows the pay tag or cover,
 * and reports a play-model exposure. When a tile's SurfaceTexture becomes available, the tag picks
 * the LocationInfo whose bounds go to the player with the new Surface. On destroy, that Surface is
 * released and dropped from the shared map. A click on a different, active scene asks the player
 * to switch and logs an event.
 */
package com.youku.live.dago.oneplayback.player.plugins.multiscene;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.stats.StatsReporter;
import app.cyvirix.view.ClickThrottle;
import app.cyvirix.view.CyviRixPresenter;
import app.cyvirix.view.MultiViewManager;
import app.main.live.room.player.util.LiveUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.live.dago.oneplayback.player.plugins.multiscene.bean.LocationInfo;
import com.youku.oneplayer.videoinfo.OPVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CyviRixAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Surfaces keyed by the adapter position read from the TextureView tag. Entries are added when
     * a texture becomes available and removed when it is destroyed.
     */
    public HashMap<Integer, Surface> surfaces = new HashMap<>();

    /**
     * Must be set before any bind, click on a new scene, or surface callback, because bindItem and
     * both texture callbacks dereference it without a null check.
     */
    public CyviRixPresenter player;

    /**
     * Backing data; list indices are the positions stored as view tags, so the list must still
     * hold every tagged position when callbacks arrive.
     */
    public List<LocationInfo> locations = new ArrayList<>();

    /**
     * The last holder bound at each position; a rebind overwrites the entry and nothing here
     * removes it.
     */
    public HashMap<Integer, ViewHolder> holders = new HashMap<>();

    public CyviRixAdapter() {
        new Handler(Looper.getMainLooper());
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    /**
     * Holders are recycled, so every view property touched here is set on both branches (margin,
     * selection, colour, visibility) so nothing from an earlier binding remains.
     */
    public final void bindItem(ViewHolder holder, LocationInfo info, int position) {
        // Width -1 is MATCH_PARENT; the height starts at 117 converted by MiscUtils.applyDimension
        // and is replaced below when the tile can show and a width can be measured.
        LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(-1, (int) MiscUtils.applyDimension(1, 117.0f));
        // Only the first row gets a top margin, of 26 converted the same way; all other rows reset
        // it to zero.
        if (position == 0) {
            frameLayoutParams.setMargins(0, (int) MiscUtils.applyDimension(1, 26.0f), 0, 0);
        } else {
            frameLayoutParams.setMargins(0, 0, 0, 0);
        }
        holder.videoContainer.setLayoutParams(frameLayoutParams);
        // TextUtils.equals also counts two null ids as a match, which would mark the tile
        // selected.
        if (TextUtils.equals(info.sceneId, player.getCurrentSceneId())) {
            holder.itemView.setSelected(true);
            holder.sceneDescription.setTextColor(Color.parseColor("#FF008C"));
        } else {
            holder.itemView.setSelected(false);
            holder.sceneDescription.setTextColor(Color.WHITE);
        }
        // These are the params set just above, so the size changes below act on the same object.
        ViewGroup.LayoutParams params = holder.videoContainer.getLayoutParams();
        if (params != null) {
            if (info.canShow) {
                // Stays -1 when there is no activity or it is finishing; in that case the
                // applyDimension height is kept and the description visibility is left as it was.
                int videoWidth = -1;

                if (player.getCurrentActivity() != null && !player.getCurrentActivity().isFinishing()){
                    Rect r = new Rect();
                    player.getCurrentActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    int screenWidth = r.right - r.left;
                    // Derived from the visible window width, e.g. 1080 px gives 1080 × 0.25615764
                    // × 117 / 208 ≈ 155.6, cast down to 155 px.
                    videoWidth = (int) (screenWidth * 0.25615764f * 117.0f / 208.0f);
                }

                if (videoWidth > 0) {
                    params.height = videoWidth;
                    params.width = -1;
                    holder.sceneDescription.setVisibility(View.VISIBLE);
                }
            } else {
                // Tiles that cannot show are collapsed to 1×1 px, and their description is hidden.
                params.height = 1;
                params.width = 1;
                holder.sceneDescription.setVisibility(View.GONE);
            }
        }

        // Paid content shows the paid label with no cover, or the pay label over the cover image
        // when not yet paid; free content shows only the cover, and only when status is 0.
        if (info.needPay) {
            if (info.userPaid) {
                holder.vipTag.setText("已付费");
                holder.coverImage.setVisibility(View.GONE);
            } else {
                holder.vipTag.setText("付费");
                holder.coverImage.setImageUrl(info.coverImg);
                holder.coverImage.setVisibility(View.VISIBLE);
            }
            holder.vipTag.setVisibility(View.VISIBLE);
        } else {
            // Status 0 is also the state that onClick ignores.
            boolean needMask = info.status == 0;
            if(needMask){
                holder.coverImage.setImageUrl(info.coverImg);
                holder.coverImage.setVisibility(View.VISIBLE);
                holder.vipTag.setVisibility(View.GONE);
            }else {
                holder.coverImage.setVisibility(View.GONE);
                holder.vipTag.setVisibility(View.GONE);
            }
        }

        holder.sceneDescription.setText(info.sceneDescription);

        // Runs on every bind, so each rebind of a row reports again. Pay is 0 for free, 1 for
        // unpaid and 2 for paid. Any exception is printed and swallowed so reporting cannot stop
        // the bind.
        try {
            OPVideoInfo videoInfo = player.getVideoInfo();
            if (videoInfo != null) {
                LivePlayControl livePlayControl = videoInfo.livePlayControl;
                if (livePlayControl != null) {
                    int pay = 0;
                    if (info.needPay) {
                        pay = info.userPaid ? 2 : 1;
                    }
                    String mixType = LiveUtils.getMixType(livePlayControl);
                    String screenId = livePlayControl.screenId;
                    String liveId = livePlayControl.liveId;
                    LiveUtils.reportPlayModel("page_youkulive", liveId, screenId, position, pay,
                            mixType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The TextureView tag is the key the surface callbacks use for both surfaces and
        // locations, so it must be set before the texture becomes available.
        holder.textureView.setTag(position);
        holder.textureView.setClipToOutline(true);
        // The row tag is what onClick reads back as the position.
        holder.itemView.setTag(position);
        holders.put(position, holder);
        LocationInfo info = locations.get(position);
        String log = "bind holder " + holder + " to index " + position + " sceneId:" + locations.get(position).sceneId;
        bindItem(holder, info, position);
    }

    /**
     * Reads the position from the row tag, then drops the click if ClickThrottle rejects it or the
     * tile's status is 0. A click on the current scene does nothing.
     */
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        // The click time is recorded only after the throttle check passes, so rejected taps do not
        // extend the wait.
        ClickThrottle.lastClickTime = System.currentTimeMillis();
        LocationInfo location = locations.get(position);
        if (location != null && location.status == 0) {
            return;
        }
        String sceneId = location.sceneId;

        // Switching happens only for a non-null scene id that differs from the current one; the
        // event below reuses bindItem's pay code of 0, 1 or 2.
        if (sceneId != null && player != null && !sceneId.equals(player.getCurrentSceneId())) {
            player.switchScene(location, location.needPay, location.userPaid, sceneId);
            // 埋点
            OPVideoInfo videoInfo = player.getVideoInfo();
            if (videoInfo != null) {
                LivePlayControl livePlayControl = videoInfo.livePlayControl;
                if (livePlayControl != null) {
                    int pay = 0;
                    if (location.needPay) {
                        pay = location.userPaid ? 2 : 1;
                    }
                    String mixType = LiveUtils.getMixType(livePlayControl);
                    String liveId = livePlayControl.liveId;
                    String screenId = livePlayControl.screenId;
                    // The base parameters come from MiscUtils.buildParams with alternating key and
                    // value arguments; the rest add live, screen, position, pay, mix type and
                    // MultiViewManager state.
                    Map<String, String> utparam = MiscUtils.buildParams("spm", "a2h08.8176999.fan.playmodel",
                            "direction", "fplayer");
                    utparam.put("type", "live");
                    utparam.put("liveid", liveId);
                    utparam.put("screenid", screenId);
                    utparam.put("videolocation", String.valueOf(position));
                    utparam.put("pay", String.valueOf(pay));
                    utparam.put("multiType", mixType);
                    utparam.put("grtnPlayModel", MultiViewManager.instance.lastUrl);
                    utparam.put("isGrtnModel", String.valueOf(MultiViewManager.instance.isResumed));
                    StatsReporter.reportEvent("page_youkulive", 2101, "fan_playmodel"
                            , "", "", utparam);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cyvirix_sub_video_item, parent, false));
        // The adapter itself is the click listener for every row, so onClick depends on the row
        // tag set during binding.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextureView textureView;
        public View videoContainer;
        public Surface surface;
        public TUrlImageView coverImage;
        public TextView sceneDescription;
        public TextView vipTag;

        /**
         * Wires the TextureView callbacks once per holder; they read the tag each time, so they
         * follow the holder through recycling.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            textureView = itemView.findViewById(R.id.video_item);
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, int w, int h) {
                    // A new Surface wraps each available texture and replaces the holder's
                    // previous one.
                    surface = new Surface(surfaceTexture);
                    Integer lpos = (Integer) textureView.getTag();
                    getAdapter().surfaces.put(lpos, surface);
                    // The position comes from the tag written in onBindViewHolder; the
                    // LocationInfo at that index supplies the x, y, w and h passed to the player.
                    LocationInfo location = locations.get(lpos);

                    MiscUtils.createLogBuilder("sub video surface ").append(surface).append(" available, tag=")
                            .append(textureView.getTag()).append(" available w=").append(w).toString();

                    getAdapter().player.setSurfaceBounds(surface, location.x, location.y,
                            location.w, location.h);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    String performLog = "surface " + surface + " destroyed!!!!";
                    // The Surface is looked up by the current tag, released through the player,
                    // then removed from the map.
                    getAdapter().player.releaseSurface(getAdapter().surfaces.get(textureView.getTag()));
                    getAdapter().surfaces.remove(textureView.getTag());
                    // Returning true tells TextureView to release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
            videoContainer = itemView.findViewById(R.id.video_container);
            videoContainer.setClipToOutline(true);
            coverImage = (TUrlImageView) itemView.findViewById(R.id.cover_img);
            sceneDescription = (TextView) itemView.findViewById(R.id.scene_description);
            vipTag = (TextView) itemView.findViewById(R.id.scene_vip_tag);
        }

        /**
         * Gives the anonymous listener access to the enclosing adapter's shared surfaces map and
         * player.
         */
        final CyviRixAdapter getAdapter() {
            return CyviRixAdapter.this;
        }
    }
}
