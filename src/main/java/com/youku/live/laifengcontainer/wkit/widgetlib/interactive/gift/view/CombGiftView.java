/*
 * Shows one gift icon: the constructor inflates a layout holding a single ImageView, and both
 * setters load an icon URL into it through the shared DagoImageLoader. One setter takes a
 * GiftInfoBean and the other a plain URL string. Each skips loading when the URL is empty, so the
 * previous icon stays.
 */
package com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hihonor.youku.video.R;
import com.youku.live.dago.widgetlib.ailpbaselib.image.DagoImageLoader;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.bean.GiftInfoBean;

public class CombGiftView extends FrameLayout {

    public ImageView iconView;

    /**
     * There is no Context-only constructor, so this view is built from XML or with an explicit
     * attribute set; this one passes default style 0.
     */
    public CombGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CombGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.lfcontainer_pgc_comb_gift, this, true);
        iconView = (ImageView) findViewById(R.id.gift_icon);

    }


    public void setData(GiftInfoBean bean){
        // A null bean and an empty icon are both skipped.
        if(bean != null && !TextUtils.isEmpty(bean.icon)){
            DagoImageLoader.getInstance().showDefault(getContext(), bean.icon, iconView);
        }
    }

    public void setImageIcon(String data) {
        if(!TextUtils.isEmpty(data)){
            DagoImageLoader.getInstance().showDefault(getContext(), data, iconView);
        }
    }
}
