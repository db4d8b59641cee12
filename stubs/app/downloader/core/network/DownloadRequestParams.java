// Stand-in for the file downloader SDK's extra request parameters (app.downloader.core.network):
// headers sent with every download of a downloader.
package app.downloader.core.network;

import java.util.HashMap;
import java.util.Map;

public class DownloadRequestParams {
    public final Map<String, String> headers = new HashMap<>();
}
