package app.core.channel.post.view.image.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.core.ui.list.adapter.BaseViewHolder;
import app.core.ui.list.adapter.ItemList;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.personchannel.card.post.view.recyclerview.PersonPostImageDto;

/** One image of a post's strip, with its cover text (e.g. "+3") over it when it has one. */
public class PostImageHolder extends BaseViewHolder {
    public TUrlImageView imageView;
    public TextView coverView;

    @Override
    public int getLayoutId() {
        return R.layout.person_post_ref_image_item;
    }

    @Override
    public void initViews() {
        imageView = itemView.findViewById(R.id.post_ref_image);
        coverView = itemView.findViewById(R.id.post_ref_cover);
    }

    @Override
    public void bindData(Object data, ItemList itemList) {
        if (!(data instanceof PersonPostImageDto)) {
            return;
        }
        PersonPostImageDto image = (PersonPostImageDto) data;
        imageView.setImageUrl(image.getImageUrl());
        boolean cover = image.getShowCover() && !TextUtils.isEmpty(image.getCoverString());
        coverView.setVisibility(cover ? View.VISIBLE : View.GONE);
        coverView.setText(cover ? image.getCoverString() : "");
    }
}
