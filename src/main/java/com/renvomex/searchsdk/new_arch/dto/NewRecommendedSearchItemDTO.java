/*
 * A data holder for one recommended-search entry: its keyword plus optional recommend, title,
 * screenshot and right-icon parts, each a SearchBaseDTO with its own display fields.
 */
package com.renvomex.searchsdk.new_arch.dto;

public class NewRecommendedSearchItemDTO extends SearchBaseDTO {
    public String keyword;//key
    public RecommendDTO recommendDTO;//推荐模块
    public TitleDTO titleDTO;//功能模块
    public ScreenShotDTO screenShotDTO;//功能模块截屏 图片
    public RightIconDTO rightIconDTO;//右侧icon

    public static class RecommendDTO extends SearchBaseDTO {
        public String displayName;
    }

    public static class RightIconDTO extends SearchBaseDTO {
        public String rightImage;
        /**
         * Defaults to 1 (width equal to height) when no ratio is set.
         */
        public float widthHeightRatio = 1;
        public String rightTip;
    }

    public static class TitleDTO extends SearchBaseDTO {
        public String title;
    }

    public static class ScreenShotDTO extends SearchBaseDTO {
        public String thumbUrl;
    }
}
