/*
 * Holds a snapshot of a foldable screen as public fields: physical size, fold zone size, maximum
 * physical width, a fold state code and free-form extras. The state lives in foldStatus and is
 * read through the is* checks, and clone copies every field at once.
 */
package com.alibaba.responsive.fold;

import java.util.HashMap;

public class FoldDeviceInfo implements Cloneable {
    public int physicalHeight;                  // 物理尺寸的长度
    public int physicalWidth;                   // 物理尺寸的宽度
    public int foldZoneWidth;                   // 折叠区域的宽度
    public int foldZoneHeight;                  // 折叠区域的高度
    /**
     * The default of -1 matches none of the is* checks, so a fresh instance reports no known
     * state; the checks map 1 to expanded, 2 to hovered, 3 to folded and 4 to vertically hovered.
     */
    public int foldStatus = -1;
    public int maximumPhysicalWidth;            // 最大的实际宽度
    public HashMap<String ,Object> extraParams = new HashMap<>();   // 额外参数

    public FoldDeviceInfo() {
    }

    /**
     * 返回当前屏幕是否展开状态（即完整的屏幕状态）
     *
     * @return 是否展开状态
     */
    public boolean isExpanded() {
        return foldStatus == 1;
    }

    /**
     * 返回当前屏幕是否折叠状态
     *
     * @return 是否折叠状态
     */
    public boolean isFolded() {
        return foldStatus == 3;
    }

    /**
     * 返回当前屏幕是否悬浮状态
     *
     * @return 是否悬浮状态
     */
    public boolean isHovered() {
        return foldStatus == 2;
    }

    /**
     * 返回当前屏幕是否竖直悬浮状态
     *
     * @return 是否竖直悬浮状态
     * */
    public boolean isVerticalHovered() { return foldStatus == 4; }
    @Override
    public String toString() {
        return "FoldScreenDeviceInfo{" +
                "physicalHeight=" + physicalHeight +
                ", physicalWidth=" + physicalWidth +
                ", foldZoneWidth=" + foldZoneWidth +
                ", foldZoneHeight=" + foldZoneHeight +
                ", foldStatus=" + foldStatus +
                ", maximumPhysicalWidth=" + maximumPhysicalWidth +
                ", extraParams=" + extraParams +
                '}';
    }

    @Override
    public FoldDeviceInfo clone() {
        try {
            // Object.clone is shallow, so the copy and the original share one extraParams map.
            // Because the class implements Cloneable, the catch path is not expected to run; if it
            // did, a default instance would be returned.
            return (FoldDeviceInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // Assume this can't happen.
        }
        return new FoldDeviceInfo();
    }

}
