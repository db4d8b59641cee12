package app.velsaro.track.config;

import app.velsaro.track.task.TaskManager;

/** The track's action dispatcher, as the config side reaches it (to flush it when the config is refreshed). */
public class TrackManager {
    public static TaskManager.Dispatcher getDispatcher() {
        return TaskManager.getDispatcher();
    }
}
