package core.modules.bundle.feature.download;

import android.content.Context;

import java.io.File;

/**
 * Where downloaded dynamic features (split APKs named after the feature) are kept.
 */
public class FeatureDownloader {
    public File splitDir(Context context) {
        return new File(context.getFilesDir(), "splits");
    }
}
