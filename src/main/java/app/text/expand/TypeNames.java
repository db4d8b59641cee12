/*
 * Maps numeric ids to uppercase type-name strings through a SparseArray that a static initializer
 * fills once, when the class loads. getTypeName is a plain lookup on that array, so it reflects
 * whatever the public static field holds at call time, including changes made by other code.
 * Several ids share one name, so a name cannot be mapped back to a single id.
 */
package app.text.expand;

import android.util.SparseArray;

/**
 * Holds no instance state; everything is reached through the static field or getTypeName.
 */
public class TypeNames {
    /**
     * SparseArray keeps keys sorted and finds them by binary search, so the order of the put calls
     * below does not affect lookups. The field is public and not final, so other code can reassign
     * or edit it.
     */
    public static SparseArray<String> typeNames = new SparseArray<>();

    static {
        // Each key is put once, so no line overwrites another; a new line that reused a key would
        // replace that key's name.
        typeNames.put(1033, "PHONE_SOKU_TWO_UGC");
        typeNames.put(1027, "PHONE_SOKU_PROGRAM_INFO_B");
        typeNames.put(1035, "PHONE_SOKU_PROGRAM_EPISODE");
        typeNames.put(1034, "PHONE_SOKU_VARIETY_EPISODE");
        typeNames.put(1052, "PHONE_SOKU_VARIETY_EPISODE_HORIZONTAL");
        typeNames.put(1106, "PHONE_SOKU_PROGRAM_BUTTON");
        typeNames.put(1107, "PHONE_SOKU_PROGRAM_RESERVE");
        typeNames.put(1003, "PHONE_SOKU_COMMON_TITLE");
        typeNames.put(1007, "PHONE_SOKU_MORE");
        typeNames.put(1009, "PHONE_SOKU_UGC_SERIES");
        typeNames.put(1001, "PHONE_SOKU_VOTE");
        typeNames.put(1002, "PHONE_SOKU_PROGRAM_SERIES");
        typeNames.put(1006, "PHONE_SOKU_THREE_PROGRAM");
        typeNames.put(1008, "PHONE_SOKU_PGC");
        typeNames.put(1010, "PHONE_SOKU_BIG_SPREAD");
        typeNames.put(1011, "PHONE_SOKU_PERSON");
        typeNames.put(1014, "PHONE_SOKU_RELATED_SEARCH");
        typeNames.put(1021, "PHONE_SOKU_EMERGENCY");
        typeNames.put(1026, "PHONE_SOKU_LIVE_SERIES");
        typeNames.put(1038, "PHONE_SOKU_TAB_SERIES");
        typeNames.put(1039, "PHONE_SOKU_SPACE");
        typeNames.put(1029, "PHONE_SOKU_FILTER");
        typeNames.put(1036, "PHONE_SOKU_NO_RESULT");
        typeNames.put(1037, "PHONE_SOKU_QC");
        // 1060 maps to the same name as 1037, so these two ids cannot be told apart by name.
        typeNames.put(1060, "PHONE_SOKU_QC");
        typeNames.put(1031, "PHONE_SOKU_CAST");
        typeNames.put(1018, "PHONE_SOKU_EVENT");
        typeNames.put(1020, "PHONE_SOKU_WEEX");
        typeNames.put(1040, "PHONE_SOKU_HOTWORDS");
        typeNames.put(1041, "PHONE_SOKU_SDP_TAB");
        typeNames.put(1042, "PHONE_SOKU_SDP_ADV_BANNER");
        typeNames.put(1044, "PHONE_SOKU_SINGLE_FILTER");
        typeNames.put(1045, "PHONE_SOKU_TAB_IMG");
        typeNames.put(1046, "PHONE_SOKU_VERTICAL_VIDEO_SERIES");
        typeNames.put(1047, "PHONE_SOKU_GUESS");
        typeNames.put(1048, "PHONE_SOKU_SPORTS_LIVE_STATE");
        typeNames.put(1049, "PHONE_SOKU_SPORTS_LIVE_TIME");
        typeNames.put(1050, "PHONE_SOKU_HORIZONTAL_LIST");
        typeNames.put(1051, "PHONE_SOKU_DOUBLE_FEED");
        typeNames.put(1053, "PHONE_SOKU_ACTIVITY_SCENE");
        typeNames.put(1056, "PHONE_SOKU_HOT_TOPIC");
        typeNames.put(1057, "PHONE_SOKU_ITEM_INTERACT_FILTER");
        typeNames.put(1058, "PHONE_SOKU_HOT_LIST");
        typeNames.put(1059, "PHONE_SOKU_RECOMMEND");
        typeNames.put(1071, "PHONE_SOKU_STICKY_TOP_TIPS");
        // Three ids, 1064, 1068 and 1112, share this name.
        typeNames.put(1064, "PHONE_SOKU_ITEM_VIDEO_PLAY");
        typeNames.put(1068, "PHONE_SOKU_ITEM_VIDEO_PLAY");
        typeNames.put(1112, "PHONE_SOKU_ITEM_VIDEO_PLAY");
        typeNames.put(1096, "PHONE_SOKU_ALVENIA_COMPONENT_MATERNAL");
        typeNames.put(1100, "PHONE_QUICK_LOOK_TAB");
        typeNames.put(1101, "PHONE_SOKU_QUICK_LOOK_VIDEO_TAB");
        typeNames.put(1102, "PHONE_SOKU_QUICK_LOOK_VIDEO");
        typeNames.put(1103, "PHONE_SOKU_QUICK_LOOK_VIDEO_MORE");
        typeNames.put(1104, "PHONE_SOKU_GENERAL_FILTER_CARD_STICKY");
        typeNames.put(1105, "PHONE_SOKU_GENERAL_FILTER_CARD");
        typeNames.put(1109, "PHONE_SOKU_PROGRAM_PAD");

        // Despite the blank line, this block is not limited to 15xx ids: it also sets 1061, 1062,
        // 1063, 1065, 1066, 1069, 1070, 1095, 1097, 1108 and 1110.
        typeNames.put(1500, "PHONE_SOKU_ITEM_UGC");
        typeNames.put(1502, "PHONE_SOKU_ITEM_VARIETY_EPISODE");
        typeNames.put(1501, "PHONE_SOKU_ITEM_THREE_PROGRAM");
        typeNames.put(1525, "PHONE_SOKU_ITEM_VARIETY_EPISODE_HORIZONTAL");
        typeNames.put(1503, "PHONE_SOKU_ITEM_PROGRAM_EPISODE");
        typeNames.put(1504, "PHONE_SOKU_ITEM_VOTE");
        typeNames.put(1505, "PHONE_SOKU_ITEM_CAST");
        typeNames.put(1506, "PHONE_SOKU_ITEM_LIVES");
        typeNames.put(1507, "PHONE_SOKU_ITEM_UGC_MORE_TAIL");
        typeNames.put(1508, "PHONE_SOKU_ITEM_EMERGENCY_UGC_IMG");
        typeNames.put(1509, "PHONE_SOKU_ITEM_EMERGENCY_UGC_TITLE");
        typeNames.put(1510, "PHONE_SOKU_ITEM_TAB");
        typeNames.put(1511, "PHONE_SOKU_ITEM_PROMOTE");
        typeNames.put(1512, "PHONE_SOKU_ITEM_HOTWORD");
        typeNames.put(1513, "PHONE_SOKU_ITEM_SDP_TAB");
        // 1514 repeats the name already given to 1500.
        typeNames.put(1514, "PHONE_SOKU_ITEM_UGC");
        typeNames.put(1518, "PHONE_SOKU_ITEM_PROGRAM");
        typeNames.put(1516, "PHONE_SOKU_ITEM_TAB_IMG");
        typeNames.put(1517, "PHONE_SOKU_ITEM_VERTICAL_VIDEO");
        typeNames.put(1519, "PHONE_SOKU_COMPOUND_LIST_ITEM");
        typeNames.put(1520, "PHONE_SOKU_ITEM_DOUBLE_FEED_UGC");
        typeNames.put(1521, "PHONE_SOKU_ITEM_DOUBLE__FEED_PROGRAM");
        typeNames.put(1522, "PHONE_SOKU_ITEM_DOUBLE_FEED_VIDEO_SCG");
        typeNames.put(1523, "PHONE_SOKU_ITEM_DOUBLE_FEED_SHOW_SCG");
        // 1528 and 1529 both map to this name.
        typeNames.put(1528, "PHONE_SOKU_MEMBER_DISCOUNT");
        typeNames.put(1529, "PHONE_SOKU_MEMBER_DISCOUNT");
        typeNames.put(1530, "PHONE_SOKU_ITEM_HOT_TOPIC");
        typeNames.put(1540, "PHONE_SOKU_ITEM_DOUBLE_EMPTY");
        typeNames.put(1549, "PHONE_SOKU_ITEM_ALVENIA_KOL_ITEM");
        typeNames.put(1548, "PHONE_SOKU_ITEM_ALVENIA_FORMWORK_ITEM");
        typeNames.put(1550, "PHONE_SOKU_HOT_LIST_ITEM");
        typeNames.put(1551, "PHONE_SOKU_QUICK_LOOK_VIDEO_TAB_ITEM");
        // 1095 and 1097 share this name, while 1096, put in the first block, has its own.
        typeNames.put(1095, "PHONE_SOKU_ITEM_ALVENIA_MATERNAL");
        typeNames.put(1097, "PHONE_SOKU_ITEM_ALVENIA_MATERNAL");
        typeNames.put(1061, "PHONE_SOKU_NODE_PAGE_HEADER");
        typeNames.put(1062, "PHONE_SOKU_HOT_RANK");
        typeNames.put(1063, "PHONE_SOKU_NEW_RECOMMEND_SEARCH_CARD");
        typeNames.put(1552, "PHONE_SOKU_NEW_RECOMMEND_SEARCH_ITEM");
        typeNames.put(1066, "PHONE_SOKU_INSTANCE_RECOMMEND");
        typeNames.put(1065, "PHONE_SOKU_HOT_LIST_OPTIMIZATION");
        typeNames.put(1553, "PHONE_SOKU_HOT_LIST_ITEM_OPTIMIZATION");
        typeNames.put(1069, "PHONE_SOKU_VIEW_PAGER_CARD");
        typeNames.put(1070, "PHONE_SOKU_CARD_HOT_RANGE_LIST");
        typeNames.put(1556, "PHONE_SOKU_ITEM_HOT_RANGE_LIST_WORD");
        typeNames.put(1557, "PHONE_SOKU_ITEM_HOT_RANGE_LIST_VIDEO");
        typeNames.put(1558, "PHONE_SOKU_ITEM_HOT_RANGE_LIST_HOT_EVENTS_VIDEO");
        typeNames.put(1108, "PHONE_SOKU_CARD_COMPETITION_FILTER");
        typeNames.put(1110, "PHONE_SOKU_CARD_CHILD_FILTER");
    }

    /**
     * Returns null for any id that was never put, for example getTypeName(1515), since the table
     * jumps from 1514 to 1516.
     */
    public static String getTypeName(int id) {
        return typeNames.get(id);
    }

}
