package com.youku.usercenter.passport.push;

/**
 * A sign-in message pushed to the app (through ACCS): its title, two lines of content, the
 * button's text and the page the button opens.
 */
public class AccsLoginMessageModel {
    public String title;
    public String content;
    public String subContent;
    public String buttonText;
    public String url;
}
