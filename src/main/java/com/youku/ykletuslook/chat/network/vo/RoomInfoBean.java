/*
 * Serializable holder of room settings, read and written directly through public fields with no
 * accessors. It groups welcome, greeting and announcement content; display switches and limits;
 * share, report and owner identity strings; theme color values; and background style values,
 * including separate atmosphere fields for Pad.
 */
package com.youku.ykletuslook.chat.network.vo;

import java.io.Serializable;

/**
 * 房间信息bean
 */

public class RoomInfoBean implements Serializable {
    public String roomWelcomeTexts;//房间欢迎文案
    public String roomWelcomeImgs;//欢迎图片
    public String roomGreetTexts;//房间打招呼文案
    public String roomGreetImgs;//打招呼图片
    public String roomAnnouncement;//公告
    public String roomPersonalAnnouncement;//个人简介


    /**
     * Typed as int, not boolean, so it reads 0 when the source has no value. Its other values are
     * not interpreted here.
     */
    public int enableDisplayCloudSpace;
    /**
     * An int that reads 0 when the source has no value. This class applies no limit itself.
     */
    public int roomMsgCacheLimit;//房间消息最多显示条数
    public boolean imageSendSwitch;//聊天图片发送开关
    /**
     * A boolean that defaults to false when absent.
     */
    public boolean enableTopHigerSize;


    public String  shareH5Url;//房间分享默认H5链接
    public String  shareH5DefaultImg;//h5图片链接
    public String  shareCopyUrl;//复制链接
    public String  shareCheckStandUrl;
    public String  shareInviteText;//邀请上麦
    public String  shareInviteSubtitle;//邀请上麦副标题
    public String  shareUSecretPanel;//神秘房邀请上麦主播面板文案
    public String  shareSecretText;//神秘房邀请上麦用户面板文案

    public String  userReportH5Url;//观众举报
    public String  ownerAppKey;//房主AppKey
    public String  ownerYtid;//房主YtId
    public String  ownerUtdid;//房主utdid
    /**
     * Kept as one String, not a list. Any splitting is left to the reader.
     */
    public String   gslbUrls;
    public String    selectContent;//绑定内容
    public String   microphoneOthersideUrl;//语音聊天
    public String reportH5Url;



    /**
     * Color values are kept as plain Strings. No format is parsed or checked here.
     */
    public String colorValueRoomBack;//房间背景主题色
    public String colorValueAvatar;//头像边框颜色
    public String colorValueInputBox;//聊天输入框
    public String colorValueChatWithMyself;//(包含用户昵称+用户文字)
    public String colorValueChatWithOthers;//(包含用户昵称+用户文字)
    public String colorValueStarDynamicHead;
    public String colorValueStarMicroIcon;
    public String colorValueMicrophoneInviteFrom;//语音聊天邀请方
    public String colorValueMicrophoneInviteTo;//语音聊天被邀请方


    public String roomStylePlayerLeft;//播放器组件背景（左边）
    public String roomStylePlayerRight;//播放器组件背景（右边）
    public String roomStylePlayerUp;//播放器组件背景（上边）
    public String roomStyleAtmosphereBack;//大气层背景
    public String roomStyleAtmosphereUp;//大气层上半部分
    public String roomStyleAtmosphereDown;//大气层下半部分

    //Pad上的大气层样式
    public String roomStyleAtmosphereUpForPad;//大气层上半部分
    public String roomStyleAtmosphereDownForPad;//大气层下半部分

    public String colorValueStarDialogBubble;//星星消息气泡


    public String twoTabName;//聊天、播放列表名称

}
