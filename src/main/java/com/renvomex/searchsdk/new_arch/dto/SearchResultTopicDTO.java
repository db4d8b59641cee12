/*
 * Holds a topic tag with its child topics and colours, and renders a "#" sign as a Drawable. The
 * two colour methods map a style number onto a palette of five entries by taking it modulo 5.
 */
package com.renvomex.searchsdk.new_arch.dto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.dimen.ResCacheUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchResultTopicDTO extends SearchBaseDTO {
    public String title;
    public List<SearchResultTopicDTO> mTopics = new ArrayList<SearchResultTopicDTO>();
    public String url;
    public int width;
    public int bgColor;
    public int textColor;
    public Drawable drawable;
    public String id;

    /**
     * Draws "#" in the given colour into a bitmap as wide as the measured sign and
     * resourceOffset14 tall, then bounds the drawable to the same size.
     */
    public Drawable TextToDrawable(int textColor) {
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(ResCacheUtil.getInstance().resourceOffset14);
        int strWidth = (int) textPaint.measureText("#");
        Bitmap bm = Bitmap.createBitmap(strWidth, ResCacheUtil.getInstance().resourceOffset14, Bitmap.Config.ARGB_8888);
        Canvas canavas = new Canvas(bm);
        Rect rect = new Rect(0, 0, 0, ResCacheUtil.getInstance().resourceOffset14);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Centres the text vertically in a box from 0 to the height. fontMetrics.top is negative,
        // so subtracting it lowers the baseline. Example: height 42, top -40 and bottom 10 give
        // (42 - 10 + 40) / 2 = 36.
        int baseline = (int) (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
        canavas.drawText("#", 0, baseline, textPaint);
        canavas.save();
        Drawable topicDrawable = new BitmapDrawable(bm);
        topicDrawable.setBounds(0, 0, strWidth, ResCacheUtil.getInstance().resourceOffset14);
        return topicDrawable;
    }

    public int getBackgroundColor(int style) {
        // Example: style 7 gives n = 2. In Java a negative style gives a negative remainder, so no
        // branch matches and the last return is used.
        int n = style % 5;
        if (n == 0) {
            return Color.parseColor("#FFEFF9FB");
        } else if (n == 1) {
            return Color.parseColor("#FFFEF7F9");
        } else if (n == 2) {
            return Color.parseColor("#FFFAF7F0");
        } else if (n == 3) {
            return Color.parseColor("#FFF7FBF1");
        } else if (n == 4) {
            return Color.parseColor("#FFF7F6FF");
        }
        return Color.parseColor("#FFEFF9FB");
    }

    public int getTextColor(int style) {
        int n = style % 5;
        if (n == 0) {
            return Color.parseColor("#FF1E4B55");
        } else if (n == 1) {
            return Color.parseColor("#FF8C5162");
        } else if (n == 2) {
            return Color.parseColor("#FF403214");
        } else if (n == 3) {
            return Color.parseColor("#FF64802C");
        } else if (n == 4) {
            return Color.parseColor("#FF5D56AC");
        }
        return Color.parseColor("#FFE14B55");
    }
}
