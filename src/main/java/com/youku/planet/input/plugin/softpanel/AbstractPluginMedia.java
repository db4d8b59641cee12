package com.youku.planet.input.plugin.softpanel;

import android.content.Context;

import com.youku.planet.input.plugin.multimediapanel.ImageVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the soft panels that add media (pictures, gifs) to the comment: mPluginData is the
 * panel's picked items (the media row's list), maxCount how many it may hold, and observers hear
 * every change of the list.
 */
public abstract class AbstractPluginMedia extends AbstractPluginSoft {
    public static final int DEFAULT_MAX_COUNT = 9;

    public Object mPluginData;
    public int maxCount = DEFAULT_MAX_COUNT;
    public final List<MediaObserver> observers = new ArrayList<>();

    /** Hears the picked media change. */
    public interface MediaObserver {
        void onMediaChanged(List<ImageVo> images);
    }

    public AbstractPluginMedia(Context context, String featureType) {
        super(context, featureType);
    }

    public void addObserver(MediaObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(MediaObserver observer) {
        observers.remove(observer);
    }

    /** Tells every observer the picked media now are images. */
    public void notifyObservers(List<ImageVo> images) {
        for (MediaObserver observer : new ArrayList<>(observers)) {
            observer.onMediaChanged(images);
        }
    }

    /** The panel's items come back from the draft (its feature type's list). */
    @Override
    public void updateData(Map<String, Object> data) {
        super.updateData(data);
        Object items = getChatEditData().get(getFeatureType());
        mPluginData = items instanceof List ? items : null;
    }

    @Override
    public void reset() {
        super.reset();
        mPluginData = null;
    }
}
