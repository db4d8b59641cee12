package com.youku.android.subtitle;

/**
 * Non-positive fontSize renders as 48; a startColor of 0 renders as -1.
 */
public class OPRSubtitleLine
{
    public int endColor = -1;
    public String font = "";
    public int fontSize = 0;
    public boolean isBold = false;
    public boolean isItalic = false;
    public int startColor = -1;
    public String text = "";
}
