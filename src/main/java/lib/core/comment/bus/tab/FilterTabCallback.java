package lib.core.comment.bus.tab;

/** A comment list container told which filter tab (tab code, e.g. 203 topics) the user picked. */
public interface FilterTabCallback {
    void onTabSelected(int tabCode);
}
