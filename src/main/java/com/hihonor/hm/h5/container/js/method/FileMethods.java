/*
 * Serves file requests from page script: the external storage root path, and the path, name and
 * size of a file the user picks. getLocalFiles only opens the system picker. The answer arrives
 * later in onActivityResult, matched by REQUEST_CODE_FILE_SELECT, which turns the returned Uri
 * into a local path with getPath and sizes it with getFileSize before calling back. Below API 29,
 * getPath resolves document URIs by provider authority. From API 29 it copies content URIs into
 * the app's external cache directory and returns the copy's path.
 */
package com.hihonor.hm.h5.container.js.method;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import app.common.helpers.MiscUtils;
import app.h5.container.internal.H5Logger;
import webview.jsbridge.BaseJsMethod;

import app.storage.file.uri.resolve.ContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONObject;

public class FileMethods extends BaseJsMethod {
    /**
     * Links getLocalFiles to onActivityResult; a picker result is handled only when its request
     * code equals this value.
     */
    private static final int REQUEST_CODE_FILE_SELECT = 251662099;

    /**
     * The argument is ignored; the absolute external storage directory is returned under the key
     * sdRootPath.
     */
    public void getSdCardPath(JSONObject jsonObject) {
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        callbackSuccess("sdRootPath", sdPath);
    }

    /**
     *  处理系统文件选取回调，拼装结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes only reach super and produce no callback from this
        // class.
        if (requestCode == REQUEST_CODE_FILE_SELECT) {
            // A null Intent, as when the user leaves the picker without choosing, is reported as a
            // cancel.
            if (data == null) {
                callbackFailCancel();
                return;
            }

            String dataString = data.getDataString();
            Uri[] result = null;
            if (dataString != null) {
                result = new Uri[] { Uri.parse(dataString) };
            }

            if (result == null) {
                callbackFailOther("data is empty");
            } else {
                // From API 29 this path can point to a cache copy made by getPath rather than to
                // the picked file itself.
                String filePath = getPath(getContext(), result[0]);
                if (filePath == null) {
                    callbackFailOther("path not resolved");
                    return;
                }
                File file = new File(filePath);
                // For a copied file, the name includes the numeric prefix that getPath adds, e.g.
                // 1457report.pdf.
                String fileName = file.getName();
                String fileSize = getFileSize(file);
                HashMap map = MiscUtils.mapOf("filePath", filePath, "fileName", fileName);
                map.put("fileSize", fileSize);
                callbackSuccess(map);
            }
        }
    }

    /**
     * No callback is sent here; the script is answered from onActivityResult once the picker
     * returns.
     */
    public void getLocalFiles(JSONObject jsonObject) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("*/*");
        i.addCategory(Intent.CATEGORY_OPENABLE);
        getActivity().startActivityForResult(i, REQUEST_CODE_FILE_SELECT);
    }

    /**
     * 将选取结果的Uri解析为文件路径，Android Q及以上把content内容复制到外部缓存目录后返回其路径
     */
    private String getPath(Context context, Uri uri) {
        String path = null;
        // A null result makes onActivityResult report "path not resolved".
        if (context == null || uri == null) {
            return path;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // Document URIs from other authorities, and non-primary storage volumes, fall through to
        // the generic content handling further down.
        if (sdkInt < 29 && DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                String documentId = DocumentsContract.getDocumentId(uri);
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(documentId));
                    return ContextHolder.getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    // 非数字的id（如raw:/...），无法解析
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Ids such as image:1234 choose the media collection by type and look up row _id
                // 1234 in it.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return ContextHolder.getDataColumn(context, contentUri, "_id=?", new String[] { split[1] });
            }
        }
        // From API 29 the file scheme is used directly, and content is copied so that a real file
        // path can be returned.
        if (sdkInt >= 29) {
            File file;
            if (uri.getScheme().equals("file")) {
                file = new File(uri.getPath());
            } else if (uri.getScheme().equals("content")) {
                ContentResolver resolver = context.getContentResolver();
                Cursor cursor = resolver.query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // Only the first row's _display_name is read, and the cursor is closed before
                    // the stream is opened.
                    String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                    cursor.close();
                    if (displayName != null) {
                        // 只保留文件名部分，避免写出缓存目录之外
                        displayName = new File(displayName).getName();
                    }
                    try (InputStream inputStream = resolver.openInputStream(uri)) {
                        // Math.random() lies in [0, 1), so the prefix is a rounded number from
                        // 1000 to 2000, e.g. 0.4567 gives 1457 and the cache file 1457report.pdf;
                        // copies of files with the same name therefore usually land in separate
                        // files.
                        file = new File(context.getExternalCacheDir().getAbsolutePath(),
                                Math.round((Math.random() + 1.0) * 1000.0) + displayName);
                        try (FileOutputStream outputStream = new FileOutputStream(file)) {
                            // android.os.FileUtils.copy exists only from API 29, which matches
                            // this branch.
                            FileUtils.copy(inputStream, outputStream);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // When the copy fails, file stays null, so the method returns null.
                        file = null;
                    }
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    file = null;
                }
            } else {
                file = null;
            }
            if (file != null) {
                try {
                    // The canonical path resolves links and relative parts; if that fails, the
                    // absolute path is used instead.
                    path = file.getCanonicalPath();
                } catch (IOException e) {
                    H5Logger.logError("FileUtils", e.getMessage());
                    path = file.getAbsolutePath();
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Google Photos content URIs carry the path in their last segment; other content URIs
            // are looked up through their data column.
            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                path = uri.getLastPathSegment();
            } else {
                path = ContextHolder.getDataColumn(context, uri, null, null);
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }
        return path;
    }

    /**
     * Divides by 1024 per unit step and truncates to two decimals at each step, so every step
     * works on an already cut value. Example: 1500 bytes gives 1.46484375, cut to 1.46KB; 1572864
     * bytes gives 1536.0 KB, then 1.5MB. Sizes below 1024 print as a double, e.g. 500.0B, and
     * anything past the MB range is reported in GB with no further unit.
     */
    private String getFileSize(File file) {
        String result;
        double size = file.length();
        if (size < 1024) {
            result = size + "B";
        } else {
            size = BigDecimal.valueOf(size / 1024).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
            if (size < 1024) {
                result = size + "KB";
            } else {
                size = BigDecimal.valueOf(size / 1024).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
                if (size < 1024) {
                    result = size + "MB";
                } else {
                    size = BigDecimal.valueOf(size / 1024).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
                    result = size + "GB";
                }
            }
        }
        return result;
    }
}
