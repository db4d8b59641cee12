package com.youku.discover.presentation.sub.newdiscover.view;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.resource.widget.YKAtmosphereImageView;

/**
 * The discover header's atmosphere image. It can be switched off (child mode has no atmosphere):
 * switching off clears the image, and images set while off are ignored.
 */
public class YKDiscoverAtmosphereImageView extends YKAtmosphereImageView {
    public boolean enabled = true;

    public YKDiscoverAtmosphereImageView(Context context) {
        super(context);
    }

    public YKDiscoverAtmosphereImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
        if (!enable) {
            setImageDrawable(null);
        }
    }

    @Override
    public void setAtmosphereUrl(String url) {
        if (enabled) {
            super.setAtmosphereUrl(url);
        }
    }

    @Override
    public void setAtmosphereLocalFile(String path) {
        if (enabled) {
            super.setAtmosphereLocalFile(path);
        }
    }
}
