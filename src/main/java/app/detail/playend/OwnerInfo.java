/*
 * Holds the owner's uid for OwnerInfoSource, along with an action that the getter does not read.
 */
package app.detail.playend;

import app.main.player.action.OwnerInfoSource;

import com.youku.onepage.service.detail.action.bean.ActionBean;

public class OwnerInfo implements OwnerInfoSource {
    public String ownerUid;
    public ActionBean action;

    @Override
    public String getOwnerUid() {
        return ownerUid;
    }
}
