package comic.core.lib.base.callback;

import com.ali.comic.baseproject.data.entity.ComicEvent;

/**
 * Told by a comic list item (detail, reader, bookshelf holders) what the user did on it: the event
 * says what (what, arg1) and carries the item's data.
 */
public interface ItemCallback {
    void onEvent(ComicEvent event);
}
