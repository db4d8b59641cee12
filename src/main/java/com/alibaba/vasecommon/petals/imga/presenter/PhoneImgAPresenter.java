package com.alibaba.vasecommon.petals.imga.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import channel.image.task.ModuleRemover;

import com.alibaba.vasecommon.petals.imga.contract.PhoneImgAContract$Model;
import com.alibaba.vasecommon.petals.imga.contract.PhoneImgAContract$Presenter;
import com.alibaba.vasecommon.petals.imga.contract.PhoneImgAContract$View;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

/**
 * The image card: shows the model's image at its size (cut to the card's width, or at the image's
 * ratio) and opens its action on a tap. A card without an image takes its module off the page.
 */
public class PhoneImgAPresenter extends AbsPresenter<PhoneImgAContract$Model, PhoneImgAContract$View, ComponentItem>
        implements PhoneImgAContract$Presenter<PhoneImgAContract$Model, ComponentItem>, View.OnClickListener {

    public PhoneImgAPresenter(String pageName, String propKey, View itemView, IService service, String config) {
        super(pageName, propKey, itemView, service, config);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        PhoneImgAContract$Model model = mModel;
        PhoneImgAContract$View view = mView;
        if (model == null || view == null) {
            return;
        }
        if (!model.hasUrl()) {
            IContext context = item.getPageContext();
            if (context != null && context.getPageContainer() != null && item.getModule() != null) {
                context.runOnDomThread(new ModuleRemover(this, context.getPageContainer(), item.getModule()));
            }
            return;
        }
        float ratio = model.getRatio();
        if (model.isCutModeWidth() && ratio > 0f) {
            int width = view.getDefaultWidth();
            view.setImageWidth(width);
            view.setImageHeight((int) (width / ratio));
        } else {
            view.setAspectRatio(ratio);
        }
        if (view.getImageView() != null) {
            view.getImageView().setImageUrl(model.getUrl());
        }
        if (view.getRenderView() != null) {
            view.getRenderView().setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        doAction();
    }

    @Override
    public void doAction() {
        if (mModel != null && mModel.getAction() != null) {
            ActionRouter2.handleAction(mService, mModel.getAction());
        }
    }
}
