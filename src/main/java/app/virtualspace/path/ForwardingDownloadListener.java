/*
 * Relays each download callback to whatever VirtualResourceManager.listener holds at call time,
 * and drops it when that field is null. The field is read again on every call, so replacing it
 * while a download runs sends the remaining callbacks to the new listener.
 */
package app.virtualspace.path;

import kotlin.jvm.internal.Intrinsics;

public final class ForwardingDownloadListener implements DownloadListener2 {
   @Override
   public void onUnzipFinish(String unzipPath) {
      // A null argument throws here before anything is forwarded. onDownloadProgress has no such
      // check because its argument is a primitive int.
      Intrinsics.checkNotNullParameter(unzipPath, "unzipPath");
      DownloadListener2 downloadListener2 = VirtualResourceManager.listener;
       if(downloadListener2 !=null){
           downloadListener2.onUnzipFinish(unzipPath);
       }
   }

   @Override
   public void onDownloadFinish(String downloadPath) {
      Intrinsics.checkNotNullParameter(downloadPath, "downloadPath");
       DownloadListener2 downloadListener2 = VirtualResourceManager.listener;
       if(downloadListener2 !=null){
           downloadListener2.onDownloadFinish(downloadPath);
       }
   }

   @Override
   public void onDownloadProgress(int progress) {
       DownloadListener2 downloadListener2 = VirtualResourceManager.listener;
       if(downloadListener2 !=null){
           downloadListener2.onDownloadProgress(progress);
       }
   }

   @Override
   public void onError(String msg, int code) {
      Intrinsics.checkNotNullParameter(msg, "msg");
      DownloadListener2 downloadListener2 = VirtualResourceManager.listener;
       if(downloadListener2 !=null){
           downloadListener2.onError(msg,code);
       }
   }
}
