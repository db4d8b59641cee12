package com.youku.phone.child.guide.dto;

import java.io.Serializable;
import java.util.List;

/**
 * One English level a child can be set to: its level id, name and description.
 */
public class EngCfgDTO implements Serializable {
    public int id;
    public String name;
    public String desc;

    /** The level with this id in the list, or null when the list is empty or has none. */
    public static EngCfgDTO findByLevelId(List<EngCfgDTO> levels, int levelId) {
        if (levels == null) {
            return null;
        }
        for (EngCfgDTO level : levels) {
            if (level != null && level.id == levelId) {
                return level;
            }
        }
        return null;
    }
}
