/*
 * Model for a star chat item that inherits all data access from the base content item model and
 * names the three chat status values the view switches on.
 */
package com.youku.starchat.model;

import app.core.arch.item.ComponentItem;

import com.youku.comment.petals.basecontent.model.BaseContentItemModel;
import com.youku.starchat.contract.StarChatItemContract$Model;

public class StarChatItemModel extends BaseContentItemModel<ComponentItem> implements StarChatItemContract$Model {
    public static final int CHAR_STATUS_FINISH = 3;
    public static final int CHAR_STATUS_PROCESSING = 2;
    public static final int CHAR_STATUS_WARM_UP = 1;
}
