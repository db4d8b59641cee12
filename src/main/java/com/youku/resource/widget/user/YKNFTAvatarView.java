package com.youku.resource.widget.user;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.avatar.video.AvatarCompletionListener;
import app.avatar.video.AvatarErrorListener;
import app.avatar.video.AvatarPreparedListener;
import app.avatar.video.AvatarSurfaceListener;
import app.avatar.video.AvatarVideoSizeListener;

import com.youku.resource.widget.YKImageView;

/**
 * Round user avatar that shows a dynamic (NFT) avatar: a looping video when a video url is given,
 * played on a texture view, otherwise the still image on a coloured round background. The
 * setters bindAvatar, setAvatar, setNftAvatar, showNftAvatar and w all do the same:
 * (videoUrl or image url, fallback image url, background colour, avatar type).
 */
public class YKNFTAvatarView extends FrameLayout {
    public static final String TAG = "YKNFTAvatarView";

    public MediaPlayer mediaPlayer;
    public Surface surface;
    public VideoTextureView textureView;
    public YKImageView imageView;
    public int avatarType;

    public YKNFTAvatarView(Context context) {
        this(context, null);
    }

    public YKNFTAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YKNFTAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new YKImageView(context);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void bindAvatar(String url, String fallbackUrl, int bgColor, int type) {
        setBackgroundColorRound(bgColor);
        bindAvatar(url, fallbackUrl, type);
    }

    /** Plays url as a looping video when it names one, else shows url (or fallbackUrl) as a still image. */
    public void bindAvatar(String url, String fallbackUrl, int type) {
        this.avatarType = type;
        release();
        if (isVideoUrl(url)) {
            if (textureView == null) {
                textureView = new VideoTextureView(getContext());
            }
            if (textureView.getParent() == null) {
                addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
            // The player must exist before the surface listener runs, which resets it.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new AvatarPreparedListener(this));
            mediaPlayer.setOnErrorListener(new AvatarErrorListener(this));
            mediaPlayer.setOnCompletionListener(new AvatarCompletionListener(this));
            mediaPlayer.setOnVideoSizeChangedListener(new AvatarVideoSizeListener(this));
            TextureView.SurfaceTextureListener surfaceListener = new AvatarSurfaceListener(this, url);
            textureView.setSurfaceTextureListener(surfaceListener);
            if (textureView.isAvailable()) {
                surfaceListener.onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
            }
            if (!TextUtils.isEmpty(fallbackUrl)) {
                imageView.setImageUrl(fallbackUrl);
            }
        } else {
            showFallback(TextUtils.isEmpty(url) ? fallbackUrl : url);
        }
    }

    public void setAvatar(String url, String fallbackUrl, int bgColor, int type) {
        bindAvatar(url, fallbackUrl, bgColor, type);
    }

    public void setNftAvatar(String url, String fallbackUrl, int bgColor, int type) {
        bindAvatar(url, fallbackUrl, bgColor, type);
    }

    public void showNftAvatar(String url, String fallbackUrl, int bgColor, int type) {
        bindAvatar(url, fallbackUrl, bgColor, type);
    }

    public void w(String url, String fallbackUrl, int bgColor, int type) {
        bindAvatar(url, fallbackUrl, bgColor, type);
    }

    /** Shows url as the still avatar image, without video. */
    public void showFallback(String url) {
        if (textureView != null && textureView.getParent() != null) {
            removeView(textureView);
        }
        imageView.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            imageView.setImageUrl(url);
        }
    }

    /** Stops and frees the video player; the view can be bound again afterwards. */
    public void release() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // never prepared: nothing to stop
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    private void setBackgroundColorRound(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(color);
        setBackground(background);
    }

    private static boolean isVideoUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = url.toLowerCase();
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.endsWith(".mp4") || path.endsWith(".m3u8") || path.endsWith(".mov") || path.endsWith(".webm");
    }

    /** Texture view that keeps the video's aspect ratio inside its square, cropping to fill. */
    public static class VideoTextureView extends TextureView {
        private int videoWidth;
        private int videoHeight;

        public VideoTextureView(Context context) {
            super(context);
        }

        public void setVideoSize(int width, int height) {
            if (width <= 0 || height <= 0 || (width == videoWidth && height == videoHeight)) {
                return;
            }
            videoWidth = width;
            videoHeight = height;
            updateTransform();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            updateTransform();
        }

        private void updateTransform() {
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            if (viewWidth == 0 || viewHeight == 0 || videoWidth == 0 || videoHeight == 0) {
                return;
            }
            float scale = Math.max((float) viewWidth / videoWidth, (float) viewHeight / videoHeight);
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight, viewWidth / 2f, viewHeight / 2f);
            setTransform(matrix);
        }
    }
}
