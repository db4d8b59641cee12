package com.youku.starchat;

/**
 * One filter tab of the comment filter row (DlnaUtils): its title and whether it is the chosen one.
 */
public class TabData {
    public String name;
    public boolean selected;

    public TabData() {
    }

    public TabData(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }
}
