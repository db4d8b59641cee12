/*
 * Holds a button's display text and the action it triggers.
 */
package app.smallvideo.player.model;

import com.youku.arch.v2.pom.property.Action;

public class ButtonActionData {
    public String text;
    public Action action;
}
