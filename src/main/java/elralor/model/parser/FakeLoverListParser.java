/*
 * Turns a JSON array of category objects into a list of FakeLoverListData, one per element and in
 * the same order. Each category's "list" array becomes its story cards. Each card gets a CardState
 * built from its "state" object and a CardRes built from its "res" object. Scalar fields are read
 * with optString, so an absent key yields an empty string rather than an error, while the nested
 * array and objects are required.
 */
package elralor.model.parser;

import com.youku.virtuallover.mvp.model.data.FakeLoverListData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class FakeLoverListParser {
    public List<FakeLoverListData> parseFakeLoverList(JSONArray response) {
        List<FakeLoverListData> dataList = new ArrayList<>();
        for (int i = 0; i < response.length(); i++) {
            JSONObject object = response.optJSONObject(i);
            FakeLoverListData fakeLoverListData = new FakeLoverListData();
            fakeLoverListData.setCategory(object.optString("category"));
            fakeLoverListData.setAnchorChapterId(object.optString("anchorChapterId"));
            // The key is all lower case, "categoryid", unlike the setter name.
            fakeLoverListData.setCategoryId(object.optString("categoryid"));
            fakeLoverListData.setIndex(object.optString("index"));

            JSONArray list = object.optJSONArray("list");
            List<FakeLoverListData.FakeLoverStoryCardListData> fakeList = new ArrayList<>();


            // Objects.requireNonNull throws NullPointerException when a category has no "list"
            // array, which ends the whole parse; an empty array just gives an empty card list.
            for (int j = 0; j < Objects.requireNonNull(list).length(); j++) {
                FakeLoverListData.FakeLoverStoryCardListData cardListData = new FakeLoverListData.FakeLoverStoryCardListData();
                JSONObject ListObject = list.optJSONObject(j);

                // The card's id comes from the "chapterId" key.
                cardListData.setId(ListObject.optString("chapterId"));
                cardListData.setSerial(ListObject.optString("serial"));
                cardListData.setTitle(ListObject.optString("title"));
                cardListData.setSubtitle(ListObject.optString("subtitle"));
                cardListData.setBackimage(ListObject.optString("backimage"));
                cardListData.setCornertext(ListObject.optString("cornertext"));
                cardListData.setUnlock(ListObject.optString("unlock"));

                FakeLoverListData.FakeLoverStoryCardListData.CardState cardState = new FakeLoverListData.FakeLoverStoryCardListData.CardState();
                // A card missing "state" or "res" throws NullPointerException here, which aborts
                // the whole parse; each optJSONObject call looks the nested object up again rather
                // than reusing it.
                cardState.setDesc(Objects.requireNonNull(ListObject.optJSONObject("state")).optString("desc"));
                cardState.setValue(Objects.requireNonNull(ListObject.optJSONObject("state")).optString("value"));

                FakeLoverListData.FakeLoverStoryCardListData.CardRes cardRes = new FakeLoverListData.FakeLoverStoryCardListData.CardRes();
                cardRes.setUrl(Objects.requireNonNull(ListObject.optJSONObject("res")).optString("url"));
                cardRes.setProfile(Objects.requireNonNull(ListObject.optJSONObject("res")).optString("profile"));
                cardRes.setVer(Objects.requireNonNull(ListObject.optJSONObject("res")).optString("ver"));
                cardRes.setSize(Objects.requireNonNull(ListObject.optJSONObject("res")).optString("size"));

                cardListData.setState(cardState);
                cardListData.setRes(cardRes);

                fakeList.add(cardListData);

            }


            fakeLoverListData.setList(fakeList);


            dataList.add(fakeLoverListData);
        }
        return dataList;
    }
}
