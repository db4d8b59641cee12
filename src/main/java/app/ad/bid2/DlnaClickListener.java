package app.ad.bid2;

import android.view.View;

import java.util.Properties;

/**
 * The cast button opens the cast device list, marked as coming from an ad.
 */
public class DlnaClickListener implements View.OnClickListener {
    public final PasterView view;

    public DlnaClickListener(PasterView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.playerContext.playerControl == null) {
            return;
        }
        Properties properties = new Properties();
        properties.put("from_ad", "true");
        String type = view.playerContext.playerControl.isFullScreen()
                ? "kubus://dlna/notification/request_dlna_show_fullscreen"
                : "kubus://dlna/notification/request_dlna_show_small";
        view.playerContext.playerControl.setProperty(type, properties);
    }
}
