package com.renvomex.searchsdk.new_arch.dto;

/** A feedback option of the chat answer. */
public class ChatFeedbackItemDTO extends SearchBaseDTO {
    public String content;
}
