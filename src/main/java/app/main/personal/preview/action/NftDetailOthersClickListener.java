package app.main.personal.preview.action;

import android.text.TextUtils;
import android.view.View;

import com.taobao.android.nav.Nav;
import com.youku.personchannel.activitys.headpreview.HeadPreviewOthersActivity;
import com.youku.personchannel.card.header.view.HeaderVO;

/** Opens the detail page of the NFT avatar shown in another user's avatar preview. */
public class NftDetailOthersClickListener implements View.OnClickListener {

    public final HeadPreviewOthersActivity activity;

    public NftDetailOthersClickListener(HeadPreviewOthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HeaderVO.NFTAvatarDTO nft = activity.getNftInfo();
        if (nft != null && !TextUtils.isEmpty(nft.nftDynamicAvatarDetailUrl)) {
            new Nav(activity).k(nft.nftDynamicAvatarDetailUrl);
        }
    }
}
