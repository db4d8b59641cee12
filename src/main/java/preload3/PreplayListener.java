/*
 * Callback told about a preplay whose video has no material timing items.
 */
package preload3;

import com.youku.playerservice.PlayVideoInfo;

public interface PreplayListener {
    void onPreplay(PlayVideoInfo playerParam);
}
