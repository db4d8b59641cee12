/*
 * A fastjson bean for a time range: start and end as longs under STA and END, plus an int TYPE and
 * a String TITLE. Missing keys leave the numbers at 0 and the title null. Nothing here checks that
 * the start comes before the end.
 */
package app.expose.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 时间类型
 */
public class TimeRangeInfo {

    /**
     * 开始时间
     */
    @JSONField(name = "STA")
    private long mStartTime;

    /**
     * 结束时间
     */
    @JSONField(name = "END")
    private long mEndTime;

    @JSONField(name = "TYPE")
    private int mType;

    @JSONField(name = "TITLE")
    private String mTitle;

    /**
     * The getters and setters repeat each field's key so fastjson reads and writes the same names
     * through the accessors.
     */
    @JSONField(name = "STA")
    public long getStartTime() {
        return mStartTime;
    }

    @JSONField(name = "END")
    public long getEndTime() {
        return mEndTime;
    }

    @JSONField(name = "TYPE")
    public int getType() {
        return mType;
    }

    @JSONField(name = "TITLE")
    public String getTitle() {
        return mTitle;
    }

    @JSONField(name = "STA")
    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    @JSONField(name = "END")
    public void setEndTime(long endTime) {
        this.mEndTime = endTime;
    }

    @JSONField(name = "TYPE")
    public void setType(int type) {
        mType = type;
    }

    @JSONField(name = "TITLE")
    public void setTitle(String title) {
        this.mTitle = title;
    }
}
