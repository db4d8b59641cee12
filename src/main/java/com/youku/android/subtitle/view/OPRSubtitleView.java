package com.youku.android.subtitle.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.TextView;

import lib.subtitle.render.text.item.SubtitleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Text view for subtitles rendered by the SDK: the module fills subtitleList and calls
 * InvalidateSubtitle, which shows the lines one below the other, each in its own size and colour.
 */
public class OPRSubtitleView extends TextView
{
    public final List<SubtitleItem> subtitleList = new ArrayList<>();

    public OPRSubtitleView (Context context)
    {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    public void InvalidateSubtitle ()
    {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = 0; i < subtitleList.size(); i++)
        {
            SubtitleItem item = subtitleList.get(i);
            if (text.length() > 0)
                text.append('\n');
            int start = text.length();
            text.append(item.text);
            int end = text.length();
            if (end > start)
            {
                text.setSpan(new ForegroundColorSpan(item.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (item.fontSize > 0)
                    text.setSpan(new AbsoluteSizeSpan(item.fontSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(text);
    }
}
