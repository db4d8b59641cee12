package com.youku.phone.cmsbase.dto.items;

import java.io.Serializable;

/** A rank entry of an action's extras: the ranked business, the item and its value. */
public class RankDTO implements Serializable {
    public String businessKey;
    public int itemId;
    public String value;
}
