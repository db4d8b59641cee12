package com.youku.android.smallvideo.petals.svfollowup.contract;

import com.youku.android.smallvideo.petals.svfollowup.bean.FollowUploadersRecBean;
import com.youku.android.smallvideo.petals.svfollowup.model.FollowUploadersRecModel;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

import java.util.List;
import java.util.Map;

/**
 * 关注更多账号: the card that recommends uploaders to follow, with "not interested" and
 * "follow all" buttons.
 */
public class FollowUploadersRecContract {

    public interface Model<D> extends IContract$Model<D> {
        /** The recommended uploaders, in the order shown. */
        List<FollowUploadersRecBean> getUploaders();
    }

    public interface View<P extends Presenter> extends IContract$View<P> {
        /** Shows the model's uploaders. */
        void bindData(FollowUploadersRecModel model);

        /** Redraws the rows from the uploaders already shown (their follow states changed). */
        void reload();
    }

    public interface Presenter<M extends Model, D> extends IContract$Presenter<M, D> {
        /** Binds the card's tracking to view, with spmD as its last spm part and params added. */
        void bindTracker(android.view.View view, String spmD, Map params);

        /** 不感兴趣: the card goes away. */
        void onUninterestedClick();

        /** 一键关注: every uploader not yet followed is followed. */
        void onFollowAllClick();
    }
}
