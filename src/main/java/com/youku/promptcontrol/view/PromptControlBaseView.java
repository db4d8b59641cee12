package com.youku.promptcontrol.view;

public class PromptControlBaseView {

}
