package com.ali.comic.sdk.data.entity;

import com.ali.comic.baseproject.data.entity.BaseBean;
import com.ali.comic.baseproject.data.entity.StatisticsParam;

import comic.core.lib.sdk.expose.Exposable;
import shared.comic.core.base.stats.StatisticsReporter;

/**
 * A chapter's end slot: a promotion image of the given size (where a tap jumps) or a list of
 * recommended comics, with its report. Each exposure is reported once until the reader resets it.
 */
public class ComicFooterBean extends BaseBean implements Exposable {
    public int width;
    public int height;
    public String imageUrl;
    public String jumpAddr;
    public StatisticsParam reportExtend;
    /** The comics recommended at the chapter's end; null for an image slot. */
    public java.util.List<BaseComic> recommendList;
    /** The indexes (image 0, or each recommended comic) whose exposure was reported. */
    public final java.util.Set<Integer> exposedIndexes = new java.util.HashSet<>();

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJumpAddr() {
        return jumpAddr;
    }

    public StatisticsParam getReportExtend() {
        return reportExtend;
    }

    public java.util.List<BaseComic> getRecommendList() {
        return recommendList;
    }

    /** Marks the exposure of index (the image is 0, a recommended comic its place) as reported. */
    public void setExpose(int index) {
        exposedIndexes.add(index);
    }

    public boolean hasExpose(int index) {
        return exposedIndexes.contains(index);
    }

    @Override
    public void reportExpose() {
        if (!hasExpose(0)) {
            StatisticsReporter.reportExpose(reportExtend);
            setExpose(0);
        }
    }

    @Override
    public boolean hasExposeAll() {
        if (recommendList == null || recommendList.isEmpty()) {
            return hasExpose(0);
        }
        for (int i = 0; i < recommendList.size(); i++) {
            if (!hasExpose(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void resetExpose() {
        exposedIndexes.clear();
    }
}
