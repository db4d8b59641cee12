package com.youku.laifeng.sdk.home.view.data;

import java.util.LinkedList;

/** A laifeng anchor list in server order. */
public class ActorListModel extends LinkedList<ActorItemModel> {
}
