package app.model;

import java.util.List;

/** One page of a list: its items, each a value with the texts shown for it. */
public class PageList<T> {
    public List<PageItem<T>> items;

    public static class PageItem<T> {
        public T value;
        /** The main text, e.g. the title. */
        public String description;
        /** The cover image url. */
        public String label;
        /** A secondary text, e.g. a date or duration. */
        public String extraInfo;
    }
}
