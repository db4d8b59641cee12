/*
 * A serializable bean that carries one playlist entry's display and identity fields, set and read
 * only through plain setters and getters with no checks or defaults, so ints start at 0, booleans
 * at false and references at null. Identity rests on videoId alone: equals and hashCode both
 * derive from it. Two entries with the same videoId but a different title, position or cover count
 * as one in a HashSet, a HashMap key or a List.indexOf lookup.
 */
package com.youku.pagecanvas.player;

import java.io.Serializable;

public class PlaylistEntity implements Serializable {
    private int anthologyType;
    private String cloudSpaceUploaderName;
    private int contentType;
    private String cover;
    private boolean enableRecordScreen;
    private String language;
    private String mark;
    private AnthologyDataBean.Mark2 numMark;
    private int position;
    private String session;
    private String showId;
    private int source;
    private String subTitle;
    private String summary;
    private String summaryType;
    private String title;
    private String uploaderCloudSpaceUrl;
    private String uploaderUserId;
    private String videoId;
    private String waist;
    private boolean waistDisplayScore;

    /**
     * Only videoId takes part in equality. Entries whose videoId is null equal only each other.
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null and for unrelated types, so both fall through to false;
        // subclasses of this bean pass the check.
        if (obj instanceof PlaylistEntity) {
            String otherVideoId = ((PlaylistEntity) obj).getVideoId();
            // The other side is read through getVideoId while this side uses the field directly;
            // String.equals does the case-sensitive comparison.
            return otherVideoId == null ? this.videoId == null : otherVideoId.equals(this.videoId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: a null videoId hashes to 0, so all entries with a null id land
        // in the same bucket and compare equal there.
        return this.videoId == null ? 0 : this.videoId.hashCode();
    }

    public int getAnthologyType() {
        return this.anthologyType;
    }

    public String getCloudSpaceUploaderName() {
        return this.cloudSpaceUploaderName;
    }

    public int getContentType() {
        return this.contentType;
    }

    public String getCover() {
        return this.cover;
    }

    /**
     * Returns the same field as isEnableRecordScreen, so either accessor name yields the same
     * value.
     */
    public boolean getEnableRecordScreen() {
        return this.enableRecordScreen;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getMark() {
        return this.mark;
    }

    public AnthologyDataBean.Mark2 getNumMark() {
        return this.numMark;
    }

    public int getPosition() {
        return this.position;
    }

    public String getSession() {
        return this.session;
    }

    public String getShowId() {
        return this.showId;
    }

    public int getSource() {
        return this.source;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getSummaryType() {
        return this.summaryType;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUploaderCloudSpaceUrl() {
        return this.uploaderCloudSpaceUrl;
    }

    public String getUploaderUserId() {
        return this.uploaderUserId;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public String getWaist() {
        return this.waist;
    }

    /**
     * Second accessor for enableRecordScreen, following the boolean "is" naming.
     */
    public boolean isEnableRecordScreen() {
        return this.enableRecordScreen;
    }

    public boolean isWaistDisplayScore() {
        return this.waistDisplayScore;
    }

    public void setAnthologyType(int anthologyType) {
        this.anthologyType = anthologyType;
    }

    public void setCloudSpaceUploaderName(String cloudSpaceUploaderName) {
        this.cloudSpaceUploaderName = cloudSpaceUploaderName;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEnableRecordScreen(boolean enableRecordScreen) {
        this.enableRecordScreen = enableRecordScreen;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setNumMark(AnthologyDataBean.Mark2 numMark) {
        this.numMark = numMark;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSummaryType(String summaryType) {
        this.summaryType = summaryType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUploaderCloudSpaceUrl(String uploaderCloudSpaceUrl) {
        this.uploaderCloudSpaceUrl = uploaderCloudSpaceUrl;
    }

    public void setUploaderUserId(String uploaderUserId) {
        this.uploaderUserId = uploaderUserId;
    }

    /**
     * Changing videoId changes equals and hashCode, so an entry already stored in a hash-based
     * collection can no longer be found under its new id.
     */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setWaist(String waist) {
        this.waist = waist;
    }

    public void setWaistDisplayScore(boolean waistDisplayScore) {
        this.waistDisplayScore = waistDisplayScore;
    }
}
