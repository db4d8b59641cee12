package app.base.input.plugin;

/**
 * The lifecycle an input panel passes on to its plugins as the host page resumes, pauses, stops
 * and is destroyed.
 */
public interface PluginLifecycle {

    void onResume();

    void onPause();

    void onStop();

    void onDestory();
}
