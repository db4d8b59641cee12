package com.youku.starchat.contract;

import com.youku.uikit.arch.BaseContract$View;

public interface StarChatItemContract$View extends BaseContract$View<StarChatItemContract$Presenter> {
}
