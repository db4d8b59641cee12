package com.youku.kraken.component;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.unikraken.api.annotation.KrakenComponentProp;
import com.alibaba.unikraken.api.extension.AbsKrakenComponent;

/**
 * The Kraken component "Demo": a plain text view whose text is the "text" prop (the sample
 * component a Kraken page can use to check that native components render).
 */
public class DemoComponent extends AbsKrakenComponent {
    public static final String NAME = "Demo";

    public TextView textView;
    public String text;

    @Override
    public View initView(Context context, Object initParams) {
        textView = new TextView(context);
        if (initParams instanceof java.util.Map && ((java.util.Map) initParams).get("text") != null) {
            text = String.valueOf(((java.util.Map) initParams).get("text"));
        }
        textView.setText(text);
        return textView;
    }

    @KrakenComponentProp(name = "text")
    public void setText(String text) {
        this.text = text;
        if (textView != null) {
            textView.setText(text);
        }
    }

    @Override
    public void onAttachViewToKraken() {
    }

    @Override
    public void onDetachViewFromKraken() {
    }

    @Override
    public void destroy() {
        textView = null;
    }
}
