package app.core.detail.model;

/**
 * The pause push-ad's "actionInfo": what a tap does (type, e.g. JUMP_TO_LIVE, JUMP_TO_SHOW,
 * JUMP_TO_VIDEO) and its optional extra (the target id).
 */
public class ActionInfo {
    public String type;
    public ActionExtra extra;
}
