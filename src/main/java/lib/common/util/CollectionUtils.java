package lib.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import common.collection.ListUtils;

/**
 * Keys and intents of app downloads.
 */
public class CollectionUtils {
    /** The key a download or tag is filed under: the md5 of its text ("" for null). */
    public static String toKey(String text) {
        return ListUtils.md5(text);
    }

    /** The intent that installs the downloaded package at apkPath. */
    public static Intent buildIntent(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        File file = new File(apkPath == null ? "" : apkPath);
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            // No provider covers the file: the path itself.
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }
}
