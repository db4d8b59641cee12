/*
 * Turns an Intent's extras into the parameter map for the Flutter download panel, builds a
 * DetailDownloadPanelFragment from that map, and keeps it in panelFragment. Missing extras become
 * empty strings. albumId, langCode and detailForceTheme are added only when present. A config
 * switch, the source and the accessibility state decide between two builder setups.
 */
package app.download.panel;

import android.content.Intent;

import app.common.helpers.MiscUtils;
import app.context.AppContext;
import cdn.segment.download.ConfigReader;
import app.core.device.api.util.DeviceUtils;

import com.idlefish.flutterboost.containers.FlutterFragment;
import com.youku.series.DetailDownloadPanelFragment;

import io.flutter.embedding.android.FlutterView;

import java.util.HashMap;

public class DownloadPanelLauncher {
    public DetailDownloadPanelFragment panelFragment;

    public DetailDownloadPanelFragment createDownloadPanel(Intent it) {
        HashMap<String, String> params = null;
        String show = "";
        String vid = "";
        String pl = "";
        String src = "";
        // -1 marks the theme as absent. If the extra exists but is not an int, getIntExtra returns
        // 1.
        int uiTheme = -1;
        String albumId = "";
        String lCode = "";
        if (it.hasExtra("showid")) {
            show = it.getStringExtra("showid");
        }

        if (it.hasExtra("videoid")) {
            vid = it.getStringExtra("videoid");
        }

        if (it.hasExtra("playlistid")) {
            pl = it.getStringExtra("playlistid");
        }
        if (it.hasExtra("source")) {
            src = it.getStringExtra("source");
        }
        if (it.hasExtra("detailForceTheme")) {
            uiTheme = it.getIntExtra("detailForceTheme", 1);
        }
        if (it.hasExtra("albumId")) {
            albumId = it.getStringExtra("albumId");
        }
        if (it.hasExtra("langCode")) {
            lCode = it.getStringExtra("langCode");
        }
        params = MiscUtils.mapOf(
                "showId", show,
                "vid", vid
                );
        params.put("playlistid", pl);
        params.put("source", src);
        params.put("isFrom", "fragment");
        if(uiTheme != -1) {
            params.put("detailForceTheme", String.valueOf(uiTheme));
        }

        // getStringExtra can return null even for a key that is present, hence these null checks.
        // showid, videoid and playlistid go into the map without a check.
        if (albumId != null && albumId.length() > 0) {
            params.put("albumId", albumId);
        }
        if (lCode != null && lCode.length() > 0) {
            params.put("langCode", lCode);
        }

        // Runs before AppContext.application is read for the config lookup.
        AppContext.initApplication();
        String bFixTalkBack = ConfigReader.get(AppContext.application, "bFixTalkBack", "true");
        // The texture render mode is chosen only when the switch reads "true" (its default), the
        // source is detail or player, and accessibility is enabled. In every other case the
        // builder gets a transparent transparency mode instead. Both builders receive the same
        // string and params.
        if (bFixTalkBack.equals("true") && src != null
                && (src.equals("detail") || src.equals("player"))
                && DeviceUtils.isAccessibilityEnabled()) {
            FlutterFragment.a_2 builder =
                    new FlutterFragment.a_2(DetailDownloadPanelFragment.class);
            builder.d = "downloadpanel";
            builder.e = params;
            builder.b = FlutterView.RenderMode.texture;
            panelFragment = (DetailDownloadPanelFragment) builder.a();
        } else {
            FlutterFragment.a_2 builder =
                    new FlutterFragment.a_2(DetailDownloadPanelFragment.class);
            builder.d = "downloadpanel";
            builder.e = params;
            builder.c_4 = FlutterView.TransparencyMode.transparent;
            panelFragment = (DetailDownloadPanelFragment) builder.a();
        }
        return panelFragment;
    }
}
