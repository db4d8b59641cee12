/*
 * A selectable entry that pairs a title and description with an action, and prints as its title.
 */
package app.child.alvenia.model;

import com.youku.arch.v2.pom.property.Action;

public class ActionItem {
    public String title;
    public String desc;
    public Action action;
    public boolean selected;

    @Override
    public String toString() {
        return title;
    }
}
