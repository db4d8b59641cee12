package com.taobao.statistic;

/**
 * Stand-in for the UserTrack (UT) analytics SDK's control type: which kind of control a tracked
 * click came from.
 */
public enum CT {
    Button, ButtonText, Image, Text, List, ListItem, Tab, Edit, Check, Radio, Combo, Other
}
