package app.playhistory2.widget;

import android.content.Context;

import app.playhistory2.Marker;

/**
 * The play-history widget of vivo's launcher, served through the companion package
 * com.youku.widget.vivo; ApmUtils.getWidgetForDevice makes it only on vivo devices that have it.
 */
public class VivoWidget implements Marker {

    public final Context context;

    public VivoWidget(Context context) {
        this.context = context;
    }
}
