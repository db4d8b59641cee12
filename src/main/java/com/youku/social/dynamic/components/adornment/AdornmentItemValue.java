package com.youku.social.dynamic.components.adornment;

import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

/**
 * One adornment (dress-up item) of the card, parsed from the component data: its id and title,
 * whether it is worn or expired, its poster and the action reported on exposure.
 */
public class AdornmentItemValue implements Serializable {
    public String itemId;
    public String title;
    /** Worn by the user now. */
    public boolean isUse;
    public boolean isExpired;
    public Poster poster;
    public Action action;

    /** The cover and its corner tag. */
    public static class Poster implements Serializable {
        public String thumbUrl;
        /** Corner tag text; none when empty. */
        public String iconCorner;
        /** Corner tag colour, e.g. "#FF3366". */
        public String cornerColor;
    }
}
