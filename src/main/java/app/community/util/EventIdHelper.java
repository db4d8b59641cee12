package app.community.util;

import android.content.ContentUris;
import android.net.Uri;

/** Local media: reads the id of a content URI ("content://media/.../123"), saves images. */
public class EventIdHelper {

    /** The id, or -1 when the text is not such a URI (for example a remote URL). */
    public static long parseId(String uri) {
        if (uri == null || !uri.startsWith("content://")) {
            return -1L;
        }
        try {
            return ContentUris.parseId(Uri.parse(uri));
        } catch (Exception e) {
            return -1L;
        }
    }

    /**
     * Downloads the image at url and saves it as name (null: "IMG_&lt;time&gt;.jpg"): with gallery
     * into the shared Pictures collection, else into the app's cache. Returns where it was saved,
     * null when the download or the save failed. Runs the network on the calling thread.
     */
    public static Uri saveImage(String url, String name, boolean gallery) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        android.content.Context context = app.context.AppContext.getAppContext();
        String fileName = name != null ? name : "IMG_" + System.currentTimeMillis() + ".jpg";
        java.net.HttpURLConnection connection = null;
        Uri uri = null;
        try {
            connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            java.io.OutputStream out;
            if (gallery) {
                android.content.ContentValues values = new android.content.ContentValues();
                values.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                uri = context.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                out = uri == null ? null : context.getContentResolver().openOutputStream(uri);
            } else {
                java.io.File file = new java.io.File(context.getCacheDir(), fileName);
                uri = Uri.fromFile(file);
                out = new java.io.FileOutputStream(file);
            }
            if (out == null) {
                return null;
            }
            try (java.io.OutputStream o = out; java.io.InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    o.write(buffer, 0, n);
                }
            }
            return uri;
        } catch (Exception e) {
            if (gallery && uri != null) {
                context.getContentResolver().delete(uri, null, null);
            }
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
