/*
 * Serializable image message body. It holds optional caption text, a remote image URL, a local
 * path, pixel dimensions, and optional Button and Action objects. The nested Button carries its
 * own Action, selection state and two labels as public fields.
 */
package com.youku.ykheyui.ui.message.model;

import java.io.Serializable;

/**
 * Extends MsgBody and adds the image fields below. Width and height are 0 until set.
 */
public class MsgBodyImage extends MsgBody implements Serializable{
    private String text;
    private Action action;
    private Button button;
    private String imgUrl;
    /**
     * Kept apart from imgUrl, so one body can hold both a remote location and a local one.
     */
    private String localUrl;
    private int width;
    private int height;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public Button getButton() {
        return button;
    }

    public void setButton(Button button) {
        this.button = button;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Uses public fields instead of accessors. isSelected is an int, not a boolean.
     */
    public static class Button implements Serializable {
        public Action action;
        public int isSelected;
        public String selectedText;
        public String text;
    }

    /**
     * A pair of type and value strings. Both stay null until set.
     */
    public static class Action implements Serializable {
        private String type;
        private String value;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
