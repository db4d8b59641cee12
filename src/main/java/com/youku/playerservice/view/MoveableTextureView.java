package com.youku.playerservice.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

/** A TextureView that can be moved between parents while keeping its SurfaceTexture (handed back on re-attach). */
public class MoveableTextureView extends TextureView {
    private SurfaceTexture cacheSurfaceTexture;

    public MoveableTextureView(Context context) {
        super(context);
    }

    public MoveableTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the texture to put back when the view is attached again. */
    public void setCacheSurfaceTexture(SurfaceTexture texture) {
        cacheSurfaceTexture = texture;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cacheSurfaceTexture != null && getSurfaceTexture() != cacheSurfaceTexture) {
            setSurfaceTexture(cacheSurfaceTexture);
        }
    }
}
