package com.youku.basic.pom.property;

import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

/** The rule link of a node page's top bar: its text and where it jumps. */
public class RuleBean implements Serializable {
    public String text;
    public Action action;
}
