package com.youku.android.subtitle;

/**
 * What the subtitle engine asks of its host: the playback position, and where its status codes go.
 */
public interface OPRSubtitleCallback
{
    /** Playback position in ms; negative when unknown. */
    int GetCurrentPosition ();

    /** code 0 is success; any other code is an error, busInfo carries details such as "URL=...". */
    void OnSubtitleMsg (int code, Object busInfo);
}
