package com.youku.phone.child.modules.play_list.dto;

import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

/**
 * Data of a film-list page node: its title, report action, the node the list is read from and the
 * check of the user's state (its warning text).
 */
public class PlayListBasePageDTO implements Serializable {
    public String title;
    public Action action;
    public String bizKey;
    public String nodeKey;
    public CheckUserInfo checkUserInfo;

    public Action getAction() {
        return action;
    }

    public static class CheckUserInfo implements Serializable {
        /** The warning shown on the manage bar; null when there is none. */
        public String warn;
    }
}
