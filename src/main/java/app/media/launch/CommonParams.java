package app.media.launch;

import com.youku.resource.widget.YKCommonDialog;

/**
 * State shared across the launch flow: the blocking dialog currently shown (the corrupt-install
 * notice), kept so its own button can dismiss that same instance.
 */
public class CommonParams {
    public static YKCommonDialog dialog;
}
