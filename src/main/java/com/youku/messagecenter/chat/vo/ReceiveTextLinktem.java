package com.youku.messagecenter.chat.vo;

import app.common.message.chat.model.ChatMessage;

import java.util.Map;

/**
 * A received text with links: its content is JSON ({@link ReceiveTextLinkContent}) whose text holds
 * ${key} placeholders, each described by the link meta[key]. The row parses it into linkContent.
 */
public class ReceiveTextLinktem extends ChatMessage {
    /** The parsed content; set by the row that shows the message. */
    public ReceiveTextLinkContent linkContent;

    /** The content of a text with links. */
    public static class ReceiveTextLinkContent {
        /** The text, with ${key} where a link goes. */
        public String content;
        /** The links by their key. */
        public Map<String, TextLink> meta;
    }

    /** One link: the text shown, what it opens (a page url) and its kind. */
    public static class TextLink {
        public String text;
        public String action;
        public String type;
    }
}
