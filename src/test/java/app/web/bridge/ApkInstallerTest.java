package app.web.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import web.container.bridge.plugin.JsCallback;
import web.container.bridge.plugin.JsResult2;

@RunWith(RobolectricTestRunner.class)
public class ApkInstallerTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final List<Integer> codes = new ArrayList<>();
    private final JsCallback callback = new JsCallback(new WebView(context), "1") {
        @Override
        public void send(JsResult2 result) {
            codes.add(result.data.optInt("code"));
        }
    };

    /** The path of a downloaded archive that the package manager reads as the given package. */
    private String archiveOf(String packageName) {
        // under the folder the app's file provider shares
        String path = context.getExternalCacheDir() + "/apkpath/download.apk";
        PackageInfo archive = new PackageInfo();
        archive.packageName = packageName;
        shadowOf(context.getPackageManager()).setPackageArchiveInfo(path, archive);
        return path;
    }

    @Test
    public void onlyAnArchiveOfTheExpectedPackageGoesToTheInstaller() {
        ApkInstaller.install(callback, archiveOf("com.example.expected"), "com.example.expected");

        // 20010: handed to the installer
        assertEquals(List.of(20010), codes);
        assertEquals("application/vnd.android.package-archive", shadowOf(context).getNextStartedActivity().getType());

        codes.clear();
        ApkInstaller.install(callback, archiveOf("com.example.other"), "com.example.expected");

        // 20013: the archive failed the check
        assertEquals(List.of(20013), codes);
        assertNull(shadowOf(context).getNextStartedActivity());
    }
}
