/*
 * Draws one thumbnail, the top-left cell of the sprite sheet held in thumbnails[0], centred in a
 * view whose drawing is clipped to a rounded rectangle. The constructors run init, which reads the
 * corner radius and the thumbnail size from dimension resources and installs the outline. onDraw
 * reads the view size when a cached size is zero, shrinks the thumbnail size to fit, then hands
 * the bitmap to drawThumbnail. The thumbnails array is a public field that callers fill before the
 * view is drawn.
 */
package com.youku.feed2.player.plugin.seekthumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.hihonor.youku.video.R;

public class FeedPluginThumbnailView extends View {

    public final static String TAG = FeedPluginThumbnailView.class.getSimpleName();

    public int viewWidth, viewHeight;
    public int thumbnailWidth, thumbnailHeight;
    public String[] thumbnailUrls;
    public String[] sourceUrls;
    public Bitmap[] thumbnails;
    public Bitmap[] thumbnailCache;
    public Paint paint = new Paint();

    public float cornerRadius = 0f;

    public FeedPluginThumbnailView(Context context) {
        super(context);
        init();
    }

    public FeedPluginThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedPluginThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the radius, thumbnail size and outline are set before the
     * first draw.
     */
    public final void init() {
        cornerRadius = getResources().getDimension(R.dimen.resource_size_8);
        thumbnailHeight = (int) getResources().getDimension(R.dimen.plugin_thumbnail_view_height);
        thumbnailWidth = (int) getResources().getDimension(R.dimen.plugin_thumbnail_view_width);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the measured size, so the rounded clip follows whatever size the view was
                // last measured at.
                outline.setRoundRect(new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()), cornerRadius);
            }
        });
        setClipToOutline(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // viewWidth and viewHeight start at 0, so the first draw copies in the laid-out size, and
        // later draws keep the cached values.
        if (thumbnailWidth == 0 || thumbnailHeight == 0 || viewWidth == 0 || viewHeight == 0) {
            viewHeight = getHeight();
            viewWidth = getWidth();
        }
        // This clamp overwrites the field for good: a 200-pixel-wide thumbnail in a 150-pixel view
        // stays 150 wide from then on.
        if (thumbnailWidth > viewWidth) {
            thumbnailWidth = viewWidth;
        }
        if (thumbnailHeight > viewHeight) {
            thumbnailHeight = viewHeight;
        }
        // Skips null and recycled bitmaps, because drawing a recycled bitmap throws.
        if (thumbnails != null && thumbnails.length > 0 && thumbnails[0] != null
                && !thumbnails[0].isRecycled()) {
            drawThumbnail(canvas, thumbnails[0]);
        }
    }

    public final void drawThumbnail(Canvas canvas, Bitmap thumb) {
        // Centres the destination: a 160x90 thumbnail in a 300x200 view gives left 70, top 55,
        // right 230, bottom 145.
        int left = (viewWidth - thumbnailWidth) / 2;
        int top = (viewHeight - thumbnailHeight) / 2;
        int right = left + thumbnailWidth;
        int bottom = top + thumbnailHeight;
        Rect dstRect = new Rect(left, top, right, bottom);

        // first cell of a 10 x 10 sprite sheet
        int col = 0;
        int widthOffset, hightOffset;
        final int maxItemCountOfSprite = 10;
        // With col 0 and row 0, the source is the top-left tenth in each direction; a 1600x900
        // sheet gives the rectangle (0, 0, 160, 90).
        widthOffset = col * thumb.getWidth() / 10;
        hightOffset = 0 * thumb.getHeight() / maxItemCountOfSprite;
        Rect srcRect = new Rect(widthOffset, hightOffset, widthOffset + thumb.getWidth() / 10,
                hightOffset + thumb.getHeight() / maxItemCountOfSprite);
        canvas.drawBitmap(thumb, srcRect, dstRect, paint);
    }

    private Bitmap getMaskDrawBitmap() {
        // Builds a view-sized ARGB bitmap holding a black, anti-aliased rounded rectangle with
        // transparent corners; createBitmap throws if the view has zero width or height.
        Bitmap maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskMap = new Canvas(maskBitmap);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLACK);
        maskMap.drawRoundRect(new RectF(0f, 0f, getWidth(), getHeight()), cornerRadius,
                cornerRadius, mPaint);
        return maskBitmap;
    }
}
