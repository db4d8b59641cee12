/*
 * Locates the segmentation model under the app files directory, decides whether it is ready, and
 * fills a ModelConfig for callers. Ready means three things: the zip exists, its MD5 equals
 * ModelConfig.MODEL_ZIP_MD5, and the extracted folder is non-empty. ModelDownloadTask relies on
 * isModelReady, getDirPath and unzip, and synchronizes on the manager while it downloads and
 * extracts. prepare and isModelReady take no lock. The modelDir, modelName and modelUrl fields are
 * set by the value callbacks and are not read here.
 */
package app.opr.model;

import android.content.Context;

import app.common.helpers.MiscUtils;

import com.youku.android.utils.OPRUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * PixelAI模型管理: 模型目录、校验与解压
 */
public class PixelAIModelManager {

    /**
     * Holder idiom: INSTANCE is created on first access to this nested class, and JVM class
     * initialization makes that creation happen once.
     */
    public static class InstanceHolder {
        public static final PixelAIModelManager INSTANCE = new PixelAIModelManager();
    }

    public String modelDir = "";
    public String modelName = "";
    public String modelUrl = "";

    /**
     * Falls back to a fixed path when there is no context or files directory. The zip, the folder
     * and config.dir all derive from this value, so they stay consistent.
     */
    public final String getDirPath(final Context context) {
        if (context != null && context.getFilesDir() != null) {
            return context.getFilesDir().getAbsolutePath();
        } else {
            return "/data/data/com.youku.phone/files";
        }
    }

    /**
     * 准备ModelManager,如果模型就绪，获取模型文件夹名字和path
     */
    public boolean prepare(final Context context, final ModelConfig config) {
        // When the model is not ready, config is left unchanged.
        if (!isModelReady(context)) {
            return false;
        }

        config.dir = getDirPath(context);
        config.name = ModelConfig.MODEL_NAME;
        return true;
    }

    /**
     * 判断模型是否已就绪
     */
    public final boolean isModelReady(final Context context) {
        final String localZipPath = getDirPath(context) + "/PixelAISegment.zip";
        if (!MiscUtils.fileExists(localZipPath)) {
            return false;
        }

        final String localZipMD5 = OPRUtils.getFileMD5(localZipPath);
        if (!localZipMD5.equals(ModelConfig.MODEL_ZIP_MD5)) {
            return false;
        }

        final File modelFile = new File(getDirPath(context) + "/PixelAISegment");
        // Any single entry is enough, so a partly extracted folder passes this check.
        if (!modelFile.isDirectory() || modelFile.list().length <= 0) {
            return false;
        }

        return true;
    }

    /**
     * 解压文件
     */
    public void unzip(final File zpFile, final String folderPath) throws Exception {
        // Extracts every entry of the zip under folderPath, creating directories as needed and
        // overwriting existing files. An entry name containing "../" aborts with an exception, and
        // entries extracted before it remain.
        ZipFile zFile = new ZipFile(zpFile);
        try {
            Enumeration<? extends ZipEntry> zList = zFile.entries(); // 得到Zip文件条目
            while (zList.hasMoreElements()) {
                ZipEntry entry = zList.nextElement();

                String strEntry = entry.getName();
                if (strEntry.contains("../")) {
                    zFile.close();
                    throw new Exception("unsecurity zipfile!");
                }

                // 先创建该条目目录
                String unZipName = MiscUtils.concat(folderPath, "/", strEntry);
                if (entry.isDirectory()) {
                    File f = new File(unZipName);
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                } else { // 剩下是文件
                    //解析文件路径，分割出所在目录
                    String fullPath = unZipName.substring(0, unZipName.lastIndexOf("/"));
                    File f = new File(fullPath);
                    if (!f.exists()) {
                        f.mkdirs();
                    }

                    // 解压出文件，并写入路径
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(MiscUtils.concat(folderPath, "/", strEntry)));
                    try {
                        BufferedInputStream bis = new BufferedInputStream(zFile.getInputStream(entry));
                        try {
                            byte[] buffer = new byte[1024];// 读取缓冲
                            int readlen = bis.read(buffer);
                            while (readlen != -1) {
                                bos.write(buffer, 0, readlen);
                                readlen = bis.read(buffer);
                            }
                        } finally {
                            // The inner stream closes first; the outer finally then closes the
                            // file output even if reading threw.
                            bis.close();
                        }
                    } finally {
                        bos.close();
                    }
                }
            }
        } finally {
            zFile.close();
        }
    }
}
