/*
 * Carries the tracking values for one search result item and turns them into two maps. The first,
 * params, is filled from the object, group and view fields. The second, trackParams, copies the
 * utKeys entries out of params and then takes extra values. trackParams is seeded by the first d()
 * call or by fillTrackParams, both through a(), which first refreshes params via b(). The entity
 * can be cloned with a fresh params map and sent through a Parcel that carries only part of its
 * fields.
 */
package com.renvomex.searchsdk.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import search.ut.SearchTrackManager;
import search.ut.SearchTrackUtils;
import search.util.SearchUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SearchResultUTEntity implements Cloneable, Parcelable {

    public int position;
    public String viewType;
    public String objectType;
    /**
     * Defaults to "1"; a value of "0" keeps b() from writing object_num.
     */
    public String objectNum = "1";
    public String objectTitle;
    public String groupId;//分组Id
    public String groupType;//类型
    public String groupNum;
    public String aaid;
    public String key;
    public String hintK;
    public String ok;
    public String relatedSearchK;
    public String searchTab;
    public String searchTabId;
    public String searchFrom;
    public String sourceFrom;
    public Map<String, String> params;
    public String nodeType;
    public String engine;
    public String itemLog;
    public String sourceId;
    public String sourceTag;
    public Map<String, String> trackParams;
    public String sessionId;
    public String ck;
    /** The URL of the clicked or shown object, sent as "object_url". */
    public String objectUrl;
    /** The component name and the unique string of the shown item; cleared after a result track. */
    public String cName;
    public String pUniqueStr;

    public void e() {
    }

    /**
     * Needs a non-null trackParams, which both callers, d() and fillTrackParams, create first. b()
     * fills params before the copy. Only keys listed in utKeys move over, so view_type stays in
     * params alone.
     */
    public void a() {
        b();
        for (String k : utKeys) {
            SearchTrackUtils.putIfNotEmpty(trackParams, k, params.get(k));
        }
    }

    /**
     * Creates params on first use and writes object_num, group_num and view_type into it through
     * putIfNotEmpty, leaving other keys as they are. With objectNum "0", object_num is skipped, so
     * any earlier value under that key remains.
     */
    public Map<String, String> b() {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        if (!TextUtils.equals(objectNum, "0")) {
            SearchTrackUtils.putIfNotEmpty(params, "object_num", objectNum);
        }
        SearchTrackUtils.putIfNotEmpty(params, "group_num", groupNum);
        SearchTrackUtils.putIfNotEmpty(params, "view_type", viewType);
        return params;
    }

    /**
     * Returns the same map as b() plus track_info built from this entity; requireNonNull throws a
     * NullPointerException when the track manager instance is null.
     */
    public Map<String, String> c() {
        Map<String, String> map = b();
        Objects.requireNonNull(SearchTrackManager.getInstance());
        SearchTrackUtils.putIfNotEmpty(map, "track_info", SearchUtils.buildUtParams(this, true));
        return map;
    }

    public SearchResultUTEntity() {
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Object clone;
        try {
            clone = super.clone();
        } catch (CloneNotSupportedException e) {
            clone = null;
        }
        if (clone == null) {
            SearchResultUTEntity newEntity = new SearchResultUTEntity();
            newEntity.objectType = this.objectType;
            newEntity.objectNum = this.objectNum;
            newEntity.objectTitle = this.objectTitle;
            newEntity.sourceId = this.sourceId;
            newEntity.sourceTag = this.sourceTag;
            newEntity.groupId = this.groupId;
            newEntity.groupType = this.groupType;
            newEntity.groupNum = this.groupNum;
            newEntity.aaid = this.aaid;
            newEntity.key = this.key;
            newEntity.hintK = this.hintK;
            newEntity.ok = this.ok;
            newEntity.relatedSearchK = this.relatedSearchK;
            newEntity.searchTabId = this.searchTabId;
            newEntity.searchFrom = this.searchFrom;
            newEntity.sourceFrom = this.sourceFrom;
            newEntity.itemLog = this.itemLog;
            newEntity.engine = this.engine;
            newEntity.searchTab = this.searchTab;
            clone = newEntity;
        }
        ((SearchResultUTEntity) clone).params = new HashMap<String, String>();
        return (SearchResultUTEntity) clone;
    }

    /**
     * The first call creates trackParams and seeds it from params via a() before putting the pair;
     * later calls put directly. If trackParams was already set from outside, no seeding happens.
     */
    public final void d(String key, String value) {
        if (this.trackParams == null) {
            trackParams = new HashMap<String, String>();
            a();
        }
        SearchTrackUtils.putIfNotEmpty(trackParams, key, value);
    }

    /** Puts one tracking value, as d() does: the first call also seeds trackParams from params. */
    public void putTrackParam(String key, String value) {
        d(key, value);
    }

    /** Brings trackParams up to date with the current fields, keeping the values put into it. */
    public void reset() {
        fillTrackParams();
    }

    /** Copies the current fields into params and trackParams, creating trackParams if needed. */
    public void fillTrackParams() {
        // Unlike d(), this runs a() on every call, not just when trackParams is first created.
        if (trackParams == null) {
            trackParams = new HashMap<String, String>();
        }
        a();
    }

    /**
     * Writes the three object values into trackParams only; the objectType, objectTitle and
     * objectNum fields stay unchanged.
     */
    public void g(String objectType, String objectTitle, String objectNum) {
        d("object_type", objectType);
        d("object_title", objectTitle);
        d("object_num", objectNum);
    }

    @Override
    public String toString() {
        return "SearchResultUTEntity{" +
                "aaid='" + aaid + '\'' +
                ", ck='" + ck + '\'' +
                ", engine='" + engine + '\'' +
                ", group_id='" + groupId + '\'' +
                ", group_num='" + groupNum + '\'' +
                ", hint_k='" + hintK + '\'' +
                ", item_log='" + itemLog + '\'' +
                ", k='" + key + '\'' +
                ", object_num='" + objectNum + '\'' +
                ", object_title='" + objectTitle + '\'' +
                ", object_type='" + objectType + '\'' +
                ", ok='" + ok + '\'' +
                ", position=" + position +
                ", relatedsearch_k='" + relatedSearchK + '\'' +
                ", search_tab='" + searchTab + '\'' +
                ", search_from='" + searchFrom + '\'' +
                ", source_from='" + sourceFrom + '\'' +
                ", searchtab='" + searchTabId + '\'' +
                ", source_id='" + sourceId + '\'' +
                '}';
    }

    public static final Creator<SearchResultUTEntity> CREATOR = new Creator<SearchResultUTEntity>() {
        @Override
        public SearchResultUTEntity createFromParcel(Parcel source) {
            return new SearchResultUTEntity(source);
        }

        @Override
        public SearchResultUTEntity[] newArray(int size) {
            return new SearchResultUTEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.position);
        dest.writeString(this.objectType);
        dest.writeString(this.objectNum);
        dest.writeString(this.objectTitle);
        dest.writeString(this.groupId);
        dest.writeString(this.groupType);
        dest.writeString(this.groupNum);
        dest.writeString(this.aaid);
        dest.writeString(this.key);
        dest.writeString(this.hintK);
        dest.writeString(this.ok);
        dest.writeString(this.relatedSearchK);
        dest.writeString(this.searchTabId);
        dest.writeString(this.searchFrom);
        dest.writeString(this.sourceFrom);
        dest.writeString(this.engine);
        dest.writeString(this.sourceId);
        dest.writeString(this.sourceTag);
        dest.writeString(this.itemLog);
        dest.writeString(this.ck);
        dest.writeString(this.searchTab);
    }

    /**
     * Reads the values in the order writeToParcel wrote them, so a new field must go at the same
     * position in both methods.
     */
    public SearchResultUTEntity(Parcel in) {
        this.position = in.readInt();
        this.objectType = in.readString();
        this.objectNum = in.readString();
        this.objectTitle = in.readString();
        this.groupId = in.readString();
        this.groupType = in.readString();
        this.groupNum = in.readString();
        this.aaid = in.readString();
        this.key = in.readString();
        this.hintK = in.readString();
        this.ok = in.readString();
        this.relatedSearchK = in.readString();
        this.searchTabId = in.readString();
        this.searchFrom = in.readString();
        this.sourceFrom = in.readString();
        this.engine = in.readString();
        this.sourceId = in.readString();
        this.sourceTag = in.readString();
        this.itemLog = in.readString();
        this.ck = in.readString();
        this.searchTab = in.readString();
    }

    // keys copied from params into trackParams
    public final List<String> utKeys = new ArrayList<String>() {
        {
            // Instance initializers run before any constructor body, so this list is ready in
            // every entity, including one built from a Parcel. searchtab is listed twice, so a()
            // copies it twice with the same value.
            add("k");
            add("engine");
            add("aaid");
            add("group_num");
            add("item_log");
            add("source_from");
            add("searchtab");
            add("object_type");
            add("object_num");
            add("object_title");
            add("source_id");
            add("group_id");
            add("group_type");
            add("hint_k");
            add("ck");
            add("ok");
            add("search_from");
            add("relatedsearch_k");
            add("searchtab");
        }
    };
}
