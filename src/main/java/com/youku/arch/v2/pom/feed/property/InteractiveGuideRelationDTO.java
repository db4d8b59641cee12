package com.youku.arch.v2.pom.feed.property;

import java.io.Serializable;
import java.util.List;

/**
 * Story guide of an interactive video: titles, colours, the guide nodes and the end button.
 */
public class InteractiveGuideRelationDTO implements Serializable {
    public String title;
    public String guideTitle;
    public String nodeTitleName;
    public String nodeTitleNameColor;
    public String nodeTitleBgColor;
    public String storyLineIcon;
    public String storyLineTitle;
    public String storyLineTitleContent;
    public List<InteractiveGuideNode> guideNodeList;
    public InteractiveGuideComponentButton endNode;
    /** The node the video starts at. */
    public String nodeId;
    /** The chapter (vid) played when there is no guide action. */
    public String chapterId;
    /** Where the guide leads; its value's "vid" and "nodeId" query parameters name the target. */
    public com.youku.phone.cmsbase.dto.ActionDTO guideAction;

    public com.youku.phone.cmsbase.dto.ActionDTO storyLineAction;
}
