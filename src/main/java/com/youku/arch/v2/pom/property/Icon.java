package com.youku.arch.v2.pom.property;

import java.io.Serializable;

/** An icon shown by a module or component: its image url and the action a tap opens. */
public class Icon implements Serializable {
    public String icon;
    public Action action;
}
