/*
 * Downloads, locates and deletes virtual-space resources kept under the shared StorageDirs root.
 * Archives and JSON land in compression/, chapter folders sit under plot_content/<virtualId>/ and
 * level folders under space_content/<virtualId>/<level>_<version>. startDownload chains a JSON
 * download into downloadFile, while downloadLevel calls downloadFile with a ForwardingListener.
 * The static storage field must be set before any path getter runs, since each getter throws
 * IllegalArgumentException without it.
 */
package app.virtualspace.path;

import android.text.TextUtils;

import com.taobao.downloader.Downloader;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;
import com.taobao.downloader.request.Param;
import com.youku.virtuallover.resource.ResourceManager$downloadJsonListenerInfo$1;
import com.youku.virtuallover.resource.ResourceManager$wrapperListenerInfo$1;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import app.common.helpers.MiscUtils;

public final class VirtualResourceManager {

   /**
    * Every field below is static, so all callers share one storage root, one unzipper and both
    * listeners.
    */
   public static final VirtualResourceManager INSTANCE = new VirtualResourceManager();

   public static StorageDirs storage;

   /**
    * Optional. deleteLocalFile falls back to a fresh ZipUtils when this is null.
    */
   public static ZipUtils unzipper;

   /**
    * ForwardingDownloadListener reads this on every callback.
    */
   public static DownloadListener2 listener;

   /**
    * ForwardingListener relays to this, so it receives the callbacks of downloadLevel.
    */
   public static DownloadListener2 chapterListener;

    /**
    * 取消下载任务
    */
   public final void cancelDownload(int downloadId) {
        // The id is a task id returned by Downloader.download, such as the one startDownload
        // returns.
        Downloader.getInstance().cancel(downloadId);
   }


   /**
    * Returns false without touching disk when the path does not exist. Otherwise it returns the
    * result of deleting the top entry after its contents.
    */
   public final boolean deleteLocalFile(String path){
       boolean deleted=false;
       if (new File(path).exists()){

           ZipUtils zipUtils = unzipper != null ? unzipper : new ZipUtils();
           deleted=zipUtils.deleteRecursively(new File(path));
       }
       return deleted;
   }
   /**
    * 删除剧情资源
    * @return 是否删除成功
    */
   public final boolean isChapterDownloaded(String chapterId) {
      Intrinsics.checkNotNullParameter(chapterId, "chapterId");
       // Chapters live in plot_content/<virtualId>/<chapterId>_<version>, so the matching folder
       // is deleted in every virtual folder. Returns false only when a deletion fails, so true
       // also when nothing is left to delete.
       boolean deleted = true;
       // listFiles gives null when plot_content is missing or unreadable; the loop is then skipped
       // and true comes back. findChapterDir yields only one match per virtual folder, so a folder
       // holding two versions of the chapter keeps one after a call.
       File[] virtualDirs = new File(getPlotContentDir()).listFiles();
       if (virtualDirs != null) {
           for (File virtualDir : virtualDirs) {
               String chapterDir = findChapterDir(virtualDir.getPath(), chapterId);
               if (!TextUtils.isEmpty(chapterDir)) {
                   // Example: with v1/c7_3 and v2/c7_4 on disk, chapterId "c7" removes both
                   // folders. One failed delete makes the result false, but the loop still tries
                   // the rest.
                   deleted &= deleteLocalFile(virtualDir.getPath() + File.separatorChar + chapterDir);
               }
           }
       }
       return deleted;
   }

   public final void downloadFile(String url, String dirPath, String name, String latest, String version, final DownloadListener2 listener) {
        try {
           // 本地已是相同版本时直接回调完成
           if (!TextUtils.isEmpty(version) && Intrinsics.areEqual(version, latest)) {
              // No download takes place here, so both finish callbacks run synchronously on the
              // caller's thread with dirPath. An empty version always takes the download branch.
              listener.onDownloadFinish(dirPath);
              listener.onUnzipFinish(dirPath);
           } else {
              final DownloadRequest request = new DownloadRequest();
              // The archive is stored in compression/, not in dirPath. dirPath reaches only the
              // wrapper listener, together with name.
              String fileStorePath = getCompressionDir();
              Param dp = new Param();
              dp.priority =10 ;
              dp.callbackCondition =0;
              dp.fileStorePath =fileStorePath;
              request.downloadParam = dp;
              ArrayList<Item> downloadList = new ArrayList();
              Item item = new Item();
              item.url = url;
              item.name = name;
              downloadList.add(item);
              request.downloadList = downloadList;
              // Downloader's callbacks reach the caller's listener only through this wrapper.
              ResourceManager$wrapperListenerInfo$1 wrapperListener = new ResourceManager$wrapperListenerInfo$1(listener,name,dirPath,true);
              Downloader.getInstance().download(request, wrapperListener);
           }
        } catch (Exception e) {
           // Any exception, including IllegalArgumentException from getCompressionDir when storage
           // is unset, is printed and swallowed, so the listener gets no onError for it.
           e.printStackTrace();
       }

   }

   /**
    * Downloads a chapter: first its profile JSON (jsonUrl, saved as jsonName into dirPath), then its
    * resource archive (resUrl) into dirPath, skipped when oldVersion already is version. Progress of
    * the archive and the errors of both go to the listener. Returns the JSON download's task id.
    */
   public final int startDownload(String jsonUrl, final String resUrl, String jsonName, final String chapterId, final String dirPath,
                                  final String version, final String oldVersion, final DownloadListener2 listener) {
       // The JSON is stored in compression/ with chapterId as the extra value and "0" as progress.
       // The returned id belongs to the JSON task only; the archive download started later is a
       // separate task whose id is not returned.
       return downloadJson(jsonUrl, dirPath, jsonName, chapterId, getCompressionDir(), "0", version, new DownloadListener2() {
           @Override
           public void onUnzipFinish(String save) {
               // Runs only after the JSON step reports unzip completion. oldVersion goes in as
               // latest, so an empty version, or one that differs from oldVersion, starts the
               // archive download.
               downloadFile(resUrl, dirPath, chapterId, oldVersion, version, listener);
           }

           // Empty, so completion and progress of the JSON download never reach listener.
           @Override
           public void onDownloadFinish(String path) {
           }

           @Override
           public void onDownloadProgress(int progress) {
           }

           @Override
           public void onError(String msg, int code) {
               listener.onError(msg, code);
           }
       });
   }

   /**
    * Starts one download of url into fileStorePath and returns Downloader's task id. storePath,
    * extra, progress and version play no part in the request; they go only to the wrapper
    * listener.
    */
   public final int downloadJson(String url, String storePath, String name, String extra, String fileStorePath, String progress, String version, final DownloadListener2 listener) {
         final DownloadRequest request = new DownloadRequest();

         Param dp =new Param();
         dp.priority = 10;
         dp.callbackCondition =0;
         dp.fileStorePath = fileStorePath;
         request.downloadParam = dp;
         ArrayList<Item> urlList = new ArrayList();
         Item item = new Item();
         item.url = url;
         item.name = name;
         urlList.add(item);
          ResourceManager$downloadJsonListenerInfo$1 downloadListener = new ResourceManager$downloadJsonListenerInfo$1(listener, storePath,fileStorePath, extra,progress,version);
          request.downloadList = urlList;
         return Downloader.getInstance().download(request, downloadListener);

   }

   public final void downloadLevel(final String url,final String level, final String virtualId, final String version) {
      Intrinsics.checkNotNullParameter(url, "url");
      Intrinsics.checkNotNullParameter(level, "level");
      Intrinsics.checkNotNullParameter(virtualId, "virtualId");
      Intrinsics.checkNotNullParameter(version, "version");
       // Example: virtualId "v1", level "2" and version "5" give …/space_content/v1/2_5, the same
       // folder getLevelPath reads.
       String path= getSpaceContentDir()+virtualId+File.separatorChar +level+'_'+version;
      final String dirPath = MiscUtils.newStringBuilder(path).toString();
      // When the folder exists, the local version equals version and downloadFile skips the
      // network. Otherwise "5" becomes "50", which can never equal "5", so a download is forced.
      String localVersion = MiscUtils.fileExists(dirPath) ? version : version + "0";
      downloadFile(url, dirPath, level, version, localVersion, new ForwardingListener());


   }
   /**

    * 获取压缩包的本地存储路径
    * @return 返回绝对路径
    */
   public final String getCompressionDir() {
       // The trailing slash lets callers append a name directly.
       String dir= storage==null ? null : storage.rootDir +"/compression/";
       if (dir == null) {
           throw new IllegalArgumentException();
       }

       return dir;
   }
   /**
    * 获取缓存文件夹名字
    *
    * @return 文件夹名字
    */

   public final String findChapterDir(String baseDir, String chapterId) {
      File dir = new File(baseDir);
      boolean isDirectory = dir.isDirectory();
      String result = "";
      if (!isDirectory) {
         // An empty string, never null, marks every miss, so callers test the result with
         // TextUtils.isEmpty.
         return "";
      }
      File[] files = dir.listFiles();
      if (files == null) {
         return "";
      }
      // Returns the first entry, file or folder, whose name before the last underscore equals
      // chapterId. Example: "ch_1_5" has the prefix "ch_1", so it matches chapterId "ch_1" but not
      // "ch". listFiles order is unspecified, so when several versions exist, which one is picked
      // is not fixed.
      for (File file : files) {
         String fileName = file.getName();
         Intrinsics.checkNotNullExpressionValue(fileName, "filename");
         int separatorIndex = fileName.lastIndexOf("_");
         // Names without an underscore have no version part and are skipped.
         if (separatorIndex == -1) {
            continue;
         }
         String prefix = fileName.substring(0, separatorIndex);
         Intrinsics.checkNotNullExpressionValue(prefix, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
         if (Intrinsics.areEqual(prefix, chapterId)) {
            result = fileName;
            break;
         }
      }

      return result;
   }


   public final String getPlotContentDir() {
       String dir =storage==null ? null : storage.rootDir + "/plot_content/";
       if (dir == null) {
           throw new IllegalArgumentException();
       }

       return dir;
   }

   public final String getSpaceContentDir() {
       String dir = storage == null ? null : storage.rootDir + "/space_content/";
       if (dir == null) {
           throw new IllegalArgumentException();
       }

       return dir;
   }

   public final String getChapterPath(String virtualId, String chapterId, String file) {
       String chapterFileNew;
       Intrinsics.checkNotNullParameter(virtualId, "virtualId");
       Intrinsics.checkNotNullParameter(chapterId, "chapterId");
       String chapterBaseDir = getPlotContentDir() + virtualId;
       String chapterDirName = findChapterDir(chapterBaseDir, chapterId);
       // When no chapter folder is found, the folder name is empty and the path gets a doubled
       // separator. A null file leaves the path ending at the chapter folder itself.
       String str = MiscUtils.newStringBuilder(getPlotContentDir()) .append( virtualId) .append(File.separatorChar) .append (chapterDirName) .append(File.separatorChar).append(file == null ? "":file).toString();
       // Gives "" rather than a path that does not exist.
       if (MiscUtils.fileExists(str)==true) {
           chapterFileNew = str;
       } else {
           chapterFileNew = "";
       }

       return chapterFileNew;
   }

   public final String getLevelPath(String virtualId, String level, String version, String resource) {
       String levelFileNew;
       Intrinsics.checkNotNullParameter(virtualId, "virtualId");
       Intrinsics.checkNotNullParameter(level, "level");
       Intrinsics.checkNotNullParameter(version, "version");
       // Unlike getChapterPath, this does no folder search, so the exact version must be passed.
       // resource is appended as is, and a null becomes the text "null".
       String levelDirName = level + '_' + version;
       String path = getSpaceContentDir() + virtualId + File.separatorChar  + levelDirName + File.separatorChar + resource;
       if (MiscUtils.fileExists(path)==true) {
           levelFileNew = path;
       } else {
           levelFileNew  = "";
       }

       return levelFileNew;
   }

   public final String parseVersion(String fileName) {
       if (TextUtils.isEmpty(fileName)) {
           return "";
       } else {
            String dstPath;
           // Example: "c7_12" gives "12", while "c7" and "c7_" both give "". An empty result
           // therefore means either no underscore or nothing after it.
           int separatorIndex = fileName.lastIndexOf("_");
           if (separatorIndex == -1) {
               dstPath = "";
           } else {

               String versionPart = fileName.substring(separatorIndex + 1);
               Intrinsics.checkNotNullExpressionValue(versionPart, "(this as java.lang.String).substring(startIndex)");
               dstPath = versionPart;
           }

           return dstPath;
       }
   }




}
