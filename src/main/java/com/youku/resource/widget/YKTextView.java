package com.youku.resource.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import java.io.InputStream;
import java.net.URL;

/** The app's text view, which can show a small icon, also one loaded from a URL, before its text. */
public class YKTextView extends AppCompatTextView {
    private static final String TAG = "YKTextView";

    private String iconUrl;

    public YKTextView(Context context) {
        super(context);
    }

    public YKTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YKTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the icon left of the text, padding pixels away from it; null removes it. */
    public void setIcon(Drawable icon, int padding) {
        setCompoundDrawablePadding(padding);
        setCompoundDrawables(icon, null, null, null);
    }

    /** Shows the drawable left of the text at its own size, padding pixels away from it. */
    public void setDrawableWithPadding(Drawable drawable, int padding) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        setIcon(drawable, padding);
    }

    /** Loads the icon at the URL and shows it left of the text at the given size. */
    public void setIconUrl(final String url, final int padding, final int width, final int height) {
        iconUrl = url;
        if (TextUtils.isEmpty(url)) {
            setIcon(null, 0);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String address = url.startsWith("//") ? "https:" + url : url;
                try (InputStream in = new URL(address).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    Log.w(TAG, "cannot load icon " + url, e);
                }
                final Bitmap loaded = bitmap;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded == null || !url.equals(iconUrl)) {
                            return;
                        }
                        Drawable icon = new BitmapDrawable(getResources(), loaded);
                        icon.setBounds(0, 0, width, height);
                        setIcon(icon, padding);
                    }
                });
            }
        }, "yk-text-icon").start();
    }
}
