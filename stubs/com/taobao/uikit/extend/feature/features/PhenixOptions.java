// Stand-in for the Taobao image view options (com.taobao.uikit): the bitmap effects of one load.
package com.taobao.uikit.extend.feature.features;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhenixOptions {
    public final List<Object> processors = new ArrayList<>();

    public boolean skipCache;
    public int schedulePriority = 2;

    public PhenixOptions skipCache(boolean skip) {
        this.skipCache = skip;
        return this;
    }

    public PhenixOptions schedulePriority(int priority) {
        this.schedulePriority = priority;
        return this;
    }

    public PhenixOptions bitmapProcessors(Object... processors) {
        if (processors != null) {
            this.processors.addAll(Arrays.asList(processors));
        }
        return this;
    }

    /** Priority of the loaded image in the memory cache (higher stays longer). */
    public int memoryCachePriority;

    public PhenixOptions memoryCachePriority(int priority) {
        this.memoryCachePriority = priority;
        return this;
    }
}
