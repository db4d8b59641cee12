/*
 * Parses tag entries from fastjson JSON into a three-level tree. formatTagDTO fills a TagDTO and
 * passes its tagStyleDTO object to TagStyleDTO.formatTagStyleDTO, which in turn passes its
 * tagIconDTO object to TagIconDTO.formatTagIconDTO; formatTagDTOs maps a whole array. At every
 * level a null input yields null, and each key is copied through a setter only when present, so
 * absent keys stay null, 0 or false. The nested classes are static and serializable and carry only
 * style and icon values, all stored as strings.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TagDTO implements Serializable {

    public Action action; // 标签跳转
    public String id;
    public String title; // 名称
    public int index; // 标签位置
    /**
     * spm, scm and trackInfo are copied as opaque strings, and nothing here inspects them.
     */
    public String spm;
    public String scm;
    public String trackInfo;
    public boolean hasIcon; // 是否有icon
    /**
     * Null when the tag JSON has no tagStyleDTO key or that key's value is null, since
     * formatTagStyleDTO returns null for null input.
     */
    public TagStyleDTO tagStyleDTO;

    /**
     * Each present key goes through its matching setter. The action object is delegated to
     * Action.formatAction and the style object to TagStyleDTO. For example,
     * {"title":"x","index":2} gives title "x", index 2, id null, hasIcon false and tagStyleDTO
     * null.
     */
    public static TagDTO formatTagDTO(JSONObject jsonObject) {
        TagDTO tagDTO = null;
        if (null != jsonObject) {
            tagDTO = new TagDTO();
            if (jsonObject.containsKey("id")) {
                tagDTO.setId(DebugModule.optString(jsonObject, "id", ""));
            }
            if (jsonObject.containsKey("title")) {
                tagDTO.setTitle(DebugModule.optString(jsonObject, "title", ""));
            }
            if (jsonObject.containsKey("action")) {
                tagDTO.setAction(Action.formatAction(jsonObject.getJSONObject("action")));
            }
            if (jsonObject.containsKey("index")) {
                tagDTO.setIndex(DebugModule.optInt(jsonObject, "index", 0));
            }
            if (jsonObject.containsKey("spm")) {
                tagDTO.setSpm(DebugModule.optString(jsonObject, "spm", ""));
            }
            if (jsonObject.containsKey("scm")) {
                tagDTO.setScm(DebugModule.optString(jsonObject, "scm", ""));
            }
            if (jsonObject.containsKey("trackInfo")) {
                tagDTO.setTrackInfo(DebugModule.optString(jsonObject, "trackInfo", ""));
            }
            if (jsonObject.containsKey("tagStyleDTO")) {
                tagDTO.setTagStyleDTO(TagStyleDTO.formatTagStyleDTO(jsonObject.getJSONObject("tagStyleDTO")));
            }
            if (jsonObject.containsKey("hasIcon")) {
                tagDTO.setHasIcon(DebugModule.optBoolean(jsonObject, "hasIcon", false));
            }
        }
        return tagDTO;
    }

    /**
     * Returns null for a null or empty array rather than an empty list. Otherwise it produces
     * exactly one entry per element in array order, and a null element yields a null entry because
     * formatTagDTO returns null for null input.
     */
    public static List<TagDTO> formatTagDTOs(JSONArray jsonArray) {
        List<TagDTO> tagDTOList = null;
        if (null != jsonArray && jsonArray.size() > 0) {
            int size = jsonArray.size();
            tagDTOList = new ArrayList<TagDTO>(size);
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                TagDTO tagDTO = formatTagDTO(jsonObject);
                tagDTOList.add(tagDTO);
            }
        }
        return tagDTOList;
    }

    /**
     * Styling for one tag. fontSize is kept as the raw string, with no numeric parsing or
     * validation here.
     */
    public static class TagStyleDTO implements Serializable {
        public String fontColor;
        public String fontSize;
        public String backGroundColor;
        public TagIconDTO tagIconDTO;

        /**
         * Returns null for null input. It fills the three style strings when their keys are
         * present and delegates tagIconDTO to TagIconDTO.formatTagIconDTO, so an icon is attached
         * only when the style object carries that key.
         */
        public static TagStyleDTO formatTagStyleDTO(JSONObject jsonObject) {
            TagStyleDTO tagStyleDTO = null;
            if (jsonObject != null) {
                tagStyleDTO = new TagStyleDTO();
                if (jsonObject.containsKey("backGroundColor")) {
                    tagStyleDTO.setBackGroundColor(DebugModule.optString(jsonObject, "backGroundColor", ""));
                }
                if (jsonObject.containsKey("fontColor")) {
                    tagStyleDTO.setFontColor(DebugModule.optString(jsonObject, "fontColor", ""));
                }
                if (jsonObject.containsKey("fontSize")) {
                    tagStyleDTO.setFontSize(DebugModule.optString(jsonObject, "fontSize", ""));
                }
                if (jsonObject.containsKey("tagIconDTO")) {
                    tagStyleDTO.setTagIconDTO(TagIconDTO.formatTagIconDTO(jsonObject.getJSONObject("tagIconDTO")));
                }
            }
            return tagStyleDTO;
        }

        public String getBackGroundColor() {
            return backGroundColor;
        }

        public String getFontColor() {
            return fontColor;
        }

        public String getFontSize() {
            return fontSize;
        }

        public TagIconDTO getTagIconDTO() {
            return tagIconDTO;
        }

        public void setBackGroundColor(String backGroundColor) {
            this.backGroundColor = backGroundColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public void setFontSize(String fontSize) {
            this.fontSize = fontSize;
        }

        public void setTagIconDTO(TagIconDTO tagIconDTO) {
            this.tagIconDTO = tagIconDTO;
        }
    }

    /**
     * Icon settings for a tag style. iconHeight and iconWidth are kept as received strings, so
     * callers must parse them before using them as sizes.
     */
    public static class TagIconDTO implements Serializable {

        public String defaultIcon;
        public String iconHeight;
        public String iconWidth;

        /**
         * Returns null for null input. Otherwise it copies defaultIcon, iconHeight and iconWidth
         * when present, leaving any absent ones null.
         */
        public static TagIconDTO formatTagIconDTO(JSONObject jsonObject) {

            TagIconDTO tagIconDTO = null;
            if (jsonObject != null) {
                tagIconDTO = new TagIconDTO();
                if (jsonObject.containsKey("defaultIcon")) {
                    tagIconDTO.setDefaultIcon(DebugModule.optString(jsonObject, "defaultIcon", ""));
                }
                if (jsonObject.containsKey("iconHeight")) {
                    tagIconDTO.setIconHeight(DebugModule.optString(jsonObject, "iconHeight", ""));
                }
                if (jsonObject.containsKey("iconWidth")) {
                    tagIconDTO.setIconWidth(DebugModule.optString(jsonObject, "iconWidth", ""));
                }
            }
            return tagIconDTO;
        }

        public String getDefaultIcon() {
            return defaultIcon;
        }

        public String getIconHeight() {
            return iconHeight;
        }

        public String getIconWidth() {
            return iconWidth;
        }

        public void setDefaultIcon(String defaultIcon) {
            this.defaultIcon = defaultIcon;
        }

        public void setIconHeight(String iconHeight) {
            this.iconHeight = iconHeight;
        }

        public void setIconWidth(String iconWidth) {
            this.iconWidth = iconWidth;
        }
    }
    /**
     * The accessors below read and write the public fields directly, so field access and the
     * getters or setters always see the same values.
     */
    public Action getAction() {
        return action;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getScm() {
        return scm;
    }

    public String getSpm() {
        return spm;
    }

    public TagStyleDTO getTagStyleDTO() {
        return tagStyleDTO;
    }

    public String getTitle() {
        return title;
    }

    public String getTrackInfo() {
        return trackInfo;
    }


    /**
     * This boolean getter follows the JavaBean is-prefix, giving isHasIcon for the hasIcon field.
     */
    public boolean isHasIcon() {
        return hasIcon;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setHasIcon(boolean hasIcon) {
        this.hasIcon = hasIcon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setScm(String scm) {
        this.scm = scm;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setTagStyleDTO(TagStyleDTO tagStyleDTO) {
        this.tagStyleDTO = tagStyleDTO;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrackInfo(String trackInfo) {
        this.trackInfo = trackInfo;
    }
}
