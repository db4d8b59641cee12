/*
 * Posted by ManifestHandler to the main looper, this task hands the parsed manifest to the
 * worker's page through updateManifest.
 */
package pha.jsworker;

import com.taobao.pha.core.model.ManifestModel;

public class ManifestPostTask implements Runnable {
    public final ManifestHandler handler;
    public final ManifestModel manifest;

    public ManifestPostTask(ManifestHandler handler, ManifestModel manifestModel) {
        this.handler = handler;
        this.manifest = manifestModel;
    }

    @Override
    public void run() {
        this.handler.engine.page.updateManifest(manifest);
    }
}
