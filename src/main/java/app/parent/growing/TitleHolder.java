/*
 * Section header row: a title, an optional right link with a tinted arrow icon, optional
 * right-side text, and top and bottom padding taken from the DTO. The link's click listener and
 * its utExposure callback both come from the DTO, so this holder only binds what it is given.
 */
package app.parent.growing;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.client.base.util.AppUtils;

import com.hihonor.youku.video.R;
import com.youku.phone.child.parent.dto.TitleDTO;

import app.core.ui.list.adapter.BaseViewHolder;
import app.core.ui.list.adapter.ItemList;

/**
 * 标题条目，可带右侧链接和说明文字。
 */
public class TitleHolder extends BaseViewHolder {

    public TextView titleText;
    public TextView linkText;
    public TextView rightText;

    @Override
    public int getLayoutId() {
        return R.layout.child_item_parent_item_title;
    }

    @Override
    public void initViews() {
        titleText = (TextView) itemView.findViewById(R.id.tv_title);
        linkText = (TextView) itemView.findViewById(R.id.tv_link_text);
        rightText = (TextView) itemView.findViewById(R.id.tv_right_text);

        // The arrow icon is tinted once per holder and placed at the end of the link text.
        Drawable drawable = itemView.getResources().getDrawable(R.drawable.yk_card_more_icon);
        drawable.setTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.ykn_brand_info)));
        linkText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    @Override
    public void bindData(Object data, ItemList itemList) {
        TitleDTO dto = (TitleDTO) data;
        titleText.setText(dto.title);
        if (TextUtils.isEmpty(dto.rightLinkTitle)) {
            linkText.setVisibility(View.GONE);
        } else {
            linkText.setVisibility(View.VISIBLE);
            linkText.setText(dto.rightLinkTitle);
            linkText.setOnClickListener(dto.linkListener);
            // The DTO's utExposure listener is called directly during the bind, not on tap, and
            // only when the link is shown.
            if (dto.utExposure != null) {
                dto.utExposure.onClick(linkText);
            }
        }


        if (TextUtils.isEmpty(dto.rightTextDes)) {
            rightText.setVisibility(View.GONE);
        } else {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(dto.rightTextDes);
        }
        // 上下边距以 dp 给出
        itemView.setPadding(0,
                AppUtils.dpToPxWithContext(context, dto.paddingTopDp),
                0,
                AppUtils.dpToPxWithContext(context, dto.paddingBottomDp));
    }

}
