/*
 * Turns the result of a circle recommendation request into the dialog's card list, then signals
 * the dialog's handler to render it. On an API success, the response's "data" string is parsed
 * into CircleBean items, and each item is stamped with the recommend report params from the
 * dialog's circle config. When the event or payload is missing, the API failed, parsing threw or
 * no cards came back, the list holds one fallback card instead. That card carries the rule title
 * and description.
 */
package social.dialog;

import app.unic.util.CollectionUtils;
import com.youku.uikit.utils.ActionListener;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.youku.socialcircle.data.CircleBean;
import com.youku.uikit.base.BaseBean;
import com.youku.uikit.utils.ActionEvent;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * 推荐频道卡片
 */
public class CircleListAction implements ActionListener {

    public final RecommendCircleDialog dialog;

    public CircleListAction(RecommendCircleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAction(ActionEvent data) {
        RecommendCircleDialog dialog = this.dialog;

        ArrayList<Object> result = new ArrayList<>();
        if (data != null && data.data instanceof MtopResponse) {
            if (((MtopResponse) data.data).isApiSuccess()) {
                MtopResponse mtopResponse = (MtopResponse) data.data;
                try {
                    JSONObject jsonObject = mtopResponse.getDataJsonObject();
                    String circleData = jsonObject.getString("data");
                    List<CircleBean> cards = JSON.parseArray(circleData, CircleBean.class);
                    for (CircleBean item : cards) {
                        item.reportParams = dialog.circleConfig.getRecommendReportParams();
                        result.add(item);
                    }
                } catch (Exception x) {
                    x.printStackTrace();
                }
            }
        }

        dialog.cards = result;
        if (CollectionUtils.isEmpty(dialog.cards)) {
            dialog.cards = new ArrayList<>();

            BaseBean card = new BaseBean();
            // The fallback card uses view holder type 4, unlike the parsed CircleBean items.
            card.viewHolderType = 4;
            card.title = CollectionUtils.getString(R.string.yk_social_circle_rule_title);
            card.description = CollectionUtils.getString(R.string.yk_social_circle_desc);
            dialog.cards.add(card);
        }
        // Message 0 is the one RecommendCircleDialog.handleMessage renders, so cards must be
        // assigned before it is sent.
        dialog.handler.sendEmptyMessage(0);
    }
}
