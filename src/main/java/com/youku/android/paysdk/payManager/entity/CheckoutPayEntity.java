package com.youku.android.paysdk.payManager.entity;

import java.io.Serializable;

/** What the detainment dialog offers: its caption, button text, image and the link the button opens. */
public class CheckoutPayEntity implements Serializable {
    private String caption;
    private String button_text;
    private String image;
    private String link;

    public String getCaption() { return caption; }
    public void setCaption(String caption) { this.caption = caption; }
    public String getButton_text() { return button_text; }
    public void setButton_text(String button_text) { this.button_text = button_text; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
}
