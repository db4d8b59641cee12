package com.youku.detailchild.dto;

import java.io.Serializable;

/**
 * A cartoon star of the children's channel, bound by fastjson: who it is, its pictures and
 * introduction, and where tapping it leads.
 */
public class CartoonStarVo implements Serializable {
    public long starId;
    public String name;
    public String picIcon;
    public String picBg;
    public String gender;
    public String birthTime;
    public String introduction;
    public ActionDTO action;
    /** Position in its list, set when the list is bound. */
    public int index;
    /** Whether the introduction is shown expanded. */
    public boolean expand;

    public String getGender() {
        return gender;
    }
}
