package com.youku.phone.child.modules.play_list.dto;

import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

/** Data of the baby report page node: its title, report action and the jump button. */
public class BabyReportPageDTO implements Serializable {
    public String title;
    public Action action;
    public String buttonTitle;
    public Action buttonAction;
}
