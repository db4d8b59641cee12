package com.youku.planet.player.common.widget.chatinputbar;

import com.youku.comment.postcard.data.RoleInteractAttr;
import com.youku.planet.input.ChatEditData;

import java.util.ArrayList;
import java.util.List;

/**
 * The roles a post can be made as on the role praise page. The page keeps the role of the tab
 * being shown flagged isSelected; that role (else the first one) is the one a post goes to.
 */
public class RoleModule {

    public final List<RoleInteractAttr> roles = new ArrayList<>();

    /** Replaces the roles; a null list leaves none. */
    public void setRoleList(List<RoleInteractAttr> roleList) {
        roles.clear();
        if (roleList != null) {
            roles.addAll(roleList);
        }
    }

    /** The flagged role, the first one when none is flagged, or null when there are no roles. */
    public RoleInteractAttr getSelectedRole() {
        for (RoleInteractAttr role : roles) {
            if (role != null && role.isSelected) {
                return role;
            }
        }
        return roles.isEmpty() ? null : roles.get(0);
    }

    /** The selected role as the channel a post carries (id, name, theme colour), or null. */
    public ChatEditData.Channel getSelectedChannel() {
        RoleInteractAttr role = getSelectedRole();
        if (role == null) {
            return null;
        }
        ChatEditData.Channel channel = new ChatEditData.Channel();
        channel.roleId = role.roleId;
        channel.name = role.name;
        channel.color = role.themeColor;
        return channel;
    }
}
