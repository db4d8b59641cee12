package com.youku.basic.pom.property;

import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

/** An entry of a node page's top bar: an icon that jumps to a scene. */
public class Scene implements Serializable {
    public String title;
    public String img;
    public Action action;
    /** The jump asks for login first when the user is logged out. */
    public boolean loginOnJump;
}
