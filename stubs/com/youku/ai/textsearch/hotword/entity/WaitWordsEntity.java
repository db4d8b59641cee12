// Stand-in for the on-device AI SDK's hot word business (com.youku.ai.textsearch.hotword.entity):
// a wait word, shown by its title.
package com.youku.ai.textsearch.hotword.entity;

public class WaitWordsEntity {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
