/*
 * Builds the component object for a search-page node, choosing both the component class and its
 * parser from the node's integer type. A node starts as a SupplySearchComponent and is handled by
 * one of three paths, each of which can return: the GaiaX path when
 * SearchUtils.changeComponentData accepts the node, a fixed range for chat cards, and a string
 * switch on the name TypeNames gives the type. The GaiaX path and the normal end call
 * initProperties with the node, but the chat range and type 1074 return before it. Each call
 * builds new component and parser objects, so nothing is shared between calls.
 */
package com.renvomex.searchsdk.new_arch.creators;

import app.chat.page.BottomMarginComponent;
import app.chat.page.LoggingComponent;
import app.chat.page.NestedModuleComponent;
import app.chat.page.SearchComponent;
import app.chat.page.SearchResultPage;
import app.chat.page.SecondaryFragmentComponent;
import app.chat.page.RecommendSearchComponent;
import app.chat.page.TabTitleComponent;
import app.chat.page.TabTitleComponent2;
import app.chat.page.SupplySearchComponent;
import app.text.expand.TypeNames;
import app.dimen.SearchLog;
import search.util.SearchUtils;
import app.common.helpers.MiscUtils;
import app.core.arch.model.ModuleComponent;
import app.core.arch.base.impl.ModuleCreateInfo;

import com.renvomex.searchsdk.new_arch.cards.chat.SearchChatCardComponentParser;
import com.renvomex.searchsdk.new_arch.cards.episodes_program.CommonEpisodesComponentParser;
import com.renvomex.searchsdk.new_arch.cards.hot_list.HotListParser;
import com.renvomex.searchsdk.new_arch.cards.hot_range_list_card.HotRangeListCardParser;
import com.renvomex.searchsdk.new_arch.cards.leaderboard.LeaderboardComponentParser;
import com.renvomex.searchsdk.new_arch.cards.new_recommend_search_card.dto.NewRecommendSearchCardParser;
import com.renvomex.searchsdk.new_arch.cards.series.SeriesComponentParser;
import com.renvomex.searchsdk.new_arch.cards.tab.TabSeriesComponentParser;
import com.renvomex.searchsdk.new_arch.cards.tab_img.TabImgComponentParser;
import com.renvomex.searchsdk.new_arch.cards.ugc_series.UGCSeriesComponentParser;
import com.renvomex.searchsdk.new_arch.cards.vertical_video.VerticalVideoSeriesComponentParser;
import com.renvomex.searchsdk.new_arch.domin_object.ZalmeRexComponent;
import com.renvomex.searchsdk.new_arch.parsers.SearchDefaultComponentParser;
import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.GenericComponent;
import com.youku.gaiax.container.arch.component.base.GaiaXBaseComponentParser;

public class SearchComponentCreator implements ICreator<ModuleComponent, Node> {
    @Override
    public ModuleComponent create(ModuleCreateInfo<Node> input) {
        // Default class: the switch cases that only set a parser keep it, while the others replace
        // it with another class before setting their parser.
        GenericComponent moduleComponent = new SupplySearchComponent(input.context,input.node);
        // When changeComponentData accepts the node, it is rendered through AlveNia and returns
        // early, with initProperties already called. Types 1520 and 1537 skip this branch and go
        // on to the normal dispatch below.
        if(SearchUtils.changeComponentData(input.node,true)){
            if(input.type != 1520 && input.type != 1537){
                // Within the GaiaX path only type 1071 swaps to LoggingComponent, the same class
                // and parser the PHONE_SOKU_STICKY_TOP_TIPS case uses.
                if(input.type == 1071){
                    moduleComponent = new LoggingComponent(input.context, input.node);
                }
                moduleComponent.setParser(new GaiaXBaseComponentParser());
                moduleComponent.initProperties(input.node);
                return moduleComponent;
            }
        }
        // The bounds are inclusive, so 11 types land here. Because this check follows the GaiaX
        // path, a chat type only reaches it when changeComponentData returned false. It also comes
        // before the name lookup, so any name TypeNames has for these types is never used, and no
        // initProperties call is made on this path.
        if(/*search chat*/1150 <= input.type && input.type <= 1160){
            if(input.type == 1155){
                moduleComponent = new RecommendSearchComponent(input.context, input.node);
            }
            moduleComponent.setParser(new SearchChatCardComponentParser());
            return moduleComponent;
        }
        // Java throws NullPointerException when it switches on a null String, so this fallback is
        // needed. For a type TypeNames does not name, typename is null and typeName stays
        // "default". The default case then sets SearchDefaultComponentParser on the
        // SupplySearchComponent.
        String typeName = "default";
        String typename = TypeNames.getTypeName(input.type);
        if(typename != null){
            typeName = typename;
        }
        switch (typeName){
            case "PHONE_SOKU_WEEX":
            case "PHONE_SOKU_HOTWORDS":
                moduleComponent.setParser(new SearchDefaultComponentParser());
                break;
            case "PHONE_SOKU_CARD_CHILD_FILTER":
                moduleComponent = new TabTitleComponent(input.context,input.node);
                moduleComponent.setParser(new SearchDefaultComponentParser());
                break;

            case "PHONE_SOKU_SDP_ADV_BANNER":
                moduleComponent.setParser(new SearchDefaultComponentParser());
                break;
            case "PHONE_SOKU_GENERAL_FILTER_CARD_STICKY":
                moduleComponent = new SearchResultPage(input.context,input.node);
                moduleComponent.setParser(new SearchDefaultComponentParser());
                break;
            case "PHONE_SOKU_GENERAL_FILTER_CARD":
                moduleComponent = new SearchComponent(input.context,input.node);
                moduleComponent.setParser(new SearchDefaultComponentParser());
                break;
            case "PHONE_SOKU_STICKY_TOP_TIPS":
                moduleComponent = new LoggingComponent(input.context, input.node);
                moduleComponent.setParser(new GaiaXBaseComponentParser());
                break;
            case "PHONE_SOKU_ALVENIA_COMPONENT_MATERNAL":
                moduleComponent.setParser(new GaiaXBaseComponentParser());
                break;

            case "PHONE_SOKU_NEW_RECOMMEND_SEARCH_CARD":
                moduleComponent = new RecommendSearchComponent(input.context, input.node);
                moduleComponent.setParser(new NewRecommendSearchCardParser());
                break;
            case "PHONE_SOKU_DOUBLE_FEED":/*双列流组件*/
                moduleComponent = new ZalmeRexComponent(input.context, input.node);
                moduleComponent.setParser(new SearchDefaultComponentParser());
                break;
            case "PHONE_SOKU_QUICK_LOOK_VIDEO":
                moduleComponent = new BottomMarginComponent(input.context, input.node);
                moduleComponent.setParser(new SearchDefaultComponentParser());
                break;
            case "PHONE_SOKU_PROGRAM_EPISODE":
                moduleComponent.setParser(new CommonEpisodesComponentParser());
                break;
            case "PHONE_SOKU_PROGRAM_SERIES":
                moduleComponent.setParser(new SeriesComponentParser());
                break;
            case "PHONE_SOKU_UGC_SERIES":
                moduleComponent.setParser(new UGCSeriesComponentParser());
                break;
            case "PHONE_SOKU_VARIETY_EPISODE_HORIZONTAL":
            case "PHONE_SOKU_VARIETY_EPISODE":
                moduleComponent.setParser(new CommonEpisodesComponentParser());
                break;
            case "PHONE_QUICK_LOOK_TAB":
                moduleComponent = new TabTitleComponent2(input.context, input.node);
                moduleComponent.setParser(new SearchDefaultComponentParser());
                break;
            case "PHONE_SOKU_CARD_HOT_RANGE_LIST":
                moduleComponent.setParser(new HotRangeListCardParser());
                break;
            case "PHONE_SOKU_HOT_LIST":
            case "PHONE_SOKU_HOT_LIST_OPTIMIZATION":
                moduleComponent = new SecondaryFragmentComponent(input.context, input.node);
                moduleComponent.setParser(new HotListParser());
                break;
            case "PHONE_SOKU_TAB_IMG":
                // NestedModuleComponent is built from the context alone, without the node. The
                // node still reaches it through the initProperties call at the end.
                moduleComponent = new NestedModuleComponent(input.context);
                moduleComponent.setParser(new TabImgComponentParser());
                break;
            case "PHONE_SOKU_TAB_SERIES":
            case "PHONE_SOKU_QUICK_LOOK_VIDEO_TAB":
                moduleComponent = new NestedModuleComponent(input.context);
                moduleComponent.setParser(new TabSeriesComponentParser());
                break;
            case "PHONE_SOKU_VERTICAL_VIDEO_SERIES":
                moduleComponent.setParser(new VerticalVideoSeriesComponentParser());
                break;
            default:
                moduleComponent.setParser(new SearchDefaultComponentParser());
                break;
        }
        // This is logging only: a null node skips the message but not the steps after it.
        if(input.node != null) {
            SearchLog.log(MiscUtils.newStringBuilder("archCreate component type:").append(input.node.getType()).append(" level:").append(input.node.getLevel()).toString());
        }
       // This check runs after the switch, so for type 1074 LeaderboardComponentParser overrides
       // whatever parser the switch set, while the component class the switch chose stays. It
       // returns before initProperties, so that call is not made for this type.
       if(input.type ==1074){
           moduleComponent.setParser(new LeaderboardComponentParser());
           return  moduleComponent;
       }
        // Every path that reaches here has already set a parser in the switch.
        moduleComponent.initProperties(input.node);
        return moduleComponent;
    }
}
