/*
 * Callbacks for the activity resume, pause, start and stop transitions.
 */
package app.ad.listener;

public interface LifecycleCallbacks {

    void onActivityResume();
    void onActivityPause();
    void onActivityStart();
    void onActivityStop();
}
