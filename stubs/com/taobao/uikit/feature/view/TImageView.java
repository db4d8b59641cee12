// Stand-in for the Taobao UI kit's feature image view (com.taobao.uikit.feature.view): an
// ImageView carrying feature objects (such as its image loader) that callers find by class.
package com.taobao.uikit.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TImageView extends ImageView {
    private final List<Object> features = new CopyOnWriteArrayList<>();

    public TImageView(Context context) {
        super(context);
    }

    public TImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void addFeature(Object feature) {
        features.add(feature);
    }

    /** The feature of the given class, or null when the view has none. */
    public <T> T findFeature(Class<T> featureClass) {
        for (Object feature : features) {
            if (featureClass.isInstance(feature)) {
                return featureClass.cast(feature);
            }
        }
        return null;
    }
}
