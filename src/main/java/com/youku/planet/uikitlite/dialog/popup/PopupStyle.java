package com.youku.planet.uikitlite.dialog.popup;

/** What a PopupDialog shows: a list of rows, or a custom content the caller puts in. */
public enum PopupStyle {
    LIST,
    CUSTOM
}
