package app.core.shared.widget.plugin.api;

/** A live room widget that may be asked whether it can be collapsed (folded away) by its host. */
public interface CollapseCallback {
    boolean canCollapse();
}
