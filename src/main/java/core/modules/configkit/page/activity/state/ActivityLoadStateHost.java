package core.modules.configkit.page.activity.state;

/**
 * An activity told how loading its content went: 0 started, 1 succeeded, 2 failed.
 */
public interface ActivityLoadStateHost {

    void setActivityLoadState(int state);
}
