package com.renvomex.searchsdk.new_arch.cards.suggestion.item;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * The new all-in-one suggestion row (item type 1533): drawn like a keyword row, with its
 * summary, right image and bottom line, in the taller row the presenter gives it.
 */
public class SugItemNewV extends SugItemV {
    public SugItemNewV(LayoutInflater layoutInflater, ViewGroup parent, boolean attatchToParent) {
        super(layoutInflater, parent, attatchToParent);
    }
}
