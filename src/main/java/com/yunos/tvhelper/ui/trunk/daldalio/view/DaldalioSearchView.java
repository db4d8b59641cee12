package com.yunos.tvhelper.ui.trunk.daldalio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hihonor.youku.video.R;

import lib.cast.biz.dlna.tv.api.DevsChangeAdapter;
import lib.cast.biz.dlna.tv.api.DevsChangeListener;

/**
 * "Searching for devices" with a spinner: shown while a device search runs, gone otherwise. It
 * follows the searches through devsListener, which the page registers with the device list.
 */
public class DaldalioSearchView extends LinearLayout {
    public final DevsChangeListener devsListener = new DevsChangeAdapter() {
        @Override
        public void onDevSearchStart() {
            setVisibility(VISIBLE);
        }

        @Override
        public void onDevSearchStop() {
            setVisibility(GONE);
        }
    };

    public DaldalioSearchView(Context context) {
        this(context, null);
    }

    public DaldalioSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        addView(new ProgressBar(context), new LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setText(R.string.could_cast_search);
        text.setPadding(size / 2, 0, 0, 0);
        addView(text);
        setVisibility(GONE);
    }
}
