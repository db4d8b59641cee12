/*
 * Parses a group of shows and flattens them into the output list instead of listing itself. The
 * shows array is parsed by parseList with this group as parent, and each child is marked with
 * group type 99. The children are then appended, followed by a separator.
 */
package app.search.card;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.entity.SearchResultUTEntity;

import java.util.List;

public class ShowGroupResult extends BaseSearchResult {
    public List<BaseSearchResult> shows;

    public ShowGroupResult() {
        this.itemType = 1004;
    }

    @Override
    public void parseJson(JSONObject result, String key, BaseSearchResult parent, SearchResultUTEntity pTut, List<BaseSearchResult> datas) {
        this.utEntity.objectNum = "0";
        this.parseBase(result);
        if (pTut != null) {
            this.copyUtEntity(pTut);
        }

        if (result.containsKey("id")) {
            result.getString("id");
        }

        if (result.containsKey("shows")) {
            JSONArray resultArray = result.getJSONArray("shows");
            if (resultArray != null && resultArray.size() > 0) {
                // With this group as parent, children get its tracking context and zero-based
                // objectNum values through copyUtTo.
                this.shows = BaseSearchResult.parseList(resultArray, key,this, pTut);
                int showSize = this.shows.size();
                for(int i = 0; i < showSize; ++i) {
                    SearchResultUTEntity entity = this.shows.get(i).utEntity;
                    if (entity != null) {
                        // Set after parseList returns, so copyUtTo and each child's updateUtInfo
                        // have already run without it.
                        entity.groupType = ("99");
                    }
                }
            }
        }

        if (this.shows != null && this.shows.size() > 0) {
            // A group whose only show is an area header adds nothing, neither the header nor a
            // separator.
            if (this.shows.get(0) instanceof AreaResult) {
                if (this.shows.size() > 1) {
                    datas.addAll(this.shows);
                    SeparatorResult.addSeparator(datas);
                }

            } else {
                datas.addAll(this.shows);
                SeparatorResult.addSeparator(datas);
            }
        }
    }

}
