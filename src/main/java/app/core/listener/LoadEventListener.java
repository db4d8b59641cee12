/*
 * Declares a single callback that receives a LoadEvent and returns nothing.
 */
package app.core.listener;

import com.youku.android.smallvideo.base.LoadEvent;

public interface LoadEventListener {

    void onLoadEvent(LoadEvent event);
}
