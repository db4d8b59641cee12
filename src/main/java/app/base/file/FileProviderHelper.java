package app.base.file;

import app.context.AppContext;

/**
 * The authority of the app's FileProvider: the package name plus ".fileprovider".
 */
public class FileProviderHelper {
    public static String getAuthority() {
        return AppContext.getAppContext().getPackageName() + ".fileprovider";
    }
}
