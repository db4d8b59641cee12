/*
 * Keeps downloaded danmaku groups on external storage under danmaku_rt_group, with one folder per
 * video key and a JSON file per minute. saveDanmakuGroup writes the bytes to a temporary zip,
 * unpacks it into the key's folder, touches that folder, deletes the zip and evicts the oldest
 * other entries. readOneMinuteDanmaku parses one minute's file back into items. Folder checks in
 * both methods lock on the cacheDir string, and byModifiedTime orders entries for eviction.
 */
package app.danmaku.cdn.fetch;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.danmaku.core.common.ListTimeModel;
import com.youku.danmaku.data.dao.DanmakuList;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import app.common.helpers.MiscUtils;
import app.core.context.holder.AppContextHolder;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.log.DanmakuLog;
import app.media.danmaku.interact.plugin.download.PresetPathResolver;
import app.feed.player.util.FeedPlayerUtils;

public class DanmakuCdnCache {
    private static final String LOG_TAG = "DanmakuCdn";
    /**
     * Resolved once when the class loads, so AppContextHolder.context must be set before any cache
     * method runs.
     */
    public static final String cacheDir = AppContextHolder.context.getExternalFilesDir(null) + "/danmaku_rt_group/";

    /**
     * A path that exists as a plain file is deleted and recreated as a folder, and an existing
     * folder that is not writable is made writable. createOK turns false only when one of these
     * calls throws.
     */
    public static boolean ensureDirExists(String dirPath) {
        boolean createOK = true;
        File dir = new File(dirPath);
        boolean needRecreate = !dir.exists();
        if (!needRecreate && !dir.isDirectory()) {
            try {
                dir.delete();
                needRecreate = true;
            } catch (Exception e) {
                createOK = false;
                MiscUtils.logException("ensureDirExist() - caught exception:", e, LOG_TAG);
            }
        }

        if (!needRecreate && !dir.canWrite()) {
            try {
                dir.setWritable(true);
            } catch (Exception e) {
                createOK = false;
                MiscUtils.logException("ensureDirExist() - caught exception:", e, LOG_TAG);
            }
        }

        if (needRecreate) {
            try {
                dir.mkdirs();
                dir.getAbsolutePath();
            } catch (Exception e) {
                createOK = false;
                MiscUtils.logException("ensureDirExist() - caught exception:", e, LOG_TAG);
            }
        }
        return createOK;
    }

    /**
     * 合并视频分组数据到同一个本地文件夹下
     *
     * @param key   分组的唯一标识
     * @param data  分组弹幕数据
     * @param timer 模型耗时统计控制器
     */
    public static void saveDanmakuGroup(String key, byte[] data, ListTimeModel timer) {
        String groupDir = MiscUtils.joinPathWithSeparator(new StringBuilder(), cacheDir, key, "/");
        // Holding the cacheDir lock keeps folder creation from interleaving with the folder check
        // in readOneMinuteDanmaku.
        synchronized (cacheDir) {
            try {
                ensureDirExists(cacheDir);
                ensureDirExists(groupDir);
            } catch (Throwable e) {
                DanmakuLog.log(LOG_TAG, "saveDanmakuGroupData() - caught exception:" + e);
                e.printStackTrace();
            }
        }

        StringBuilder path = MiscUtils.newPathBuilder(groupDir);
        String savePath;
        synchronized (DanmakuCdnCache.class) {
            // The timestamp plus a number from 0 to 99 gives each save its own zip name, so groups
            // saved at the same time do not share an archive.
            int random = (int) (Math.random() * 100);
            savePath = path.append(System.currentTimeMillis()).append("_").append(random).append(".zip").toString();
        }

        try {
            // 保存前先删除原文件
            File f = new File(savePath);
            if (f.exists()) {
                f.delete();
            }
        } catch (Throwable e) {
            DanmakuLog.log(LOG_TAG, "saveDanmakuGroupData() - caught exception:" + e);
            e.printStackTrace();
        }

        // 1.保存压缩文件
        long time = System.currentTimeMillis();
        FeedPlayerUtils.saveBytesToFile(savePath, data);
        if (timer != null) {
            timer.saveTime = System.currentTimeMillis() - time;
        }

        // 2.解压保存的文件
        PresetPathResolver.decompress(savePath, groupDir, false);
        if (timer != null) {
            // Both timings start from the same clock read. For example, 40 ms elapsed after
            // unpacking with saveTime 15 gives decompressTime 25.
            timer.decompressTime = System.currentTimeMillis() - time - timer.saveTime;
        }

        // 3.刷新文件修改时间
        try {
            // 刷新 key 目录下最后修改时间
            File groupFile = new File(groupDir);
            if (groupFile.exists()) {
                // Touching the folder marks this video as the most recent for the eviction sort
                // below.
                groupFile.setLastModified(System.currentTimeMillis());
            }
        } catch (Exception e) {
            MiscUtils.logException("touchFile() - caught exception:", e, LOG_TAG);
        }
        // 4.删除压缩文件
        FeedPlayerUtils.deleteFileOrDir(savePath);

        // 5.删除最旧文件，只保留两篇视频的弹幕资料即可
        File[] files = new File(cacheDir).listFiles();
        if (files == null || files.length == 0) {
            return;
        }

        int fileCount = files.length;
        if (fileCount <= 2) {
            return;
        }

        // Sorting puts the oldest entries first, and any entry whose name starts with the current
        // key is skipped. With four folders where this video's is newest, the two oldest others
        // are deleted and two remain.
        Arrays.sort(files, byModifiedTime);
        for (File file : files) {
            if (fileCount <= 2) {
                break;
            }
            String fileName = file.getName();
            if (!TextUtils.isEmpty(fileName) && !fileName.startsWith(key)) {
                file.getAbsolutePath();
                if (DanmakuUtils.deleteFile(file)) {
                    // The count drops only when a deletion succeeds, so a failed delete makes the
                    // loop move on to newer entries.
                    --fileCount;
                }
            }
        }
    }

    public static String buildMinuteFilePath(String videoDanmakuDir, long time) {
        // For folder "d" and minute 3 this gives "d/3.json".
        return videoDanmakuDir + "/" + time + ".json"; // 位于分组文件夹下
    }

    /** 读取被分组了的本地缓存弹幕  */
    public static List<DanmakuList.DanmakuItem> readOneMinuteDanmaku(String key, long time) {
        String parentDir = MiscUtils.joinPath(new StringBuilder(), cacheDir, key);
        // 检查分组文件夹
        synchronized (cacheDir) {
            // A missing group, or a group path that is not a folder, yields an empty list rather
            // than null.
            File parent = new File(parentDir);
            if (!parent.exists() || !parent.isDirectory()) {
                return new LinkedList<>();
            }
        }

        LinkedList<DanmakuList.DanmakuItem> res = new LinkedList<>();
        File file = new File(buildMinuteFilePath(parentDir, time));
        if (!file.exists()) {
            return res;
        }

        // 读取文件解析成字符串
        String data = DanmakuUtils.readTextFile(file);
        // An empty file gives an empty list, and items that convert to null are skipped. An
        // exception partway through is logged, and the items already added are returned.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONArray jsonArray = JSON.parseArray(data);
                if (jsonArray != null && !jsonArray.isEmpty()) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        DanmakuList.DanmakuItem danmakuItem = item.toJavaObject(DanmakuList.DanmakuItem.class);
                        if (danmakuItem != null) {
                            res.add(danmakuItem);
                        }
                    }
                }
            } catch (Exception e) {
                MiscUtils.logException("getOneMinDanmakuData() - caught exception:", e, LOG_TAG);
            }
        }
        return res;
    }

    /** 按照最后修改时间正序比较 */
    public static final Comparator<File> byModifiedTime = new Comparator<File>() {
        @Override
        public int compare(File f0, File f1) {
            // Sorts ascending by lastModified; null sorts before any file, and files with equal
            // times compare as 0.
            int res = 0;
            if (f0 != f1) {
                if (f0 == null) {
                    res = -1;
                } else if (f1 == null) {
                    res = 1;
                } else {
                    long m0 = f0.lastModified();
                    long m1 = f1.lastModified();

                    if (m0 > m1) {
                        res = 1;
                    } else if (m0 < m1) {
                        res = -1;
                    }
                }
            }
            return res;
        }
    };
}
