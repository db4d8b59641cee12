package app.core.listener;

import com.ali.comic.baseproject.data.entity.LoadEvent;

/**
 * Receives each LoadEvent through a single callback method.
 */
public interface LoadEventListener {

    void onLoadEvent(LoadEvent event);
}
