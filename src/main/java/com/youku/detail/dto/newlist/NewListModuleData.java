package com.youku.detail.dto.newlist;

import java.io.Serializable;

/**
 * The data of the related-recommendation ("new list") module, bound by fastjson: the feed type
 * shown first, the margin under each card (-1 when unset), whether the feed switch shows (1), and
 * the drag-to-jump tips of its footer.
 */
public class NewListModuleData implements Serializable {
    private int defaultFeedType;
    private int componentBottomMargin = -1;
    private int enableFeedSwitch;
    private boolean enableDragJump;
    private String dragJumpTip;
    private String dragUpTip;

    public int getDefaultFeedType() { return defaultFeedType; }
    public void setDefaultFeedType(int defaultFeedType) { this.defaultFeedType = defaultFeedType; }
    public int getComponentBottomMargin() { return componentBottomMargin; }
    public void setComponentBottomMargin(int margin) { this.componentBottomMargin = margin; }
    public int getEnableFeedSwitch() { return enableFeedSwitch; }
    public void setEnableFeedSwitch(int enableFeedSwitch) { this.enableFeedSwitch = enableFeedSwitch; }
    public boolean isEnableDragJump() { return enableDragJump; }
    public void setEnableDragJump(boolean enableDragJump) { this.enableDragJump = enableDragJump; }
    public String getDragJumpTip() { return dragJumpTip; }
    public void setDragJumpTip(String dragJumpTip) { this.dragJumpTip = dragJumpTip; }
    public String getDragUpTip() { return dragUpTip; }
    public void setDragUpTip(String dragUpTip) { this.dragUpTip = dragUpTip; }
}
