/*
 * Supplies the fixed identity of a 2x2 data widget to the DataWidgetProvider base: id 1400, its
 * name and source strings, the 2x2 download layout and a channel id.
 */
package app.widget.download;

import app.widget.provider.DataWidgetProvider;

import com.hihonor.youku.video.R;

public class DownloadWidgetInfo extends DataWidgetProvider {
    @Override
    public int getWidgetId() {
        return 1400;
    }

    @Override
    public String getWidgetName() {
        return "download_2x2";
    }

    @Override
    public String getSourceName() {
        return "widget_rcmdownload";
    }

    @Override
    public int getLayoutId() {
        return R.layout.yk_widget_download_2x2;
    }

    @Override
    public String getChannelId() {
        return "HONOUR_DOWNLOAD";
    }
}
