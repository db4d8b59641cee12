package app.velsaro.node;

import java.util.Map;

/** A stored base node of the page-entry model, with its per-node state in extParams. */
public class AppInEvent extends BaseNode {
    public boolean exposeEnabled;
    public Map<String, Object> extParams;
}
