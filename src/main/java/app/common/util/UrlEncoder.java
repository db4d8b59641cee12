package app.common.util;

import android.content.res.Resources;

/**
 * Converts dp values to pixels with the screen density.
 */
public class UrlEncoder {

    /** The character set request parameters are encoded in. */
    public static final String encoding = "UTF-8";

    /**
     * dp to whole pixels, rounded to the nearest pixel.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Same as {@link #dpToPx(float)}.
     */
    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int DipToPix(float dp) {
        return dpToPx(dp);
    }

    public static int dpToPixel(float dp) {
        return dpToPx(dp);
    }

    /** Reads the stream to its end as UTF-8 text and closes it. */
    public static String readStream(java.io.InputStream in) throws java.io.IOException {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** Deletes the file, or the directory with everything in it; true when it is gone. */
    public static boolean deleteFile(java.io.File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        java.io.File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (java.io.File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** The text url-encoded in UTF-8; "" for null. */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return java.net.URLEncoder.encode(text, encoding);
        } catch (java.io.UnsupportedEncodingException e) {
            return text;
        }
    }

    /** The MD5 digest of the text's UTF-8 bytes as 32 lower-case hex digits; "" when hashing fails. */
    public static String md5(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(encoding));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
