package com.youku.phone.child.guide.dto;

import java.io.Serializable;

/**
 * The child channel's hanging corner (HangView): its id, kept in the closed-ids list when the
 * user closes it, and where a tap on it jumps (an action type and value).
 */
public class HangCornerDTO implements Serializable {
    public String id;
    public String jumpType;
    public String jumpValue;
}
