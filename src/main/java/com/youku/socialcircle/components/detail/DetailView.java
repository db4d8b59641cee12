/*
 * Binds a ShowDetailVO to the detail card's widgets and gives DetailPresenter the actor
 * RecyclerView to set up. Widgets are looked up once in the constructor; bindData only sets text
 * and toggles visibility, leaving the actor list to the presenter.
 */
package com.youku.socialcircle.components.detail;

import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKTextView;
import com.youku.socialcircle.data.ShowDetailVO;
import com.youku.uikit.arch.BaseView;

public class DetailView extends BaseView<DetailContract$Presenter> implements DetailContract$View<DetailContract$Presenter> {

    private YKTextView title;
    private YKTextView scoreTitle;
    private YKTextView scoreValue;
    private YKTextView tags;
    private RecyclerView actors;
    private Group scorePanel;
    private YKTextView tvContent;
    private YKIconFontTextView tvExtend;
    private YKTextView tvNextRecommendTitle;

    public DetailView(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        title = (YKTextView) findViewById(R.id.title);
        scoreTitle = (YKTextView) findViewById(R.id.scoreTitle);
        scoreValue = (YKTextView) findViewById(R.id.scoreValue);
        scorePanel = (Group) findViewById(R.id.scorePanel);
        tags = (YKTextView) findViewById(R.id.tags);
        actors = (RecyclerView) findViewById(R.id.actors);
        tvContent = (YKTextView) findViewById(R.id.tv_content);
        tvExtend = (YKIconFontTextView) findViewById(R.id.tv_expand);
        tvNextRecommendTitle = (YKTextView) findViewById(R.id.nextRecommendTitle);
    }

    @Override
    public void bindData(Object data) {
        // Any other data type leaves the views unchanged.
        if(!(data instanceof ShowDetailVO)){
            return;
        }
        ShowDetailVO detailVO = (ShowDetailVO) data;
        // The whole score group is hidden when socreValue is empty, so an empty score value is
        // never shown.
        CollectionUtils.setVisibility(!TextUtils.isEmpty(detailVO.socreValue), scorePanel);
        scoreValue.setText(detailVO.socreValue);
        tags.setText(detailVO.getTag());
        // Visibility of the next-recommend title follows showNextRecommendTitle() on the data.
        CollectionUtils.setVisibility(detailVO.showNextRecommendTitle(), tvNextRecommendTitle);
        // The description and the expand toggle share one rule, the same condition DetailPresenter
        // uses before creating the expand helper.
        CollectionUtils.setVisibility(!TextUtils.isEmpty(detailVO.desc), tvContent, tvExtend);
    }

    @Override
    public RecyclerView getActorRecyclerView() {
        // DetailPresenter sets this list's visibility, layout manager and adapter.
        return actors;
    }
}
