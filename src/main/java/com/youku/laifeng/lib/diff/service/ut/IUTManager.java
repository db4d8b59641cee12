package com.youku.laifeng.lib.diff.service.ut;

import java.util.Map;

/** Tracking of the Laifeng room's purchase actions, given by the host app. */
public interface IUTManager {
    /** A guard (protection) was bought; params name the anchor, room and amounts. */
    void clickedProtectCharge(Map<String, String> params);
}
