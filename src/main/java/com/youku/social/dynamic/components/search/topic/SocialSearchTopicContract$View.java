/*
 * View contract for a topic search result: the presenter fills all four setters from the model
 * during init.
 */
package com.youku.social.dynamic.components.search.topic;

import com.youku.arch.v2.view.IContract$View;

public interface SocialSearchTopicContract$View<P extends SocialSearchTopicContract$Presenter>
        extends IContract$View<P> {
    /**
     * 设置图片的链接
     */
    void setImageUrl(String imageUrl);

    /**
     * 设置互动的文案
     */
    void setInteractText(String interactText);

    /**
     * 设置参与的文案
     */
    void setParticipateText(String participateText);

    /**
     * 设置标题的文案
     */
    void setTitle(String title);

}
