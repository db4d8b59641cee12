/*
 * Registers card definitions by filling a caller-supplied map that goes from an integer card type
 * to a JSON string describing that card. Each JSON value names a layout, with its layoutType and
 * margin params, and one or more view types. Each view type pairs model, presenter and view class
 * names with a layout resource ID. A base set of entries is always written. Three further groups
 * are written only when TaskScheduler.isModuleEnabled returns true for their module name. The
 * class keeps no state, so its whole effect is the set of put calls made during one invocation of
 * the callback.
 */
package app.detail.cardconfig;

import android.net.Uri;

import com.youku.detail.constant.PageMode;

import java.util.Map;

import app.detail.cms.config.provider.ArchConfigProvider;
import app.main.base.common.switches.TaskScheduler;

/**
 * Stateless implementation of ArchConfigProvider. Every instance adds the same entries for the
 * same module switches, so creating a new instance or reusing one gives the same result.
 */
public class CardConfigProvider implements ArchConfigProvider {

    /**
     * Writes every card definition into zalnoRixStringConfig with Map.put. That replaces any value
     * the caller already stored under one of these keys and leaves all other keys untouched. The
     * keys written here are all distinct, so the order of the put calls does not change the final
     * map. The entries do not vary with pageMode or pageUri. Only the module switches below decide
     * which groups get written. An unmodifiable map would make the first put throw
     * UnsupportedOperationException, as the Map contract allows.
     */
    @Override
    public void onAddZalnoRixStringConfig(PageMode pageMode, Uri pageUri, Map<Integer, String> zalnoRixStringConfig) {
        // A null map yields no entries and no exception. Without this guard, the first put below
        // would throw NullPointerException.
        if (zalnoRixStringConfig == null) {
            // Returning early leaves nothing for the caller to read back, because the map argument
            // is the only output of this method.
            return;
        }
        // Establishes the entry shape used throughout the file. "type" repeats the map key as a
        // number and "tag" repeats it as a string. "layout" gives layoutType "single" plus margin
        // params. "viewTypes" lists the item types with their MVP class names, layoutID and
        // params. In this entry the layoutID movie_series_ly appears on both the layout and its
        // single view type, and all four margins are dim_1 at both levels.
        zalnoRixStringConfig.put(10014, "{\"type\":10014,\"tag\":\"10014\",\"desc\":\"系列电影\",\"layout\":{\"layoutType\":\"single\",\"layoutID\":\"movie_series_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":[{\"type\":10014,\"model\":\"com.youku.newdetail.cms.card.movieseries.mvp.MovieSeriesModel\",\"present\":\"com.youku.newdetail.cms.card.movieseries.mvp.MovieSeriesPresenter\",\"view\":\"com.youku.newdetail.cms.card.movieseries.mvp.MovieSeriesView\",\"layoutID\":\"movie_series_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}}]}");
        // Here the layout carries all four dim_1 margins while the view type's params are empty,
        // so margins are set on the layout alone. The layout resource star_movie_component_ly is
        // named on both the layout and the view type.
        zalnoRixStringConfig.put(10022, "{\"type\":10022,\"tag\":\"10022\",\"desc\":\"明星电影\",\"layout\":{\"layoutType\":\"single\",\"layoutID\":\"star_movie_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":[{\"type\":10022,\"model\":\"com.youku.newdetail.cms.card.starmovie.mvp.StarMovieModel\",\"present\":\"com.youku.newdetail.cms.card.starmovie.mvp.StarMoviePresenter\",\"view\":\"com.youku.newdetail.cms.card.starmovie.mvp.StarMovieView\",\"layoutID\":\"star_movie_component_ly\",\"params\":{}}]}");
        // One card key maps to three item types, 10023, 10024 and 10025, which share the same
        // model, presenter, view and layout resource. An item of any of those types therefore
        // renders the same way. This layout block has no layoutID; the resource name appears only
        // on the view types. Keys 10024 and 10025 are not registered on their own.
        zalnoRixStringConfig.put(10023, "{\"type\":10023,\"tag\":\"10023\",\"desc\":\"有料不能停\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":[{\"type\":10023,\"model\":\"com.youku.newdetail.cms.card.shownostop.mvp.ShowNoStopModel\",\"present\":\"com.youku.newdetail.cms.card.shownostop.mvp.ShowNoStopPresenter\",\"view\":\"com.youku.newdetail.cms.card.shownostop.mvp.ShowNoStopView\",\"layoutID\":\"show_no_stop_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},{\"type\":10024,\"model\":\"com.youku.newdetail.cms.card.shownostop.mvp.ShowNoStopModel\",\"present\":\"com.youku.newdetail.cms.card.shownostop.mvp.ShowNoStopPresenter\",\"view\":\"com.youku.newdetail.cms.card.shownostop.mvp.ShowNoStopView\",\"layoutID\":\"show_no_stop_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},{\"type\":10025,\"model\":\"com.youku.newdetail.cms.card.shownostop.mvp.ShowNoStopModel\",\"present\":\"com.youku.newdetail.cms.card.shownostop.mvp.ShowNoStopPresenter\",\"view\":\"com.youku.newdetail.cms.card.shownostop.mvp.ShowNoStopView\",\"layoutID\":\"show_no_stop_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}}]}");
        // Item types 10015 and 10016 share the same classes and layout resource. The layout params
        // and both item params are empty objects, so this card sets no margins at any level,
        // unlike most neighbours that use dim_1.
        zalnoRixStringConfig.put(10015, "{\"type\":10015,\"tag\":\"10015\",\"desc\":\"比分\",\"layout\":{\"layoutType\":\"single\",\"params\":{}},\"viewTypes\":[{\"type\":10015,\"model\":\"com.youku.newdetail.cms.card.matchscore.mvp.MatchScoreModel\",\"present\":\"com.youku.newdetail.cms.card.matchscore.mvp.MatchScorePresenter\",\"view\":\"com.youku.newdetail.cms.card.matchscore.mvp.MatchScoreView\",\"layoutID\":\"yk_detail_card_normal_score_card_ly\",\"params\":{}},{\"type\":10016,\"model\":\"com.youku.newdetail.cms.card.matchscore.mvp.MatchScoreModel\",\"present\":\"com.youku.newdetail.cms.card.matchscore.mvp.MatchScorePresenter\",\"view\":\"com.youku.newdetail.cms.card.matchscore.mvp.MatchScoreView\",\"layoutID\":\"yk_detail_card_normal_score_card_ly\",\"params\":{}}]}");


        // The card lists item types 10020, 10038 and 10039, all bound to the same Album MVP
        // classes and yk_detail_base_album_ly. Neither 10038 nor 10039 is put as a key anywhere
        // here, so they exist only as item types inside this card's definition.
        zalnoRixStringConfig.put(10020, "{\"type\":10020,\"tag\":\"10020\",\"desc\":\"专辑播单\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":[{\"type\":10020,\"model\":\"com.youku.newdetail.cms.card.album.mvp.AlbumModel\",\"present\":\"com.youku.newdetail.cms.card.album.mvp.AlbumPresenter\",\"view\":\"com.youku.newdetail.cms.card.album.mvp.AlbumView\",\"layoutID\":\"yk_detail_base_album_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},{\"type\":10038,\"model\":\"com.youku.newdetail.cms.card.album.mvp.AlbumModel\",\"present\":\"com.youku.newdetail.cms.card.album.mvp.AlbumPresenter\",\"view\":\"com.youku.newdetail.cms.card.album.mvp.AlbumView\",\"layoutID\":\"yk_detail_base_album_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},{\"type\":10039,\"model\":\"com.youku.newdetail.cms.card.album.mvp.AlbumModel\",\"present\":\"com.youku.newdetail.cms.card.album.mvp.AlbumPresenter\",\"view\":\"com.youku.newdetail.cms.card.album.mvp.AlbumView\",\"layoutID\":\"yk_detail_base_album_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}}]}");
        // viewTypes is a single JSON object here, not an array. Both shapes appear across this
        // map, so whatever reads it has to accept an object or an array. Only left and right
        // margins are set, at both the layout and the item level.
        zalnoRixStringConfig.put(10028, "{\"type\":10028,\"tag\":\"10028\",\"desc\":\"榜单\",\"layout\":{\"layoutType\":\"single\",\"layoutID\":\"ranking_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\"}},\"viewTypes\":{\"type\":10028,\"model\":\"com.youku.newdetail.cms.card.ranking.mvp.RankingModel\",\"present\":\"com.youku.newdetail.cms.card.ranking.mvp.RankingPresenter\",\"view\":\"com.youku.newdetail.cms.card.ranking.mvp.RankingView\",\"layoutID\":\"ranking_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\"}}}");
        // Another single-object viewTypes. The layout and item both use banner_component_ly with
        // all four dim_1 margins, and the four margin keys are listed in a different order from
        // most entries. JSON key order does not matter.
        zalnoRixStringConfig.put(10036, "{\"type\":10036,\"tag\":\"10036\",\"desc\":\"运营banner\",\"layout\":{\"layoutType\":\"single\",\"layoutID\":\"banner_component_ly\",\"params\":{\"marginTop\":\"dim_1\",\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":{\"type\":10036,\"model\":\"com.youku.newdetail.cms.card.banner.mvp.BannerModel\",\"present\":\"com.youku.newdetail.cms.card.banner.mvp.BannerPresenter\",\"view\":\"com.youku.newdetail.cms.card.banner.mvp.BannerView\",\"layoutID\":\"banner_component_ly\",\"params\":{\"marginTop\":\"dim_1\",\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginBottom\":\"dim_1\"}}}");
        // The layout sets only top and bottom margins and the item params are empty, so this card
        // gets no left or right margin from this definition. viewTypes is a single object.
        zalnoRixStringConfig.put(10037, "{\"type\":10037,\"tag\":\"10037\",\"desc\":\"运营四banner\",\"layout\":{\"layoutType\":\"single\",\"layoutID\":\"banner_group_component_ly\",\"params\":{\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":{\"type\":10037,\"model\":\"com.youku.newdetail.cms.card.bannergroup.mvp.BannerGroupModel\",\"present\":\"com.youku.newdetail.cms.card.bannergroup.mvp.BannerGroupPresenter\",\"view\":\"com.youku.newdetail.cms.card.bannergroup.mvp.BannerGroupView\",\"layoutID\":\"banner_group_component_ly\",\"params\":{}}}");
        // Single-object viewTypes. The layout resource detail_base_new_knowledge_layout is named
        // on the layout and the item, and the margins are set only on the layout.
        zalnoRixStringConfig.put(10058, "{\"type\":10058,\"tag\":\"10058\",\"desc\":\"新知播放页组件\",\"layout\":{\"layoutType\":\"single\",\"layoutID\":\"detail_base_new_knowledge_layout\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":{\"type\":10058,\"model\":\"com.youku.newdetail.cms.card.newknowledge.mvp.NewKnowledgeModel\",\"present\":\"com.youku.newdetail.cms.card.newknowledge.mvp.NewKnowledgePresenter\",\"view\":\"com.youku.newdetail.cms.card.newknowledge.mvp.NewKnowledgeView\",\"layoutID\":\"detail_base_new_knowledge_layout\",\"params\":{}}}");
        // This entry has no "desc" field. Every other field follows the single-object viewTypes
        // shape, with margins on the layout and the resource xstrong_component_ly named only on
        // the item.
        zalnoRixStringConfig.put(10040, "{\"type\":10040,\"tag\":\"10040\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":{\"type\":10040,\"model\":\"com.youku.newdetail.cms.card.xstrong.mvp.XStrongModel\",\"present\":\"com.youku.newdetail.cms.card.xstrong.mvp.XStrongPresenter\",\"view\":\"com.youku.newdetail.cms.card.xstrong.mvp.XStrongView\",\"layoutID\":\"xstrong_component_ly\",\"params\":{}}}");
        // Same shape as 10040: no desc, viewTypes as one object, four dim_1 layout margins, and
        // empty item params. The resource v_h_scroll_component_ly is named only on the item.
        zalnoRixStringConfig.put(10045, "{\"type\":10045,\"tag\":\"10045\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":{\"type\":10045,\"model\":\"com.youku.newdetail.cms.card.vhscroll.mvp.VHScrollModel\",\"present\":\"com.youku.newdetail.cms.card.vhscroll.mvp.VHScrollPresenter\",\"view\":\"com.youku.newdetail.cms.card.vhscroll.mvp.VHScrollView\",\"layoutID\":\"v_h_scroll_component_ly\",\"params\":{}}}");


        // The layout holds the four margins while the item params stay empty.
        // play_back_component_ly is named only on the item.
        zalnoRixStringConfig.put(10017, "{\"type\":10017,\"tag\":\"10017\",\"desc\":\"回看\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":[{\"type\":10017,\"model\":\"com.youku.newdetail.cms.card.playback.mvp.PlayBackModel\",\"present\":\"com.youku.newdetail.cms.card.playback.mvp.PlayBackPresenter\",\"view\":\"com.youku.newdetail.cms.card.playback.mvp.PlayBackView\",\"layoutID\":\"play_back_component_ly\",\"params\":{}}]}");
        // Unlike 10017 just above, the item here repeats the four dim_1 margins already on the
        // layout, so margins are set at both levels.
        zalnoRixStringConfig.put(10019, "{\"type\":10019,\"tag\":\"10019\",\"desc\":\"看点\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":[{\"type\":10019,\"model\":\"com.youku.newdetail.cms.card.focus.mvp.FocusModel\",\"present\":\"com.youku.newdetail.cms.card.focus.mvp.FocusPresenter\",\"view\":\"com.youku.newdetail.cms.card.focus.mvp.FocusView\",\"layoutID\":\"focus_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}}]}");
        // The spaces after colons and commas are insignificant JSON whitespace. The card defines
        // item types 10034 and 10042 with identical classes and new_function_ly. The items carry
        // only left and right margins, while the layout has all four.
        zalnoRixStringConfig.put(10034, "{\"type\": 10034,\"tag\": \"10034\",\"desc\": \"球型功能区\",\"layout\": {\"layoutType\": \"single\",\"params\": {\"marginLeft\": \"dim_1\",\"marginRight\": \"dim_1\",\"marginTop\": \"dim_1\",\"marginBottom\": \"dim_1\"}},\"viewTypes\": [{\"type\": 10034,\"model\": \"com.youku.newdetail.cms.card.newfunction.mvp.NewFunctionModel\",\"present\": \"com.youku.newdetail.cms.card.newfunction.mvp.NewFunctionPresenter\",\"view\": \"com.youku.newdetail.cms.card.newfunction.mvp.NewFunctionView\",\"layoutID\": \"new_function_ly\",\"params\": {\"marginLeft\": \"dim_1\",\"marginRight\": \"dim_1\"}},{\"type\": 10042,\"model\": \"com.youku.newdetail.cms.card.newfunction.mvp.NewFunctionModel\",\"present\": \"com.youku.newdetail.cms.card.newfunction.mvp.NewFunctionPresenter\",\"view\": \"com.youku.newdetail.cms.card.newfunction.mvp.NewFunctionView\",\"layoutID\": \"new_function_ly\",\"params\": {\"marginLeft\": \"dim_1\",\"marginRight\": \"dim_1\"}}]}");

        // Key 10042 stores a string identical to the one under 10034, including "type": 10034 and
        // both item types. A lookup by either key therefore returns the same definition. Editing
        // one string without the other makes the two keys disagree.
        zalnoRixStringConfig.put(10042, "{\"type\": 10034,\"tag\": \"10034\",\"desc\": \"球型功能区\",\"layout\": {\"layoutType\": \"single\",\"params\": {\"marginLeft\": \"dim_1\",\"marginRight\": \"dim_1\",\"marginTop\": \"dim_1\",\"marginBottom\": \"dim_1\"}},\"viewTypes\": [{\"type\": 10034,\"model\": \"com.youku.newdetail.cms.card.newfunction.mvp.NewFunctionModel\",\"present\": \"com.youku.newdetail.cms.card.newfunction.mvp.NewFunctionPresenter\",\"view\": \"com.youku.newdetail.cms.card.newfunction.mvp.NewFunctionView\",\"layoutID\": \"new_function_ly\",\"params\": {\"marginLeft\": \"dim_1\",\"marginRight\": \"dim_1\"}},{\"type\": 10042,\"model\": \"com.youku.newdetail.cms.card.newfunction.mvp.NewFunctionModel\",\"present\": \"com.youku.newdetail.cms.card.newfunction.mvp.NewFunctionPresenter\",\"view\": \"com.youku.newdetail.cms.card.newfunction.mvp.NewFunctionView\",\"layoutID\": \"new_function_ly\",\"params\": {\"marginLeft\": \"dim_1\",\"marginRight\": \"dim_1\"}}]}");


        //小卡相关
        zalnoRixStringConfig.put(10026, "{\"type\":10026,\"tag\":\"10026\",\"desc\":\"推荐小卡列表卡片\",\"layout\":{\"layoutType\":\"linear\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":[{\"type\":10026,\"model\":\"com.youku.newdetail.cms.card.recommendsmart.video.RecommendSmartModel\",\"present\":\"com.youku.newdetail.cms.card.recommendsmart.video.RecommendSmartPresenter\",\"view\":\"com.youku.newdetail.cms.card.recommendsmart.video.RecommendSmartView\",\"layoutID\":\"recommend_smart_item_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\"}},{\"type\":10056,\"model\":\"com.youku.newdetail.cms.card.recommendsmart.ad.RecommendSmartAdModel\",\"present\":\"com.youku.newdetail.cms.card.recommendsmart.ad.RecommendSmartAdPresenter\",\"view\":\"com.youku.newdetail.cms.card.recommendsmart.ad.RecommendSmartAdView\",\"layoutID\":\"recommend_smart_item_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\"}}]}");

        // The margins use dim_9 for top and bottom instead of dim_1, and no left or right margin
        // is given. The MVP classes come from the advertuc petal package and use layout
        // vase_advert_uc_card.
        zalnoRixStringConfig.put(10057, "{\"type\":10057,\"tag\":\"10057\",\"desc\":\"播放页大卡广告\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginTop\":\"dim_9\",\"marginBottom\":\"dim_9\"}},\"viewTypes\":[{\"type\":10057,\"model\":\"com.alibaba.vase.v2.petals.advertuc.model.AdvertModel\",\"present\":\"com.alibaba.vase.v2.petals.advertuc.presenter.AdvertPresenter\",\"view\":\"com.alibaba.vase.v2.petals.advertuc.view.AdvertView\",\"layoutID\":\"vase_advert_uc_card\",\"params\":{}}]}");

        // Seven item types share one set of classes and bottom_bar_component_ly: 10128, then 10080
        // through 10085. The first listed item type, 10128, differs from the card key. The
        // presenter class is IntroBottombarPresenter while the model and view are the plain
        // Bottombar classes. None of the extra item types is registered as a key on its own.
        zalnoRixStringConfig.put(10080, "{\"type\":10080,\"tag\":\"10080\",\"desc\":\"功能bar\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":[{\"type\":10128,\"model\":\"com.youku.newdetail.cms.card.bottombar.mvp.BottombarModel\",\"present\":\"com.youku.newdetail.cms.card.bottombar.mvp.IntroBottombarPresenter\",\"view\":\"com.youku.newdetail.cms.card.bottombar.mvp.BottombarView\",\"layoutID\":\"bottom_bar_component_ly\",\"params\":{}},{\"type\":10080,\"model\":\"com.youku.newdetail.cms.card.bottombar.mvp.BottombarModel\",\"present\":\"com.youku.newdetail.cms.card.bottombar.mvp.IntroBottombarPresenter\",\"view\":\"com.youku.newdetail.cms.card.bottombar.mvp.BottombarView\",\"layoutID\":\"bottom_bar_component_ly\",\"params\":{}},{\"type\":10081,\"model\":\"com.youku.newdetail.cms.card.bottombar.mvp.BottombarModel\",\"present\":\"com.youku.newdetail.cms.card.bottombar.mvp.IntroBottombarPresenter\",\"view\":\"com.youku.newdetail.cms.card.bottombar.mvp.BottombarView\",\"layoutID\":\"bottom_bar_component_ly\",\"params\":{}},{\"type\":10082,\"model\":\"com.youku.newdetail.cms.card.bottombar.mvp.BottombarModel\",\"present\":\"com.youku.newdetail.cms.card.bottombar.mvp.IntroBottombarPresenter\",\"view\":\"com.youku.newdetail.cms.card.bottombar.mvp.BottombarView\",\"layoutID\":\"bottom_bar_component_ly\",\"params\":{}},{\"type\":10083,\"model\":\"com.youku.newdetail.cms.card.bottombar.mvp.BottombarModel\",\"present\":\"com.youku.newdetail.cms.card.bottombar.mvp.IntroBottombarPresenter\",\"view\":\"com.youku.newdetail.cms.card.bottombar.mvp.BottombarView\",\"layoutID\":\"bottom_bar_component_ly\",\"params\":{}},{\"type\":10084,\"model\":\"com.youku.newdetail.cms.card.bottombar.mvp.BottombarModel\",\"present\":\"com.youku.newdetail.cms.card.bottombar.mvp.IntroBottombarPresenter\",\"view\":\"com.youku.newdetail.cms.card.bottombar.mvp.BottombarView\",\"layoutID\":\"bottom_bar_component_ly\",\"params\":{}},{\"type\":10085,\"model\":\"com.youku.newdetail.cms.card.bottombar.mvp.BottombarModel\",\"present\":\"com.youku.newdetail.cms.card.bottombar.mvp.IntroBottombarPresenter\",\"view\":\"com.youku.newdetail.cms.card.bottombar.mvp.BottombarView\",\"layoutID\":\"bottom_bar_component_ly\",\"params\":{}}]}");

        // Every put inside this block depends on this single check. For example, when the call
        // returns false, the map receives no value under 10033, and a later get(10033) returns
        // whatever the caller had already stored, or null. The base entries above and below are
        // written either way.
        if (TaskScheduler.isModuleEnabled("com.youku.android:DetailChild")) {
            // The view class HobbyView pairs with HobbyNodeModel and HobbyNodePresenter.
            // hobby_node_container is named on both the layout and the item, each with all four
            // dim_1 margins, and viewTypes is a single object.
            zalnoRixStringConfig.put(10031, "{\"type\":10031,\"tag\":\"10031\",\"desc\":\"订阅\",\"layout\":{\"layoutType\":\"single\",\"layoutID\":\"hobby_node_container\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":{\"type\":10031,\"model\":\"com.youku.newdetail.cms.card.hobbynode.mvp.HobbyNodeModel\",\"present\":\"com.youku.newdetail.cms.card.hobbynode.mvp.HobbyNodePresenter\",\"view\":\"com.youku.newdetail.cms.card.hobbynode.mvp.HobbyView\",\"layoutID\":\"hobby_node_container\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}}}");
            // Uses the Child MVP classes and child_component_ly. The same classes and resource
            // serve 10032 just below, so a change to them affects both card types.
            zalnoRixStringConfig.put(10033, "{\"type\":10033,\"tag\":\"10033\",\"desc\":\"少儿明星\",\"layout\":{\"layoutType\":\"single\",\"layoutID\":\"child_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":{\"type\":10033,\"model\":\"com.youku.newdetail.cms.card.child.mvp.ChildModel\",\"present\":\"com.youku.newdetail.cms.card.child.mvp.ChildPresenter\",\"view\":\"com.youku.newdetail.cms.card.child.mvp.ChildView\",\"layoutID\":\"child_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}}}");
            // Matches 10033 apart from the type, tag, desc and the order of the margin keys.
            // Reordering JSON keys has no effect, so the two cards differ only in their type
            // numbers and labels.
            zalnoRixStringConfig.put(10032, "{\"type\":10032,\"tag\":\"10032\",\"desc\":\"少儿品牌\",\"layout\":{\"layoutType\":\"single\",\"layoutID\":\"child_component_ly\",\"params\":{\"marginBottom\":\"dim_1\",\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\"}},\"viewTypes\":{\"type\":10032,\"model\":\"com.youku.newdetail.cms.card.child.mvp.ChildModel\",\"present\":\"com.youku.newdetail.cms.card.child.mvp.ChildPresenter\",\"view\":\"com.youku.newdetail.cms.card.child.mvp.ChildView\",\"layoutID\":\"child_component_ly\",\"params\":{\"marginBottom\":\"dim_1\",\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\"}}}");
            // Reuses the show_no_stop_component_ly resource from 10023 but binds it to the
            // ChildNewStar model, presenter and view. Renaming or restructuring that resource
            // affects this card as well as 10023.
            zalnoRixStringConfig.put(10093, "{\"type\":10093,\"tag\":\"10093\",\"desc\":\"少儿动画明星\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":[{\"type\":10093,\"model\":\"com.youku.newdetail.cms.card.child.newstar.mvp.ChildNewStarModel\",\"present\":\"com.youku.newdetail.cms.card.child.newstar.mvp.ChildNewStarPresenter\",\"view\":\"com.youku.newdetail.cms.card.child.newstar.mvp.ChildNewStarView\",\"layoutID\":\"show_no_stop_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}}]}");
            // Like 10093, this entry uses show_no_stop_component_ly with its own ChildSameSeries
            // classes. The four dim_1 margins are set on both the layout and the item.
            zalnoRixStringConfig.put(10094, "{\"type\":10094,\"tag\":\"10094\",\"desc\":\"少儿同系列\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":[{\"type\":10094,\"model\":\"com.youku.newdetail.cms.card.child.sameseries.mvp.ChildSameSeriesModel\",\"present\":\"com.youku.newdetail.cms.card.child.sameseries.mvp.ChildSameSeriesPresenter\",\"view\":\"com.youku.newdetail.cms.card.child.sameseries.mvp.ChildSameSeriesView\",\"layoutID\":\"show_no_stop_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}}]}");
            // The tag is a symbolic name, PHONE_CHD_FOLLOW_LIST_A, rather than the key as a
            // string. Item types 17840 and 17841 share the Follow classes and
            // vase_component_child_follow. The layout margins are dim_3 on top and dim_9 on the
            // bottom, and the item params are empty.
            zalnoRixStringConfig.put(17840, "{\"type\": 17840,\"tag\": \"PHONE_CHD_FOLLOW_LIST_A\", \"layout\": { \"layoutType\": \"single\",\"params\": { \"marginTop\": \"dim_3\",\"marginBottom\": \"dim_9\"}},\"viewTypes\": [{\"type\": 17840, \"layoutID\": \"vase_component_child_follow\",\"model\": \"com.alibaba.vase.v2.petals.child.follow.FollowModel\",\"present\": \"com.alibaba.vase.v2.petals.child.follow.FollowPresenter\",\"view\":\"com.alibaba.vase.v2.petals.child.follow.FollowView\",\"params\": {}},{\"type\": 17841,\"layoutID\":\"vase_component_child_follow\",\"model\": \"com.alibaba.vase.v2.petals.child.follow.FollowModel\",\"present\": \"com.alibaba.vase.v2.petals.child.follow.FollowPresenter\",\"view\": \"com.alibaba.vase.v2.petals.child.follow.FollowView\",\"params\": {}}]}");

            // The layoutType is "grid", and its params hold a numeric span of 1 next to the string
            // margin tokens. The single item type has no params key at all, not even an empty
            // object.
            zalnoRixStringConfig.put(17860, "{\"type\":17860,\"tag\":\"PHONE_FEED_CHILD_VIDEO_DEFAULT\",\"layout\":{\"layoutType\":\"grid\",\"params\":{\"span\":1,\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_9\"}},\"viewTypes\":[{\"type\":17860,\"layoutID\":\"vase_child_feed_video\",\"model\":\"com.alibaba.vase.v2.petals.child.feed.ChildFvModel\",\"present\":\"com.alibaba.vase.v2.petals.child.feed.ChildFvPresenter\",\"view\":\"com.alibaba.vase.v2.petals.child.feed.ChildFvView\"}]}");

            // A grid card with span 1 whose item uses the short-named TopicM, TopicP and TopicV
            // classes. The layout resource vase_component_child_guide_base is shared with 17863
            // and 17864 below.
            zalnoRixStringConfig.put(17862, "{\"type\":17862,\"tag\":\"PHONE_FEED_CHILD_VIDEO_TOPIC\",\"layout\":{\"layoutType\":\"grid\",\"params\":{\"span\":1,\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_9\"}},\"viewTypes\":[{\"type\":17862,\"layoutID\":\"vase_component_child_guide_base\",\"model\":\"com.alibaba.vase.v2.petals.child.guide.topic.TopicM\",\"present\":\"com.alibaba.vase.v2.petals.child.guide.topic.TopicP\",\"view\":\"com.alibaba.vase.v2.petals.child.guide.topic.TopicV\"}]}");

            // Same grid layout and layout resource as 17862. Only the type, tag and the ActM, ActP
            // and ActV classes differ.
            zalnoRixStringConfig.put(17863, "{\"type\":17863,\"tag\":\"PHONE_FEED_CHILD_VIDEO_ACTIVITY\",\"layout\":{\"layoutType\":\"grid\",\"params\":{\"span\":1,\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_9\"}},\"viewTypes\":[{\"type\":17863,\"layoutID\":\"vase_component_child_guide_base\",\"model\":\"com.alibaba.vase.v2.petals.child.guide.act.ActM\",\"present\":\"com.alibaba.vase.v2.petals.child.guide.act.ActP\",\"view\":\"com.alibaba.vase.v2.petals.child.guide.act.ActV\"}]}");
            // Third card on vase_component_child_guide_base, bound to the GatherM, GatherP and
            // GatherV classes. The grid params match 17862 and 17863.
            zalnoRixStringConfig.put(17864, "{\"type\":17864,\"tag\":\"PHONE_FEED_CHILD_VIDEO_PIANDAN\",\"layout\":{\"layoutType\":\"grid\",\"params\":{\"span\":1,\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_9\"}},\"viewTypes\":[{\"type\":17864,\"layoutID\":\"vase_component_child_guide_base\",\"model\":\"com.alibaba.vase.v2.petals.child.guide.gather.GatherM\",\"present\":\"com.alibaba.vase.v2.petals.child.guide.gather.GatherP\",\"view\":\"com.alibaba.vase.v2.petals.child.guide.gather.GatherV\"}]}");

            // Same grid params as the other child feed cards. Its item uses a separate resource,
            // vase_component_child_guide_playlet_cell, with the PlayLet classes.
            zalnoRixStringConfig.put(17861, "{\"type\":17861,\"tag\":\"PHONE_FEED_CHILD_VIDEO_SHOW\",\"layout\":{\"layoutType\":\"grid\",\"params\":{\"span\":1,\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_9\"}},\"viewTypes\":[{\"type\":17861,\"layoutID\":\"vase_component_child_guide_playlet_cell\",\"model\":\"com.alibaba.vase.v2.petals.child.guide.playlet.PlayLetM\",\"present\":\"com.alibaba.vase.v2.petals.child.guide.playlet.PlayLetP\",\"view\":\"com.alibaba.vase.v2.petals.child.guide.playlet.PlayLetV\"}]}");
            //少儿会员购买组件
            zalnoRixStringConfig.put(10097, "{\"type\":10097,\"tag\":\"PHONE_CHILD_VIP_BUY_A\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginTop\":\"dim_4\",\"marginBottom\":\"dim_6\"}},\"viewTypes\":[{\"type\":10097,\"layoutID\":\"child_vase_detail_vip\",\"model\":\"com.youku.detailcms.child.vip.VipModel\",\"present\":\"com.youku.detailcms.child.vip.VipPresenter\",\"view\":\"com.youku.detailcms.child.vip.VipView\",\"params\":{}}]}");
            // The layout params are empty, so this card sets no margins here. The space before the
            // viewTypes array is insignificant JSON whitespace.
            zalnoRixStringConfig.put(10098, "{\"type\":10098,\"tag\":\"PHONE_CHILD_IP_ENTRY_A\",\"layout\":{\"layoutType\":\"single\",\"params\":{}},\"viewTypes\": [{\"type\":10098,\"layoutID\":\"child_component_vase_ip_enter\",\"model\":\"com.youku.detailcms.child.interactive.IpEnterModel\",\"present\":\"com.youku.detailcms.child.interactive.IpEnterPresenter\",\"view\":\"com.youku.detailcms.child.interactive.IpEnterView\",\"params\":{}}]}");
            // Built from concatenated lines whose "\n" characters are only JSON whitespace. A
            // "list" layout adds innerAdapterClass and a "container" object with its own MVP
            // classes and layoutID. The items then use separate PurchaseVideoListItem classes. The
            // container and the item both carry type 17835, and the item holds all four dim_1
            // margins.
            zalnoRixStringConfig.put(17835, "{\n" +
                    "  \"type\": 17835,\n" +
                    "  \"tag\": \"17835\",\n" +
                    "  \"desc\": \"少儿知识付费片库\",\n" +
                    "  \"layout\": {\n" +
                    "    \"layoutType\": \"list\",\n" +
                    "    \"innerAdapterClass\": \"com.youku.arch.v2.adapter.ListDefaultAdapter\",\n" +
                    "    \"params\": {\n" +
                    "      \"marginLeft\": \"dim_1\",\n" +
                    "      \"marginRight\": \"dim_1\"\n" +
                    "    }\n" +
                    "  },\n" +
                    "  \"container\": {\n" +
                    "    \"type\": 17835,\n" +
                    "    \"model\": \"com.youku.detailcms.child.purchase_video_list.PurchaseVideoListModel\",\n" +
                    "    \"present\": \"com.youku.detailcms.child.purchase_video_list.PurchaseVideoListPresenter\",\n" +
                    "    \"view\": \"com.youku.detailcms.child.purchase_video_list.PurchaseVideoListView\",\n" +
                    "    \"layoutID\": \"purchase_video_list_component_view\"\n" +
                    "  },\n" +
                    "  \"viewTypes\": [\n" +
                    "    {\n" +
                    "      \"type\": 17835,\n" +
                    "      \"model\": \"com.youku.detailcms.child.purchase_video_list.item.PurchaseVideoListItemModel\",\n" +
                    "      \"present\": \"com.youku.detailcms.child.purchase_video_list.item.PurchaseVideoListItemPresenter\",\n" +
                    "      \"view\": \"com.youku.detailcms.child.purchase_video_list.item.PurchaseVideoListItemView\",\n" +
                    "      \"layoutID\": \"purchase_video_list_item_view\",\n" +
                    "      \"params\": {\n" +
                    "        \"marginLeft\": \"dim_1\",\n" +
                    "        \"marginRight\": \"dim_1\",\n" +
                    "        \"marginBottom\": \"dim_1\",\n" +
                    "        \"marginTop\": \"dim_1\"\n" +
                    "      }\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}");
        }
        // The desc marks this card type as defined on the client side. The layout sets only a
        // dim_9 bottom margin, and the item uses the CommonBottom classes with empty params.
        zalnoRixStringConfig.put(100998, "{\"type\":100998,\"tag\":\"100998\",\"desc\":\"'查看更多'按钮组件，客户端自定义\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginBottom\":\"dim_9\"}},\"viewTypes\":[{\"type\":100998,\"model\":\"com.youku.newdetail.cms.card.commonbottom.mvp.CommonBottomModel\",\"present\":\"com.youku.newdetail.cms.card.commonbottom.mvp.CommonBottomPresenter\",\"view\":\"com.youku.newdetail.cms.card.commonbottom.mvp.CommonBottomView\",\"layoutID\":\"detail_card_common_bottom_ly\",\"params\":{}}]}");
        // A title card with four dim_1 layout margins and the ModuleTitle classes. It is written
        // outside every module check, so it is always present when the map is non-null.
        zalnoRixStringConfig.put(100999, "{\"type\":100999,\"tag\":\"100999\",\"desc\":\"抽屉标题，客户端自定义\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginBottom\":\"dim_1\",\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\"}},\"viewTypes\":[{\"type\":100999,\"model\":\"com.youku.newdetail.cms.card.moduletitle.mvp.ModuleTitleModel\",\"present\":\"com.youku.newdetail.cms.card.moduletitle.mvp.ModuleTitlePresenter\",\"view\":\"com.youku.newdetail.cms.card.moduletitle.mvp.ModuleTitleView\",\"layoutID\":\"detail_component_common_title_ly\",\"params\":{}}]}");

        // Covers 10055, 12008, 12200, 12201, 12202 and 10110. When the check returns false, none
        // of those keys is written by this method.
        if (TaskScheduler.isModuleEnabled("DISCOVER")) {
            // A linear card identical to the unconditional 10026 entry except for its type, tag
            // and first item type. Both list the same item type 10056 with the RecommendSmartAd
            // classes, so a change to that item definition has to be made in both strings.
            zalnoRixStringConfig.put(10055, "{\"type\":10055,\"tag\":\"10055\",\"desc\":\"推荐小卡列表卡片\",\"layout\":{\"layoutType\":\"linear\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":[{\"type\":10055,\"model\":\"com.youku.newdetail.cms.card.recommendsmart.video.RecommendSmartModel\",\"present\":\"com.youku.newdetail.cms.card.recommendsmart.video.RecommendSmartPresenter\",\"view\":\"com.youku.newdetail.cms.card.recommendsmart.video.RecommendSmartView\",\"layoutID\":\"recommend_smart_item_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\"}},{\"type\":10056,\"model\":\"com.youku.newdetail.cms.card.recommendsmart.ad.RecommendSmartAdModel\",\"present\":\"com.youku.newdetail.cms.card.recommendsmart.ad.RecommendSmartAdPresenter\",\"view\":\"com.youku.newdetail.cms.card.recommendsmart.ad.RecommendSmartAdView\",\"layoutID\":\"recommend_smart_item_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\"}}]}");

            // 推荐大卡广告
            zalnoRixStringConfig.put(12008, "{\"type\":12008,\"tag\":\"PHONE_FEED_AD_H_UC_VIDEO_HOME\",\"layout\":{\"layoutType\":\"grid\",\"layoutID\":\"vase_uc_ad_container_v3\",\"params\":{\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_9\",\"span\":1}},\"viewTypes\":{\"type\":12008,\"model\":\"com.alibaba.vase.v2.petals.feeducad.model.FeedUCAdModel\",\"present\":\"com.alibaba.vase.v2.petals.feeducad.presenter.FeedUCAdPresenter\",\"view\":\"com.alibaba.vase.v2.petals.feeducad.view.FeedUCAdView\",\"layoutID\":\"vase_uc_ad_container_v3\"}}");

            // A grid card with span 1, whose left, right and bottom margins use dim_9 and top uses
            // dim_1. Its layoutID vase_discover_focus_layout_v2 appears on the layout and the
            // single-object item.
            zalnoRixStringConfig.put(12200, "{\"type\":12200,\"tag\":\"PHONE_FEED_A_KANDIAN_V2\",\"layout\":{\"layoutType\":\"grid\",\"layoutID\":\"vase_discover_focus_layout_v2\",\"params\":{\"marginLeft\":\"dim_9\",\"marginRight\":\"dim_9\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_9\",\"span\":1}},\"viewTypes\":{\"type\":12200,\"model\":\"com.alibaba.vase.v2.petals.discoverfocusfeed.model.DiscoverFocusFeedModel\",\"present\":\"com.alibaba.vase.v2.petals.discoverfocusfeed.presenter.DiscoverFocusFeedPresenter\",\"view\":\"com.alibaba.vase.v2.petals.discoverfocusfeed.view.DiscoverFocusFeedView\",\"layoutID\":\"vase_discover_focus_layout_v2\"}}");

            // Uses the same FeedUCAd model, presenter and view as 12008 and 12202. It points at
            // vase_uc_ad_container_v2, whereas 12008 uses vase_uc_ad_container_v3, and unlike
            // 12008 it sets dim_9 left and right margins.
            zalnoRixStringConfig.put(12201, "{\"type\":12201,\"tag\":\"PHONE_FEED_AD_H_UC_VIDEO\",\"layout\":{\"layoutType\":\"grid\",\"layoutID\":\"vase_uc_ad_container_v2\",\"params\":{\"marginLeft\":\"dim_9\",\"marginRight\":\"dim_9\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_9\",\"span\":1}},\"viewTypes\":{\"type\":12201,\"model\":\"com.alibaba.vase.v2.petals.feeducad.model.FeedUCAdModel\",\"present\":\"com.alibaba.vase.v2.petals.feeducad.presenter.FeedUCAdPresenter\",\"view\":\"com.alibaba.vase.v2.petals.feeducad.view.FeedUCAdView\",\"layoutID\":\"vase_uc_ad_container_v2\"}}");

            // Identical to 12201 except for the type and tag. Both share layout, classes and
            // margins, so item rendering for the two keys is the same.
            zalnoRixStringConfig.put(12202, "{\"type\":12202,\"tag\":\"PHONE_FEED_AD_H_UC_PIC\",\"layout\":{\"layoutType\":\"grid\",\"layoutID\":\"vase_uc_ad_container_v2\",\"params\":{\"marginLeft\":\"dim_9\",\"marginRight\":\"dim_9\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_9\",\"span\":1}},\"viewTypes\":{\"type\":12202,\"model\":\"com.alibaba.vase.v2.petals.feeducad.model.FeedUCAdModel\",\"present\":\"com.alibaba.vase.v2.petals.feeducad.presenter.FeedUCAdPresenter\",\"view\":\"com.alibaba.vase.v2.petals.feeducad.view.FeedUCAdView\",\"layoutID\":\"vase_uc_ad_container_v2\"}}");

            // Item types 10110 and 10111 share the ShortVideo classes and
            // short_video_component_ly. 10111 is not a key here.
            zalnoRixStringConfig.put(10110, "{\"type\":10110,\"tag\":\"10110\",\"desc\":\"短小合一\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":[{\"type\":10110,\"model\":\"com.youku.newdetail.cms.card.shortvideo.mvp.ShortVideoModel\",\"present\":\"com.youku.newdetail.cms.card.shortvideo.mvp.ShortVideoPresenter\",\"view\":\"com.youku.newdetail.cms.card.shortvideo.mvp.ShortVideoView\",\"layoutID\":\"short_video_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},{\"type\":10111,\"model\":\"com.youku.newdetail.cms.card.shortvideo.mvp.ShortVideoModel\",\"present\":\"com.youku.newdetail.cms.card.shortvideo.mvp.ShortVideoPresenter\",\"view\":\"com.youku.newdetail.cms.card.shortvideo.mvp.ShortVideoView\",\"layoutID\":\"short_video_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}}]}");
        }

        // Covers the 3100, 3200–3203 and 3300 entries. Their item types 3101, 3301–3303 and
        // 3997–3999 are not registered as keys, so they appear only inside these cards.
        if (TaskScheduler.isModuleEnabled("PLANET")) {
            //评论Tab组件
            zalnoRixStringConfig.put(3100, "{\n" +
                    "      \"type\": 3100,\n" +
                    "      \"tag\": \"3100\",\n" +
                    "      \"desc\": \"筛选器tab组件\",\n" +
                    "      \"layout\": {\n" +
                    "        \"layoutType\": \"list\",\n" +
                    "        \"innerAdapterClass\": \"com.youku.arch.v2.adapter.ListDefaultAdapter\",\n" +
                    "        \"params\": {\n" +
                    "          \"marginLeft\": \"dim_1\",\n" +
                    "          \"marginRight\": \"dim_1\",\n" +
                    "          \"marginBottom\": \"dim_1\",\n" +
                    "          \"marginTop\": \"dim_1\"\n" +
                    "        }\n" +
                    "      },\n" +
                    "      \"container\": {\n" +
                    "        \"type\": 3100,\n" +
                    "        \"layoutID\": \"yk_comment_filter_container\",\n" +
                    "        \"model\": \"com.youku.comment.container.filter.model.FilterContainerModel\",\n" +
                    "        \"present\": \"com.youku.comment.container.filter.presenter.FilterContainerPresenter\",\n" +
                    "        \"view\": \"com.youku.comment.container.filter.view.FilterContainerView\"\n" +
                    "      },\n" +
                    "      \"viewTypes\": [\n" +
                    "        {\n" +
                    "          \"desc\": \"筛选器坑位\",\n" +
                    "          \"type\": 3101,\n" +
                    "          \"model\": \"com.youku.comment.petals.filter.model.FilterItemModel\",\n" +
                    "          \"present\": \"com.youku.comment.petals.filter.presenter.FilterItemPresenter\",\n" +
                    "          \"view\": \"com.youku.comment.petals.filter.view.FilterItemView\",\n" +
                    "          \"layoutID\": \"yk_comment_filter_item\"\n" +
                    "        }\n" +
                    "      ]\n" +
                    "    }");

            // A linear card with span 1 and four item types. 3200 shows the content itself through
            // the BaseContentItem classes. 3999 reuses that model and presenter with
            // ReplyItemView. 3998 and 3997 use the ReplyExpandItem and ReplyGuideItem classes. No
            // item here has params.
            zalnoRixStringConfig.put(3200, "{\n" +
                    "      \"type\": 3200,\n" +
                    "      \"tag\": \"3200\",\n" +
                    "      \"desc\": \"评论组件-纯文本组件\",\n" +
                    "      \"layout\": {\n" +
                    "        \"layoutType\": \"linear\",\n" +
                    "        \"params\": {\n" +
                    "          \"span\": 1,\n" +
                    "          \"marginLeft\": \"dim_1\",\n" +
                    "          \"marginTop\": \"dim_1\",\n" +
                    "          \"marginBottom\": \"dim_1\",\n" +
                    "          \"marginRight\": \"dim_1\"\n" +
                    "        }\n" +
                    "      },\n" +
                    "      \"viewTypes\": [\n" +
                    "        {\n" +
                    "          \"desc\": \"纯文本坑位\",\n" +
                    "          \"type\": 3200,\n" +
                    "          \"model\": \"com.youku.comment.petals.basecontent.model.BaseContentItemModel\",\n" +
                    "          \"present\": \"com.youku.comment.petals.basecontent.presenter.BaseContentItemPresenter\",\n" +
                    "          \"view\": \"com.youku.comment.petals.basecontent.view.BaseContentItemView\",\n" +
                    "          \"layoutID\": \"yk_comment_base_content_item\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"desc\": \"回复坑位\",\n" +
                    "          \"type\": 3999,\n" +
                    "          \"model\": \"com.youku.comment.petals.basecontent.model.BaseContentItemModel\",\n" +
                    "          \"present\": \"com.youku.comment.petals.basecontent.presenter.BaseContentItemPresenter\",\n" +
                    "          \"view\": \"com.youku.comment.petals.reply.view.ReplyItemView\",\n" +
                    "          \"layoutID\": \"yk_comment_reply_item\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"desc\": \"展开收起坑位\",\n" +
                    "          \"type\": 3998,\n" +
                    "          \"model\": \"com.youku.comment.petals.replyexpand.model.ReplyExpandItemModel\",\n" +
                    "          \"present\": \"com.youku.comment.petals.replyexpand.presenter.ReplyExpandItemPresenter\",\n" +
                    "          \"view\": \"com.youku.comment.petals.replyexpand.view.ReplyExpandItemView\",\n" +
                    "          \"layoutID\": \"yk_comment_reply_expand_item\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"desc\": \"回复引导坑位\",\n" +
                    "          \"type\": 3997,\n" +
                    "          \"model\": \"com.youku.comment.petals.replyguide.model.ReplyGuideItemModel\",\n" +
                    "          \"present\": \"com.youku.comment.petals.replyguide.presenter.ReplyGuideItemPresenter\",\n" +
                    "          \"view\": \"com.youku.comment.petals.replyguide.view.ReplyGuideItemView\",\n" +
                    "          \"layoutID\": \"yk_comment_reply_guide_item\"\n" +
                    "        }\n" +
                    "      ]\n" +
                    "    }");

            // Differs from 3200 only in its type, tag and desc and in the first item type. That
            // item keeps the BaseContentItem model and presenter but uses ImageContentItemView and
            // yk_comment_base_content_item_image. The 3999, 3998 and 3997 items are copied text,
            // so editing one card's copy leaves the others unchanged.
            zalnoRixStringConfig.put(3201, "{\n" +
                    "      \"type\": 3201,\n" +
                    "      \"tag\": \"3201\",\n" +
                    "      \"desc\": \"评论组件-图文组件\",\n" +
                    "      \"layout\": {\n" +
                    "        \"layoutType\": \"linear\",\n" +
                    "        \"params\": {\n" +
                    "          \"span\": 1,\n" +
                    "          \"marginLeft\": \"dim_1\",\n" +
                    "          \"marginTop\": \"dim_1\",\n" +
                    "          \"marginBottom\": \"dim_1\",\n" +
                    "          \"marginRight\": \"dim_1\"\n" +
                    "        }\n" +
                    "      },\n" +
                    "      \"viewTypes\": [\n" +
                    "        {\n" +
                    "          \"desc\": \"图文坑位\",\n" +
                    "          \"type\": 3201,\n" +
                    "          \"model\": \"com.youku.comment.petals.basecontent.model.BaseContentItemModel\",\n" +
                    "          \"present\": \"com.youku.comment.petals.basecontent.presenter.BaseContentItemPresenter\",\n" +
                    "          \"view\": \"com.youku.comment.petals.imagecontent.view.ImageContentItemView\",\n" +
                    "          \"layoutID\": \"yk_comment_base_content_item_image\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"desc\": \"回复坑位\",\n" +
                    "          \"type\": 3999,\n" +
                    "          \"model\": \"com.youku.comment.petals.basecontent.model.BaseContentItemModel\",\n" +
                    "          \"present\": \"com.youku.comment.petals.basecontent.presenter.BaseContentItemPresenter\",\n" +
                    "          \"view\": \"com.youku.comment.petals.reply.view.ReplyItemView\",\n" +
                    "          \"layoutID\": \"yk_comment_reply_item\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"desc\": \"展开收起坑位\",\n" +
                    "          \"type\": 3998,\n" +
                    "          \"model\": \"com.youku.comment.petals.replyexpand.model.ReplyExpandItemModel\",\n" +
                    "          \"present\": \"com.youku.comment.petals.replyexpand.presenter.ReplyExpandItemPresenter\",\n" +
                    "          \"view\": \"com.youku.comment.petals.replyexpand.view.ReplyExpandItemView\",\n" +
                    "          \"layoutID\": \"yk_comment_reply_expand_item\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"desc\": \"回复引导坑位\",\n" +
                    "          \"type\": 3997,\n" +
                    "          \"model\": \"com.youku.comment.petals.replyguide.model.ReplyGuideItemModel\",\n" +
                    "          \"present\": \"com.youku.comment.petals.replyguide.presenter.ReplyGuideItemPresenter\",\n" +
                    "          \"view\": \"com.youku.comment.petals.replyguide.view.ReplyGuideItemView\",\n" +
                    "          \"layoutID\": \"yk_comment_reply_guide_item\"\n" +
                    "        }\n" +
                    "      ]\n" +
                    "    }");

            // Same structure as 3200 and 3201. The first item keeps the shared BaseContentItem
            // model and presenter and swaps in VideoContentItemView with
            // yk_comment_base_content_item_video.
            zalnoRixStringConfig.put(3202, "{\n" +
                    "      \"type\": 3202,\n" +
                    "      \"tag\": \"3202\",\n" +
                    "      \"desc\": \"评论组件-视频组件\",\n" +
                    "      \"layout\": {\n" +
                    "        \"layoutType\": \"linear\",\n" +
                    "        \"params\": {\n" +
                    "          \"span\": 1,\n" +
                    "          \"marginLeft\": \"dim_1\",\n" +
                    "          \"marginTop\": \"dim_1\",\n" +
                    "          \"marginBottom\": \"dim_1\",\n" +
                    "          \"marginRight\": \"dim_1\"\n" +
                    "        }\n" +
                    "      },\n" +
                    "      \"viewTypes\": [\n" +
                    "        {\n" +
                    "          \"desc\": \"视频坑位\",\n" +
                    "          \"type\": 3202,\n" +
                    "          \"model\": \"com.youku.comment.petals.basecontent.model.BaseContentItemModel\",\n" +
                    "          \"present\": \"com.youku.comment.petals.basecontent.presenter.BaseContentItemPresenter\",\n" +
                    "          \"view\": \"com.youku.comment.petals.videocontent.view.VideoContentItemView\",\n" +
                    "          \"layoutID\": \"yk_comment_base_content_item_video\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"desc\": \"回复坑位\",\n" +
                    "          \"type\": 3999,\n" +
                    "          \"model\": \"com.youku.comment.petals.basecontent.model.BaseContentItemModel\",\n" +
                    "          \"present\": \"com.youku.comment.petals.basecontent.presenter.BaseContentItemPresenter\",\n" +
                    "          \"view\": \"com.youku.comment.petals.reply.view.ReplyItemView\",\n" +
                    "          \"layoutID\": \"yk_comment_reply_item\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"desc\": \"展开收起坑位\",\n" +
                    "          \"type\": 3998,\n" +
                    "          \"model\": \"com.youku.comment.petals.replyexpand.model.ReplyExpandItemModel\",\n" +
                    "          \"present\": \"com.youku.comment.petals.replyexpand.presenter.ReplyExpandItemPresenter\",\n" +
                    "          \"view\": \"com.youku.comment.petals.replyexpand.view.ReplyExpandItemView\",\n" +
                    "          \"layoutID\": \"yk_comment_reply_expand_item\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"desc\": \"回复引导坑位\",\n" +
                    "          \"type\": 3997,\n" +
                    "          \"model\": \"com.youku.comment.petals.replyguide.model.ReplyGuideItemModel\",\n" +
                    "          \"present\": \"com.youku.comment.petals.replyguide.presenter.ReplyGuideItemPresenter\",\n" +
                    "          \"view\": \"com.youku.comment.petals.replyguide.view.ReplyGuideItemView\",\n" +
                    "          \"layoutID\": \"yk_comment_reply_guide_item\"\n" +
                    "        }\n" +
                    "      ]\n" +
                    "    }");

            // Of the comment cards, this is the one whose first item uses its own model and
            // presenter, VoteContentItemModel and VoteContentItemPresenter, as well as its own
            // view. The three trailing item types match 3200–3202.
            zalnoRixStringConfig.put(3203, "{\n" +
                    "      \"type\": 3203,\n" +
                    "      \"tag\": \"3203\",\n" +
                    "      \"desc\": \"评论组件-投票组件\",\n" +
                    "      \"layout\": {\n" +
                    "        \"layoutType\": \"linear\",\n" +
                    "        \"params\": {\n" +
                    "          \"span\": 1,\n" +
                    "          \"marginLeft\": \"dim_1\",\n" +
                    "          \"marginTop\": \"dim_1\",\n" +
                    "          \"marginBottom\": \"dim_1\",\n" +
                    "          \"marginRight\": \"dim_1\"\n" +
                    "        }\n" +
                    "      },\n" +
                    "      \"viewTypes\": [\n" +
                    "        {\n" +
                    "          \"desc\": \"纯文本坑位\",\n" +
                    "          \"type\": 3203,\n" +
                    "          \"model\": \"com.youku.comment.petals.votecontent.model.VoteContentItemModel\",\n" +
                    "          \"present\": \"com.youku.comment.petals.votecontent.presenter.VoteContentItemPresenter\",\n" +
                    "          \"view\": \"com.youku.comment.petals.votecontent.view.VoteContentItemView\",\n" +
                    "          \"layoutID\": \"yk_comment_base_content_item_vote\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"desc\": \"回复坑位\",\n" +
                    "          \"type\": 3999,\n" +
                    "          \"model\": \"com.youku.comment.petals.basecontent.model.BaseContentItemModel\",\n" +
                    "          \"present\": \"com.youku.comment.petals.basecontent.presenter.BaseContentItemPresenter\",\n" +
                    "          \"view\": \"com.youku.comment.petals.reply.view.ReplyItemView\",\n" +
                    "          \"layoutID\": \"yk_comment_reply_item\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"desc\": \"展开收起坑位\",\n" +
                    "          \"type\": 3998,\n" +
                    "          \"model\": \"com.youku.comment.petals.replyexpand.model.ReplyExpandItemModel\",\n" +
                    "          \"present\": \"com.youku.comment.petals.replyexpand.presenter.ReplyExpandItemPresenter\",\n" +
                    "          \"view\": \"com.youku.comment.petals.replyexpand.view.ReplyExpandItemView\",\n" +
                    "          \"layoutID\": \"yk_comment_reply_expand_item\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"desc\": \"回复引导坑位\",\n" +
                    "          \"type\": 3997,\n" +
                    "          \"model\": \"com.youku.comment.petals.replyguide.model.ReplyGuideItemModel\",\n" +
                    "          \"present\": \"com.youku.comment.petals.replyguide.presenter.ReplyGuideItemPresenter\",\n" +
                    "          \"view\": \"com.youku.comment.petals.replyguide.view.ReplyGuideItemView\",\n" +
                    "          \"layoutID\": \"yk_comment_reply_guide_item\"\n" +
                    "        }\n" +
                    "      ]\n" +
                    "    }");

            // A "list" card whose container uses the HorizontalBase classes from the vasecommon
            // package. Items 3301 and 3302 share TopicItemModel and TopicItemPresenter but differ
            // in view class and layout resource. Item 3303 uses StarChat classes from a separate
            // package.
            zalnoRixStringConfig.put(3300, "{\n" +
                    "      \"type\": 3300,\n" +
                    "      \"tag\": \"3300\",\n" +
                    "      \"desc\": \"横滑组件\",\n" +
                    "      \"layout\": {\n" +
                    "        \"layoutType\": \"list\",\n" +
                    "        \"innerAdapterClass\": \"com.youku.arch.v2.adapter.ListDefaultAdapter\",\n" +
                    "        \"params\": {\n" +
                    "          \"marginLeft\": \"dim_1\",\n" +
                    "          \"marginRight\": \"dim_1\",\n" +
                    "          \"marginBottom\": \"dim_1\",\n" +
                    "          \"marginTop\": \"dim_1\"\n" +
                    "        }\n" +
                    "      },\n" +
                    "      \"container\": {\n" +
                    "        \"type\": 3300,\n" +
                    "        \"layoutID\": \"vase_horizontal_base_container_v2\",\n" +
                    "        \"model\": \"com.alibaba.vasecommon.common_horizontal.model.HorizontalBaseModel\",\n" +
                    "        \"present\": \"com.alibaba.vasecommon.common_horizontal.presenter.HorizontalBasePresenter\",\n" +
                    "        \"view\": \"com.alibaba.vasecommon.common_horizontal.view.HorizontalBaseView\"\n" +
                    "      },\n" +
                    "      \"viewTypes\": [\n" +
                    "        {\n" +
                    "          \"desc\": \"话题坑位\",\n" +
                    "          \"type\": 3301,\n" +
                    "          \"model\": \"com.youku.comment.petals.topic.model.TopicItemModel\",\n" +
                    "          \"present\": \"com.youku.comment.petals.topic.presenter.TopicItemPresenter\",\n" +
                    "          \"view\": \"com.youku.comment.petals.topic.view.TopicItemView\",\n" +
                    "          \"layoutID\": \"yk_comment_topic_item\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"desc\": \"PK坑位\",\n" +
                    "          \"type\": 3302,\n" +
                    "          \"model\": \"com.youku.comment.petals.topic.model.TopicItemModel\",\n" +
                    "          \"present\": \"com.youku.comment.petals.topic.presenter.TopicItemPresenter\",\n" +
                    "          \"view\": \"com.youku.comment.petals.topicpk.view.TopicPkItemView\",\n" +
                    "          \"layoutID\": \"yk_comment_pk_item\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"desc\": \"快聊明星\",\n" +
                    "          \"type\": 3303,\n" +
                    "          \"model\": \"com.youku.starchat.model.StarChatItemModel\",\n" +
                    "          \"present\": \"com.youku.starchat.presenter.StarChatItemPresenter\",\n" +
                    "          \"view\": \"com.youku.starchat.view.StarItemView\",\n" +
                    "          \"layoutID\": \"yk_comment_star_chat_item\"\n" +
                    "        }\n" +
                    "      ]\n" +
                    "    }");

        }

        //相关
        zalnoRixStringConfig.put(10086, "{\"type\":10086,\"tag\":\"10086\",\"desc\":\"相关卡片(榜单、话题)\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\",\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\"}},\"viewTypes\":[{\"type\":10086,\"model\":\"com.youku.newdetail.cms.card.relation.mvp.RelationModel\",\"present\":\"com.youku.newdetail.cms.card.relation.mvp.RelationPresenter\",\"view\":\"com.youku.newdetail.cms.card.relation.mvp.RelationView\",\"layoutID\":\"relation_component_ly\",\"params\":{}},{\"type\":10087,\"model\":\"com.youku.newdetail.cms.card.relation.mvp.RelationModel\",\"present\":\"com.youku.newdetail.cms.card.relation.mvp.RelationPresenter\",\"view\":\"com.youku.newdetail.cms.card.relation.mvp.RelationView\",\"layoutID\":\"relation_component_ly\",\"params\":{}},{\"type\":10088,\"model\":\"com.youku.newdetail.cms.card.relation.mvp.RelationModel\",\"present\":\"com.youku.newdetail.cms.card.relation.mvp.RelationPresenter\",\"view\":\"com.youku.newdetail.cms.card.relation.mvp.RelationView\",\"layoutID\":\"relation_component_ly\",\"params\":{}},{\"type\":10089,\"model\":\"com.youku.newdetail.cms.card.relation.mvp.RelationModel\",\"present\":\"com.youku.newdetail.cms.card.relation.mvp.RelationPresenter\",\"view\":\"com.youku.newdetail.cms.card.relation.mvp.RelationView\",\"layoutID\":\"relation_component_ly\",\"params\":{}},{\"type\":10194,\"model\":\"com.youku.newdetail.cms.card.relation.mvp.RelationModel\",\"present\":\"com.youku.newdetail.cms.card.relation.mvp.RelationPresenter\",\"view\":\"com.youku.newdetail.cms.card.relation.mvp.RelationView\",\"layoutID\":\"relation_component_ly\",\"params\":{}},{\"type\":10197,\"model\":\"com.youku.newdetail.cms.card.relation.mvp.RelationModel\",\"present\":\"com.youku.newdetail.cms.card.relation.mvp.RelationPresenter\",\"view\":\"com.youku.newdetail.cms.card.relation.mvp.RelationView\",\"layoutID\":\"relation_component_ly\",\"params\":{}},{\"type\":10198,\"model\":\"com.youku.newdetail.cms.card.relation.mvp.RelationModel\",\"present\":\"com.youku.newdetail.cms.card.relation.mvp.RelationPresenter\",\"view\":\"com.youku.newdetail.cms.card.relation.mvp.RelationView\",\"layoutID\":\"relation_component_ly\",\"params\":{}}]}");
        // Item types 12730, 12731 and 12732 all bind the NewList classes and
        // new_list_component_ly, with left and right margins only. The same three-item array
        // appears verbatim under keys 12731 and 12732.
        zalnoRixStringConfig.put(12730, "{\"type\":12730,\"tag\":\"12730\",\"desc\":\"相关\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":[{\"type\":12730,\"model\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListModel\",\"present\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListPresenter\",\"view\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListView\",\"layoutID\":\"new_list_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\"}},{\"type\":12731,\"model\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListModel\",\"present\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListPresenter\",\"view\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListView\",\"layoutID\":\"new_list_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\"}},{\"type\":12732,\"model\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListModel\",\"present\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListPresenter\",\"view\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListView\",\"layoutID\":\"new_list_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\"}}]}");
        // Differs from 12730 only in its outer type and tag. A lookup by 12731 therefore yields
        // the same layout and items as one by 12730.
        zalnoRixStringConfig.put(12731, "{\"type\":12731,\"tag\":\"12731\",\"desc\":\"相关\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":[{\"type\":12730,\"model\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListModel\",\"present\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListPresenter\",\"view\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListView\",\"layoutID\":\"new_list_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\"}},{\"type\":12731,\"model\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListModel\",\"present\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListPresenter\",\"view\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListView\",\"layoutID\":\"new_list_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\"}},{\"type\":12732,\"model\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListModel\",\"present\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListPresenter\",\"view\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListView\",\"layoutID\":\"new_list_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\"}}]}");
        // Third copy of the NewList definition, again differing only in its outer type and tag.
        // Changing the item array means editing all three strings.
        zalnoRixStringConfig.put(12732, "{\"type\":12732,\"tag\":\"12732\",\"desc\":\"相关\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":[{\"type\":12730,\"model\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListModel\",\"present\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListPresenter\",\"view\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListView\",\"layoutID\":\"new_list_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\"}},{\"type\":12731,\"model\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListModel\",\"present\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListPresenter\",\"view\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListView\",\"layoutID\":\"new_list_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\"}},{\"type\":12732,\"model\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListModel\",\"present\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListPresenter\",\"view\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListView\",\"layoutID\":\"new_list_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\"}}]}");
        // Reuses the NewList classes and resource with a single item type equal to the card key.
        zalnoRixStringConfig.put(12734, "{\"type\":12734,\"tag\":\"12734\",\"desc\":\"pugv节目\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":[{\"type\":12734,\"model\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListModel\",\"present\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListPresenter\",\"view\":\"com.youku.newdetail.cms.card.newlist.mvp.NewListView\",\"layoutID\":\"new_list_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\"}}]}");

        //抽屉标题
        zalnoRixStringConfig.put(100997, "{\"type\":100997,\"tag\":\"100997\",\"desc\":\"抽屉标题，客户端自定义\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginBottom\":\"dim_1\",\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\"}},\"viewTypes\":[{\"type\":100997,\"model\":\"com.youku.newdetail.cms.card.newlisttitle.mvp.NewListTitleModel\",\"present\":\"com.youku.newdetail.cms.card.newlisttitle.mvp.NewListTitlePresenter\",\"view\":\"com.youku.newdetail.cms.card.newlisttitle.mvp.NewListTitleView\",\"layoutID\":\"new_list_title_component_ly\",\"params\":{}}]}");


        // The MultiTabRank classes use vase_channel_multi_tab_rank_layout_v2. The layout sets only
        // left and right margins, and the item params are empty.
        zalnoRixStringConfig.put(14037, "{\"type\":14037,\"tag\":\"PHONE_MULTI_TAB_B\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\"}},\"viewTypes\":[{\"type\":14037,\"layoutID\":\"vase_channel_multi_tab_rank_layout_v2\",\"model\":\"com.alibaba.vase.v2.petals.multitabrank.model.MultiTabRankModel\",\"present\":\"com.alibaba.vase.v2.petals.multitabrank.presenter.MultiTabRankPresenter\",\"view\":\"com.alibaba.vase.v2.petals.multitabrank.view.MultiTabRankView\",\"params\":{}}]}");

        // The same classes, layout resource and margins as 14037. Only the type and the tag
        // differ.
        zalnoRixStringConfig.put(14053, "{\"type\":14053,\"tag\":\"PHONE_MULTI_TAB_A\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\"}},\"viewTypes\":[{\"type\":14053,\"layoutID\":\"vase_channel_multi_tab_rank_layout_v2\",\"model\":\"com.alibaba.vase.v2.petals.multitabrank.model.MultiTabRankModel\",\"present\":\"com.alibaba.vase.v2.petals.multitabrank.presenter.MultiTabRankPresenter\",\"view\":\"com.alibaba.vase.v2.petals.multitabrank.view.MultiTabRankView\",\"params\":{}}]}");

        // Keys appear in a different order here, with layout first, which JSON ignores. Besides
        // the usual model, present, view and layoutID, the item carries modelOpt, presentOpt,
        // viewOpt, layoutIDOpt and a preRender class. Which set applies is not decided in this
        // method. A grid span of 1 with a dim_6 top margin is set.
        zalnoRixStringConfig.put(14000, "{\"layout\":{\"layoutType\":\"grid\",\"params\":{\"marginTop\":\"dim_6\",\"span\":1}},\"tag\":\"PHONE_BASE_A\",\"type\":14000,\"viewTypes\":[{\"layoutID\":\"vase_phone_base_a_item_v2\",\"layoutIDOpt\":\"vase_feed_merge_layer3\",\"model\":\"com.alibaba.vase.v2.petals.cell.model.CellModel\",\"modelOpt\":\"com.alibaba.vase.v2.petals.cell.model.CellModelOpt\",\"params\":{},\"preRender\":\"com.alibaba.vase.v2.petals.cell.prerender.CellPreRender\",\"present\":\"com.alibaba.vase.v2.petals.cell.presenter.CellPresenter\",\"presentOpt\":\"com.alibaba.vase.v2.petals.cell.presenter.CellPresenterOpt\",\"type\":14000,\"view\":\"com.alibaba.vase.v2.petals.cell.view.CellView\",\"viewOpt\":\"com.alibaba.vase.v2.petals.cell.view.CellViewOpt\"}]}");

        // The container block comes first and uses LunboListNPresenter with the LunboList model
        // and view. The list layout names LunboListAdapter as innerAdapterClass instead of the
        // ListDefaultAdapter used by the other list cards. The margins are dim_1 except the top,
        // which is dim_6.
        zalnoRixStringConfig.put(14016, "{\"container\":{\"layoutID\":\"vase_common_horizontal_card_o_container_v2\",\"model\":\"com.alibaba.vase.v2.petals.lunbolist.model.LunboListModel\",\"present\":\"com.alibaba.vase.v2.petals.lunbolist.presenter.LunboListNPresenter\",\"type\":14016,\"view\":\"com.alibaba.vase.v2.petals.lunbolist.view.LunboListView\"},\"layout\":{\"innerAdapterClass\":\"com.alibaba.vase.v2.petals.lunbolist.adapter.LunboListAdapter\",\"layoutType\":\"list\",\"params\":{\"marginBottom\":\"dim_1\",\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_6\"}},\"tag\":\"PHONE_LUNBO_N\",\"type\":14016,\"viewTypes\":[{\"layoutID\":\"vase_common_horizontal_lunbo_o_item_v2\",\"model\":\"com.alibaba.vase.v2.petals.lunboitem.model.LunboItemModel\",\"present\":\"com.alibaba.vase.v2.petals.lunboitem.presenter.LunboItemPresenter\",\"type\":14016,\"view\":\"com.alibaba.vase.v2.petals.lunboitem.view.LunboItemView\"}]}");

        // The grid params set span to 3, the one grid entry here whose span is not 1, with a dim_6
        // top margin. The single item uses the PhoneSceneD classes and vase_phone_scene_d.
        zalnoRixStringConfig.put(14097, "{\"layout\":{\"layoutType\":\"grid\",\"params\":{\"marginTop\":\"dim_6\",\"span\":3}},\"tag\":\"PHONE_NAV_C\",\"type\":14097,\"viewTypes\":[{\"layoutID\":\"vase_phone_scene_d\",\"model\":\"com.alibaba.vase.v2.petals.phonescened.model.PhoneSceneDModel\",\"params\":{},\"present\":\"com.alibaba.vase.v2.petals.phonescened.presenter.PhoneSceneDPresenter\",\"type\":14097,\"view\":\"com.alibaba.vase.v2.petals.phonescened.view.PhoneSceneDView\"}]}");


        // A list card whose container uses the ScgScrollV2 classes and
        // vase_home_card_scg_recommend_v2. It has two item types: 14035 for the scrolling items
        // and 13003 for a HorizontalScrollMore item on resource_yk_item_more_5. 13003 is not
        // registered as a key.
        zalnoRixStringConfig.put(14035, "{\n" +
                "  \"type\": 14035,\n" +
                "  \"tag\": \"PHONE_SCG_SCROLL_V2\",\n" +
                "  \"layout\": {\n" +
                "    \"layoutType\": \"list\",\n" +
                "    \"innerAdapterClass\": \"com.youku.arch.v2.adapter.ListDefaultAdapter\",\n" +
                "    \"params\": {\n" +
                "      \"marginLeft\": \"dim_1\",\n" +
                "      \"marginRight\": \"dim_1\"\n" +
                "    }\n" +
                "  },\n" +
                "  \"container\": {\n" +
                "    \"type\": 14035,\n" +
                "    \"model\": \"com.alibaba.vasecommon.petals.scgscrollv2.model.ScgScrollV2Model\",\n" +
                "    \"present\": \"com.alibaba.vasecommon.petals.scgscrollv2.presenter.ScgScrollV2Presenter\",\n" +
                "    \"view\": \"com.alibaba.vasecommon.petals.scgscrollv2.view.ScgScrollV2View\",\n" +
                "    \"layoutID\": \"vase_home_card_scg_recommend_v2\"\n" +
                "  },\n" +
                "  \"viewTypes\": [\n" +
                "    {\n" +
                "      \"type\": 14035,\n" +
                "      \"model\": \"com.alibaba.vasecommon.petals.horizontalscrollitem.model.HorizontalScrollBaseItemModel\",\n" +
                "      \"present\": \"com.alibaba.vasecommon.petals.horizontalscrollitem.presenter.HorizontalScrollBaseItemPresenter\",\n" +
                "      \"view\": \"com.alibaba.vasecommon.petals.horizontalscrollitem.view.HorizontalScrollBaseItemView\",\n" +
                "      \"layoutID\": \"vase_p3s1_with_titles_v2\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"type\": 13003,\n" +
                "      \"model\": \"com.alibaba.vasecommon.petals.horizontalscrollmore.model.HorizontalScrollMoreModel\",\n" +
                "      \"present\": \"com.alibaba.vasecommon.petals.horizontalscrollmore.presenter.HorizontalScrollMorePresenter\",\n" +
                "      \"view\": \"com.alibaba.vasecommon.petals.horizontalscrollmore.view.HorizontalScrollMoreView\",\n" +
                "      \"layoutID\": \"resource_yk_item_more_5\"\n" +
                "    }\n" +
                "  ]\n" +
                "}");

        //组图组件
        zalnoRixStringConfig.put(10125, "{\n" +
                "    \"type\": 10125,\n" +
                "    \"tag\": \"10125\",\n" +
                "    \"desc\": \"图片组件\",\n" +
                "    \"layout\": {\n" +
                "        \"layoutType\": \"list\",\n" +
                "        \"innerAdapterClass\": \"com.youku.arch.v2.adapter.ListDefaultAdapter\",\n" +
                "        \"params\": {\n" +
                "            \"marginTop\": \"dim_1\",\n" +
                "            \"marginLeft\": \"dim_1\",\n" +
                "            \"marginRight\": \"dim_1\",\n" +
                "            \"marginBottom\": \"dim_1\"\n" +
                "        }\n" +
                "    },\n" +
                "    \"container\": {\n" +
                "        \"type\": 10125,\n" +
                "        \"model\": \"com.youku.newdetail.cms.card.imagecard.component.mvp.ImageCardContainerModel\",\n" +
                "        \"present\": \"com.youku.newdetail.cms.card.imagecard.component.mvp.ImageCardContainerPresenter\",\n" +
                "        \"view\": \"com.youku.newdetail.cms.card.imagecard.component.mvp.ImageCardContainerView\",\n" +
                "        \"layoutID\": \"image_card_container_ly\"\n" +
                "    },\n" +
                "    \"viewTypes\": {\n" +
                "        \"type\": 10126,\n" +
                "        \"model\": \"com.youku.newdetail.cms.card.imagecard.mvp.ImageCardModel\",\n" +
                "        \"present\": \"com.youku.newdetail.cms.card.imagecard.mvp.ImageCardPresenter\",\n" +
                "        \"view\": \"com.youku.newdetail.cms.card.imagecard.mvp.ImageCardView\",\n" +
                "        \"layoutID\": \"image_card_ly\",\n" +
                "        \"params\": {\n" +
                "            \"marginTop\": \"dim_1\",\n" +
                "            \"marginLeft\": \"dim_1\",\n" +
                "            \"marginRight\": \"dim_1\",\n" +
                "            \"marginBottom\": \"dim_1\"\n" +
                "        }\n" +
                "    }\n" +
                "}");
    }
}
