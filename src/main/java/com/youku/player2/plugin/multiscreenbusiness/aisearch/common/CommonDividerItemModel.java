package com.youku.player2.plugin.multiscreenbusiness.aisearch.common;

import com.youku.commomui.mvp.BaseModel;

/** The divider row between two sections of the same-screen search results; it carries no data. */
public class CommonDividerItemModel extends BaseModel {
}
