/*
 * Holds the download directory as the external storage root plus Download/, kept in a non-final
 * static that other code can reassign.
 */
package app.download.config;

import android.os.Environment;

public class DownloadPaths {
    public static String downloadDir = Environment.getExternalStorageDirectory()+"/Download/";;
}
