package com.youku.ykheyui.ui.message.model;

public enum BuddyType {
    both;
}
