package com.alibaba.vase.v2.petals.child.head_keyword.dto;

import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

/**
 * The head keyword bar's component data: left icon, title, navigation icon and its action.
 */
public class ChildHeadKeywordDTO implements Serializable {
    public String icon;
    public String title;
    public String img;
    public Action action;
}
