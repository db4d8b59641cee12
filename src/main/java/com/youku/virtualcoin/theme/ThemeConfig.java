package com.youku.virtualcoin.theme;

/** The look a caller asks the virtual coin charge page for (the page keeps its default look). */
public class ThemeConfig {
}
