/*
 * Shows a grayscale, darkened copy of a remote image as a rounded background and passes the
 * full-colour image to a Palette listener. The constructor stacks three full-size children (image,
 * overlay, mask), with later ones drawn over earlier ones. loadImage either falls back to
 * resetBackground's opaque mask or sets a light black mask and issues a request whose listener
 * shows a desaturated copy of the received bitmap, then starts Palette on the original.
 */
package com.youku.newdetail.cms.feedcard.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import c.i0.z.b.a_2;
import c.i0.z.j.b_2;
import c.i0.z.j.c_2;
import c.i0.z.j.f.e_2;
import c.i0.z.j.f.g_2;
import com.app.detail.feed.card.absorption.AbsorptionPaletteListener;
import com.app.detail.feed.card.absorption.AbsorptionUtil;

import com.hihonor.youku.video.R;
import com.taobao.pexode.common.NdkCore;
import com.youku.phone.phenix.PhenixUtil;
import com.youku.player2.plugin.paytip.view.CornerFrameLayout;
import com.youku.resource.widget.YKImageView;

import app.core.debug.api.config.DebugConfig;
import androidx.palette.graphics.Palette;

/**
 * <Pre>
 * 1、圆角已支持
 * 2、图片去色后显示，并通过palette取色
 * </Pre>
 */
public class DetailAbsorptionBkgView extends CornerFrameLayout {
    public static final int initialIndex = 0;
    /**
     * Used with alpha 0.2 in loadImage, so the grayscale image shows through darkened by a fifth.
     */
    private static final String parseColor = "#000000";
    private static final int imageLoaderWidth = 700;
    private static final int imageLoaderHeight = 500;

    public View overlayView;
    public View maskView;
    public YKImageView imageView;

    public DetailAbsorptionBkgView(Context context) {
        this(context, null);
    }

    public DetailAbsorptionBkgView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DetailAbsorptionBkgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        
        // The mask is added last, so its colour and alpha tint everything beneath it.
        imageView = new YKImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAutoRelease(false);
        addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        overlayView = new View(getContext());
        addView(overlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        setCornerRadius(7);
    }

    public void loadImage(String url){
        
        //1、return when no url
        if(!URLUtil.isNetworkUrl(url)){
            // URLUtil.isNetworkUrl is false for null, empty and any non-http(s) string, so all of
            // these get the opaque default mask and no request.
            resetBackground();
            return;
        }

        //2、return when low device
        if(AbsorptionUtil.isLowDevice()){
            resetBackground();
            return;
        }
        
        String imageUrl =
                PhenixUtil.getInstance.getFinalImageUrl(url, imageLoaderWidth, imageLoaderHeight);
        // The light mask replaces any earlier opaque fallback before the request is made, so the
        // image layer becomes visible once a bitmap is set.
        maskView.setBackgroundColor(Color.parseColor(parseColor));
        maskView.setAlpha(0.2f);
        
        DebugConfig.isDebugEnabled();
        // Create Request
        c_2 request = b_2.f().g(imageUrl);
        // The listener is assigned before request.c() is invoked. It casts the event to g_2
        // unchecked and acts only when evt.c and its bitmap are non-null.
        request.g = new c.i0.z.j.f.b_2() {
            @Override
            public boolean onHappen(e_2 event) {
                g_2 evt = (g_2) event;
                if (evt.c != null && evt.c.getBitmap() != null) {
                    Bitmap srcBitmap = evt.c.getBitmap();
                    setBlurImage(srcBitmap);
                    if(null != srcBitmap){
                        DetailAbsorptionBkgView.this.blurByRenderScriptWithPaletteTask(srcBitmap);
                    }
                }
                return false;
            }
        };
        request.c();
    }
    

    /**
     * <pre>
     * 1.1 仅去色
     * </pre>
     *
     * @param bitmap 原图
     */
    private void setBlurImage(Bitmap bitmap) {
        // Any Throwable from desaturation or setting the drawable, allocation failures included,
        // is replaced by the opaque default mask.
        try {
            // 拿回来的bitmap,先进行颜色矩阵去色
            Bitmap result = setBitmapWithoutColor(bitmap);
            imageView.setImageDrawable(new BitmapDrawable(result));
            DebugConfig.isDebugEnabled();
        } catch (Throwable ex) {
            resetBackground();
            Log.getStackTraceString(ex);
            DebugConfig.isDebugEnabled();
        }
    }

    /**
     * <pre>
     * 1.2 使用颜色矩阵去色
     * </pre>
     *
     * @param bitmap 原图
     * @return      处理后的图
     */
    private Bitmap setBitmapWithoutColor(Bitmap bitmap) {
        DebugConfig.isDebugEnabled();

        // 1.1 画布大小
        int width = bitmap.getWidth();
        int h = bitmap.getHeight();
        // RGB_565 uses 2 bytes per pixel and no alpha: a 700x500 copy takes 700*500*2 = 700,000
        // bytes instead of 1,400,000 for ARGB_8888.
        Bitmap.Config config = Bitmap.Config.RGB_565;
        boolean ndkCoreFlag = NdkCore.a;
        // 优先从bitmap池中复用
        a_2 bitmapPool = b_2.f().c_4.a();
        Bitmap bmpGrayscale;
        // When the object from b_2.f().c_4.a() is null, or its g call returns null, a new bitmap
        // of the same size and config is allocated.
        if (bitmapPool != null) {
            bmpGrayscale = bitmapPool.g(width, h, config);
        } else {
            bmpGrayscale = null;
        }
        if (bmpGrayscale == null) {
            bmpGrayscale = Bitmap.createBitmap(width, h, config);
        }
        Canvas c= new Canvas(bmpGrayscale);
        // 1.2 画笔
        Paint paint = new Paint();
        // 1.3 颜色矩阵
        ColorMatrix cm = new ColorMatrix();  
        // Saturation 0 turns each pixel into a luminance-weighted gray, removing colour but
        // keeping brightness.
        cm.setSaturation(0);  
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);  
        paint.setColorFilter(f);
        // 1.4 图像转换, 根据bitmap和paint生成图像
        c.drawBitmap(bitmap, 0, 0, paint);
        c.save();
        c.restore();
        
        return bmpGrayscale;
    }

    /**
     * <Pre>
     * 使用palette通过bitmap获取颜色，结果交给AbsorptionPaletteListener处理
     * </Pre>
     * @param bitmap 原图
     */
    private void blurByRenderScriptWithPaletteTask(Bitmap bitmap) {
        DebugConfig.isDebugEnabled();
        // Palette.generate with a listener runs asynchronously, so AbsorptionPaletteListener gets
        // this view and colours from the colour original after the grayscale copy is already
        // shown.
        Palette.from(bitmap).generate(new AbsorptionPaletteListener(this));
    }

    /**
     * <pre>
     * 设置默认底色值
     * </pre>
     */
    public final void resetBackground() {
        if(null == maskView) {
            return;
        }
        // Full alpha makes cg_12 opaque, hiding the image and overlay beneath it.
        maskView.setBackgroundColor(getResources().getColor(R.color.cg_12));
        maskView.setAlpha(1f);
        DebugConfig.isDebugEnabled();
    }

}
