package common.library.android.app.base.api.event;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds the listeners told of granted runtime permissions.
 */
public class PermissionNotifier {
    public static final PermissionNotifier instance = new PermissionNotifier();

    public final List<PermissionListener> listeners = new LinkedList<PermissionListener>();
}
