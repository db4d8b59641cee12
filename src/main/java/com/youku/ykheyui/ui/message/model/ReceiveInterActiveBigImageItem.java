/*
 * Represents a received big-image message that also carries an interactive button. The item stores
 * the button type, its normal and selected labels, a selected flag and a JSON value.
 * getMsgItemType is overridden to report a fixed type no matter what the inherited field holds.
 */
package com.youku.ykheyui.ui.message.model;

public class ReceiveInterActiveBigImageItem extends ReceiveBigImageItem {
    private String buttonType;

    private String buttonText;

    private String buttonSelectedText;

    /**
     * Stored as an int and defaults to 0. This class gives no meaning to its values.
     */
    private int buttonIsSelected;

    private String buttonJsonValue;

    /**
     * This returns the constant regardless of mMsgItemType. The MsgItemBase checks such as
     * isImageMessage read the field and not this method, so they may classify the item
     * differently.
     */
    @Override
    public MsgItemType getMsgItemType() {
        return MsgItemType.RECEIVE_INTER_ACTIVE_BIG_PIC;
    }

    public String getButtonType() {
        return buttonType;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonSelectedText() {
        return buttonSelectedText;
    }

    public void setButtonSelectedText(String buttonSelectedText) {
        this.buttonSelectedText = buttonSelectedText;
    }

    public int getButtonIsSelected() {
        return buttonIsSelected;
    }

    public void setButtonIsSelected(int buttonIsSelected) {
        this.buttonIsSelected = buttonIsSelected;
    }

    public String getButtonJsonValue() {
        return buttonJsonValue;
    }

    public void setButtonJsonValue(String buttonJsonValue) {
        this.buttonJsonValue = buttonJsonValue;
    }

}
