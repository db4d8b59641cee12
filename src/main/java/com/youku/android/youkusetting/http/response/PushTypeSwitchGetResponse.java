package com.youku.android.youkusetting.http.response;

import com.youku.android.youkusetting.entity.PushSwitchGroup;

import java.io.Serializable;
import java.util.List;

/**
 * The push settings the server holds for the user, group by group.
 */
public class PushTypeSwitchGetResponse implements Serializable {
    public List<PushSwitchGroup> result;
}
