/*
 * Mutable holder for the item value that a click listener routes to.
 */
package vase.live.item;

import com.youku.arch.v2.pom.BasicItemValue;

/**
 * 实体承载对象
 * 响应点击事件用
 */
public class ItemValueHolder {

    public BasicItemValue itemValue;
}
