/*
 * Model for vote comment cards: it takes all behaviour from the base content model with
 * ComponentItem items.
 */
package com.youku.comment.petals.votecontent.model;

import app.core.arch.item.ComponentItem;

import com.youku.comment.petals.basecontent.model.BaseContentItemModel;
import com.youku.comment.petals.votecontent.contract.VoteContentItemContract$Model;

public class VoteContentItemModel extends BaseContentItemModel<ComponentItem> implements VoteContentItemContract$Model {
}
