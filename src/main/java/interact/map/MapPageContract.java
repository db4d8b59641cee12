package interact.map;

import com.youku.interact.core.model.dto.MapProperty;

/** Where the story map's data comes from. */
public interface MapPageContract {

    interface Callback {
        void onMapData(MapProperty map);

        void onError(String errorMessage);
    }

    /** Fetches the map of the chapter; the callback hears on the main thread. */
    void fetchMapData(String chapterId, Callback callback);
}
