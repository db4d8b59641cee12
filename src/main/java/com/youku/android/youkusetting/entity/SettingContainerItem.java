package com.youku.android.youkusetting.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One block of the settings page: uiType picks how the block is drawn (a header, the logout
 * button, or a card listing its items) and items are the rows inside it.
 */
public class SettingContainerItem {
    public int uiType;
    public List<SettingItem> items = new ArrayList<>();

    public SettingContainerItem(int uiType) {
        this.uiType = uiType;
    }

    public void add(SettingItem item) {
        this.items.add(item);
    }
}
