package common.base.page.host;

/**
 * A page of a pager that is told when it becomes the selected page and when it stops being it.
 */
public interface PageSelectable {
    void setPageSelected(boolean selected);
}
