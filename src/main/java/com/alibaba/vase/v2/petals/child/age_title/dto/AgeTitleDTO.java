package com.alibaba.vase.v2.petals.child.age_title.dto;

import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

/**
 * The age title header's component data: its title, the baby's info chip and the keyword action.
 */
public class AgeTitleDTO implements Serializable {
    public String title;
    public Baby baby;
    public Action keywordAction;

    /** The baby info chip: its text and icon url. */
    public static class Baby implements Serializable {
        public String text;
        public String img;
    }
}
