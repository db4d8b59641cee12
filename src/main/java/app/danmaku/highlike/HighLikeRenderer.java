/*
 * Measures and draws the like part at the right end of a danmaku: an avatar image picked by the
 * danmaku's vote and click-animation state, an optional small icon, and the formatted vote count.
 * One of three layouts (simplest, optimized or default) is fixed at construction and sets the
 * paddings, the images requested and the width ratios. Images start loading in the constructor,
 * either as cached files whose paths are kept or through the image loader, whose drawables replace
 * fields. Both loader callbacks match the URL against the getters to pick the field. measure()
 * must run before draw() and the position getters, because they read the sizes it stores.
 */
package app.danmaku.highlike;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.TextUtils;

import app.danmaku.settings.DanmakuSettings;
import app.video.danmaku.core.image.ImageListener;
import app.danmaku.service.AnimFileLoader;
import app.danmaku.service.ImageLoader;
import app.danmaku.draw.DanmakuDrawUtils;
import app.danmaku.util.ListUtils;
import app.danmaku.log.DanmakuLog;
import app.danmaku.render.cache.CacheRenderer.DisplayOptions;
import app.core.service.ServiceLocator;

import com.hihonor.youku.video.R;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

/**
 * Render and measure highlike component.
 */
public class HighLikeRenderer {

    public static final boolean DEBUG = DanmakuLog.DEBUG;
    public final float paddingStart;
    public final float paddingEnd;
    /**
     * The layout mode is fixed at construction; isSimplest wins over isOptimized wherever both are
     * checked.
     */
    public final boolean isOptimized;
    public final boolean isSimplest;
    //spec width calculated in measure().
    public float totalWidth;
    /**
     * lineHeight, avatarWidth, avatarHeight and countOffset are set by measure() from the
     * settings' line height and are read by draw().
     */
    public float lineHeight;
    public float voteCountWidth;
    public float avatarWidth;
    public float avatarHeight;
    /**
     * Margins are saved by measure(); rightMargin positions the avatar in getAvatarX.
     */
    public float leftMargin;
    public float rightMargin;
    public float countOffset;
    /**
     * Stays -1 until the first frame of the click animation, then holds the elapsedRealtime of
     * that frame.
     */
    public long clickStartTime = -1L;
    /**
     * Loading mode from the constructor: files cached on disk (paths) or images from the image
     * loader (drawables).
     */
    public boolean hasLocalAvatar;
    public boolean hasRemoteAvatar;
    /**
     * These start as resource drawables. Remote loading may replace likeDrawableNormal and
     * votedDrawable, and it fills clickAnimDrawable and smallAvatarDrawable.
     */
    public Drawable likeDrawableNormal;
    public Drawable clickAnimDrawable;
    public Drawable smallAvatarDrawable;
    public Drawable votedDrawable;
    public ImageListener imageListener;
    /**
     * loadCachedImage fills these with local file paths, not URLs: avatarPath from the animated
     * avatar, avatarUrl from the avatar, smallAvatarUrl from the small icon and smallAvatarPath
     * from the vote icon.
     */
    public String avatarUrl;
    public String avatarPath;
    public String smallAvatarUrl;
    public String smallAvatarPath;
    public final Context context;

    public HighLikeRenderer(Context context, boolean isLoadFile, boolean isAniImage, boolean isSimplestMode, boolean isOptimized) {
        if (DEBUG) {
            new StringBuilder("HighLikeBusiness() - context:").append(context)
                    .append(" isLoadFile:").append(isLoadFile)
                    .append(" isAniImage:").append(isAniImage)
                    .append(" isSimplestMode:").append(isSimplestMode)
                    .append(" isHighLikeStrategyOptimize:").append(isOptimized)
                    .toString();
        }
        this.context = context;
        this.isOptimized = isOptimized;
        this.isSimplest = isSimplestMode;
        if (isSimplestMode) {
            this.paddingStart = 0;
            this.paddingEnd = 0;
        } else {
            final float density = context.getResources().getDisplayMetrics().density;
            if (isOptimized) {
                // Example with density 2: the optimized layout gives paddingStart -18 and
                // paddingEnd -14 px, and the default layout gives 12 and 0.
                this.paddingStart = -9.0f * density;
                this.paddingEnd = density * -7.0f;
            } else {
                this.paddingStart = density * 6.0f;
                this.paddingEnd = 0;
            }
        }
        this.hasLocalAvatar = isLoadFile;
        this.hasRemoteAvatar = isAniImage;
        // Resource drawables are set first, so draw() has something to show before any remote
        // image arrives.
        this.likeDrawableNormal = context.getResources().getDrawable(R.drawable.danmaku_high_like_new);
        this.votedDrawable = context.getResources().getDrawable(R.drawable.danmaku_high_like_voted);
        //load files through the file loader, or images through the image loader.
        final String animAvatar = getAnimatedAvatarUrl();
        final String avatar = getAvatarUrl();
        final String icon = getSmallIconUrl();
        final String voteIcon = getVoteIconUrl();
        // File loading takes precedence. With neither flag set, only the resource drawables are
        // used, and empty URLs are skipped by both loaders.
        if (isLoadFile) {
            loadCachedImage(animAvatar, this);
            loadCachedImage(avatar, this);
            loadCachedImage(icon, this);
            loadCachedImage(voteIcon, this);
        } else if (hasRemoteAvatar) {
            loadRemoteImage(animAvatar, this);
            loadRemoteImage(avatar, this);
            loadRemoteImage(icon, this);
            loadRemoteImage(voteIcon, this);
        }
    }

    /**
     * Each URL getter picks by layout mode, checking simplest first. The loader callbacks call the
     * getters again to tell which image a result belongs to.
     */
    public String getAvatarUrl() {
        if (isSimplest) {
            return "https://img.alicdn.com/imgextra/i1/O1CN013kaynL1dzeYikki16_!!6000000003807-2-tps-78-90.png";
        }
        if (isOptimized) {
            return "https://img.alicdn.com/imgextra/i1/O1CN01PJK2oH1U46G4C4dFi_!!6000000002463-2-tps-150-90.png";
        }
        return "https://img.alicdn.com/imgextra/i3/O1CN01wtix8t1RB1IlzVb0y_!!6000000002072-54-tps-100-60.apng";
    }

    public String getVoteIconUrl() {
        if (isSimplest) {
            return "https://img.alicdn.com/imgextra/i4/O1CN013jp8RT1BtPvSjmdzr_!!6000000000003-2-tps-78-90.png";
        }
        if (isOptimized) {
            return "https://img.alicdn.com/tfs/TB1PxgPLAT2gK0jSZFkXXcIQFXa-150-90.png";
        }
        return "https://img.alicdn.com/tfs/TB1PxgPLAT2gK0jSZFkXXcIQFXa-150-90.png";
    }

    public String getAnimatedAvatarUrl() {
        if (isSimplest) {
            return "https://gw.alicdn.com/imgextra/i3/O1CN01rmWCag1Qd8CwvihM8_!!6000000001998-54-tps-78-90.apng";
        }
        if (isOptimized) {
            return "https://img.alicdn.com/imgextra/i3/O1CN01EKON5O1r4luHsM9bD_!!6000000005578-54-tps-100-60.apng";
        }
        return "https://img.alicdn.com/imgextra/i3/O1CN01EKON5O1r4luHsM9bD_!!6000000005578-54-tps-100-60.apng";
    }

    /**
     * Empty in the simplest and optimized layouts, so no small icon is loaded there.
     */
    public String getSmallIconUrl() {
        if (isSimplest || isOptimized) {
            return "";
        }
        return "https://img.alicdn.com/imgextra/i4/O1CN01OklZF21K5nTVIVgf5_!!6000000001113-54-tps-58-60.apng";
    }

    //get left coordinate of avatar.
    public float getAvatarX(final BaseDanmaku danmaku) {
        // Right-aligns the component. Example: paintWidth 300, totalWidth 80, rightMargin 10 and
        // paddingEnd 0 give 210. This needs measure() to have run.
        return danmaku.paintWidth - this.totalWidth - this.rightMargin + paddingEnd;
    }

    /**
     * Same left edge plus half the avatar width; with avatarWidth 50, the example above gives 235.
     */
    public float getCenteredAvatarX(final BaseDanmaku danmaku) {
        final float x = danmaku.paintWidth - this.totalWidth - this.rightMargin;
        return x + this.avatarWidth / 2.0f + paddingEnd;
    }

    /**
     * True when no loading mode is set, when file mode has no animated avatar path yet, or when
     * image mode has no click animation drawable yet.
     */
    public boolean isImageMissing() {
        return (!this.hasLocalAvatar && !this.hasRemoteAvatar)
                || (this.hasLocalAvatar && TextUtils.isEmpty(this.avatarPath))
                || (!this.hasLocalAvatar && this.clickAnimDrawable == null);
    }

    //load image from network.
    private void loadRemoteImage(final String url, final HighLikeRenderer mGif) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // mGif is the renderer that receives the result; the constructor passes itself.
        final ImageLoader.ImageRequest req = new ImageLoader.ImageRequest();
        req.url = url;
        ServiceLocator.get(ImageLoader.class).load(req, new ImageLoader.ImageLoadListener() {

            @Override
            public void onProgress(final int bytesRead) {

            }

            @Override
            public void onLoaded(final BitmapDrawable drawable, final boolean isStart) {
                // The drawable goes to the field whose getter returns this url, then to
                // imageListener if one is set.
                if (getAnimatedAvatarUrl().equals(url)) {
                    mGif.clickAnimDrawable = drawable;

                } else if (getAvatarUrl().equals(url)) {
                    mGif.likeDrawableNormal = drawable;

                } else if (getSmallIconUrl().equals(url)) {
                    mGif.smallAvatarDrawable = drawable;

                } else if (getVoteIconUrl().equals(url)) {
                    mGif.votedDrawable = drawable;
                }
                if (imageListener != null) {
                    imageListener.onDrawableLoaded(drawable);
                }
            }

        });
    }

    //load cached file or download it.
    private void loadCachedImage(final String url, final HighLikeRenderer mGif) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The suffix runs from the last '.' to the end, so a name ending in .png gives ".png". A
        // url with no '.' makes substring throw.
        String suffix = url.substring(url.lastIndexOf("."));
        String path = ServiceLocator.get(AnimFileLoader.class).getCachedPath(url, suffix);
        // A cached hit is routed at once. Otherwise the file is downloaded and routed in
        // onCompleted; errors and cancels are ignored, which leaves the field unset.
        if (!TextUtils.isEmpty(path)) {
            if (this.getAnimatedAvatarUrl().equals(url)) {
                mGif.avatarPath = path;
            } else if (this.getAvatarUrl().equals(url)) {
                mGif.avatarUrl = path;
            } else if (this.getSmallIconUrl().equals(url)) {
                mGif.smallAvatarUrl = path;
            } else if (this.getVoteIconUrl().equals(url)) {
                mGif.smallAvatarPath = path;
            }
        } else {
            ServiceLocator.get(AnimFileLoader.class).download(url, new AnimFileLoader.AnimFileLoadCallback() {


                @Override
                public void onError(int httpCode, String errMsg) {

                }

                @Override
                public void onCompleted(boolean fromCache, long fileSize, String cachePath) {
                    if (getAnimatedAvatarUrl().equals(url)) {
                        mGif.avatarPath = cachePath;
                    } else if (getAvatarUrl().equals(url)) {
                        mGif.avatarUrl = cachePath;
                    } else if (getSmallIconUrl().equals(url)) {
                        mGif.smallAvatarUrl = cachePath;
                    } else if (getVoteIconUrl().equals(url)) {
                        mGif.smallAvatarPath = cachePath;
                    }
                }

                @Override
                public void onCanceled() {

                }
            }, suffix);
        }
    }

    /**
     * currentX and currentY are the component's top-left corner, and the sizes used come from the
     * last measure() call.
     */
    public void draw(final Canvas canvas, final DisplayOptions displayOptions, final boolean fromWorkerThread, final BaseDanmaku danmaku, float currentX, final float currentY) {
        if (DEBUG) {
            new StringBuilder("onDraw() - canvas:").append(canvas).append(" displayConfig:").append(displayOptions)
                    .append(" fromWorkerThread:").append(fromWorkerThread)
                    .append(" danmaku:").append(danmaku.text)
                    .append(" currentLeft:").append(currentX)
                    .append(" currentTop:").append(currentY)
                    .toString();
        }
        // In file mode, once the avatar or vote icon path is known, no drawable is drawn here. The
        // x still shifts by paddingEnd so the count lines up.
        if ((this.hasLocalAvatar && (!TextUtils.isEmpty(this.avatarUrl) || !TextUtils.isEmpty(this.smallAvatarPath)))) {
            currentX += paddingEnd;

        } else {
            Drawable avatar = null;
            // Not voted shows likeDrawableNormal. Voted shows clickAnimDrawable while the click
            // animation runs, then votedDrawable.
            if (danmaku.isClickVote) {
                if (danmaku.isShowClickAnm) {
                    if (-1 == this.clickStartTime) {
                        this.clickStartTime = SystemClock.elapsedRealtime();
                    }
                    // show the click animation for 1.5s after the click.
                    if (SystemClock.elapsedRealtime() - this.clickStartTime < 1500) {
                        avatar = this.clickAnimDrawable;
                    } else {
                        // Example: if the first animated frame is at 10000 ms, frames up to 11499
                        // show the animation. The frame at 11500 clears isShowClickAnm, so later
                        // frames go straight to votedDrawable.
                        danmaku.isShowClickAnm = false;
                        avatar = this.votedDrawable;
                    }
                } else {
                    avatar = this.votedDrawable;
                }
            } else {
                // unpressed state.
                avatar = this.likeDrawableNormal;
            }
            //render avatar
            if (avatar != null) {
                // paddingEnd shifts both the avatar and the count, matching the paddingEnd term in
                // measure()'s width.
                currentX += paddingEnd;
                avatar.setAlpha(255);
                avatar.setBounds((int) currentX, (int) currentY, (int) (this.avatarWidth + currentX), (int) (avatarHeight + currentY));
                if (DEBUG) {
                    new StringBuilder("onDraw() - avatar bounds:").append(avatar.getBounds()).toString();
                }
                // A drawable with no callback set is passed to imageListener on each draw where
                // that holds.
                if (avatar.getCallback() == null) {
                    if (imageListener != null) {
                        imageListener.onDrawableLoaded(avatar);
                    }
                }
                avatar.draw(canvas);
            }
            //render small icon.
            final Drawable iconDrawable = this.smallAvatarDrawable;
            if (iconDrawable != null) {
                iconDrawable.setAlpha(255);
                // The small icon starts at the avatar's middle and is countOffset wide and one
                // line high.
                final int left = (int) (currentX + this.avatarWidth / 2.0f);
                iconDrawable.setBounds(left, (int) currentY, (int) (left + this.countOffset), (int) (lineHeight + currentY));
                if (DEBUG) {
                    new StringBuilder("onDraw() - smallAvatar bounds:").append(iconDrawable.getBounds()).toString();
                }
                if (iconDrawable.getCallback() == null) {
                    if (imageListener != null) {
                        imageListener.onDrawableLoaded(iconDrawable);
                    }
                }
                iconDrawable.draw(canvas);
            }
        }
        //render vote count.
        float countLeft;
        // Simplest and optimized put the count right after the avatar. The default layout adds
        // countOffset minus half the avatar; with lineHeight 30 and density 2, that is currentX +
        // 29 - 25 + 50 + 12.
        if (this.isSimplest) {
            countLeft = avatarWidth + paddingStart + currentX;
        } else {
            if (this.isOptimized) {
                countLeft = avatarWidth + paddingStart + currentX;
            } else {
                countLeft = (countOffset - avatarWidth / 2.0f) + avatarWidth + paddingStart + currentX;
            }

        }
        // voteTextPaint carries the liked or unliked colour and goes to drawTextEffect. The count
        // itself is drawn with textPaint or its worker copy.
        TextPaint voteTextPaint = displayOptions.getPaint(danmaku, fromWorkerThread);
        voteTextPaint.setTextSize(DanmakuSettings.Holder.INSTANCE.getTextSize());
        int color;
        if (danmaku.isClickVote) {
            color = R.color.danmaku_liked_color;
        } else {
            color = R.color.danmaku_unlike_color;
        }
        voteTextPaint.setColor(context.getResources().getColor(color));
        // Nothing is drawn for zero or negative counts, matching the zero width that measure()
        // gives them.
        if (danmaku.mVoteCount > 0) {
            final String voteStr = ListUtils.formatCount(danmaku.mVoteCount);
            final TextPaint paint;
            // A worker thread draws with workerTextPaint after copying textPaint into it, so its
            // shadow and size changes do not touch the paint used off the worker thread.
            if (fromWorkerThread) {
                paint = displayOptions.workerTextPaint;
                paint.set(displayOptions.textPaint);
            } else {
                paint = displayOptions.textPaint;
            }
            // A shadow is set only when shadows are enabled, the radius is positive and the
            // danmaku has a shadow colour. Otherwise it is cleared, so a shadow from an earlier
            // danmaku does not stay on the paint.
            if (displayOptions.shadowEnabled && displayOptions.shadowRadius > 0 && danmaku.textShadowColor != 0) {
                paint.setShadowLayer(displayOptions.shadowRadius, 0, 0, danmaku.textShadowColor);
            } else {
                paint.clearShadowLayer();
            }
            paint.setAntiAlias(displayOptions.antiAlias);
            paint.setTextSize(DanmakuSettings.Holder.INSTANCE.getTextSize());
            displayOptions.applyPaintConfig(danmaku, paint, true);
            // The text box starts one pixel below the top, and the baseline comes from the
            // settings' line height.
            final float textTop = currentY + 1;
            canvas.drawText(voteStr, countLeft, DanmakuDrawUtils.getBaselineY(paint, textTop, DanmakuSettings.Holder.INSTANCE.getLineHeight()), paint);
            DanmakuDrawUtils.drawTextEffect(danmaku, voteStr, canvas, countLeft, textTop, currentY, voteTextPaint, DanmakuSettings.Holder.INSTANCE.getLineHeight());
        }
    }

    /**
     * Must run before draw() and the X getters, because it sets the margins, sizes and totalWidth
     * they read.
     */
    public void measure(final BaseDanmaku danmaku, final DisplayOptions displayOptions, final boolean fromWorkerThread, final float leftMargin, final float rightMargin) {
        if (DEBUG) {
            new StringBuilder("onMeasure() - danmaku:").append((Object) danmaku.text)
                    .append(" displayConfig:").append(displayOptions)
                    .append(" fromWorkerThread:").append(fromWorkerThread)
                    .append(" parentMarginLeft:").append(leftMargin)
                    .append(" parentMarginRight:").append(rightMargin)
                    .append(" vote count:").append(danmaku.mVoteCount)
                    .append(" grade:").append(danmaku.grade)
                    .toString();
        }
        //save margin.
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        //assign measures.
        this.avatarHeight = this.lineHeight = DanmakuSettings.Holder.INSTANCE.getLineHeight();
        // Widths scale from a 30-unit line. lineHeight 30 gives avatarWidth 26 in simplest and 50
        // otherwise, and countOffset 29 only in the default layout.
        if (this.isSimplest) {
            this.avatarWidth = lineHeight * 26.0f / 30.0f;
            this.countOffset = 0.0f;
        } else {
            if (this.isOptimized) {
                this.avatarWidth = lineHeight * 50.0f / 30.0f;
                this.countOffset = 0.0f;
            } else {
                this.avatarWidth = 50.0f * lineHeight / 30.0f;
                this.countOffset = lineHeight * 29.0f / 30.0f;
            }
        }
        TextPaint voteTextPaint = displayOptions.getPaint(danmaku, fromWorkerThread);
        voteTextPaint.setTextSize(DanmakuSettings.Holder.INSTANCE.getTextSize());
        // The count width uses the same formatted string that draw() renders, and 0 votes gives 0
        // width.
        if (danmaku.mVoteCount > 0) {
            final String voteStr = ListUtils.formatCount(danmaku.mVoteCount);
            voteCountWidth = voteTextPaint.measureText(voteStr);
        } else {
            voteCountWidth = 0;
        }
        // Example with lineHeight 30, density 2 and a count 20 px wide: optimized gives 50 - 14 +
        // 20 - 18 = 38, and default gives 29 - 25 + 50 + 20 + 12 = 86.
        if (this.isSimplest) {
            this.totalWidth = avatarWidth + paddingEnd + voteCountWidth + paddingStart;

        } else {
            if (this.isOptimized) {
                this.totalWidth = avatarWidth + paddingEnd + voteCountWidth + paddingStart;

            } else {
                this.totalWidth = countOffset - avatarWidth / 2.0f + (paddingEnd + avatarWidth) + voteCountWidth + paddingStart;
            }
        }

    }

    /**
     * Detaches the four drawables from their callbacks, so they no longer call back into a host
     * once this renderer is done.
     */
    public void release() {
        if (clickAnimDrawable != null) {
            clickAnimDrawable.setCallback(null);
        }
        if (likeDrawableNormal != null) {
            likeDrawableNormal.setCallback(null);
        }
        if (smallAvatarDrawable != null) {
            smallAvatarDrawable.setCallback(null);
        }
        if (votedDrawable != null) {
            votedDrawable.setCallback(null);
        }
    }
}
