package com.youku.live.laifengcontainer.wkit.widgetlib.chatinputlib.sendtype;

/** One way of sending a chat message (e.g. plain chat or a barrage) offered by the chat input. */
public class SendTypeBean {
    public int typeId;
    public String name;
    public boolean checked;

    public SendTypeBean() {
    }

    public SendTypeBean(int typeId, String name, boolean checked) {
        this.typeId = typeId;
        this.name = name;
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
