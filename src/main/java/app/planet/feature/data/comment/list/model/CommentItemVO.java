package app.planet.feature.data.comment.list.model;

import com.youku.community.postcard.module.h_avator.AvatorVO;

import java.util.HashMap;
import java.util.Map;

/** One comment of a plain comment list: author, text, like/tramp state and its report args. */
public class CommentItemVO {
    public String avatarUrl;
    public String nickName;
    public int userIdentity = -1;
    public boolean isVip;
    public AvatorVO avatorVO = new AvatorVO();
    public long targetId;
    public CharSequence text;
    public String jumpUrlHalf;
    public boolean isPending;
    public boolean isLike;
    public long likeCount;
    public String likeCountStr;
    public boolean isTramp;
    public long trampCount;
    public String videoId;
    public String showId;
    public boolean isHot;
    public final Map<String, String> utParams = new HashMap<>();
}
