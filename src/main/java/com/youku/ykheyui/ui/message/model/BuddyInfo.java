/*
 * Holds a chat buddy's data: the profile fields, several color values used to style chat and room
 * views, mention and reply text, and list-row state. The account id comes from UserBase, and
 * isMySelf compares it with the current user. Apart from isMySelf, every member is a plain
 * accessor pair, with defaults set only on gender, showLine and the two microphone invite colors.
 */
package com.youku.ykheyui.ui.message.model;

import android.text.TextUtils;

import app.seltenex.util.SelteNexUtils;

/**
 * getAccountId is inherited from UserBase, and isMySelf depends on it.
 */
public class BuddyInfo extends UserBase{

    private String profilePicture;
    private String name;
    private String intro;
    /**
     * Starts at 2 rather than 0 until a setter overrides it.
     */
    private int gender = 2;
    private String age;
    private long birthday;
    private String loc;
    private int accountType;
    /**
     * The two chat colors are stored here with no fallback. Callers decide how to treat the
     * default of 0.
     */
    private int colorValueChatWithMyself;
    private int colorValueChatWithOthers;
    /**
     * The message holders treat 0 as unset: they tint their button only when this value is
     * nonzero.
     */
    private int colorValueRoomBack;
    /**
     * Both microphone invite colors start at 0x7fffffff rather than 0, so an unset value differs
     * from a zero set by a caller.
     */
    private int colorValueMicrophoneInviteFrom = 0x7fffffff;
    private int colorValueMicrophoneInviteTo = 0x7fffffff;
    /**
     * Stored as an int flag, not a boolean. It is 0 until set.
     */
    private int isPrivate;

    private   String extraInfo;
    /**
     * The mention name and content are kept as separate strings. Nothing here joins them.
     */
    private   String atName;
    private   String atContent;
    private   String replyInfo;
    private   String sth;
    /**
     * A per-row selection flag, false by default and changed only through setChecked.
     */
    private   boolean isChecked;
    private   boolean showLine = true;

    /**
     * Null until setBuddyType is called. No getter here supplies a default.
     */
    private BuddyType buddyType;

    /**
     * Returns false for a null or empty account id without calling isCurrentUser, and true only
     * when SelteNexUtils matches the current user.
     */
    public boolean isMySelf() {

        if(TextUtils.isEmpty(getAccountId())){
            return false;
        }
        // The account id is non-empty at this point, so SelteNexUtils is only asked about real
        // ids.
        if(SelteNexUtils.isCurrentUser((getAccountId()))){
            return true;
        }
        return false;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public BuddyType getBuddyType() {
        return buddyType;
    }

    public void setBuddyType(BuddyType buddyType) {
        this.buddyType = buddyType;
    }

    public int getColorValueChatWithMyself() {
        return colorValueChatWithMyself;
    }

    public void setColorValueChatWithMyself(int colorValueChatWithMyself) {
        this.colorValueChatWithMyself = colorValueChatWithMyself;
    }

    public int getColorValueChatWithOthers() {
        return colorValueChatWithOthers;
    }

    public void setColorValueChatWithOthers(int colorValueChatWithOthers) {
        this.colorValueChatWithOthers = colorValueChatWithOthers;
    }

    public int getColorValueRoomBack() {
        return colorValueRoomBack;
    }

    public void setColorValueRoomBack(int colorValueRoomBack) {
        this.colorValueRoomBack = colorValueRoomBack;
    }

    public int getColorValueMicrophoneInviteTo() {
        return colorValueMicrophoneInviteTo;
    }

    public void setColorValueMicrophoneInviteTo(int colorValueMicrophoneInviteTo) {
        this.colorValueMicrophoneInviteTo = colorValueMicrophoneInviteTo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getAtName() {
        return atName;
    }

    public void setAtName(String atName) {
        this.atName = atName;
    }

    public String getAtContent() {
        return atContent;
    }

    public void setAtContent(String atContent) {
        this.atContent = atContent;
    }

    public String getReplyInfo() {
        return replyInfo;
    }

    public void setReplyInfo(String replyInfo) {
        this.replyInfo = replyInfo;
    }

    public String getSth() {
        return sth;
    }

    public void setSth(String sth) {
        this.sth = sth;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public int getColorValueMicrophoneInviteFrom() {
        return colorValueMicrophoneInviteFrom;
    }

    public void setColorValueMicrophoneInviteFrom(int colorValueMicrophoneInviteFrom) {
        this.colorValueMicrophoneInviteFrom = colorValueMicrophoneInviteFrom;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    /** Whether a list row shows its divider line; off for a row a group title follows. */
    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

}
