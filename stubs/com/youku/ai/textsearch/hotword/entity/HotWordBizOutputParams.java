// Stand-in for the on-device AI SDK's hot word business (com.youku.ai.textsearch.hotword.entity):
// its output, the words to show while waiting.
package com.youku.ai.textsearch.hotword.entity;

public class HotWordBizOutputParams {
    private WaitWordsEntity waitWordsEntity;

    public WaitWordsEntity getWaitWordsEntity() {
        return waitWordsEntity;
    }

    public void setWaitWordsEntity(WaitWordsEntity waitWordsEntity) {
        this.waitWordsEntity = waitWordsEntity;
    }
}
