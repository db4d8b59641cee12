package com.youku.newdetail.pageservice.tips;

/**
 * The guide tips of the detail page and their priorities.
 */
public class DetailTipsConfig {

    /**
     * 气泡类型，tipsLevel 为气泡优先级；新气泡优先级需高于当前显示的气泡才可显示
     */
    public enum TipsType {
        /**
         * INVALID uses Integer.MIN_VALUE so that any real tip type outranks it when no tip is showing.
         */
        INVALID(Integer.MIN_VALUE),
        /**
         * All real types share level 1000. Because the comparison is strictly greater, no tip can
         * replace one already showing; raise a level to let that type preempt.
         */
        SERIES_FILM_GUID(1000),
        ADD_FAVORITE_TO_FILM(1000),
        ADD_FAVORITE_TO_USER(1000),
        FILM_FRIEND_GIFT(1000),
        TOOL_BAR_PRAISE_GUID(1000),
        TOOL_BAR_COMMENT_GUID(1000);

        public int tipsLevel;

        TipsType(int tipsLevel) {
            this.tipsLevel = tipsLevel;
        }
    }
}
