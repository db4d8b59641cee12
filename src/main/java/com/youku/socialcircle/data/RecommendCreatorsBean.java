package com.youku.socialcircle.data;

import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.uikit.base.BaseBean;

import java.util.List;

/**
 * The recommended creators card: its title, background and the creators it lists.
 */
public class RecommendCreatorsBean extends BaseBean {
    public String bgImg;
    public List<UserListDTO> userList;

    /** One creator: the user, whether the viewer follows them, and their rank in a list. */
    public static class UserListDTO extends BaseBean {
        public UploaderDTO user;
        public boolean isFollow;
        public int rank;
    }
}
