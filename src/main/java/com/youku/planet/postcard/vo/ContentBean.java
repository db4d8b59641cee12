/*
 * Carries a post or comment's content as parsed data: text, images, votes, videos, topics, tags
 * and tracking fields. It also provides a lazily formatted creation time and two status checks
 * built on status and targetId.
 */
package com.youku.planet.postcard.vo;

import app.comment.highlight.HighlightWord;
import app.format.PlanetUtils;

import com.youku.arch.v2.pom.feed.property.VoteVO;
import com.youku.comment.postcard.data.RoleInteractAttr;
import com.youku.planet.postcard.vo.subvo.PicResVO;

import java.io.Serializable;
import java.util.List;

public class ContentBean implements Serializable {

    public int status;
    //发帖IP地址
    public String publishIpArea;
    public String gmtCreateValue;
    public long gmtCreate;
    public String title;
    //头图
    public String imgUrl;
    public int pos;

    public List<PicResVO> imgs;

    public List<VoteVO> votes;

    public String contentDesc;


    public long targetId;
    public String scm;


    public List<TopicBean> topics;

    public String text;

    public CharSequence formatText;

    public CharSequence ellipsisText;
    public int type;

    public HighlightWord highLightKeyWord;

    //用于埋点信息
    public String track_info;

    public List<VideoPO> videos;

    public List<TagPO> tagItems;

    //角色相关信息
    public RoleInteractAttr  roleInteractAttr;

    public boolean hasShowAll;  //是否可以显示全部内容

    public String jumpUrlHalf;

    public AudioBean audioAttr;

    public List<ContentTopicBean> topicAttrs;

    public String channel;

    public String pvid;
    /**
     * Formats once and caches the result. gmtCreate is divided by 1000, so it is read as
     * milliseconds and formatted in seconds. The cached text is not recomputed if gmtCreate
     * changes later.
     */
    public String getGmtCreateValue() {
        if (gmtCreateValue != null) {
            return gmtCreateValue;
        }
        gmtCreateValue = PlanetUtils.formatRelativeTime(gmtCreate / 1000);
        return gmtCreateValue;
    }

    public PasterVO pasterAttr;
    public String lastReplyTime;

    public boolean isVirtual(){
        // Virtual when pending or when there is no real id yet. For example, targetId 0 with
        // status 0 is still virtual.
        return isPending() || targetId <= 0;
    }

    public boolean isPending(){
        // A status of 1 is the only value treated as pending.
        return status == 1;
    }
}
