package app.main.player.plugin.watermark;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.player.info.WatermarkInfo;

import com.youku.oneplayer.layer.LayerManager;
import com.youku.oneplayer.view.ViewPlaceholder;

import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;

/**
 * The watermark layer over the video: the watermark image (a front and a back image, so a changing
 * mark can cross-fade), and the register and license number texts, each placed where its slot
 * says (dp from the top-left of the video surface). Hidden while the video plays in the tiny window.
 */
public class MaterialResult {
    public final Context context;
    public final FrameLayout rootView;
    public final ImageView frontImage;
    public final ImageView backImage;
    public final TextView youkuNumView;
    public final TextView licenseNumView;
    /** The url of the watermark the slot asked for (the one shown between transfers). */
    public String originalUrl = "";
    public int surfaceWidth;
    public int surfaceHeight;
    /** The least top padding in the small player, px. */
    public int smallMinPadding;
    public boolean tinyWindow;

    public MaterialResult(Context context, LayerManager layerManager, String layerId, int layoutId,
            ViewPlaceholder viewPlaceholder) {
        this.context = context;
        View inflated = LayoutInflater.from(context).inflate(layoutId, null, false);
        rootView = inflated instanceof FrameLayout ? (FrameLayout) inflated : new FrameLayout(context);
        frontImage = addImage();
        backImage = addImage();
        youkuNumView = addText();
        licenseNumView = addText();
        rootView.setVisibility(View.GONE);
        if (layerManager != null && layerId != null) {
            layerManager.getLayer(layerId, context).getUIContainer().addView(rootView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private ImageView addImage() {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setVisibility(View.GONE);
        rootView.addView(image, new FrameLayout.LayoutParams(0, 0));
        return image;
    }

    private TextView addText() {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        text.setVisibility(View.GONE);
        rootView.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The views are made with the layer, so they are always there. */
    public boolean isInflated() {
        return true;
    }

    public void show() {
        if (!tinyWindow) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public void setTinyWindow(boolean tinyWindow) {
        this.tinyWindow = tinyWindow;
        if (tinyWindow) {
            hide();
        }
    }

    /** Takes the watermark images away (the number texts stay as they are). */
    public void clearWatermark() {
        frontImage.setImageDrawable(null);
        frontImage.setVisibility(View.GONE);
        backImage.setImageDrawable(null);
        backImage.setVisibility(View.GONE);
    }

    /** Loads the url into whichever watermark image is hidden now, ready to fade in. */
    public void setUrl(String url) {
        load(frontImage.getVisibility() == View.VISIBLE ? backImage : frontImage, url);
    }

    private void place(View view, int x, int y, int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.START);
        params.leftMargin = dp(x);
        params.topMargin = Math.max(dp(y), smallMinPadding);
        view.setLayoutParams(params);
    }

    /** The default watermark, in the top-right corner (smaller in the small player). */
    public void showDefaultWatermark(String url, boolean small) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        originalUrl = url;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp(small ? 48 : 72), dp(small ? 16 : 24),
                Gravity.TOP | Gravity.END);
        params.topMargin = Math.max(dp(small ? 8 : 16), smallMinPadding);
        params.rightMargin = dp(small ? 8 : 16);
        frontImage.setLayoutParams(params);
        backImage.setLayoutParams(new FrameLayout.LayoutParams(params));
        load(frontImage, url);
        frontImage.setVisibility(View.VISIBLE);
    }

    public void showWatermark(WatermarkInfo info, String url, int x, int y, int width, int height) {
        originalUrl = url == null ? "" : url;
        place(frontImage, x, y, dp(width), dp(height));
        place(backImage, x, y, dp(width), dp(height));
        if (info != null && info.alpha > 0) {
            frontImage.setAlpha(info.alpha);
        }
        load(frontImage, url);
        frontImage.setVisibility(View.VISIBLE);
    }

    public void showYoukuNum(WatermarkInfo info, int x, int y) {
        showText(youkuNumView, info, x, y);
    }

    public void showLicenseNum(WatermarkInfo info, int x, int y) {
        showText(licenseNumView, info, x, y);
    }

    private void showText(TextView view, WatermarkInfo info, int x, int y) {
        if (info == null || TextUtils.isEmpty(info.text)) {
            return;
        }
        view.setText(info.text);
        if (!TextUtils.isEmpty(info.textColor)) {
            try {
                view.setTextColor(Color.parseColor(info.textColor));
            } catch (IllegalArgumentException ignored) {
                // keeps white for a color it cannot read
            }
        }
        if (info.textSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, info.textSize);
        }
        place(view, x, y, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setVisibility(View.VISIBLE);
    }

    /** Lays the shown marks out again for the surface's new size. */
    public void refreshLayout() {
        rootView.requestLayout();
    }

    private void load(final ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageRequest request = ImageLoader.getInstance().load(url);
        request.successListener = new EventHandler() {
            @Override
            public boolean onHappen(Event2 event) {
                BitmapDrawable drawable = ((ImageSuccessEvent) event).drawable;
                if (drawable != null) {
                    view.setImageDrawable(drawable);
                }
                return false;
            }
        };
        request.fetch();
    }
}
