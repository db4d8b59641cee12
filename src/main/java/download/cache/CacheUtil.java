/*
 * Static helpers for the cache settings: clearing cache folders, reading a string resource without
 * throwing, checking VIP status and showing toasts. clearAppCache passes each cache directory to
 * deleteFilesRecursive, which empties it bottom-up and counts what it removed.
 */
package download.cache;

import android.content.Context;
import android.os.Environment;

import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.context.AppContext;
import app.ui.effects.ToastBuilder;
import app.logging.core.Logger2;
import app.common.util.UrlEncoder;

import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.VipUserInfo;

import java.io.File;

public class CacheUtil {

	/**
	 * 清理外部存储中的 youku/cacheData 文件夹
	 */
	public static void clearCacheData() {
		File file = new File(Environment.getExternalStorageDirectory()
				.getPath()
				+ "/youku/cacheData/");
		UrlEncoder.deleteFile(file);
	}
	
	/**
	 * 删除缓存数据
	 */
	public static void clearAppCache(Context context) {
		File cacheDir = context.getCacheDir();
		deleteFilesRecursive(cacheDir);

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// deleteFilesRecursive returns 0 for a null directory, so a missing external cache
			// directory does nothing.
			cacheDir = context.getExternalCacheDir();
			deleteFilesRecursive(cacheDir);
		}
	}

	/**
	 * 递归删除文件夹下的文件
	 * 
	 * @param f
	 *            父路径文件夹
	 * @return 删除文件的数量
	 */
	public static int deleteFilesRecursive(File f) {
		int fileCount = 0;
		// Only a non-null directory with a listing is walked. Anything else returns 0. The
		// directory passed in is never deleted itself, only its contents.
		if ((f != null) && (f.isDirectory()) && (f.listFiles() != null)) {
			try {
				File[] files = f.listFiles();
				int len = files.length;
				for (int i = 0; i < len; i++) {
					File file = files[i];
					if (file == null) {
						continue;
					}
					// A subdirectory's children are removed first so that it is empty when
					// delete() runs. The count includes both files and emptied folders: a folder
					// holding two files adds 3.
					if (file.isDirectory()) {
						fileCount += deleteFilesRecursive(file);
					}
					if (file.delete()) {
						fileCount++;
					}
				}
			} catch (Exception e) {
				// An exception ends the walk early, but fileCount keeps everything already counted
				// and is still returned.
				Logger2.log("VideoApp", "Util#clearCacheFolder() " + e);
			}
		}
		return fileCount;
	}

	/**
	 * 读取资源文本，失败时返回空字符串
	 * @param context
	 * @param resId
	 * @return 返回资源文本值
	 */
	public static String getStringSafe(Context context, int resId)
	{
		try {
			return context.getResources().getString(resId);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return "";
	}
	
	 
	public static boolean isVipUser() {
	    int initFlag = VipUserService.initTrigger;
		VipUserInfo userInfo = VipUserService.InstanceHolder.instance
				.getCurrentUserInfo();
  
	    // Both a login and a non-null user info object are needed before isVip() is consulted.
	    boolean loggedIn = LoginHelper.isLoggedIn();
	    if (!loggedIn || userInfo == null) {
	      return false;
	    }
	    return userInfo.isVip();
	  }
	
	
	//显示toast
	   public static void showToastRes(int message) {
		   ToastBuilder toastBuilder = new ToastBuilder();
	        toastBuilder.configure(DebugConfig.getContext(), AppContext.getAppContext().getString(message), 0);
	        toastBuilder.toast.show();
	    }
	    
	    public static void showToast(String message) {
	    	   ToastBuilder toastBuilder = new ToastBuilder();
		        toastBuilder.configure(DebugConfig.getContext(), message, 0);
		        toastBuilder.toast.show();
	    }
}
