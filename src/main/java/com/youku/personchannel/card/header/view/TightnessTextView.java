package com.youku.personchannel.card.header.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The personal page header's name text: one line, without the font's extra padding. */
public class TightnessTextView extends AppCompatTextView {
    public TightnessTextView(Context context) {
        this(context, null);
    }

    public TightnessTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
        setSingleLine(true);
    }
}
