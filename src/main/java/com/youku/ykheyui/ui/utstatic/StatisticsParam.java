/*
 * A string-to-string map of tracking values tied to a page name. Each with method stores one entry
 * under a fixed key and returns the same instance, so calls can be chained. A later call with the
 * same key replaces the earlier value. The page name is kept in a field, not in the map.
 */
package com.youku.ykheyui.ui.utstatic;

import com.youku.ykletuslook.room.manager.RoomInfoManager;

import java.io.Serializable;
import java.util.HashMap;

public class StatisticsParam extends HashMap<String, String> implements Serializable {

    public static final String KEY_ROOM_TYPE = "roomtype";
    public static final String KEY_SPM = "spm";
    public static final String KEY_SCM = "scm";
    public static final String KEY_ARG1 = "arg1";

    public static final String KEY_ROOMID = "roomid";
    public static final String KEY_SHOWID = "showid";

    public static final String KEY_SCREENMODE = "screenmode";

    private String pageName;

    private String spmCnt;

    public StatisticsParam(String pageName) {
        // The capacity hint of 7 matches the seven key constants declared above.
        super(7);
        this.pageName = pageName;
    }

    public StatisticsParam withScm(String scm) {
        put(KEY_SCM, scm);
        return this;
    }

    public StatisticsParam withSpm(String spm) {
        put(KEY_SPM, spm);
        // roomtype is read from the current room's state when withSpm is called, not when the map is
        // later used.
        put(KEY_ROOM_TYPE, String.valueOf(RoomInfoManager.getInstance().getRoomType()));
        return this;
    }

    public StatisticsParam withArg1(String arg1) {
        put(KEY_ARG1, arg1);
        return this;
    }

    /**
     * Despite its general name, this sets only the screenmode entry.
     */
    public StatisticsParam withArgs(String screenmode) {
        put(KEY_SCREENMODE, screenmode);
        return this;
    }

    public StatisticsParam withArgsRoomId(String roomid) {
        put(KEY_ROOMID, roomid);
        return this;
    }

    public StatisticsParam withArgsShowId(String showid) {
        put(KEY_SHOWID, showid);
        return this;
    }

    public String getPageName() {
        return pageName;
    }

    public String getArg1() {
        // Returns null until withArg1 has stored a value. A direct put under KEY_ARG1 shows up
        // here too.
        return get(KEY_ARG1);
    }

    public String getSpmCnt() {
        return spmCnt;
    }


}
