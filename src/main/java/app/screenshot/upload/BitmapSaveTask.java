/*
 * Writes a bitmap to a file as JPEG, creating the file first if it does not exist, and can recycle
 * the bitmap afterwards. The image is encoded into an in-memory buffer whose bytes are then
 * written to the file; errors are printed, not thrown.
 */
package app.screenshot.upload;

import android.graphics.Bitmap;

import api.task.NamedTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapSaveTask extends NamedTask {

    public final String filePath;
    public final boolean recycleBitmap;
    public final Bitmap bitmap;

    /**
     *
     * @param name 任务名
     * @param filePath 保存位置
     * @param bitmap 位图
     * @param recycleBitmap 保存后是否回收位图
     */
    public BitmapSaveTask(String name,String filePath, Bitmap bitmap, boolean recycleBitmap) {
        super(name);
        this.filePath = filePath;
        this.bitmap = bitmap;
        this.recycleBitmap = recycleBitmap;
    }

    @Override
    public void run() {
        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream stream = null;
        try {
            // 创建文件
            File file = new File(this.filePath);
            if (!file.exists()) {
                file.createNewFile();
            }

            // A recycled bitmap cannot be compressed, so it is skipped; the file is then left
            // empty if it was just created, or unchanged if it already existed.
            if(!this.bitmap.isRecycled()) {
                stream = new ByteArrayOutputStream();
                // 图片压缩，输出到流
                this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte imgBytes[] = stream.toByteArray();
                // 将流数据输出到文件
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(imgBytes, 0, imgBytes.length);
            }
        } catch (Exception foError) {
            foError.printStackTrace();
        } finally {
            // 关闭流
            if(fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ioError) {
                    ioError.printStackTrace();
                }
            }
            if(stream != null) {
                try {
                    stream.close();
                } catch (IOException ioError) {
                    ioError.printStackTrace();
                }
            }

            // 回收bitmap
            if(recycleBitmap && this.bitmap != null && !this.bitmap.isRecycled()) {
                this.bitmap.recycle();
            }
        }
    }
}
