package app.live.modal;

/**
 * The live modal dialog that its key and finish helpers are created for.
 */
public class DialogHost extends app.player.plugin.impl.BaseWidget {
    /** The weex page the dialog shows; events for the room's weex page go to its instance. */
    public com.youku.live.livesdk.wkit.widget.view.WeexWidgetView weexView;
}
