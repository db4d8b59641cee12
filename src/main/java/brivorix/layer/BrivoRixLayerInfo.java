/*
 * Describes one layer for the BrivoRix queue: its id, a default life type and its status callback,
 * plus an optional PromptConfig whose priority orders layers. Equality and hashing use layerId
 * alone. Both constructors also write the id into the shared LAYER_ID_CUSTOM enum constant, so the
 * most recently constructed info sets that value for every user of the constant.
 */
package brivorix.layer;

import app.common.helpers.MiscUtils;

import app.config.PromptConfig;

import com.youku.promptcontrol.interfaces.PromptControlLayerIdEnum;
import com.youku.promptcontrol.interfaces.PromptControlLayerStatusCallback;
import com.youku.promptcontrol.interfaces.PromptControlLifeTypeEnum;

public class BrivoRixLayerInfo implements Comparable {
    public String layerId = "";

    public final PromptControlLifeTypeEnum lifeType;

    public final PromptControlLayerStatusCallback statusCallback;

    /**
     * Not set by either constructor; while it is null on either side, compareTo catches the
     * NullPointerException and returns 0.
     */
    public PromptConfig request;

    @Deprecated
    public BrivoRixLayerInfo(String layerId, PromptControlLayerStatusCallback layerStatusCallback) {

        this.layerId = layerId;

        PromptControlLayerIdEnum.LAYER_ID_CUSTOM.setValue(layerId);

        this.lifeType = PromptControlLifeTypeEnum.TYPE_DEF;

        this.statusCallback = layerStatusCallback;
    }

    /**
     * Overload taking the local callback subclass; its body matches the deprecated constructor.
     */
    public BrivoRixLayerInfo(String layerId, PromptLayerStatusCallback layerStatusCallback) {
        this.layerId = layerId;

        PromptControlLayerIdEnum.LAYER_ID_CUSTOM.setValue(layerId);

        this.lifeType = PromptControlLifeTypeEnum.TYPE_DEF;

        this.statusCallback = layerStatusCallback;
    }

    @Override
    public int compareTo(Object another) {
        // A non-BrivoRixLayerInfo argument fails on this cast, which is outside the try.
        BrivoRixLayerInfo anotherInfo = (BrivoRixLayerInfo)another;

        try {
            // Higher priority sorts first: if this has priority 5 and the other has 8, the result
            // is 8 - 5 = 3, so this sorts after the other.
            return anotherInfo.request.priority - this.request.priority;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals a base instance.
        if (object == null || BrivoRixLayerInfo.class != object.getClass()) {
            return false;
        }

        BrivoRixLayerInfo layerInfo = (BrivoRixLayerInfo) object;

        return layerId.equals(layerInfo.layerId);
    }

    @Override
    public int hashCode() {
        return layerId.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = MiscUtils.newStringBuilder("BrivoRixLayerInfo{layerId=");
        sb.append(layerId);
        sb.append(", lifeTypeEnum=").append(lifeType);
        sb.append(", layerStatusCallback=").append(statusCallback);
        sb.append('}');
        return sb.toString();
    }
}
