// Stand-in for the APM (app performance monitor) SDK's launch listener: told of the launch's
// stages (type 0 is the app launch; stage 0 first draw started, 1 first screen visible,
// 4 launch completed).
package apm.launch.api;

public interface ApmListener {
    void onStage(int type, int stage);
}
