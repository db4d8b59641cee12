package com.youku.shortvideo.landingpage.bean;

import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

/** The guide bubble of a landing page ("guidePaw" of the page response): text, icon and action. */
public class GuideQipaoBean implements Serializable {
    public String title;
    public String icon;
    public Action action;
}
