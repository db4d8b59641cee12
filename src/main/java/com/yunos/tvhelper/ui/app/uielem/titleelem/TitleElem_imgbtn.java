/*
 * Generic image-button element whose layout holds the ImageView as its first child. Image and
 * background settings made before the view exists are stored in fields, applied in onViewCreated
 * and reset, with -1 meaning no resource.
 */
package com.yunos.tvhelper.ui.app.uielem.titleelem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.util2.Preconditions;
import app.util2.StringUtils;

import com.hihonor.youku.video.R;
import com.yunos.tvhelper.ui.app.uielem.titlebar.BaseTitleElem;

public class TitleElem_imgbtn extends BaseTitleElem {

    /*
     * derived data
     */

    public ImageView imgView;
    public int imgResId = -1;
    public String imgUrl;
    public int imgWidth;
    public int imgHeight;
    public int bgResId = -1;

    /*
     * derived methods
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.titleelem_imgbtn, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout root must be a ViewGroup whose first child is the ImageView.
        imgView = (ImageView) rootViewAs(ViewGroup.class).getChildAt(0);

        if (imgResId != -1) {
            setImgRes(imgResId);
            // Reset so the stored id is applied once; later setImgRes calls go straight to the
            // view.
            imgResId = -1;

        } else if (StringUtils.isNotEmpty(imgUrl)) {
            String url = imgUrl;
            int w = imgWidth;
            int h = imgHeight;
            Preconditions.check(StringUtils.isNotEmpty(url));

            if (stat.haveView()) {
                // The size is applied only when both dimensions are positive; otherwise the
                // layout's own size stays.
                if (w > 0 && h > 0) {
                    imgView.getLayoutParams().width = w;
                    imgView.getLayoutParams().height = h;
                }

            } else {
                imgUrl = url;
                imgWidth = w;
                imgHeight = h;
            }

            imgUrl = null;
            imgWidth = imgHeight = 0;
        }

        if (bgResId != -1) {
            if (stat.haveView()) {
                rootView().setBackgroundResource(bgResId);
            } else {
                bgResId = R.drawable.tp_transparent_bg;
            }
            bgResId = -1;
        }
    }

    public void setImgRes(int imgRes) {
        // -1 is the "no image" marker, so it is rejected here.
        Preconditions.check(imgRes != -1);
        // Without a view the id is stored, and onViewCreated applies it.
        if (stat.haveView()) {
            imgView.setImageResource(imgRes);
        } else {
            imgResId = imgRes;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view; the setters check stat.haveView before touching imgView.
        imgView = null;
    }

}
