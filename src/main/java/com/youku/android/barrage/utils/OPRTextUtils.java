package com.youku.android.barrage.utils;

/**
 * A text the OPR engine wants drawn into a bitmap: the text, its font file, colours (ARGB), size
 * (px, or dp when mUseSp is set), direction, gradient and width limit (px, 0 for none).
 */
public class OPRTextUtils {
    public String mText;
    public String mFontFile;
    public int mTextColor;
    public int mBorderColor;
    public int mTextSize;
    public boolean mIsGradualColor;
    public boolean mIsVertical;
    public int mStartColor;
    public int mEndColor;
    public boolean mUseSp;
    public int mLimitWidth;
    /** The border is drawn with the gradient from mStartColor to mEndColor instead of mBorderColor. */
    public boolean mIsBorderGradual;
}
