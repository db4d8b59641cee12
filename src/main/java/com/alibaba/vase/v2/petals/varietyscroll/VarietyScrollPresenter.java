/*
 * Drives the horizontal variety scroll and acts as its player configuration. A player asks it
 * whether the current card may auto play, for that card's play parameters and for the container
 * inside that card's view holder; the current card is whatever
 * VarietyScrollView.getCurrentPosition reports. Play parameters are built once per position and
 * kept in playParamsCache until the next init. init also installs the mute handler on the
 * component and tags the render view with this presenter. A mute event from the component becomes
 * a kubus mute event naming this presenter, and voice status notices are passed to the current
 * item.
 */
package com.alibaba.vase.v2.petals.varietyscroll;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.media.arch.event.EventHandler;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;

import com.alibaba.vasecommon.common_horizontal.model.HorizontalBaseModel;
import com.alibaba.vasecommon.common_horizontal.presenter.HorizontalBasePresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;

import java.util.HashMap;
import java.util.Map;

public class VarietyScrollPresenter extends HorizontalBasePresenter<HorizontalBaseModel, VarietyScrollView> implements PlayConfig {

    /**
     * Keyed by adapter position; entries persist across scrolling and are dropped only by init.
     */
    public final SparseArray<HashMap<String, Object>> playParamsCache = new SparseArray<>();
    public final MutePlayEventHandler eventHandler = new MutePlayEventHandler();

    public class MutePlayEventHandler implements EventHandler{
        @Override
        public boolean onMessage(String eventType, Map<String, Object> eventValue) {
            // Only this event type is handled, compared case-insensitively; a missing or
            // non-Boolean isMutePlay value leaves the volume unchanged. The method returns true
            // for every event, handled or not.
            if ("VARIETY_SCROLL_MUTE_PLAY".equalsIgnoreCase(eventType)){
                Object obj = eventValue.get("isMutePlay");
                if (obj instanceof Boolean) {
                    boolean isMutePlay = (Boolean) obj;
                    updateVolume(isMutePlay);
                }
            }
            return true;
        }
    }

    public VarietyScrollPresenter(String name, String uiTypesStr, View itemView, IService iService, String moduleKey) {
        super(name, uiTypesStr, itemView, iService, moduleKey);
    }

    public VarietyScrollPresenter(HorizontalBaseModel model, VarietyScrollView view, IService service, String moduleKey) {
        super(model, view, service, moduleKey);
    }

    @Override
    public void initItemSpace(ComponentItem item) {
    }

    public final ComponentItem getItemAt(int index) {
        ModuleComponent component = mData.getComponent();
        // Returns null when the component or its item list is missing, or when index is not below
        // the item count.
        if (component != null && component.getItems() != null && component.getItems().size() > index) {
            return (ComponentItem) component.getItems().get(index);
        }
        return null;
    }

    @Override
    public boolean canPlay() {
        // The decision covers only the item at the current scroll position.
        return PlayConfigHelper.canAutoPlay(getItemAt(mView.getCurrentPosition()));
    }

    @Override
    public boolean canSetVolume() {
        return true;
    }

    @Override
    public String getPlayPriority() {
        return "6";
    }

    @Override
    public HashMap<String, Object> getPlayParams() {
        int pos = mView.getCurrentPosition();
        // Built on the first request for a position and reused afterwards: for example, position 2
        // gets one map, and later calls return that same map until init clears the cache.
        if (playParamsCache.get(pos) == null) {
            HashMap<String, Object> playConfig = new HashMap<>();
            ComponentItem item = getItemAt(pos);
            // Flags the item's own extend map with both scroll auto play keys and creates the map
            // if it is absent; this changes the shared item data, not just the returned
            // parameters.
            if (item.getProperty() instanceof BasicItemValue){
                final BasicItemValue basicItemValue = (BasicItemValue)item.getProperty();
                if (basicItemValue.extend == null){
                    basicItemValue.extend = new HashMap<>();
                }
                basicItemValue.extend.put("scrollAutoPlay","1");
                basicItemValue.extend.put("mobileScrollAutoPlay","1");
            }
            playConfig.put("iItem", item);
            playConfig.put("playerType", PlayConfigHelper.getPlayerType(item));
            playConfig.put("waterMark", 0);
            playConfig.put("keepVolumeMode", "1");
            // Frame transition is added only when VarietyScrollItemPresenter allows it for this
            // component; otherwise the key is absent.
            if (VarietyScrollItemPresenter.isTransitionEnabled(mData)) {
                playConfig.put("enableFrameTransition", true);
            }
            playParamsCache.put(pos, playConfig);
        }
        return playParamsCache.get(pos);
    }

    @Override
    public ViewGroup getPlayerContainer() {
        try {
            // Returns null when the current position has no laid-out view holder, or when the
            // lookup throws.
            RecyclerView.ViewHolder viewHolder = mView.recyclerView.findViewHolderForAdapterPosition(mView.getCurrentPosition());
            if (viewHolder != null) {
                return (ViewGroup) viewHolder.itemView.findViewById(R.id.yk_item_video_container);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void init(ComponentItem model) {
        super.init(model);

        mData.getComponent().setEventHandler(eventHandler);
        // The tag lets code that holds only the render view find this presenter as its play
        // config.
        mView.getRenderView().setTag(R.id.play_config, this);
        // Clearing here makes a newly bound component rebuild its play parameters instead of
        // reusing those of the previous binding.
        playParamsCache.clear();

    }


    private void updateVolume(boolean isMute) {
        Event event = new Event("kubus://playstate/mute");
        HashMap<String, Object> data = new HashMap<>();
        // The event carries this presenter as play_config and the mute flag as the string 1 or 0,
        // and it is posted through the component data.
        data.put("play_config", this);
        data.put("mute", isMute ? "1" : "0");
        event.data = data;
        MiscUtils.postEvent(mData, event);
    }

    @Override
    public boolean onMessage(String eventKey, Map data) {
        // Handled only when the key matches and the data map also contains that same key; the item
        // at the current position then gets the message, and the superclass does not.
        if ("kubus://playstate/notify_voice_status_changed".equals(eventKey)
            && data != null && data.containsKey("kubus://playstate/notify_voice_status_changed")) {
            int pos = mView.getCurrentPosition();
            ComponentItem item = getItemAt(pos);
            item.onMessage(eventKey, data);
            return true;
        }
        return super.onMessage(eventKey, data);
    }
}
