/*
 * A Resources subclass that adds no behavior; its type marks resources built by
 * createThemedResources, and isThemedResources tests for it with instanceof.
 */
package app.detail.playend;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 主题化资源子类
 */
public class ThemedResources extends Resources {

    public ThemedResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }
}
