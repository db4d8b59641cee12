package com.alibaba.vase.v2.petals.text_link_image.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.zalnorix.item.GenericItem;

import com.alibaba.vase.v2.petals.text_link_image.model.TextLinkImageModel;
import com.alibaba.vase.v2.petals.text_link_image.view.TextLinkImageView;
import com.alibaba.vasecommon.customviews.StateListButtonWithIcon;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.BasicItemValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextLinkImagePresenterTest {

    @Test
    public void anItemWithReserveDataButNoColoursShowsTheReserveButton() {
        Context context = RuntimeEnvironment.getApplication();
        // the card's views, as its layout names them
        FrameLayout card = new FrameLayout(context);
        TUrlImageView cover = new TUrlImageView(context);
        cover.setId(R.id.iv_cover);
        TextView title = new TextView(context);
        title.setId(R.id.tv_title);
        TextView subtitle = new TextView(context);
        subtitle.setId(R.id.tv_subtitle);
        StateListButtonWithIcon button = new StateListButtonWithIcon(context);
        button.setId(R.id.tx_reservation);
        button.setVisibility(View.GONE);
        card.addView(cover);
        card.addView(title);
        card.addView(subtitle);
        card.addView(button);
        TextLinkImagePresenter presenter = new TextLinkImagePresenter(TextLinkImageModel.class.getName(),
                TextLinkImageView.class.getName(), card, null, (String) null);

        BasicItemValue value = new BasicItemValue();
        value.title = "New season";
        value.reserve = new ReserveDTO();
        GenericItem<BasicItemValue> item = new GenericItem<>(null);
        item.mProperty = value;
        presenter.init(item);

        assertEquals(View.VISIBLE, button.getVisibility());
    }
}
