package com.youku.android.smallvideo.share;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.RecInfoDTO;

import java.util.Map;

/**
 * What the "more" panel of a short-video card (MoreDialog) is opened for: the card's item and
 * video, who uploaded it, the tracking extras, and which entries the panel lists.
 */
public class ShareConfigInfo {
    /** The card the panel is opened for. */
    public ComponentItem iItem;
    /** The video id the panel acts on (delete, report, cache). */
    public String contentId;
    /** The uploader's user id: the uploader gets "delete" instead of "report". */
    public String uploaderId;
    /** The card's zero-based position in the feed; spm strings add 1. */
    public int position;
    /** Tracking extras: pageName, spmAB, scm, bangid, taskid, eventid, show_id, video_id ... */
    public Map<String, String> extend;
    /** The report page; the default feedback page when empty. */
    public String reportUrl;
    /** The recommendation the dislike feedback names. */
    public RecInfoDTO recInfo;
    /** The shared link; a routeType is appended to it when set. */
    public String linkUrl;
    public String routeType;
    /** The toast shown after a favorite was added; the standard one when empty. */
    public String mFavoriteSuccessToast;
    /** 1: the panel hides the navigation bar (immersive). */
    public int nav;
    /** List only "delete" (and only for the uploader). */
    public boolean justShowDelete;
    public boolean mIsSupportDisLike;
    public boolean showAutoPlayNext;
    public boolean showDanmuSetting;
    /** Sharing is off for the video: no "report" entry outside lite mode. */
    public boolean disableShare;
}
