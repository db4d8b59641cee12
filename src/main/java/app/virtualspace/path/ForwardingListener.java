/*
 * Does the same relay as ForwardingDownloadListener, but to
 * VirtualResourceManager.chapterListener. downloadLevel hands this class to downloadFile, so level
 * downloads report to chapterListener rather than to listener. While chapterListener is null,
 * every callback is dropped without notice.
 */
package app.virtualspace.path;

import kotlin.jvm.internal.Intrinsics;

public final class ForwardingListener implements DownloadListener2 {
   @Override
   public void onUnzipFinish(String unzipPath) {
      Intrinsics.checkNotNullParameter(unzipPath, "unzipPath");
      // Copying the static field into a local keeps the null check and the call on the same
      // reference, even if the field changes in between.
      DownloadListener2 listener2 = VirtualResourceManager.chapterListener;
       if(listener2!=null){
           listener2.onUnzipFinish(unzipPath);
       }
   }

   @Override
   public void onDownloadFinish(String downloadPath) {
      Intrinsics.checkNotNullParameter(downloadPath, "downloadPath");
      DownloadListener2 listener2 = VirtualResourceManager.chapterListener;
       if(listener2!=null){
           listener2.onDownloadFinish(downloadPath);
       }
   }

   @Override
   public void onDownloadProgress(int progress) {
      DownloadListener2 listener2 = VirtualResourceManager.chapterListener;
      if(listener2!=null){
          listener2.onDownloadProgress(progress);
      }

   }

   @Override
   public void onError(String msg, int code) {
      Intrinsics.checkNotNullParameter(msg, "msg");
      DownloadListener2 listener2 = VirtualResourceManager.chapterListener;
      if(listener2!=null){
          listener2.onError(msg,code);
      }
   }
}
