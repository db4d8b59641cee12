/*
 * Holds the target of a jump, where jump_type selects which id field applies. The setters for
 * video, show, url, live, playlist and filter_info also copy their argument into value, so
 * getValue returns whichever of these was set last. equals and hashCode look only at video_id and
 * url. getTypeAndId turns jump_type into a numeric code string paired with the matching id,
 * URL-encoding the url for the url type.
 */
package com.youku.vip.lib.entity;

import common.vip.core.helper.text.EventChecker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class JumpInfo {

    /**
     * Expected values of jump_type; getTypeAndId maps only the video, show, playlist and url types
     * to codes.
     */
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_SHOW = "show";
    public static final String TYPE_URL = "url";
    public static final String TYPE_WEEK_RECOMMEND_LIST = "week_recommend_list";
    public static final String TYPE_WEEK_RECOMMEND_DETAIL = "week_recommend_detail";

    public static final String TYPE_UPCOMING_VIDEOS = "upcoming_videos";
    public static final String TYPE_FILTER = "filter";
    public static final String TYPE_BUSINESS_LIVE = "business_live";
    public static final String  TYPE_PLAY_LIST = "playlist";

    public static final String TYPE_MEMBER_INFO = "member_info";
    public static final String TYPE_PEOPLE_FACE= "parameter_data";
    /**
     * Compared against the TYPE_ constants by getTypeAndId; it is not checked when it is set.
     */
    private String jump_type;
    private String video_id;
    private String show_id;
    private String parameter_data;
    private String id;
    private String filter_info;
    private int filter_cid;
    private String live_id;
    /**
     * Shared slot overwritten by six setters. For example, setVideo_id("a") then setUrl("b")
     * leaves getValue() returning "b" while video_id still holds "a".
     */
    private String value;
    private String playlist_id;
    private String first_episode_video_id;
    private String where;
    private String url;
    private ArrayList<String> ids;

    public void setWhere(String where) {
        this.where = where;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Besides filter_info, this also replaces value, so the last setter called among the
     * value-writing ones wins.
     */
    public void setFilter_info(String filter_info) {
        this.filter_info = filter_info;
        this.value = filter_info;
    }


    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    /**
     * Returns the same field as getJump_type.
     */
    public String jump_type() {
        return jump_type;
    }

    public int getFilter_cid() {
        return filter_cid;
    }

    public void setFilter_cid(int filter_cid) {
        this.filter_cid = filter_cid;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
        this.value = live_id;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setPlaylist_id(String playlist_id) {
        this.playlist_id = playlist_id;
        this.value = playlist_id;
    }

    public void setFirst_episode_video_id(String first_episode_video_id) {
        this.first_episode_video_id = first_episode_video_id;
    }

    public String first_episode_video_id() {
        return first_episode_video_id;
    }

    /**
     * Hands back the stored list itself, so changes made through it show up in this object.
     */
    public ArrayList<String> ids() {
        return ids;
    }

    public void setIds(ArrayList<String> ids) {
        this.ids = ids;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
        this.value = video_id;
    }

    public void setUrl(String url) {
        this.url = url;
        this.value = url;
    }


    public void setShow_id(String show_id) {
        this.show_id = show_id;
        this.value = show_id;
    }

    public String getJump_type() {
        return jump_type;
    }

    public String getWhere() {
        return where;
    }

    public String getValue() {
        return value;
    }

    public String getParameter_data() {
        return parameter_data;
    }

    public void setParameter_data(String parameter_data) {
        this.parameter_data = parameter_data;
    }

    public String getVideoId() {
        return video_id;
    }

    /**
     * Leaves out live_id, parameter_data, where, ids and value.
     */
    @Override
    public String toString() {
        return "JumpInfo{" +
                "jump_type='" + jump_type + '\'' +
                ", video_id='" + video_id + '\'' +
                ", show_id='" + show_id + '\'' +
                ", id='" + id + '\'' +
                ", filter_cid=" + filter_cid +
                ", playlist_id='" + playlist_id + '\'' +
                ", first_episode_video_id='" + first_episode_video_id + '\'' +
                ", url='" + url + '\'' +
                ", filter_info='" + filter_info + '\'' +
                '}';
    }

    /**
     * Two instances are equal when their video_id and their url both match by
     * EventChecker.isEqual, whatever their jump_type or other ids. Any exception thrown while
     * comparing the urls gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == this){
            return true;
        }
        if(obj == null){
            return false;
        }
        if(obj instanceof JumpInfo){
            JumpInfo other = (JumpInfo) obj;
            if(EventChecker.isEqual(other.video_id, video_id)){
                try{
                    return EventChecker.isEqual(other.url, url);
                } catch (Exception e){
                    return false;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Built from the same two fields equals compares, with a null field counting as 0. For
     * example, video_id null and url null give 0.
     */
    @Override
    public int hashCode() {
        int result = video_id != null ? video_id.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    /**
     *
     * @return  [类型, id]
     *          1 视频
     *          2 节目
     *          3 播单
     *          4 链接（id 为编码后的 url）
     *          其余类型均为空串
     */
    public String[] getTypeAndId() {
        // Slot 0 holds the type code and slot 1 the id. Both are filled in every branch, so
        // neither is left null by the default case.
        String[] typeAndId = new String[2];
        // jump_type must be non-null here, because a switch on a null String throws
        // NullPointerException.
        switch (jump_type) {
            case TYPE_VIDEO:
                typeAndId[0] = "1";
                typeAndId[1] = video_id;
                break;
            case TYPE_SHOW:
                typeAndId[0] = "2";
                typeAndId[1] = show_id;
                break;
            case TYPE_PLAY_LIST:
                typeAndId[0] = "3";
                typeAndId[1] = playlist_id;
                break;
            case TYPE_URL:
                typeAndId[0] = "4";
                try {
                    typeAndId[1] = URLEncoder.encode(url,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    typeAndId[1] = url;
                }
                break;
            // Unknown types, including live, filter and member types, yield two empty strings
            // rather than nulls.
            default:
                typeAndId[0] = "";
                typeAndId[1] = "";
                break;
        }

        return typeAndId;
    }
}
