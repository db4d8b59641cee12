/*
 * Inflates the loading layout into this LinearLayout when constructed and starts its animated
 * loading image from a remote URL; only the image view is kept as a field.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * 相同画面Loading view
 */
public class AiSearchLoadingView extends LinearLayout {

    public TUrlImageView loadingGif;

    public AiSearchLoadingView(Context context) {
        this(context, null);
    }

    public AiSearchLoadingView(Context context, AttributeSet attrs) {

        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the inflated children are added to this view and the call
        // returns this view, so the lookups below search this view's children.
        View view = inflater.inflate(R.layout.ais_layout_loading_view, this, true);

        TextView loadingText = view.findViewById(R.id.ais_loading_text);
        TUrlImageView loadingSlogan = view.findViewById(R.id.ais_loading_slogan);
        loadingGif = view.findViewById(R.id.ais_loading_gif);
        // Set before setImageUrl so the flag already applies when the load starts.
        loadingGif.setSkipAutoSize(true);
        loadingGif.setImageUrl("https://media.example/prod/upload/899237d983d9477a9e2c751ad659bbb9.webp.gif");
    }

}
