package com.youku.basic.pom.property;

import java.io.Serializable;

/** The subscribe button of a node page's top bar. */
public class ReserveBean implements Serializable {
    public boolean isSubscribed;
}
