/*
 * Declares the control surface for a subtitle engine: lifecycle calls (set source, start, pause,
 * resume, switch, stop, destroy), rendering options (font size, colour, position, fps, speed, time
 * ranges), a callback hook and access to the Android view used for SDK-side rendering. Most
 * control methods return an int status code.
 */
package com.youku.android.subtitle;

import com.youku.android.subtitle.view.OPRSubtitleView;

import java.util.Map;

public abstract class AbsOPRSubtitle
{
    private static final String TAG = "AbsOPRSubtitle";

    /**
     * Declared values skip 4 and 8, and the constructor discards them; OPRSubtitleModule passes
     * ordinal() to native code, so Center_Top arrives as 5, not 6.
     */
    public static enum OPRSubtitleLayoutAlignment {
        Auto(0),
        Left_Bottom(1),
        Center_Bottom(2),
        Right_Bottom(3),
        Left_Top(5),
        Center_Top(6),
        Right_Top(7),
        Left_Center(9),
        Center_Center(10),
        Right_Center(11);
    
        private OPRSubtitleLayoutAlignment (int value) { }
    }

    public abstract void DestroyOPRSubtitle ();

    public abstract String GetRenderInfo ();

    public abstract OPRSubtitleView GetSubtitleView ();

    public abstract int PauseOPRSubtitle ();

    public abstract int ResumeOPRSubtitle ();

    public abstract void SetBackgroundColor (int color);

    public abstract void SetEnableSubtitle (boolean enable);

    public abstract void SetFps (int fps);

    public abstract void SetOPRExclusiveTimeRange (String timeRange);

    public abstract void SetOPRMinSetTimeRange (String timeRange);

    /**
     * Supplies the subtitle source and render settings; in OPRSubtitleModule this call also
     * performs the lazy initialisation that every other native-backed method waits for.
     */
    public abstract int SetOPRSubtitle (OPRSubtitleParams params);

    public abstract void SetOPRSubtitleCallback (OPRSubtitleCallback callback);

    public abstract int SetOPRSubtitleFontSize (int fontSize, int secondFontSize);

    public abstract int SetOPRSubtitleParams (Map<String, String> map);

    public abstract void SetPlaySpeed (float speed);

    public abstract void SetSubtitlePosition (OPRSubtitleLayoutAlignment alignment, int marginL, int marginR, int marginV);

    public abstract int StartOPRSubtitle ();

    public abstract int StopOPRSubtitle ();

    public abstract int SwitchOPRSubtitle (String url);
}
