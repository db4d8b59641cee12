package app.core.arch.solid;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of native libraries shipped together in one zip.
 */
public class SoGroupTask extends SolidTask {

    public static class GroupInfo {
        public String name;
    }

    public final GroupInfo groupInfo = new GroupInfo();
    public final List<ReleaseCallback> soItems = new ArrayList<>();
}
