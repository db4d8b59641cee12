package com.youku.starchat.dto;

public class StarChatDto {
    public boolean isStar;
}
