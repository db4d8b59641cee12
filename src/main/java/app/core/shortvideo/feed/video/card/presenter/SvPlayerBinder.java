package app.core.shortvideo.feed.video.card.presenter;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.core.arch.item.ComponentItem;
import app.core.shortvideo.feed.video.card.holder.ContainerLayoutHolder;
import app.main.feed.common.util.FeedUtils;

import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.petals.svvideo.layout.SvPlayerContainerWrapperLayout;
import com.youku.android.smallvideo.petals.svvideo.presenter.SvVideoPresenter;
import com.youku.arch.v2.pom.feed.FeedItemValue;

import java.io.Serializable;

/**
 * Binds one small-video card's item to its player container: single video (layoutMode 1) or a
 * horizontal slice list (layoutMode 2) configured by the item's "sliceList"/"sliceCards" extra.
 */
public class SvPlayerBinder {

    public final ContainerLayoutHolder containerHolder;
    /** The item bound last; a ComponentListHolder when the card shows slices. */
    public ComponentItem item;
    /** Whether the slice list of the bound item has been fetched. */
    public boolean sliceLoaded;
    /** Written into the item's property data as "pFlag" on bind. */
    public int pageFlag;
    /** 1: single video, 2: slice list; the holder and the wrapper layout hold the same mode. */
    public int layoutMode = 1;
    /** The slice config of the bound item in slice mode, else null. */
    public JSONObject sliceConfig;
    public SvVideoPresenter.PluginMessageListener messageListener;
    public int playState;

    public SvPlayerBinder(ContainerLayoutHolder containerHolder) {
        this.containerHolder = containerHolder;
    }

    public boolean isSliceMode() {
        return layoutMode == 2;
    }

    /** The bound item's slice config: its "sliceList" extra, else its "sliceCards" extra; null without one. */
    public JSONObject parseSliceConfig() {
        FeedItemValue value = item == null ? null : FeedUtils.getFeedItemValue(item);
        if (value == null || value.extraExtend == null) {
            return null;
        }
        Serializable config = value.extraExtend.get("sliceList");
        if (config == null) {
            config = value.extraExtend.get("sliceCards");
        }
        if (config instanceof JSONObject) {
            return (JSONObject) config;
        }
        if (config instanceof String) {
            try {
                return JSON.parseObject((String) config);
            } catch (Exception e) {
                return null;
            }
        }
        return config == null ? null : (JSONObject) JSON.toJSON(config);
    }

    /**
     * Follows the player state in slice mode: state 4 (first frame shown) hides the cover of the
     * slice in view, state 11 (cover restored) shows it again.
     */
    public void setPlayState(int state) {
        this.playState = state;
        if (!isSliceMode() || containerHolder == null) {
            return;
        }
        SvPlayerContainerWrapperLayout layout = containerHolder.wrapperLayout;
        if (layout == null || layout.getRecyclerView() == null) {
            return;
        }
        ViewGroup selected = layout.getVideoListSelectedContainer();
        View cover = selected == null ? null : selected.findViewById(R.id.svf_inner_costar_video_icon);
        if (cover == null) {
            return;
        }
        if (state == 4) {
            cover.setVisibility(View.GONE);
        } else if (state == 11) {
            cover.setVisibility(View.VISIBLE);
        }
    }
}
