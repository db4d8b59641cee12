package com.youku.socialcircle.data;

import java.io.Serializable;

/**
 * One suggestion of the social search: the suggested keyword, and the text typed when it was
 * suggested (its match in the keyword is highlighted).
 */
public class SocialSearchSuggestionItemBean implements Serializable {
    public String keyword;
    public String searchContent;
}
