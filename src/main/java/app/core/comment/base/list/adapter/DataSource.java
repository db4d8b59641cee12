package app.core.comment.base.list.adapter;

import java.util.List;

/** The rows of a comment page list: its items, replaced, appended or removed one by one. */
public interface DataSource {
    void setItems(List items);

    void addItems(List items);

    void removeItem(Object item);

    int getItemCount();
}
