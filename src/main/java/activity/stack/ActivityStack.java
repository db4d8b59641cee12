/*
 * Keeps one lazily created shared instance holding a list of weak references to activities, so
 * listing an activity does not stop it from being garbage collected.
 */
package activity.stack;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    public static ActivityStack instance;
    public List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }
}
