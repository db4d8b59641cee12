package app.core.player.arch.action;

/**
 * What a step of the play flow led to: the kind of target ("video", "plugin"), its name, the
 * result type ("play", "show", ...) and a text.
 */
public class ActionResult {
    public final String target;
    public final String name;
    public String type;
    public String text;

    public ActionResult(String target, String name) {
        this.target = target;
        this.name = name;
    }

    @Override
    public String toString() {
        return target + "/" + name + ":" + type + (text == null || text.isEmpty() ? "" : " " + text);
    }
}
