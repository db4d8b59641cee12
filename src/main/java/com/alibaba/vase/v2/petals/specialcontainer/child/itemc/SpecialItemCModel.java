package com.alibaba.vase.v2.petals.specialcontainer.child.itemc;

import com.alibaba.vase.v2.petals.lunbolist.model.LunboListModel;

/**
 * Model of the special container's C card (a type 13011 item at level 2): a carousel inside the
 * container, so it reads its data as the carousel list does.
 */
public class SpecialItemCModel extends LunboListModel {
}
