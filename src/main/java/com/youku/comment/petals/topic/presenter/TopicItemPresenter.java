package com.youku.comment.petals.topic.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;
import com.youku.comment.petals.basecontent.contract.BaseContentItemContract$Model;
import com.youku.comment.petals.topic.contract.TopicItemContract$Presenter;
import com.youku.comment.petals.topic.contract.TopicItemContract$View;
import com.youku.planet.v2.CommentItemValue;

/**
 * Presenter of a topic card in the comment list: hands the model's topic item, fragment and
 * position to the view, which shows the item on every init.
 */
public class TopicItemPresenter extends AbsPresenter<BaseContentItemContract$Model, IContract$View, ComponentItem>
        implements TopicItemContract$Presenter<BaseContentItemContract$Model, ComponentItem> {

    public TopicItemPresenter(String pageId, String pageName, View view, IService service, String config) {
        super(pageId, pageName, view, service, config);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        // The card's view is a TopicItemContract$View (TopicPkItemView, RolePraiseEnterView).
        if (mView instanceof TopicItemContract$View) {
            ((TopicItemContract$View) mView).bindData();
        }
    }

    @Override
    public CommentItemValue getCommentItemValue() {
        return mModel.getCommentItemValue();
    }

    @Override
    public GenericFragment getFragment() {
        return mModel.getFragment();
    }

    @Override
    public int getIndex() {
        return mModel.getIndex();
    }
}
