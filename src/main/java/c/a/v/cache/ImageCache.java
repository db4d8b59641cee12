/*
 * Maps picture names to files in a cache directory and decodes them as bitmaps. showImage falls
 * back to a drawable resource when no file is found. showImage relies on loadBitmap, which looks
 * the name up in fileNames and joins the mapped name onto directory. It decodes only if a regular
 * file exists at that path. Lookups succeed only after other code fills fileNames; the constructor
 * leaves both maps empty.
 */
package c.a.v.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import app.common.helpers.MiscUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片缓存
 */

public class ImageCache {

    public String directory = null;
    public Context context;
    /**
     * fileNames的key为原始图片名，value为缓存目录中的文件名
     */
    public Map<String, String> resourceMap;
    public Map<String, String> fileNames;

    public ImageCache(Context c, String dir) {
        context = c;
        directory = dir;
        fileNames = new HashMap<String, String>();
        resourceMap = new HashMap<String, String>();
    }

    /**
     * 从缓存中读取原始图片
     * @param picName 原始图片名称
     */
    public Bitmap loadBitmap(String picName) {
        // A missing key or an empty mapped name returns null without touching the disk.
        String md5 = fileNames.get(picName);
        if (TextUtils.isEmpty(md5)) {
            return null;
        } else {
            String fullFilePath = MiscUtils.concat(new StringBuilder().append(directory), File.separator, md5);
            File fullFile = new File(fullFilePath);
            // A directory or absent path yields null, and decodeFile can still return null for a
            // file it cannot decode.
            if (fullFile.isFile() && fullFile.exists()) {
                return BitmapFactory.decodeFile(fullFilePath);
            } else {
                return null;
            }
        }

    }

    /**
     * 在imageView上显示一张图片
     * @param imageView 显示图片的视图
     * @param resourceName 图片在缓存中的名称
     * @param id 指向本地图片的资源id
     */
    public void showImage(ImageView imageView, String resourceName, int id) {
        // On success loadBitmap runs a second time, so the file is read and decoded again for
        // display.
        if (loadBitmap(resourceName) != null) {
            imageView.setImageBitmap(loadBitmap(resourceName));
        } else {
            // The resource id is used only when no cached file was decoded.
            imageView.setImageDrawable(context.getResources().getDrawable(id));
        }

    }
}
