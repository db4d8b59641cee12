/*
 * Serializable description of one tab. It has a type, title and initial-selection flag fixed at
 * construction, plus mutable request fields (session, scene, ids, play mode, entry and business
 * types, ActionBean, URL, API name and version) and a string map of extra parameters. The type is
 * one of the TAB_TYPE codes, which the presenter compares against, for example to find the
 * hot-video tab.
 */
package com.youku.player2.plugin.multiscreenbusiness.exp;

import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MultiScreenExpTabModel implements Serializable {

  /**
   * Tab type codes, matched against getType(); each tab kind has its own distinct value.
   */
  public static final int TAB_TYPE_HOT_VIDEO = 10300;
  public static final int TAB_TYPE_COMMUNITY = 10301;
  public static final int TAB_TYPE_COMMENT = 10302;
  public static final int TAB_TYPE_WIKI = 10303;
  public static final int TAB_TYPE_TALK = 10304;
  public static final int TAB_TYPE_UNIC = 10305;
  public static final int TAB_TYPE_AI_SEARCH = 10306;

  public @interface TabType {

  }

  /**
   * These three are final, so a tab's selection cannot change after construction; a different
   * selection needs a new model.
   */
  private final int type;
  private final String title;
  private final boolean isSelected;
  private String session;
  private String scene;
  private String showId;
  private String videoId;
  private String playMode;
  private String enterType;
  private String businessType;
  /**
   * Serializing a model with a non-null actionBean requires ActionBean itself to be Serializable,
   * or writeObject throws NotSerializableException.
   */
  private ActionBean actionBean;
  private String url;
  private String apiName;
  private String apiVersion;

  /**
   * Starts as a two-slot HashMap; putExtraParams recreates it if it is ever null.
   */
  private Map<String, String> extraParams = new HashMap<>(2);

  /**
   * Tabs built this way start unselected.
   */
  public MultiScreenExpTabModel(String title, int type) {
    this(title, type, false);
  }

  public MultiScreenExpTabModel(String title, int type, boolean isSelected) {
    this.title = title;
    this.type = type;
    this.isSelected = isSelected;
  }

  public int getType() {
    return type;
  }

  public String getTitle() {
    return title;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public String getSession() {
    return session;
  }

  public void setSession(String session) {
    this.session = session;
  }

  public String getScene() {
    return scene;
  }

  public void setScene(String scene) {
    this.scene = scene;
  }

  public String getShowId() {
    return showId;
  }

  public void setShowId(String showId) {
    this.showId = showId;
  }

  public String getVideoId() {
    return videoId;
  }

  public void setVideoId(String videoId) {
    this.videoId = videoId;
  }

  public String getPlayMode() {
    return playMode;
  }

  public void setPlayMode(String playMode) {
    this.playMode = playMode;
  }

  public String getEnterType() {
    return enterType;
  }

  public void setEnterType(String enterType) {
    this.enterType = enterType;
  }

  public ActionBean getActionBean() {
    return actionBean;
  }

  public void setActionBean(ActionBean actionBean) {
    this.actionBean = actionBean;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  /**
   * Adds or overwrites one entry; a repeated key keeps only the last value.
   */
  public void putExtraParams(String key, String value) {
    if (extraParams == null) {
      extraParams = new HashMap<>();
    }
    extraParams.put(key, value);
  }

  /**
   * Returns the live map, not a copy, so a caller's changes alter this model.
   */
  public Map<String, String> getExtraParams() {
    return extraParams;
  }

  public String getBusinessType() {
    return businessType;
  }

  public void setBusinessType(String businessType) {
    this.businessType = businessType;
  }

  public String getApiName() {
    return apiName;
  }

  public void setApiName(String apiName) {
    this.apiName = apiName;
  }

  public String getApiVersion() {
    return apiVersion;
  }

  public void setApiVersion(String apiVersion) {
    this.apiVersion = apiVersion;
  }

  /**
   * Lists every field except extraParams.
   */
  @Override
  public String toString() {
    return "MultiScreenExpTabModel{" +
        "type=" + type +
        ", title='" + title + '\'' +
        ", isSelected=" + isSelected +
        ", session='" + session + '\'' +
        ", scene='" + scene + '\'' +
        ", showId='" + showId + '\'' +
        ", videoId='" + videoId + '\'' +
        ", playMode='" + playMode + '\'' +
        ", enterType='" + enterType + '\'' +
        ", businessType='" + businessType + '\'' +
        ", actionBean=" + actionBean +
        ", url='" + url + '\'' +
        ", apiName='" + apiName + '\'' +
        ", apiVersion='" + apiVersion + '\'' +
        '}';
  }
}
