/*
 * Defines the common base for search result cards and the parser that turns a JSON array into a
 * flat list of them. parseList instantiates each entry's class reflectively and lets its parseJson
 * append itself, its children or nothing. Tracking data flows downward: a shared parent tracking
 * entity is copied into each card while it parses. When a parent card is given, copyUtTo
 * afterwards pushes the parent's non-empty tracking fields and a position into every child.
 */
package app.search.card;

import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseArray;

import app.dimen.SearchLog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.data.SearchResultThreeProgram;
import com.renvomex.searchsdk.entity.SearchResultUTEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过 view_type 映射的方式, 实例化搜索结果对象
 */
public class BaseSearchResult {
    public SpannableString spannableTitle;
    /**
     * Each card owns its own tracking entity; copyUtEntity and copyUtTo copy field values into it
     * rather than sharing the object.
     */
    public SearchResultUTEntity utEntity = new SearchResultUTEntity();
    public int sourceTag;
    public int viewType = 0;
    public int itemType = 0;
    public int cateId;
    public int resultId;
    public BaseSearchResult parent;
    /**
     * Maps a view_type value to the class parseList instantiates for it; view types without an
     * entry here produce no card.
     */
    public static SparseArray<Class<?>> typeMap;

    static {
        typeMap = new SparseArray();
        if (typeMap == null || typeMap.size() <= 0) {
            // Keys agree with the itemType each shown subclass sets in its constructor: 2, 1003,
            // 1004 and 1031.
            typeMap.put(2, VideoResult.class);
            typeMap.put(1004, ShowGroupResult.class);
            typeMap.put(1003, AreaResult.class);
            typeMap.put(1005, SearchResultItem.class);
            typeMap.put(1006, SearchResultThreeProgram.class);
            typeMap.put(1031, PersonListResult.class);
        }
    }

    public BaseSearchResult() {
    }

    /**
     * The base parse only fills tracking data and does not add this object to datas; subclasses
     * that should be listed must append themselves.
     */
    public void parseJson(JSONObject result, String key, BaseSearchResult parent, SearchResultUTEntity tut, List<BaseSearchResult> datas) {
        utEntity.objectNum = "0";
        parseBase(result);
        if (tut != null) {
            copyUtEntity(tut);
        }
    }

    /**
     * getIntValue yields 0 for a missing view_type or cate_id. A missing log_cate becomes an empty
     * node type, while item_log, view_type and scmb are copied as returned and may be null.
     */
    public void parseBase(JSONObject result) {
        result.getIntValue("doc_source");
        viewType = result.getIntValue("view_type");
        cateId = result.getIntValue("cate_id");
        String node_type = result.getString("log_cate");
        utEntity.itemLog = result.getString("item_log");
        utEntity.viewType = result.getString("view_type");
        if (TextUtils.isEmpty(node_type)) {
            utEntity.nodeType = "";
        } else {
            utEntity.nodeType = node_type;
        }
        utEntity.sessionId = (result.getString("scmb"));
    }

    /**
     * Copies thirteen search-level fields, including position and groupNum. Node type, item log,
     * session and groupId are left as parseBase or the subclass set them.
     */
    public void copyUtEntity(SearchResultUTEntity tut) {
        utEntity.groupNum = tut.groupNum;
        utEntity.aaid = tut.aaid;
        utEntity.key = tut.key;
        utEntity.searchFrom = tut.searchFrom;
        utEntity.sourceFrom = tut.sourceFrom;
        utEntity.ok = tut.ok;
        utEntity.hintK = tut.hintK;
        utEntity.engine = tut.engine;
        utEntity.searchTabId = tut.searchTabId;
        utEntity.searchTab = tut.searchTab;
        utEntity.ck = tut.ck;
        utEntity.relatedSearchK = tut.relatedSearchK;
        utEntity.position = tut.position;
    }

    /**
     * Hook run after tracking fields are filled; subclasses override it to put their own track
     * params, and the base does nothing.
     */
    public void updateUtInfo() {
    }

    /**
     * Pushes this parent's tracking context into a child. Only non-empty fields overwrite the
     * child's, so a child keeps its own value where the parent has none. Afterwards the child
     * rebuilds its track params and runs its own updateUtInfo.
     */
    public void copyUtTo(BaseSearchResult entity, int position) {
        if (!TextUtils.isEmpty(utEntity.nodeType)) {
            entity.utEntity.nodeType = utEntity.nodeType;
        }

        if (!TextUtils.isEmpty(utEntity.itemLog)) {
            entity.utEntity.itemLog = utEntity.itemLog;
        }

        // Children of a ShowGroupResult are numbered from zero and keep their own view type. For
        // example, parseList passes position 1 for the first child, giving objectNum "0" under a
        // show group and "1" under any other parent.
        if (this instanceof ShowGroupResult) {
            entity.utEntity.objectNum = "" + (position - 1);
        } else {
            entity.utEntity.viewType = utEntity.viewType;
            entity.utEntity.objectNum = "" + position;
        }

        if (!TextUtils.isEmpty(utEntity.groupNum)) {
            entity.utEntity.groupNum = utEntity.groupNum;
        }

        if (!TextUtils.isEmpty(utEntity.key)) {
            entity.utEntity.key = utEntity.key;
        }

        if (!TextUtils.isEmpty(utEntity.searchFrom)) {
            entity.utEntity.searchFrom = utEntity.searchFrom;
        }

        if (!TextUtils.isEmpty(utEntity.sourceFrom)) {
            entity.utEntity.sourceFrom = utEntity.sourceFrom;
        }

        if (!TextUtils.isEmpty(utEntity.ok)) {
            entity.utEntity.ok = utEntity.ok;
        }

        if (!TextUtils.isEmpty(utEntity.hintK)) {
            entity.utEntity.hintK = utEntity.hintK;
        }

        if (!TextUtils.isEmpty(utEntity.groupId)) {
            entity.utEntity.groupId = utEntity.groupId;
        }

        if (!TextUtils.isEmpty(utEntity.searchTab)) {
            entity.utEntity.searchTab = utEntity.searchTab;
        }

        if (!TextUtils.isEmpty(utEntity.searchTabId)) {
            entity.utEntity.searchTabId = utEntity.searchTabId;
        }

        if (!TextUtils.isEmpty(utEntity.engine)) {
            entity.utEntity.engine = utEntity.engine;
        }

        if (!TextUtils.isEmpty(utEntity.aaid)) {
            entity.utEntity.aaid = utEntity.aaid;
        }

        if (!TextUtils.isEmpty(utEntity.relatedSearchK)) {
            entity.utEntity.relatedSearchK = utEntity.relatedSearchK;
        }

        if (!TextUtils.isEmpty(utEntity.sessionId)) {
            entity.utEntity.sessionId = utEntity.sessionId;
        }

        entity.utEntity.fillTrackParams();
        entity.updateUtInfo();
    }

    /**
     * Returns a new list, which is empty when the array is null or empty. pTut is shared by all
     * entries and is changed for each one, so each card copies the current position and groupNum
     * during its own parse.
     */
    public static List<BaseSearchResult> parseList(JSONArray resultArray, String key, BaseSearchResult parentEntity, SearchResultUTEntity pTut) {
        ArrayList<BaseSearchResult> listData = new ArrayList<>(40);
        if (resultArray != null && resultArray.size() > 0) {
            int arraySize = resultArray.size();
            // Without a parent tracking entity, a fresh one starting at group 1 is used.
            if (pTut == null) {
                pTut = new SearchResultUTEntity();
                pTut.groupNum = "1";
            }

            int groupNum = 1;

            // A non-numeric or null groupNum falls back to 1.
            try {
                groupNum = Integer.parseInt(pTut.groupNum);
            } catch (Exception e) {
            }

            for (int i = 0; i < arraySize; ++i) {
                JSONObject resultObject = resultArray.getJSONObject(i);
                // Entries lacking view_type are skipped but still use up an index, so later
                // entries keep their array index as position.
                if (resultObject != null && resultObject.containsKey("view_type")) {
                    pTut.position = i;
                    pTut.groupNum = String.valueOf(groupNum);

                    try {
                        int viewType = resultObject.getIntValue("view_type");
                        // An unknown view_type gives a null class. The resulting exception is
                        // caught by the inner catch, and the entry is dropped without logging.
                        Class<?> viewHolderClass = (Class) typeMap.get(viewType);

                        BaseSearchResult viewHolder = null;
                        try {
                            viewHolder = (BaseSearchResult) viewHolderClass.getDeclaredConstructor().newInstance();
                        }catch (Exception e) {
                        }

                        if (viewHolder != null) {
                            // The card decides what to append: one object, its children, or
                            // nothing.
                            viewHolder.parseJson(resultObject, key, parentEntity, pTut, listData);
                        }
                    } catch (Exception e) {
                        SearchLog.logError("Soku", "ParseJson#getSearchResultDataInfos==", e);
                    }

                    // At top level the group number advances after each entry once anything has
                    // been listed. For example, if entry 0 fails and entries 1 and 2 parse, entry
                    // 1 is group 1, entry 2 is group 2, and groupNum ends at 3.
                    if (listData.size() > 0 && parentEntity == null) {
                        ++groupNum;
                    }
                }
            }

            if (parentEntity != null) {
                // Runs after all entries are parsed, so numbering follows the final list order
                // starting at 1, not the array index.
                for (int viewPosition = 0, j = listData.size(); viewPosition < j; ++viewPosition) {
                    BaseSearchResult data = listData.get(viewPosition);
                    parentEntity.copyUtTo(data, viewPosition + 1);
                }
            }
        }
        return listData;
    }
}
