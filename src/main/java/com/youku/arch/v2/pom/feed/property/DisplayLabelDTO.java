/*
 * Parses a display label from a JSON object: a jump Action, an icon string, an int UI type and a
 * nested LabelTextDTO for the text, or a list of labels from a JSON array. The getters and setters
 * cover action, icon and uiType; text is reached only through its public field.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DisplayLabelDTO implements Serializable {
    /**
     * icon :
     * uiType : 1
     * text : {"value":"hy","color":"#000000","size":30}
     */

    public Action action;
    public String icon;
    public int uiType;
    public LabelTextDTO text;

    public static DisplayLabelDTO formatDisplayLabelDTO(JSONObject object) {
        DisplayLabelDTO displayLabelDTO = null;
        if (object != null) {
            displayLabelDTO = new DisplayLabelDTO();
            if (object.containsKey("icon")) {
                displayLabelDTO.icon = DebugModule.optString(object, "icon", "");
            }
            if (object.containsKey("uiType")) {
                // Read with fastjson's getIntValue instead of DebugModule, which gives 0 for a
                // null value.
                displayLabelDTO.uiType = object.getIntValue("uiType");
            }
            if (object.containsKey("action")) {
                displayLabelDTO.action = Action.formatAction(object.getJSONObject("action"));
            }

            if (object.containsKey("text")) {
                // The nested text object is handed to LabelTextDTO.formatLabelTextDTO, and the
                // result is stored as is.
                displayLabelDTO.text = LabelTextDTO.formatLabelTextDTO(object.getJSONObject("text"));
            }
        }

        return displayLabelDTO;
    }

    /**
     * Returns null for a null or empty array; null elements become null entries, keeping the
     * array's order and size.
     */
    public static List<DisplayLabelDTO> formatDisplayLabelDTOs(JSONArray array) {
        List<DisplayLabelDTO> displayLabelDTOList = null;
        if (array != null && array.size() > 0) {
            int size = array.size();
            displayLabelDTOList = new ArrayList<>(size);
            for (int index = 0; index < size; index++) {
                JSONObject item = array.getJSONObject(index);
                DisplayLabelDTO dto = formatDisplayLabelDTO(item);
                displayLabelDTOList.add(dto);
            }
        }
        return displayLabelDTOList;
    }

    /**
     * Plain accessors over the public fields, with no copying or validation.
     */
    public Action getAction() {
        return action;
    }

    public String getIcon() {
        return icon;
    }

    public int getUiType() {
        return uiType;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }
}
