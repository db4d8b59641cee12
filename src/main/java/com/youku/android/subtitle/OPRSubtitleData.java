package com.youku.android.subtitle;

/**
 * One frame of subtitle text posted by the native engine: numLines of lines are in use.
 */
public class OPRSubtitleData
{
    public int numLines = 0;
    public OPRSubtitleLine[] lines = new OPRSubtitleLine[0];
}
