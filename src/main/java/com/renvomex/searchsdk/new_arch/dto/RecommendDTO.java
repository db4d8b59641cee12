/*
 * A data holder for a block of recommended words: text colour, left and right icons, background, a
 * plus button, a display type, the entries as BlockDTOs and a secondary text.
 */
package com.renvomex.searchsdk.new_arch.dto;

import java.util.List;

public class RecommendDTO extends SearchBaseDTO {
    public String recommendTextColor;
    public String recommendLeftIcon;
    public String recommendRightIcon;
    public String recommendBackGround;//推荐词背景图
    public PlusDTO plusDTO;//代表 底部加号
    public int showType;
    public List<BlockDTO> recommends; //推荐词
    public String recommendSubText; // 次要文案
}
