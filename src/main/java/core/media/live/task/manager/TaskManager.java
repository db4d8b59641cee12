package core.media.live.task.manager;

/** Live room tasks of one play: keeps the id (onePlayId) of the play they belong to. */
public class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();

    public volatile String onePlayId = "";

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void setOnePlayId(String onePlayId) {
        this.onePlayId = onePlayId == null ? "" : onePlayId;
    }
}
