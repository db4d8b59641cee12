package com.renvomex.searchsdk.new_arch.dto;

import android.text.SpannableString;

import java.util.List;

/** A user-uploaded video result. */
public class SearchUgcDTO extends SearchBaseDTO {
    public PosterDTO screenShotDTO;
    public UserDTO userDTO;
    public RecommendDTO recommendDTO;
    public CommonTextDTO countDTO;
    public String subtitle;
    public String source_name;
    public String source_img;
    public List<String> sourceImages;
    public String verifiedIcon;
    /** "1" while the uploader is live. */
    public String liveStatus;
    public String total_vv;
    public String publish_time;
    public String video_count;
    public String videoid;
    public String playlistid;
    public String extid;
    public String sp_id;
    public int scg_id;
    public SpannableString mHighlightKeywordLabel;
}
