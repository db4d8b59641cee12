/*
 * Sends one CELLAR report per node of a scanned file tree through the APM reporter, from a single
 * shared instance. Each report is a string map of the node's name, directory flag, length, path
 * and status name, and children are reported by recursion with a depth counter.
 */
package app.cache.cellar;

import android.app.Application;

import appbundle.env.ApmUtils;

import com.youku.arch.apm.cellar.CellarFile;
import com.youku.arch.apm.core.APM;
import com.youku.arch.apm.core.ApmJob;

import java.util.HashMap;
import java.util.Map;

public class CellarReporter {

    public Application application;

    /**
     * The holder class builds the single instance the first time INSTANCE is read, through JVM
     * class initialisation.
     */
    public final static class InstanceHolder {
        public static final CellarReporter INSTANCE = new CellarReporter();
    }

    private CellarReporter() {
    }

    /**
     * 递归上报文件信息，layer 大于2时不再上报
     */
    public final void reportFile(CellarFile cellarFile, int layer) {
        // Starting at layer 0 covers three levels (the node, its children and grandchildren);
        // starting at layer 2 reports only the given node.
        if (layer > 2 || cellarFile == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("name", cellarFile.name);
        map.put("isDirectory", cellarFile.isDirectory + "");
        map.put("length", cellarFile.length + "");
        map.put("path", cellarFile.path);
        map.put("status", cellarFile.status.name());
        CellarMarker marker = ApmUtils.mCompatCellar;
        // Reports are sent only while ApmUtils.mCompatCellar is set, but the walk into children
        // goes on either way.
        if (marker != null) {
            APM.instance.getApmReporter().report(ApmJob.Type.CELLAR, map);
        }
        if (cellarFile.childList != null) {
            for (CellarFile file : cellarFile.childList) {
                reportFile(file, layer + 1);
            }
        }
    }

}
