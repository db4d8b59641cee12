package com.youku.android.smallvideo.petals.svvideo.model;

/** The kinds of tag a small video shows under its title: a display label, or the circle it belongs to. */
public enum SvTagEnum {
    TAG_TYPE_DISPLAY_LABEL,
    TAG_TYPE_CIRCLE
}
