/*
 * Parses a row of people from the nodes array of a search result JSON object. Each node becomes a
 * PersonItem holding name, face, rank, subtitle, links and IDs. Each item takes tracking context
 * from the parent entity while parsing, then from this row through copyUtTo. The row is appended
 * only when it holds at least one person, and updateUtInfo numbers the people and sets their
 * tracked titles.
 */
package app.search.card;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.entity.SearchResultUTEntity;

import java.util.ArrayList;
import java.util.List;

public class PersonListResult extends BaseSearchResult {
    public List<PersonListResult.PersonItem> items;

    public PersonListResult() {
        // 1031 matches this class's key in BaseSearchResult.typeMap.
        this.itemType = 1031;
    }

    @Override
    public void parseJson(JSONObject result, String key, BaseSearchResult parent, SearchResultUTEntity pTut, List<BaseSearchResult> datas) {
        this.utEntity.objectNum = "0";
        this.parseBase(result);
        if (pTut != null) {
            this.copyUtEntity(pTut);
        }

        this.utEntity.objectNum = "0";
        this.parseBase(result);
        if (pTut != null) {
            this.copyUtEntity(pTut);
        }

        // A new list each parse, so a missing or empty nodes array leaves the row empty, and it is
        // then not listed.
        this.items = new ArrayList();

        if (result.containsKey("nodes")) {
            this.parent = parent;
            JSONArray resultArray = result.getJSONArray("nodes");
            if (resultArray != null && resultArray.size() > 0) {
                for(int i = 0; i < resultArray.size(); ++i) {
                    JSONObject dataJson = resultArray.getJSONObject(i);
                    PersonListResult.PersonItem data = new PersonListResult.PersonItem();
                    // PersonItem.parseJson never appends to datas, so people reach the output only
                    // through this row's items.
                    data.parseJson(dataJson, key, parent, pTut, datas);
                    // Gives the person a 1-based objectNum and this row's non-empty tracking
                    // fields. PersonItem has no updateUtInfo of its own, so the call inside
                    // copyUtTo does nothing here.
                    this.copyUtTo(data, i + 1);
                    this.items.add(data);
                }
            }
        }

        if (this.items != null && this.items.size() > 0) {
            this.updateUtInfo();
            datas.add(this);
        }
    }

    /**
     * Numbers people from 1 in object_num and uses each stored name, possibly null, as
     * object_title.
     */
    @Override
    public void updateUtInfo() {
        if (this.items != null && !this.items.isEmpty()) {
            for(int i = 0; i < this.items.size(); ++i) {
                PersonItem data = this.items.get(i);
                data.utEntity.putTrackParam("object_num", String.valueOf(i + 1));
                data.utEntity.putTrackParam("object_title", data.personName);
                // only persons linked by an h5 page alone are tracked with an object type
                if (TextUtils.isEmpty(data.circleId) && TextUtils.isEmpty(data.personId) && !TextUtils.isEmpty(data.h5Url)) {
                    data.utEntity.putTrackParam("object_type", "108");
                    data.utEntity.reset();
                }
            }
        }

    }

    /**
     * Inner, non-static class, so each PersonItem is created through an enclosing PersonListResult
     * instance.
     */
    public class PersonItem extends BaseSearchResult {
        public String personId;
        public String personName;
        public String personFace;
        public String personRank;
        public String subtitle;
        public String circleId;
        public String h5Url;

        public PersonItem() {
        }

        @Override
        public void parseJson(JSONObject result, String key, BaseSearchResult parent, SearchResultUTEntity pTut, List<BaseSearchResult> datas) {
            this.utEntity.objectNum = "0";
            this.parseBase(result);
            if (pTut != null) {
                this.copyUtEntity(pTut);
            }

            if (result.containsKey("person_face")) {
                this.personFace = (result.getString("person_face"));
            }

            if (result.containsKey("person_name")) {
                this.personName = (result.getString("person_name"));
            }

            if (result.containsKey("person_rank")) {
                this.personRank = (result.getString("person_rank"));
            }

            if (result.containsKey("subtitle")) {
                this.subtitle = (result.getString("subtitle"));
            }

            if (result.containsKey("h5_url")) {
                this.h5Url = (result.getString("h5_url"));
            }

            if (result.containsKey("person_id")) {
                this.personId = (result.getString("person_id"));
                // The person ID becomes the tracking group ID, but copyUtTo runs afterwards and
                // replaces it whenever the enclosing row has a non-empty group ID.
                this.utEntity.groupId = (this.personId);
            }

            if (result.containsKey("level")) {
                result.getString("level");
            }

            if (result.containsKey("circle_id")) {
                this.circleId = (result.getString("circle_id"));
            }

        }
    }
}
