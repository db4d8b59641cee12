package com.youku.phone.child.modules.play_list.dto;

import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

/** Data of the film-list detail page node: its header and report action. */
public class PlayListDetailPageDTO implements Serializable {
    public Action action;
    public PageHeadInfo pageHeadInfo;

    public static class PageHeadInfo implements Serializable {
        public String title;
        public String subTitle;
        public String picUrl;
        /** Whether the user has added this film list. */
        public boolean added;
    }
}
