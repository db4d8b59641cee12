/*
 * Search result card built from a JSON item whose "shows" array lists programs. parseJson creates
 * one child instance per entry and fills it from the entry's keys and tracking data; updateUtInfo
 * then writes per-child tracking parameters, and the card appends itself to the caller's result
 * list. Children are the same class, are held in shows and have parent pointing back to the card,
 * and each child's sourceTag decides which tracking branch it takes. writeToParcel and the Parcel
 * constructor move a subset of the fields in one shared order, recursing into shows through the
 * same CREATOR.
 */
package com.renvomex.searchsdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.search.card.BaseSearchResult;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.entity.SearchResultUTEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Result card holding the programs listed in the "shows" array.
 */
public class SearchResultThreeProgram extends BaseSearchResult implements Parcelable {
    public String cats;
    /**
     * Children built by parseJson. A child built there keeps its own shows list empty.
     */
    public List<SearchResultThreeProgram> shows = new ArrayList<>();
    public String playUrl;
    public String desc;
    public String showId;
    /**
     * Stays -1 unless the entry has a "showid_valid" key.
     */
    public int showIdValid = -1;
    public String realShowId;
    public String vThumbUrl;
    public String thumbUrl;
    public IconCorner iconUpperRight;
    public String stripeBottom;
    public double doubanReputation;
    public double reputation;
    public int sourceId;
    public String sourceName;
    public String sourceImg;
    public String totalVv;
    public int sortOrder;
    public String releaseDate;
    /**
     * Filled from the "cate_id" key and kept apart from the inherited cateId, which is parcelled
     * separately.
     */
    public int cateId3;
    public String title;
    public String extraField;

    /**
     * The default sourceTag of 1 matters: a child whose entry has no "is_youku" key keeps it and
     * takes the sourceTag == 1 branch in updateUtInfo.
     */
    public SearchResultThreeProgram() {
        super();
        this.itemType = 1006;
        this.sourceTag = 1;
    }

    /**
     * Walks the children in list order and gives each a 1-based object_num, so the child at index
     * 2 gets "3". Children with sourceTag -1 or 1 are tagged only when they have a showId, and
     * they get object_type "101". Any other sourceTag needs a non-empty playUrl instead, gets
     * "108", and also gets source_id. Children that fail their check are left untouched.
     */
    @Override
    public void updateUtInfo() {
        if (shows != null && !shows.isEmpty()) {
            for (int i = 0; i < shows.size(); i++) {
                SearchResultThreeProgram show = shows.get(i);
                String group_id = show.showId;
                // In this branch, group_id is set only when the card's own utEntity.groupId is
                // empty; the other two branches test the child's groupId.
                if (show.sourceTag == -1) {
                    if (!TextUtils.isEmpty(group_id)) {
                        show.utEntity.putTrackParam("object_type", "101");
                        show.utEntity.reset();
                        show.utEntity.putTrackParam("object_num", String.valueOf(i + 1));
                        if (TextUtils.isEmpty(this.utEntity.groupId)) {
                            show.utEntity.putTrackParam("group_id", group_id);
                        }
                        show.utEntity.putTrackParam("object_title", show.title);
                    }
                } else if (show.sourceTag == 1) {
                    if (!TextUtils.isEmpty(group_id)) {
                        show.utEntity.putTrackParam("object_type", "101");
                        show.utEntity.reset();
                        show.utEntity.putTrackParam("object_num", String.valueOf(i + 1));
                        if (TextUtils.isEmpty(show.utEntity.groupId)) {
                            show.utEntity.putTrackParam("group_id", group_id);
                        }
                        show.utEntity.putTrackParam("object_title", show.title);
                    }
                } else {
                    if (!TextUtils.isEmpty(show.playUrl)) {
                        show.utEntity.putTrackParam("object_type", "108");
                        show.utEntity.reset();
                        show.utEntity.putTrackParam("object_num", String.valueOf(i + 1));
                        if (TextUtils.isEmpty(show.utEntity.groupId)) {
                            show.utEntity.putTrackParam("group_id", group_id);
                        }
                        // A sourceId of 0 is the unset int default, so no source_id parameter is
                        // added for entries that had no "source_id" key.
                        if (show.sourceId != 0) {
                            show.utEntity.putTrackParam("source_id", String.valueOf(show.sourceId));
                        }
                        show.utEntity.putTrackParam("object_title", show.title);
                    }
                }
            }
        }
    }

    @Override
    public void parseJson(JSONObject item, String keyword, BaseSearchResult parent, SearchResultUTEntity ut, List<BaseSearchResult> searchResults) {
        // The card itself counts as object 0; children get their positions from copyUtTo below.
        this.utEntity.objectNum = "0";
        parseBase(item);
        if (ut != null) {
            copyUtEntity(ut);
        }
        this.parent = parent;
        // The card is added to searchResults only when "shows" is a non-empty array; otherwise it
        // is parsed but not added. A non-empty array whose entries are all null still adds the
        // card, with an empty shows list.
        if (item.containsKey("shows")) {
            JSONArray jsonArray = item.getJSONArray("shows");
            if (jsonArray != null && jsonArray.size() > 0) {
                int size = jsonArray.size();
                for (int i = 0; i < size; i++) {
                    JSONObject childItem = jsonArray.getJSONObject(i);
                    if (childItem != null) {
                        SearchResultThreeProgram childProgram = new SearchResultThreeProgram();
                        childProgram.parseBase(childItem);
                        // ut must be non-null whenever "shows" has entries: unlike the card's own
                        // copy above, this call and ut.position below have no null guard.
                        childProgram.copyUtEntity(ut);
                        childProgram.parent = this;
                        // Positions continue across cards of three. With ut.position 2, the
                        // children get 3*1+0+1 = 4, then 5 and 6; a position of 0 or 1 gives 1, 2
                        // and 3.
                        int index = ut.position > 0 ? ut.position - 1 : 0;
                        copyUtTo(childProgram, 3 * index + i + 1);
                        childProgram.utEntity.groupType = "99";
                        childProgram.utEntity.viewType = this.utEntity.viewType;
                        // this.parent is the parent argument assigned above, so that argument must
                        // be non-null once there are children.
                        childProgram.utEntity.nodeType = this.parent.utEntity.nodeType;
                        // Each key is read only when present, so missing keys leave the child's
                        // declared defaults, such as showIdValid = -1 or a null string.
                        if (childItem.containsKey("showid")) {
                            childProgram.showId = childItem.getString("showid");
                        }
                        if (childItem.containsKey("showid_valid")) {
                            childProgram.showIdValid = childItem.getIntValue("showid_valid");
                        }
                        if (childItem.containsKey("real_showid")) {
                            childProgram.realShowId = childItem.getString("real_showid");
                        }
                        if (childItem.containsKey("title")) {
                            childProgram.title = childItem.getString("title");
                            // objectTitle is set together with title so that the child's tracking
                            // entity carries the display title.
                            childProgram.utEntity.objectTitle = childProgram.title;
                        }

                        if (childItem.containsKey("subtitle")) {
                            childItem.getString("subtitle");
                        }
                        if (childItem.containsKey("vthumburl")) {
                            childProgram.vThumbUrl = childItem.getString("vthumburl");
                        }
                        if (childItem.containsKey("thumburl")) {
                            childProgram.thumbUrl = childItem.getString("thumburl");
                        }
                        if (childItem.containsKey("cats")) {
                            childProgram.cats = childItem.getString("cats");
                        }
                        if (childItem.containsKey("douban_reputation")) {
                            childProgram.doubanReputation = childItem.getDoubleValue("douban_reputation");
                        }
                        if (childItem.containsKey("reputation")) {
                            childProgram.reputation = childItem.getDoubleValue("reputation");
                        }
                        if (childItem.containsKey("stripe_bottom")) {
                            childProgram.stripeBottom = childItem.getString("stripe_bottom");
                        }
                        if (childItem.containsKey("total_vv")) {
                            childProgram.totalVv = childItem.getString("total_vv");
                        }
                        if (childItem.containsKey("desc")) {
                            childProgram.desc = childItem.getString("desc");
                        }
                        if (childItem.containsKey("source_id")) {
                            childProgram.sourceId = childItem.getIntValue("source_id");
                        }
                        if (childItem.containsKey("cate_id")) {
                            childProgram.cateId3 = childItem.getIntValue("cate_id");
                        }
                        if (childItem.containsKey("source_name")) {
                            childProgram.sourceName = childItem.getString("source_name");
                        }
                        if (childItem.containsKey("source_img")) {
                            childProgram.sourceImg = childItem.getString("source_img");
                        }
                        if (childItem.containsKey("release_date")) {
                            childProgram.releaseDate = childItem.getString("release_date");
                        }
                        // playurl takes precedence. Only without it is the url of the first series
                        // of the first episode used, and that lookup stops without a value if an
                        // array is null or empty or the "series" or "url" key is missing.
                        if (childItem.containsKey("playurl")) {
                            childProgram.playUrl = childItem.getString("playurl");
                        } else if (childItem.containsKey("episodes")) {
                            JSONArray arr = childItem.getJSONArray("episodes");
                            if (arr != null && arr.size() > 0) {
                                JSONObject j = arr.getJSONObject(0);
                                if (j.containsKey("series")) {
                                    JSONArray series = j.getJSONArray("series");
                                    if (series != null && series.size() > 0) {
                                        JSONObject o = series.getJSONObject(0);
                                        if (o.containsKey("url")) {
                                            childProgram.playUrl = o.getString("url");
                                        }
                                    }
                                }
                            }
                        }
                        // is_youku overwrites the constructor's sourceTag and so selects this
                        // child's branch in updateUtInfo.
                        if (childItem.containsKey("is_youku")) {
                            childProgram.sourceTag = childItem.getIntValue("is_youku");
                        }
                        // The badge is attached only when "icon_upper_right" holds an object. Keys
                        // absent from that object leave the IconCorner fields null or 0.
                        if (childItem.containsKey("icon_upper_right")) {
                            JSONObject jsonObject = childItem.getJSONObject("icon_upper_right");
                            if (jsonObject != null) {
                                IconCorner iconCorner = new IconCorner();

                                if (jsonObject.containsKey("display_name")) {
                                    iconCorner.displayName = jsonObject.getString("display_name");
                                }
                                if (jsonObject.containsKey("icon_type")) {
                                    iconCorner.iconType = jsonObject.getIntValue("icon_type");
                                }
                                if (jsonObject.containsKey("background_color")) {
                                    iconCorner.backgroundColor = jsonObject.getString("background_color");
                                }
                                if (jsonObject.containsKey("font_color")) {
                                    iconCorner.fontColor = jsonObject.getString("font_color");
                                }
                                childProgram.iconUpperRight = iconCorner;
                            }
                        }
                        this.shows.add(childProgram);
                    }
                }
                // Runs once after all children exist, because object_num and the branch choice
                // depend on each child's final index and parsed fields.
                updateUtInfo();
                searchResults.add(this);
            }
        }
    }

    /**
     * Defines the wire order that the Parcel constructor mirrors exactly. shows is written as a
     * typed list, so each child is parcelled by this same method, and iconUpperRight and utEntity
     * go in as nested Parcelables.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(showId);
        dest.writeString(cats);
        // A null iconUpperRight is written as a null marker and comes back as null, as does a null
        // utEntity below.
        dest.writeParcelable(iconUpperRight, flags);
        dest.writeString(vThumbUrl);
        dest.writeString(thumbUrl);
        dest.writeString(stripeBottom);
        dest.writeDouble(doubanReputation);
        dest.writeInt(sortOrder);
        dest.writeString(desc);
        dest.writeInt(sourceId);
        dest.writeString(totalVv);
        dest.writeString(sourceName);
        dest.writeString(sourceImg);
        dest.writeString(playUrl);
        dest.writeInt(cateId3);
        dest.writeTypedList(shows);
        dest.writeString(releaseDate);
        dest.writeInt(viewType);
        dest.writeInt(itemType);
        dest.writeInt(cateId);
        dest.writeInt(resultId);
        dest.writeInt(sourceTag);
        dest.writeParcelable(utEntity, flags);
    }

    /**
     * Reads in writeToParcel's exact order. Each readParcelable call is given the nested type's
     * class loader so that IconCorner and SearchResultUTEntity can be instantiated. Field
     * initializers still run first, so the initial empty shows list is replaced by the list read
     * here.
     */
    @SuppressWarnings("unchecked")
    public SearchResultThreeProgram(android.os.Parcel in) {
        title = in.readString();
        showId = in.readString();
        cats = in.readString();
        iconUpperRight = in.readParcelable(IconCorner.class.getClassLoader());
        vThumbUrl = in.readString();
        thumbUrl = in.readString();
        stripeBottom = in.readString();
        doubanReputation = in.readDouble();
        sortOrder = in.readInt();
        desc = in.readString();
        sourceId = in.readInt();
        totalVv = in.readString();
        sourceName = in.readString();
        sourceImg = in.readString();
        playUrl = in.readString();
        cateId3 = in.readInt();
        shows = in.createTypedArrayList(SearchResultThreeProgram.CREATOR);
        releaseDate = in.readString();
        viewType = in.readInt();
        itemType = in.readInt();
        cateId = in.readInt();
        resultId = in.readInt();
        sourceTag = in.readInt();
        utEntity = in.readParcelable(SearchResultUTEntity.class.getClassLoader());
    }

    /**
     * Used both for whole cards and, through createTypedArrayList, for each child in shows.
     */
    public static final Creator<SearchResultThreeProgram> CREATOR = new Creator<SearchResultThreeProgram>() {
        @Override
        public SearchResultThreeProgram createFromParcel(android.os.Parcel source) {
            return new SearchResultThreeProgram(source);
        }

        @Override
        public SearchResultThreeProgram[] newArray(int size) {
            return new SearchResultThreeProgram[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
