/*
 * Button that can show a remotely loaded icon to the right of its text. setRightIcon records the
 * URL, starts a load sized to iconSize and shows the icon state at once; a successful load stores
 * the drawable if its URL is still current, then refreshes. updateRightIcon decides what is shown:
 * nothing while selected or without a URL, and otherwise the loaded drawable or a solid
 * placeholder made on first need, tinted by button type.
 */
package com.alibaba.vasecommon.customviews;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.EventHandler;
import image.loader.event.Event2;
import image.loader.event.ImageSuccessEvent;
import app.core.resource.utils.ThemeManager2;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.phone.phenix.PhenixUtil;
import com.youku.widget.StateListButton;

public class StateListButtonWithIcon extends StateListButton {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Created once, when first needed, and reused for every later placeholder.
     */
    public ColorDrawable fallbackDrawable;
    /**
     * Set in initAttributes. It gives both the size passed to the image request and the square
     * bounds of the shown icon.
     */
    public int iconSize;
    public Drawable rightIconDrawable;
    public String rightIconUrl;

    public StateListButtonWithIcon(Context context) {
        this(context, (AttributeSet) null);
    }

    public StateListButtonWithIcon(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public StateListButtonWithIcon(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void initAttributes(Context context, AttributeSet attributeSet) {
        super.initAttributes(context, attributeSet);
        this.iconSize = DimenUtils.getDimen(R.dimen.resource_size_12);
    }

    public final void updateRightIcon() {
        if (isSelected() || TextUtils.isEmpty(this.rightIconUrl)) {
            clearRightIcon();
            return;
        }
        if (this.rightIconUrl == null) {
            clearRightIcon();
            return;
        }
        Drawable drawable = this.rightIconDrawable;
        // solid-color placeholder while the remote icon is not loaded
        if (drawable == null) {
            if (this.fallbackDrawable == null) {
                this.fallbackDrawable = new ColorDrawable(ThemeManager2.getColor("ykn_primaryFillColor").intValue());
            }
            drawable = this.fallbackDrawable;
        }
        // STANDARD buttons tint the icon with the inherited tintColor; all other types use the
        // theme's brand info color.
        if (this.buttonType == StateListButton.Type.STANDARD) {
            drawable.setColorFilter(this.tintColor, PorterDuff.Mode.SRC_IN);
        } else {
            drawable.setColorFilter(ThemeManager2.getColor("ykn_brandInfo").intValue(), PorterDuff.Mode.SRC_IN);
        }
        int size = this.iconSize;
        // setCompoundDrawables uses these bounds as they are, unlike the intrinsic-bounds variant.
        drawable.setBounds(0, 0, size, size);
        setCompoundDrawablePadding(DimenUtils.getDimen(R.dimen.resource_size_3));
        setCompoundDrawables(null, null, drawable, null);
    }

    public final void clearRightIcon() {
        setCompoundDrawablePadding(0);
        setCompoundDrawables(null, null, null, null);
    }

    public void setRightIcon(String url) {
        // A different URL drops the old drawable, so the placeholder shows instead of a stale
        // icon; the same URL keeps what was already loaded.
        if (!TextUtils.equals(url, this.rightIconUrl)) {
            this.rightIconDrawable = null;
        }
        this.rightIconUrl = url;
        // A null or empty URL starts no request, and the update below then clears the icon.
        if (!TextUtils.isEmpty(url)) {
            PhenixUtil lormedorUtil = PhenixUtil.getInstance;
            int size = this.iconSize;
            ImageRequest request = ImageLoader.instance().load(lormedorUtil.getFinalImageUrl(url, size, size));
            request.listener = new EventHandler() {
                @Override
                public boolean onHappen(Event2 event) {
                    ImageSuccessEvent successEvent = (ImageSuccessEvent) event;
                    // Intermediate frames are ignored, and so is a result for a URL that has since
                    // been replaced. After setRightIcon(A) then setRightIcon(B), the success for A
                    // stores nothing and B keeps its placeholder.
                    if (successEvent != null && !successEvent.intermediate
                            && TextUtils.equals(url, StateListButtonWithIcon.this.rightIconUrl)) {
                        StateListButtonWithIcon.this.rightIconDrawable = successEvent.drawable;
                    }
                    // Runs even when nothing was stored, and redraws the current state.
                    StateListButtonWithIcon.this.updateRightIcon();
                    return false;
                }
            };
            request.fetch();
        }
        // Shows the placeholder, or a drawable already loaded for this URL, before the request
        // completes.
        updateRightIcon();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Selecting the button hides the icon, and deselecting it brings the icon back.
        updateRightIcon();
    }
}
