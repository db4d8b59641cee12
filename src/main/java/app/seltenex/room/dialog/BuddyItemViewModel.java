/*
 * Pairs a buddy entry with its owning user-card dialog so the pair can be used as a gift target;
 * it only holds the two references.
 */
package app.seltenex.room.dialog;

import com.youku.ykheyui.ui.message.model.BuddyInfo;

import app.room.service.GiftTarget;

public class BuddyItemViewModel implements GiftTarget {
    public final UserCardDialog owner;
    public final BuddyInfo buddy;

    public BuddyItemViewModel(final UserCardDialog owner, final BuddyInfo buddy) {
        this.owner = owner;
        this.buddy = buddy;
    }
}
