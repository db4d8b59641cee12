/*
 * Operations the topic presenter calls to fill a card: set the image URL, set the title, and show
 * the reason list as a tag.
 */
package com.alibaba.vase.v2.petals.zalmerex.topic.contract;

import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.IContract$View;

import java.util.ArrayList;

public interface ZalmeRexTopicContract$View<P extends ZalmeRexTopicContract$Presenter> extends IContract$View<P> {
    void setImageUrl(String url);

    void setTitle(String title);

    void setReasons(ArrayList<Reason> reasons);
}
