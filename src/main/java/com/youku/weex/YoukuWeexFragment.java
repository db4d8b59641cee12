package com.youku.weex;

public class YoukuWeexFragment {

}
