package com.youku.opengl.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

/**
 * Stand-in for the OpenGL video view SDK (com.youku.opengl.widget) (a GL SurfaceView that renders a video texture
 * through a filter). This plain version draws nothing: when its surface is created it hands the
 * listener a SurfaceTexture on a 1x1 off-screen GL context of its own, whose frames it consumes so
 * the decoder keeps running, and tells the listener when the surface goes away. Render type,
 * filter and video size are only kept.
 */
public class YkGLVideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private TextureView.SurfaceTextureListener surfaceTextureListener;
    private SurfaceTexture surfaceTexture;
    private int renderType;
    private Object filter;
    private int videoWidth;
    private int videoHeight;

    public YkGLVideoSurfaceView(Context context) {
        this(context, null);
    }

    public YkGLVideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setFilter(Object filter) {
        this.filter = filter;
    }

    public void updateVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    /** Told at once when the surface already exists, else when it is created. */
    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
        this.surfaceTextureListener = listener;
        if (listener != null && surfaceTexture != null) {
            listener.onSurfaceTextureAvailable(surfaceTexture, getWidth(), getHeight());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        final HandlerThread thread = new HandlerThread("YkGLVideoSurfaceView");
        thread.start();
        glThread = thread;
        final Handler glHandler = new Handler(thread.getLooper());
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                final SurfaceTexture texture = createTexture(glHandler);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (texture == null) {
                            return;
                        }
                        if (glThread != thread) {
                            // The surface went away meanwhile.
                            texture.release();
                            return;
                        }
                        surfaceTexture = texture;
                        if (surfaceTextureListener != null) {
                            surfaceTextureListener.onSurfaceTextureAvailable(texture, getWidth(), getHeight());
                        }
                    }
                });
            }
        });
    }

    private HandlerThread glThread;
    private static final ThreadLocal<Object[]> EGL_OBJECTS = new ThreadLocal<>();

    /** Makes a current 1x1 pbuffer GL context on this thread and a texture that drops each frame. */
    private static SurfaceTexture createTexture(Handler glHandler) {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            return null;
        }
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        int[] configAttribs = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
        if (!EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            return null;
        }
        EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
        EGL_OBJECTS.set(new Object[]{display, surface, context});
        if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
            return null;
        }
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        SurfaceTexture texture = new SurfaceTexture(textures[0]);
        texture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture st) {
                try {
                    st.updateTexImage();
                } catch (RuntimeException e) {
                    // Released meanwhile.
                }
            }
        }, glHandler);
        return texture;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (surfaceTextureListener != null && surfaceTexture != null) {
            surfaceTextureListener.onSurfaceTextureSizeChanged(surfaceTexture, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        SurfaceTexture texture = surfaceTexture;
        surfaceTexture = null;
        HandlerThread thread = glThread;
        glThread = null;
        if (texture != null) {
            boolean release = surfaceTextureListener == null
                    || surfaceTextureListener.onSurfaceTextureDestroyed(texture);
            if (release) {
                texture.release();
            }
        }
        if (thread != null) {
            new Handler(thread.getLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Frees this thread's GL context and pbuffer.
                    Object[] egl = EGL_OBJECTS.get();
                    if (egl != null) {
                        EGLDisplay display = (EGLDisplay) egl[0];
                        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                        EGL14.eglDestroySurface(display, (EGLSurface) egl[1]);
                        EGL14.eglDestroyContext(display, (EGLContext) egl[2]);
                        EGL_OBJECTS.remove();
                    }
                }
            });
            thread.quitSafely();
        }
    }

    // The foreground layer: a second video (e.g. an ad) drawn over the main one, with its own
    // surface texture made on its own task thread, and the renderer's events for its listeners.

    /** The renderer's listeners (foreground rendering started/stopped). */
    public static class EventDispatcher {
        public final java.util.List<app.core.render.event.PlayerEventListener> listeners = new java.util.ArrayList<>();

        public void dispatch(app.core.render.event.PlayerEvent event) {
            java.util.List<app.core.render.event.PlayerEventListener> copy;
            synchronized (listeners) {
                copy = new java.util.ArrayList<>(listeners);
            }
            for (app.core.render.event.PlayerEventListener listener : copy) {
                listener.onEvent(event);
            }
        }
    }

    public final EventDispatcher eventDispatcher = new EventDispatcher();
    private ForegroundVideoSurface foregroundSurface;
    private app.core.media.PtsProvider videoPtsProvider;
    private boolean enableCheckDelayStop = true;

    public void addEventListener(app.core.render.event.PlayerEventListener listener) {
        synchronized (eventDispatcher.listeners) {
            if (listener != null && !eventDispatcher.listeners.contains(listener)) {
                eventDispatcher.listeners.add(listener);
            }
        }
    }

    /** The foreground layer, made on first use (again after {@link #stopForegroundRender}). */
    public synchronized ForegroundVideoSurface getForegroundVideoSurface() {
        if (foregroundSurface == null || foregroundSurface.released) {
            foregroundSurface = new ForegroundVideoSurface(this);
        }
        return foregroundSurface;
    }

    /** Stops and releases the foreground layer; its listeners hear "foreground_rendering_stopped". */
    public void stopForegroundRender() {
        ForegroundVideoSurface surface;
        synchronized (this) {
            surface = foregroundSurface;
            foregroundSurface = null;
        }
        if (surface != null) {
            surface.release();
        }
    }

    /** The time the foreground video keeps in step with; null for none. */
    public void setVideoPtsProvider(app.core.media.PtsProvider provider) {
        this.videoPtsProvider = provider;
    }

    public app.core.media.PtsProvider getVideoPtsProvider() {
        return videoPtsProvider;
    }

    /** Whether the renderer stops the foreground video when it falls too far behind. */
    public void setEnableCheckDelayStop(boolean enable) {
        this.enableCheckDelayStop = enable;
    }

    public boolean isEnableCheckDelayStop() {
        return enableCheckDelayStop;
    }

    /**
     * The foreground video layer. Work runs on its task queue; startRender makes its surface texture
     * there and hands it to the texture listener (the decoder's output), whose frames it consumes.
     */
    public static class ForegroundVideoSurface {
        public final YkGLVideoSurfaceView owner;
        public final Handler taskQueue;
        private final HandlerThread thread;
        public volatile boolean released;
        private TextureView.SurfaceTextureListener textureListener;
        private SurfaceTexture texture;
        private final java.util.List<app.core.render.decorator.RenderDecorator> decorators = new java.util.ArrayList<>();
        private app.core.media.MediaPlayer2 mediaPlayer;
        public int videoWidth;
        public int videoHeight;
        public int startPts;
        public int renderFlags;

        ForegroundVideoSurface(YkGLVideoSurfaceView owner) {
            this.owner = owner;
            thread = new HandlerThread("YkGLForeground");
            thread.start();
            taskQueue = new Handler(thread.getLooper());
        }

        public void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
            this.textureListener = listener;
        }

        public void addDecorator(app.core.render.decorator.RenderDecorator decorator) {
            synchronized (decorators) {
                decorators.add(decorator);
            }
        }

        public void setMediaPlayer(app.core.media.MediaPlayer2 mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
        }

        public app.core.media.MediaPlayer2 getMediaPlayer() {
            return mediaPlayer;
        }

        public void setVideoSize(int width, int height) {
            this.videoWidth = width;
            this.videoHeight = height;
        }

        /** The foreground video starts at pts (ms) of the main video. */
        public void syncPts(int pts) {
            this.startPts = pts;
        }

        /** Runs on the task queue: makes the texture, hands it over and tells "foreground_rendering_started". */
        public void startRender(int flags) {
            if (released) {
                return;
            }
            renderFlags = flags;
            final SurfaceTexture created = createTexture(taskQueue);
            if (created == null) {
                return;
            }
            texture = created;
            if (textureListener != null) {
                textureListener.onSurfaceTextureAvailable(created, owner.getWidth(), owner.getHeight());
            }
            owner.post(new Runnable() {
                @Override
                public void run() {
                    owner.eventDispatcher.dispatch(new app.core.render.event.PlayerEvent("foreground_rendering_started", null));
                }
            });
        }

        /** Gives up the texture and the task thread; tells "foreground_rendering_stopped". */
        public void release() {
            if (released) {
                return;
            }
            released = true;
            taskQueue.post(new Runnable() {
                @Override
                public void run() {
                    SurfaceTexture t = texture;
                    texture = null;
                    if (t != null) {
                        boolean release = textureListener == null || textureListener.onSurfaceTextureDestroyed(t);
                        if (release) {
                            t.release();
                        }
                    }
                    Object[] egl = EGL_OBJECTS.get();
                    if (egl != null) {
                        EGLDisplay display = (EGLDisplay) egl[0];
                        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                        EGL14.eglDestroySurface(display, (EGLSurface) egl[1]);
                        EGL14.eglDestroyContext(display, (EGLContext) egl[2]);
                        EGL_OBJECTS.remove();
                    }
                    thread.quitSafely();
                }
            });
            owner.eventDispatcher.dispatch(new app.core.render.event.PlayerEvent("foreground_rendering_stopped", null));
        }
    }
}
