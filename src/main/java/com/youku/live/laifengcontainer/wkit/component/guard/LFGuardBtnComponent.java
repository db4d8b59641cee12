/*
 * Hosts the anchor guard button as a Weex component and keeps it in sync with two channel keys,
 * one for screen orientation and one for room info. Once the host view is initialized, the
 * component registers itself as a data listener on the messenger found for it. Then onDataChanged
 * routes each update either to the full-screen toggle or to the button's room, anchor and screen
 * ids. destroy drops the button reference and unregisters both keys on the same kind of host.
 */
package com.youku.live.laifengcontainer.wkit.component.guard;

import android.content.Context;
import android.view.View;

import app.logging.core.Logger2;
import app.media.live.widget.plugin.ChannelDataListener;
import app.media.live.widget.plugin.ChannelMessenger;
import app.media.live.widget.plugin.PluginHost;
import app.localplayer.util.PlayerHelper;
import c.i0.o0.j_2;

import com.taobao.weex.common.Destroyable;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;
import com.youku.live.dago.widgetlib.view.guard.LFAnchorGuardButton;
import com.youku.live.laifengcontainer.wkit.component.ProxyWXComponent;
import com.youku.live.livesdk.widgets.model.LaifengRoomInfoData;

import java.util.Map;

public class LFGuardBtnComponent extends ProxyWXComponent<View> implements Destroyable, ChannelDataListener {

    /**
     * Tag for every log line this component writes.
     */
    private static final String TAG = "LFAnchorGuardButton";

    /**
     * Created lazily by initComponentHostView; until then, room info updates are dropped and
     * orientation updates only log.
     */
    private LFAnchorGuardButton mAnchorGuardBtn = null;

    public LFGuardBtnComponent(j_2 instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    /**
     * Undoes initData by removing this listener from both keys, and does nothing when no host is
     * found.
     */
    private void destroyWithEngineInstance(PluginHost engineInstance) {

        if (engineInstance != null) {
            engineInstance.removeDataListener("OrientationChange", this);
            engineInstance.removeDataListener("mtop.youku.laifeng.ilm.getLfRoomInfo", this);
        }
    }

    /**
     * Without a messenger, nothing is subscribed, so the button never gets orientation or room
     * info updates.
     */
    private void initData() {
        ChannelMessenger message = PlayerHelper.getInstanceFromComponent(this);
        if (message != null) {
            message.addDataListener("OrientationChange", this);
            message.addDataListener("mtop.youku.laifeng.ilm.getLfRoomInfo", this);
        }
    }

    private void onOrientationChanged(Map<String, Object> info) {
        Logger2.log(TAG, " LFAnchorGuardButton");
        if (info != null) {
            // Only a String value is read; a missing or non-string value leaves isLandscape false.
            final Object schemeId = info.get("orientation");
            boolean isLandscape = false;
            if (schemeId instanceof String) {
                final String orientation = (String) schemeId;
                // Both portrait variants map to false and the three landscape variants map to
                // true; any other string keeps the default false. For example, "landscapeLeft"
                // gives setFullScreen(true), while "faceUp" gives setFullScreen(false).
                if ("portrait".equals(orientation) || "portraitUpsideDown".equals(orientation)) {
                    isLandscape = false;
                } else if ("landscape".equals(orientation) || "landscapeRight".equals(orientation) || "landscapeLeft".equals(orientation)) {
                    isLandscape = true;
                }
            }
            if (mAnchorGuardBtn != null) {
                Logger2.log(TAG, "  mAnchorGuardBtn.setFullScreen(isLandscape); " + isLandscape);
                mAnchorGuardBtn.setFullScreen(isLandscape);
            }
        }
    }

    @Override
    public void destroy() {
        // The messenger is looked up after super.destroy() and after the button is cleared, so the
        // listeners are removed last.
        super.destroy();
        PluginHost message = PlayerHelper.getInstanceFromComponent(this);
        if (mAnchorGuardBtn != null) {
            mAnchorGuardBtn = null;
        }
        destroyWithEngineInstance(message);
    }

    @Override
    public View initComponentHostView(Context context) {
        // The button is built once and reused, but initView runs on every call.
        if (mAnchorGuardBtn == null) {
            mAnchorGuardBtn = new LFAnchorGuardButton(context);
        }
        mAnchorGuardBtn.initView();
        return mAnchorGuardBtn;
    }

    @Override
    public void onDataChanged(String key, Object value, Object userData) {
        if ("OrientationChange".equals(key)) {
            // Values that are not a Map are ignored, so a malformed orientation update changes
            // nothing.
            if ((value != null) && (value instanceof Map)) {
                onOrientationChanged((Map) value);
            }
        } else if ("mtop.youku.laifeng.ilm.getLfRoomInfo".equals(key)) {
            if (mAnchorGuardBtn != null) {
                if ((value != null) && (value instanceof LaifengRoomInfoData)) {
                    LaifengRoomInfoData roomInfoData = (LaifengRoomInfoData) value;
                    // Each id defaults to an empty string, so a missing anchor or room leaves its
                    // ids blank rather than keeping the previous values.
                    String roomId = "";
                    String anchorId = "";
                    String screenId = "";
                    if (roomInfoData.anchor != null) {
                        // Concatenating with an empty string turns the id into text whatever its
                        // declared type.
                        anchorId = roomInfoData.anchor.ytid + "";
                    }
                    if (roomInfoData.room != null) {
                        roomId = roomInfoData.room.id + "";
                        screenId = roomInfoData.room.screenId + "";
                    }
                    Logger2.log(TAG, "mAnchorGuardBtn.setRoomInfo =  " + roomId);
                    //设置直播间信息
                    mAnchorGuardBtn.roomId = roomId;
                    mAnchorGuardBtn.anchorId = anchorId;
                    mAnchorGuardBtn.screenId = screenId;
                }
            }
        }
    }

    @Override
    public void onHostViewInitialized(View view) {
        super.onHostViewInitialized(view);
        // Subscribing here ensures the button exists before the first update can arrive.
        initData();
    }
}
