package pha.page;

import android.net.Uri;

import com.taobao.pha.core.model.ManifestModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A PHA page: its url, its session and the manifest its worker set.
 */
public class PageInfo {
    public Uri uri;
    public PageSession session;
    public ManifestModel manifest;
    public final List<ManifestListener> manifestListeners = new ArrayList<>();

    public PageInfo(Uri uri, boolean fragment) {
        this.uri = uri;
        this.session = new PageSession(this, fragment);
    }

    /** Keeps the manifest and tells the listeners; called on the main thread. */
    public void updateManifest(ManifestModel manifestModel) {
        this.manifest = manifestModel;
        for (ManifestListener listener : new ArrayList<>(manifestListeners)) {
            listener.onManifestUpdated(this, manifestModel);
        }
    }

    public void addManifestListener(ManifestListener listener) {
        if (listener != null && !manifestListeners.contains(listener)) {
            manifestListeners.add(listener);
        }
    }

    public void removeManifestListener(ManifestListener listener) {
        manifestListeners.remove(listener);
    }

    public interface ManifestListener {
        void onManifestUpdated(PageInfo page, ManifestModel manifest);
    }
}
