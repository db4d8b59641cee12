package com.youku.messagecenter.dto;

/** The message centre list's result as the folded-sessions page reads it: the fold group ("foldChatDto"). */
public class FoldAllDto {
    public FoldChatDTO foldChatDTO;

    public FoldChatDTO getFoldChatDTO() {
        return foldChatDTO;
    }
}
