package app.velsaro.node;

import java.util.Map;

/** A node of the user-action model; its extParams carry per-node state between events. */
public class UserActionNode extends BaseNode {
    public boolean exposeEnabled;
    public Map<String, Object> extParams;
}
