package com.video.config;

import com.youku.ykletuslook.room.manager.RoomInfoManager;

import java.util.Map;

/**
 * Adds the current room's tracking fields to event args, the same fields StatisticsParam carries.
 */
public class ConfigCenter {

    private static final ConfigCenter INSTANCE = new ConfigCenter();

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    /** Puts roomid and roomtype of the current room into args and returns args. */
    public Map<String, String> appendArgs(Map<String, String> args) {
        RoomInfoManager room = RoomInfoManager.getInstance();
        args.put("roomid", room.getRoomId());
        args.put("roomtype", String.valueOf(room.getRoomType()));
        return args;
    }
}
