package lib.core.landing.page;

/** A page that knows its position in its pager. */
public interface PageIndexable {

    int getIndex();

    void setIndex(int index);
}
