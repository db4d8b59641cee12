/*
 * Builds the item object for a node, always a VideoItemBase, and picks only its parser from the
 * node's integer type. Checks run in a fixed order: the GaiaX path when
 * SearchUtils.changeComponentData accepts the node, then type 1075, then type 1537, then the chat
 * range 1150–1160, and last a switch on the name TypeNames gives the type, with type 1073 handled
 * inside its default case. The first match returns, and no initProperties call is made here.
 * SearchConfigProvider maps types 1000–1299 to both creators, so one type number can get a
 * component class from SearchComponentCreator and an item parser here.
 */
package com.renvomex.searchsdk.new_arch.creators;

import app.chat.page.VideoItemBase;
import app.text.expand.TypeNames;
import search.util.SearchUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.base.impl.ModuleCreateInfo;

import com.renvomex.searchsdk.new_arch.cards.SearchDefaultItemParser;
import com.renvomex.searchsdk.new_arch.cards.chat.SearchChatCardParser;
import com.renvomex.searchsdk.new_arch.cards.competition_filter.CompetitionFilterParser;
import com.renvomex.searchsdk.new_arch.cards.general_filter_card.GeneralFilterCardParser;
import com.renvomex.searchsdk.new_arch.cards.hot_rank.HotRankItemParser;
import com.renvomex.searchsdk.new_arch.cards.instance_recommend.RelatedRecommendSearchParser;
import com.renvomex.searchsdk.new_arch.cards.node_header.NodePageHeaderParser;
import com.renvomex.searchsdk.new_arch.cards.program.ProgramInfoItemParser;
import com.renvomex.searchsdk.new_arch.cards.program_button.ProgramInfoButtonParser;
import com.renvomex.searchsdk.new_arch.cards.program_reserve.ProgramInfoReserveParser;
import com.renvomex.searchsdk.new_arch.cards.quick_look_tab.QuickLookTabParser;
import com.renvomex.searchsdk.new_arch.cards.rank_change.RankChangeCardParser;
import com.renvomex.searchsdk.new_arch.cards.single_filter.SingleFilterItemParser;
import com.renvomex.searchsdk.new_arch.cards.space.SpaceItemParser;
import com.renvomex.searchsdk.new_arch.cards.ugc.UGCCardItemParser;
import com.renvomex.searchsdk.new_arch.cards.view_pager_card.ViewPagerCardParser;
import com.renvomex.searchsdk.new_arch.cell.double_feed.ad.ZalmeRexADCardParser;
import com.renvomex.searchsdk.new_arch.cell.double_feed.program.ZalmeRexProgramItemParser;
import com.renvomex.searchsdk.new_arch.cell.episode.EpisodeItemParser;
import com.renvomex.searchsdk.new_arch.cell.hot_list_item.HotListItemParser;
import com.renvomex.searchsdk.new_arch.cell.hot_range_list_hot_events_video.HotRangeListHotEventsVideoParser;
import com.renvomex.searchsdk.new_arch.cell.hot_range_list_video.HotRangeListVideoParser;
import com.renvomex.searchsdk.new_arch.cell.hot_range_list_word.HotRangeListWordParser;
import com.renvomex.searchsdk.new_arch.cell.leaderboard.LeaderboardItemParser;
import com.renvomex.searchsdk.new_arch.cell.new_recommended_search_item.NewRecommendedSearchItemParser;
import com.renvomex.searchsdk.new_arch.cell.program.ProgramItemParser;
import com.renvomex.searchsdk.new_arch.cell.tab.TabItemParser;
import com.renvomex.searchsdk.new_arch.cell.three_program.ThreeProgramItemParser;
import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.parser.item.BasicItemParser;
import com.youku.gaiax.container.arch.component.base.GaiaXBaseItemParser;

public class SearchItemCreator implements ICreator<ComponentItem, Node> {
    public static final boolean OPEN_LOG =false;

    @Override
    public ComponentItem create(ModuleCreateInfo<Node> input) {

        ComponentItem item = new VideoItemBase(input.context);
        // Type 1501 never takes the AlveNia path. Types 1520 and 1537 fall through too, because the
        // inner check excludes them. This call passes false, where the component creator passes
        // true.
        if(input.type != 1501 && SearchUtils.changeComponentData(input.node,false)){
            if(input.type != 1520 && input.type != 1537){
                item.setParser(new GaiaXBaseItemParser());
                return item;
            }

        }
        // For example, type 1537 with changeComponentData true fails the inner test above, does
        // not match 1075 here, and gets ZalmeRexADCardParser at the next check.
        if(/*LEADERBOARD*/input.type == 1075){
            item.setParser(new LeaderboardItemParser());
            return  item;
        }
        // Type 1537 only reaches this check because the AlveNia branch above excludes it.
        if(/*双列*/input.type== 1537){
            item.setParser(new ZalmeRexADCardParser());
            return item;
        }
        // The bounds are inclusive, so 11 types land here, before the name lookup, so their
        // TypeNames names are never used. Unlike the component creator, type 1155 gets the same
        // parser as the rest of the range.
        if(/* chat */1150 <= input.type&&input.type <= 1160){
            item.setParser(new SearchChatCardParser());
            return item;
        }
        // As in the component creator, a String switch on null would throw NullPointerException,
        // so types TypeNames does not name go to the default case.
        String typeName = "default";
        String typename = TypeNames.getTypeName(input.type);
        if(typename != null){
            typeName = typename;
        }
        switch (typeName){
            case "PHONE_SOKU_ITEM_THREE_PROGRAM":
                item.setParser(new ThreeProgramItemParser());
                break;
            case "PHONE_SOKU_NEW_RECOMMEND_SEARCH_ITEM":
                item.setParser(new NewRecommendedSearchItemParser());
                break;
            case "PHONE_SOKU_ITEM_PROGRAM":
                item.setParser(new ProgramItemParser());
                break;
            case "PHONE_SOKU_ITEM_TAB":
                item.setParser(new TabItemParser());
                break;
            // The component creator maps this same name to TabTitleComponent2. Here only the item
            // parser is chosen.
            case "PHONE_QUICK_LOOK_TAB":
                item.setParser(new QuickLookTabParser());
                break;
            case "PHONE_SOKU_ITEM_VARIETY_EPISODE":
            case "PHONE_SOKU_ITEM_VARIETY_EPISODE_HORIZONTAL":
            case "PHONE_SOKU_ITEM_PROGRAM_EPISODE" :
                item.setParser(new EpisodeItemParser());
                break;
            case "PHONE_SOKU_ITEM_DOUBLE_FEED_UGC":
            case "PHONE_SOKU_ITEM_DOUBLE_EMPTY":
                item.setParser(new UGCCardItemParser());
                break;
            case "PHONE_SOKU_NODE_PAGE_HEADER":
                item.setParser(new NodePageHeaderParser());
                break;
            case "PHONE_SOKU_PROGRAM_PAD":
            case "PHONE_SOKU_PROGRAM_INFO_B":
                item.setParser(new ProgramInfoItemParser());break;
            case "PHONE_SOKU_PROGRAM_BUTTON":
                ProgramInfoButtonParser parser = new ProgramInfoButtonParser();
                item.setParser(parser);
                break;
            case "PHONE_SOKU_PROGRAM_RESERVE":
                item.setParser(new ProgramInfoReserveParser());
                break;
            case "PHONE_SOKU_HOT_RANK":
                item.setParser(new HotRankItemParser());
                break;
            case "PHONE_SOKU_ITEM_HOT_RANGE_LIST_WORD":
                item.setParser(new HotRangeListWordParser());
                break;
            case "PHONE_SOKU_ITEM_HOT_RANGE_LIST_VIDEO":
                item.setParser(new HotRangeListVideoParser());
                break;
            case "PHONE_SOKU_ITEM_HOT_RANGE_LIST_HOT_EVENTS_VIDEO":
                item.setParser(new HotRangeListHotEventsVideoParser());
                break;
            case "PHONE_SOKU_ITEM_DOUBLE__FEED_PROGRAM":
                item.setParser(new ZalmeRexProgramItemParser());
                break;
            case "PHONE_SOKU_SINGLE_FILTER":
                item.setParser(new SingleFilterItemParser());
                break;
            case "PHONE_SOKU_VIEW_PAGER_CARD":
                item.setParser(new ViewPagerCardParser());
                break;
            // The component creator maps these three names to SearchResultPage, SearchComponent
            // and TabTitleComponent. Their items all share one parser.
            case "PHONE_SOKU_GENERAL_FILTER_CARD_STICKY":
            case "PHONE_SOKU_GENERAL_FILTER_CARD":
            case "PHONE_SOKU_CARD_CHILD_FILTER":
                item.setParser(new GeneralFilterCardParser());
                break;
            case "PHONE_SOKU_SPACE":
                item.setParser(new SpaceItemParser());
                break;
            // This picks the GaiaX item parser by name, even for a node that changeComponentData
            // declined.
            case "PHONE_SOKU_ITEM_ALVENIA_MATERNAL":
                item.setParser(new GaiaXBaseItemParser());
                break;
            case "PHONE_SOKU_INSTANCE_RECOMMEND":
                item.setParser(new RelatedRecommendSearchParser());
                break;
            case "PHONE_SOKU_HOT_LIST_ITEM":
            case "PHONE_SOKU_HOT_LIST_ITEM_OPTIMIZATION":
                item.setParser(new HotListItemParser());
                break;
            case "PHONE_SOKU_QUICK_LOOK_VIDEO_TAB_ITEM":
                item.setParser(new TabItemParser());
                break;
            case "PHONE_SOKU_ITEM_VIDEO_PLAY":
                item.setParser(new BasicItemParser());
                break;
            case "PHONE_SOKU_CARD_COMPETITION_FILTER":
                item.setParser(new CompetitionFilterParser());
                break;
            case "PHONE_SOKU_SDP_ADV_BANNER":
                item.setParser(new SearchDefaultItemParser());
                break;
            default:
                // Type 1073 gets RankChangeCardParser only when its type name matches none of the
                // cases above. If TypeNames gave it a listed name, that case would win instead.
                if(input.type == 1073){
                    item.setParser(new RankChangeCardParser());
                }else {
                    item.setParser(new SearchDefaultItemParser());
                }
                break;
        }
        return item;
    }
}
