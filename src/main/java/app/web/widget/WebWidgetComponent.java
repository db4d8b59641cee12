/*
 * Widget whose view is a WebWidgetView; each createView call builds a new one and keeps it in
 * webView, replacing the previous reference.
 */
package app.web.widget;

import android.content.Context;
import android.view.View;

import app.player.plugin.impl.BaseWidget;

import com.youku.live.widgets.widgets.web.WebWidgetView;

public class WebWidgetComponent extends BaseWidget {

    public WebWidgetView webView;

    @Override
    public View createView(Context context) {
        webView = new WebWidgetView(context);
        return webView;
    }
}
