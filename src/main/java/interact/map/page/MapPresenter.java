package interact.map.page;

import com.youku.kubus.Event;
import com.youku.interact.core.model.dto.MapProperty;

import java.util.HashMap;

import app.interact.log.EngineLog;
import interact.EngineState2;
import interact.map.BasePresenter2;
import interact.map.MapPageContract;
import interact.map.MapPresenterContract;
import interact.map.MapViewContract;

/**
 * Presenter of the story map: fetches the chapter's map when it starts (or when asked again),
 * shows it with the node playing marked, and tells the map page over the bus: the map arrived
 * (fetch_map_data_done), a node was tapped (node_selected) or the map could not be had
 * (critical_error, with the message under "error_msg").
 */
public class MapPresenter extends BasePresenter2 implements MapPresenterContract {
    public static final String EVENT_FETCH_DONE = "kubus://ie-ui/notification/fetch_map_data_done";
    public static final String EVENT_NODE_SELECTED = "kubus://ie-ui/notification/node_selected";
    public static final String EVENT_CRITICAL_ERROR = "kubus://ie-ui/notification/critical_error";

    public final EngineState2 engineState;
    public final MapViewContract mapView;
    public final MapPageContract dataSource;
    public String chapterId;

    public MapPresenter(EngineState2 engineState, MapViewContract mapView, MapPageContract dataSource) {
        super(engineState);
        this.tag = "IE>>>MapP";
        this.engineState = engineState;
        this.mapView = mapView;
        this.dataSource = dataSource;
        mapView.setOnNodeClickListener(new MapViewContract.OnNodeClickListener() {
            @Override
            public void onNodeClick(String nodeId) {
                post(EVENT_NODE_SELECTED, nodeId);
            }
        });
    }

    @Override
    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    @Override
    public void onStart() {
        super.onStart();
        fetch();
    }

    /** Fetches the map of the current chapter; an answer after the page stopped is dropped. */
    public void fetch() {
        EngineLog.debug(tag, "fetch() - chapterId:" + chapterId);
        dataSource.fetchMapData(chapterId, new MapPageContract.Callback() {
            @Override
            public void onMapData(MapProperty map) {
                if (lifecycleState == STATE_STOPPED) {
                    return;
                }
                String currentNodeId = engineState.engineContext.engine == null ? null
                        : engineState.engineContext.engine.getCurrentNodeId();
                mapView.setMap(map, currentNodeId);
                post(EVENT_FETCH_DONE, map);
            }

            @Override
            public void onError(String errorMessage) {
                if (lifecycleState == STATE_STOPPED) {
                    return;
                }
                HashMap<String, Object> error = new HashMap<>(2);
                error.put("error_msg", errorMessage);
                post(EVENT_CRITICAL_ERROR, error);
            }
        });
    }

    public final void post(String type, Object data) {
        Event event = new Event(type);
        event.data = data;
        engineState.eventBus.post(event);
    }
}
