/*
 * Downloads an APK for a web page and installs it, reporting each outcome to the page through a
 * JsCallback as a JSON object with a numeric code. download builds a request whose listener sends
 * progress as ad_download_progress events, completion as CODE_SUCCESS with the saved path, and
 * cancel, pause or error as error callbacks. The page then passes that path to install. install
 * checks the archive's package name before launching the system installer built by
 * buildInstallIntent. cachePath is shared static state, resolved on the first download and reused
 * afterwards.
 */
package app.web.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.taobao.downloader.api.Request;
import com.taobao.downloader.inner.IEnLoaderListener;

import web.container.bridge.plugin.JsCallback;
import web.container.bridge.plugin.JsResult2;

import app.common.helpers.MiscUtils;
import app.downloader.core.DownloadManager2;
import app.core.context.holder.AppContextHolder;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class ApkInstaller {


  /**
   * 成功代码
   */
  private static final int CODE_SUCCESS = 20000;
  /**
   * 下载地址错误
   */
  private static final int CODE_DOWNLOAD_URL_ERROR = 20002;

  /**
   * 下载被取消
   */
  private static final int CODE_DOWNLOAD_CANCEL = 20003;

  /**
   * 下载已暂停
   */
  private static final int CODE_DOWNLOAD_PAUSED = 20004;

  /**
   * 下载出错
   */
  private static final int CODE_DOWNLOAD_ERROR = 20005;

  /**
   * 安装错误
   */
  private static final int CODE_INSTALL_URL_ERROR = 20012;

  /**
   * 安装成功
   */
  private static final int CODE_INSTALL_SUCCESS = 20010;

  /**
   * 安装包校验失败
   */
  private static final int CODE_INSTALL_VERIFY_FAILED = 20013;


  /**
   * Download directory, filled in lazily by download. It uses the external files dir when storage
   * is mounted and the internal files dir otherwise, and it is not recomputed once set.
   */
  public static String cachePath = null;

  public static Intent buildInstallIntent(Context context, String downloadedPath) {
    Intent installIntent = new Intent(Intent.ACTION_VIEW);
    Uri data;// 安装包路径

    File file = new File(downloadedPath);
    if (context.getApplicationInfo().targetSdkVersion >= 24) { // FileProvider
      Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName()
          + ".fileprovider", file);
      data = contentUri;
      installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      // The type is set at this point so queryIntentActivities can match the installer activities.
      // Each match is then granted read access to the content URI explicitly.
      installIntent.setDataAndType(data, "application/vnd.android.package-archive");
      // Grant permissions for all intent handlers.
      List<ResolveInfo> resolves = context.getPackageManager().queryIntentActivities(installIntent,
          PackageManager.MATCH_DEFAULT_ONLY);
      for (ResolveInfo resolveInfo : resolves) {
        context.grantUriPermission(resolveInfo.activityInfo.packageName,
            data, Intent.FLAG_GRANT_READ_URI_PERMISSION);
      }

    } else {
      data = Uri.fromFile(file);
    }
    // This runs for both branches, so older targets also get the file URI and the archive type.
    installIntent.setDataAndType(data, "application/vnd.android.package-archive");
    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    // NEW_TASK lets startActivity work when the context is not an Activity.
    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    return installIntent;
  }

  /**
   * Logs the code, then sends a JsResult2 whose data holds code and message. With a null callback,
   * only the log happens. A failure while filling the JSON is printed, and the partial object is
   * still sent.
   */
  public static void callbackError(JsCallback callback, int code, String message) {
    MiscUtils.logCode("code:", code, "AdDownload");
    if (callback != null) {
      JsResult2 result = new JsResult2();

      JSONObject object = new JSONObject();
      try {
        object.put("code", code);
        object.put("message", message);
      } catch (Throwable e) {
        e.printStackTrace();
      }

      result.data = object;
      callback.send(result);
    }
  }

  /**
   * Same shape as callbackError, but with a path field instead of a message. install passes an
   * empty path.
   */
  public static void callbackSuccess(JsCallback callback, int code, String cachePath) {
    Log.e("AdDownload", "code:" + code + "，cachePath：" + cachePath);
    if (callback == null) {
      return;
    }
    JsResult2 result = new JsResult2();
    JSONObject object = new JSONObject();
    try {
      object.put("code", code);
      object.put("path", cachePath);
    } catch (Throwable e) {
      e.printStackTrace();
    }
    result.data = object;
    callback.send(result);
  }

  public static void download(String url, final JsCallback callback) {
    // A blank URL is reported as CODE_DOWNLOAD_URL_ERROR and no request is made.
    if (TextUtils.isEmpty(url)) {
      callbackError(callback, CODE_DOWNLOAD_URL_ERROR, "下载地址错误");
      return;
    }


    Request.Method method = Request.Method.GET;
    Request.Priority priority = Request.Priority.NORMAL;
    Request.Network networkType = Request.Network.MOBILE;

    if (TextUtils.isEmpty(url)) {
      url = null;
    }

    // 业务分类标识
    String category = "addownload";
    if (TextUtils.isEmpty(category)) {
      category = null;
    }

    IEnLoaderListener listener = new IEnLoaderListener() {

      @Override
      public void onStart() {

      }

      @Override
      public void onCanceled() {
        // This goes through onError below, which sends CODE_DOWNLOAD_ERROR with this message. The
        // same applies to pause.
        onError(CODE_DOWNLOAD_CANCEL, "下载被取消");
      }

      @Override
      public void onPaused(boolean canceled) {
        onError(CODE_DOWNLOAD_PAUSED, "下载已暂停");
      }

      @Override
      public void onProgress(long current, long total) {
        Log.e("AdDownload", MiscUtils.joinValues("finished:", current,
            ",total:").append(total).toString());
        // Whole-number percentage. For example, 300 of 1200 bytes gives 300*100/1200 = 25.
        // Multiplying first keeps the integer result from truncating to 0.
        long percent = current * 100L / total;

        JSONObject object = new JSONObject();
        try {
          object.put("value", percent);
        } catch (Throwable e) {
          e.printStackTrace();
        }
        callback.fireEvent("ad_download_progress", object.toString());
      }


      @Override
      public void onCompleted(boolean success, long costTime, String saveFileName) {
        Log.e("AdDownload", "onCompleted");
        // The saved file name is reported as the path, which the page passes back to install.
        callbackSuccess(callback, CODE_SUCCESS, saveFileName);
      }

      @Override
      public void onError(int code, String msg) {
        callbackError(callback, CODE_DOWNLOAD_ERROR, msg);
      }
    };


    Request request = new Request();
    request.c_4 = url;
    request.m = null;
    request.n = null;
    request.o = 0L;
    request.p = null;
    request.q = category;
    request.r = null;
    request.t = true;
    request.u = false;
    request.v = true;
    request.w = true;
    request.x = null;
    request.y = method;
    request.z = priority;
    request.A = networkType;
    request.D = null;
    request.B = listener;
    request.E = null;


    // Resolved only on the first download. Later calls reuse the stored directory.
    if (TextUtils.isEmpty(ApkInstaller.cachePath)) {
      if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
        File file = AppContextHolder.context.getExternalFilesDir(null);
        if (file != null) {
          ApkInstaller.cachePath = file.getAbsolutePath();
        }
      }
      // Falls back to internal storage when external storage is not mounted or getExternalFilesDir
      // returned null.
      if (TextUtils.isEmpty(ApkInstaller.cachePath)) {
        ApkInstaller.cachePath = AppContextHolder.context.getFilesDir().getAbsolutePath();
      }
    }

    request.r = ApkInstaller.cachePath;


    DownloadManager2.Holder.INSTANCE.downloader.b(request);
  }

  public static void install(JsCallback callback, String downloadedCachedPath, String packageName) {
    // An empty path fails with CODE_INSTALL_URL_ERROR. Past this point callback.webView is read,
    // so callback must not be null.
    if (TextUtils.isEmpty(downloadedCachedPath)) {
      callbackError(callback, CODE_INSTALL_URL_ERROR, "安装包地址错误");
      return;
    }
    Context context = callback.webView.getContext();
    // With no expected package given, the archive must belong to this app itself.
    if (TextUtils.isEmpty(packageName)) {
      packageName = context.getPackageName();
    }


    // 检查安装包是否合法
    PackageInfo packageInfo = null;
    // getPackageArchiveInfo parses the downloaded file. A null result or an exception both end in
    // CODE_INSTALL_VERIFY_FAILED.
    try {
      packageInfo = context.getPackageManager().getPackageArchiveInfo(downloadedCachedPath, 0);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // For example, when the expected package is the host's own name, an APK for any other package
    // is rejected as failing verification.
    if (packageInfo != null && packageName.equals(packageInfo.packageName)) {
      try {
        context.startActivity(buildInstallIntent(context, downloadedCachedPath));
      } catch (Exception e) {
        e.printStackTrace();
        callbackError(callback, CODE_INSTALL_URL_ERROR, "安装错误");
        return;
      }
      // Success here only means the installer activity was started, not that the user finished
      // installing.
      callbackSuccess(callback, CODE_INSTALL_SUCCESS, "");
    } else {
      callbackError(callback, CODE_INSTALL_VERIFY_FAILED, "安装包校验失败");
    }

  }
}
