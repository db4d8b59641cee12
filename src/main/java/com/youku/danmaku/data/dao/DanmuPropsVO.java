package com.youku.danmaku.data.dao;

import com.youku.danmaku.data.vo.ColorModel;

import app.danmaku.engine.base.theme.ThemeModel;

/**
 * A danmaku prop the user owns (a special style for the danmaku they send): its feature (1 top
 * position, 2 long text, 3 follow, 4 and 5 themed), its quota for VIP and other users, its
 * expiry, and the theme or colours it applies.
 */
public class DanmuPropsVO {
    public long mId;
    public int mFeature;
    /** The feature's JSON settings (font colour, header, tail, background colours). */
    public String mFeatureExt;
    /** The prop replaces the user's other choices (colour, skin). */
    public boolean mOnly;
    public ColorModel colorModel;
    public ThemeModel mThemeModel;
    /** Expiry time; 0: the prop does not expire. */
    public long expiredAt;
    public int numOfVip;
    public int numOfNormal;
    /** Uses left, as shown. */
    public int mNumber;
    /** The user wears the prop by default. */
    public boolean beWeared;
    public DanmuPropsResourceVO mResource;
    /** Hint of the input box while the prop is chosen. */
    public String mPlaceholder;

    /** The prop has no quota: both quotas are negative (unlimited). */
    public boolean featureNumberInfinite() {
        return numOfVip < 0 && numOfNormal < 0;
    }
}
