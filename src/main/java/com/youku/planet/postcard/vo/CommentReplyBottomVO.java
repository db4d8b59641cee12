package com.youku.planet.postcard.vo;

import java.io.Serializable;
import java.util.Map;

/**
 * The footer of a reply card ("more replies"): what its exposure is reported with.
 */
public class CommentReplyBottomVO implements Serializable {

    //"UT pageName"
    public String mUtPageName = "default";

    //"UT pageAB"
    public String mUtPageAB = "default.default";

    //"UT" 卡片自身的参数
    public Map<String, String> mUtPrivateParams;

    //"UT"
    public Map<String, String> mUtParams;
}
