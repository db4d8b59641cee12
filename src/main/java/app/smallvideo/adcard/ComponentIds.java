/*
 * Holds public, non-final static arrays of component name strings, grouped as common components,
 * top bar and page components, progress-related components, and an empty group. Code that holds a
 * reference can read the arrays and can also replace them or their entries.
 */
package app.smallvideo.adcard;

public class ComponentIds {

    /**
     * 通用组件名
     */
    public static String[] commonComponents = new String[]{
            //引导去关注
            "svf_guide_follow",
            "svf_guide_track_show",

            "svf_ad_component",

            "svf_hot_series_component",
            "svf_live_layer_component",//直播
            "svf_edge_ad_component",
            "svf_player_top_layer",
            "svf_interactive_video_info",//互动视频
            "svf_interactive_video_node",//互动视频
            "svf_top_refresh_tips_component",
            "svf_action_with_scroll_component",
            "svf_video_list_card_slice_switch_component",
            "svf_video_auto_pay",
            "svf_video_recommend_component",
            "svf_guide_enter_child_style",//儿童模式
            "svf_argue_tips_component",
    };

    /**
     * 顶部及页面组件名
     */
    public static String[] topBarComponents = new String[]{
            "svf_top_search_guide",
            "svf_item_top_container",
            "svf_task_component",
            "svf_bottom_series_component",
            "svf_task_component",
            "svf_video_list_card_slice_component",
            "svf_top_show_title_container",
            "svf_page_video_auto_pay",
            "svf_top_show_bangdan_container",//排行榜
            "svf_page_action_component",

    };

    /**
     * A zero-length group, for callers that need an array but should name no components.
     */
    public static String[] noComponents = new String[0];
    /**
     * svf_action_with_scroll_component also appears in commonComponents, so one name can belong to
     * more than one group.
     */
    public static String[] progressComponents = new String[]{
            "svf_action_with_scroll_component",
            "svf_video_car_progressbar_component",
            "svf_card_child_eye_protext_toast_component",//护眼的
    };
}
