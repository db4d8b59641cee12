package com.youku.vase.thrid.petals.edulive.childinfo.bean;

import java.io.Serializable;

/** The saved child info; childId is empty while nothing has been saved. */
public class ChildInfoResponse implements Serializable {
    public String childId;
    public String childName;
    /** 0 boy, 1 girl. */
    public int gender;
    public String gradeId;
    public String gradeName;
}
