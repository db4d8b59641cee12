/*
 * Creates the app's private storage tree: a root folder under the application files directory,
 * with compression, plot_content and space_content subfolders.
 */
package app.virtualspace.path;

import android.app.Application;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class StorageDirs {

   public String rootDir="";

   public StorageDirs(Application mApplication) {
       Intrinsics.checkNotNullParameter(mApplication, "mApplication");
      rootDir = mApplication.getFilesDir().getAbsolutePath() + "/virtual_love";
      // The root must come first because mkdir creates only the last path segment; each mkdir
      // result is ignored.
      ensureDir(rootDir);
      ensureDir(rootDir + "/compression/");
      ensureDir(rootDir + "/plot_content/");
      ensureDir(rootDir + "/space_content/");
   }

   public final void ensureDir(String rootDir){
      File dir =new File(rootDir);
       if (!dir.exists()) {
           dir.mkdir();
       }
   }
}
