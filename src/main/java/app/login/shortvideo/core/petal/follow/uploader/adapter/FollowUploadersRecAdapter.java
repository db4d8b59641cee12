package app.login.shortvideo.core.petal.follow.uploader.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.petals.svfollowup.bean.FollowUploadersRecBean;
import com.youku.android.smallvideo.petals.svfollowup.contract.FollowUploadersRecContract;
import com.youku.android.smallvideo.petals.svfollowup.view.listview.FollowUploadersRecItemView;

import java.util.List;

import app.platform.service.api.ui.ToastUtil2;

/**
 * The rows of the follow-uploaders card: one FollowUploadersRecItemView per uploader. A tap on the
 * follow button follows the uploader (when not followed yet); a tap elsewhere on the row opens the
 * uploader's page.
 */
public class FollowUploadersRecAdapter extends BaseAdapter {

    public final Context context;
    public FollowUploadersRecContract.Presenter presenter;
    public List<FollowUploadersRecBean> uploaders;

    public FollowUploadersRecAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return uploaders == null ? 0 : uploaders.size();
    }

    @Override
    public FollowUploadersRecBean getItem(int position) {
        return uploaders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FollowUploadersRecItemView itemView = convertView instanceof FollowUploadersRecItemView
                ? (FollowUploadersRecItemView) convertView
                : (FollowUploadersRecItemView) LayoutInflater.from(context).inflate(R.layout.svf_follow_uploaders_rec_item, parent, false);
        final FollowUploadersRecBean bean = getItem(position);
        itemView.bean = bean;
        itemView.setPresenter(presenter);
        itemView.setTag(position);
        itemView.nickNameView.setText(bean.nickName);
        itemView.avatarView.setImageUrl(bean.avatar);
        boolean verified = !TextUtils.isEmpty(bean.verifiedIcon);
        itemView.verifiedIconView.setVisibility(verified ? View.VISIBLE : View.GONE);
        if (verified) {
            itemView.verifiedIconView.setImageUrl(bean.verifiedIcon);
        }
        itemView.verifiedDescView.setText(bean.verifiedDesc);
        itemView.recReasonView.setText(bean.recReason);
        itemView.setFollowState(bean.follow == 1);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == itemView.followView) {
                    if (itemView.bean.follow == 0) {
                        itemView.startFollow();
                    }
                } else {
                    ToastUtil2.openUploaderPage(v.getContext(), itemView.bean.uid, "0", null);
                }
            }
        });
        if (presenter != null) {
            itemView.trackFollowEvent(bean.converMapInfo());
        }
        return itemView;
    }
}
