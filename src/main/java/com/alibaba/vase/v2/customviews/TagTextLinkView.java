/*
 * Horizontal layout that inflates a tag container and reads the screen width and several spacing
 * sizes so it can estimate how many text tags fit on one line. countFittingTags walks the tag
 * items and adds each measured width plus spacing, comparing the total with the screen width minus
 * both side margins. measureTagWidth does the per-tag sizing. A click on a view whose tag is an
 * item routes that item's action through the service passed to setService.
 */
package com.alibaba.vase.v2.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.action.ActionRouter2;
import app.style.DimenStyleParser;
import app.core.resource.util.DimenUtils;
import app.log3.ViewUtils;
import app.core.arch.item.ComponentItem;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;

import java.util.ArrayList;

public class TagTextLinkView extends LinearLayout implements View.OnClickListener {
    public IService service;
    public LinearLayout tagContainer = null;
    public int currentIndex = 0;
    //tag列表
    public ArrayList<TextView> tagViews = new ArrayList<TextView>();
    //屏幕宽度
    public int screenWidth;
    public DisplayMetrics displayMetrics;
    //tag间距
    public float tagSpacing;
    //tag最小宽度
    public float tagMinWidth;
    //左右边距
    public float marginLeft;
    public float  innerPadding, tagGap;
    //文字大小
    public float subheadTextSize;


    public TagTextLinkView(Context context) {
        super(context);
        initViews();
    }

    public TagTextLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TagTextLinkView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews(){
        Context ctx = getContext();
        // Without a context nothing is inflated, so tagContainer stays null and every size stays
        // 0.
        if (ctx == null) {
            return;
        }
        // attachToRoot is true, so root is this view itself and the container is found inside it.
        View root = LayoutInflater.from(ctx).inflate(R.layout.vase_home_tag_text_link, this, true);
        tagContainer = (LinearLayout) root.findViewById(R.id.channel_tag_link_container);
        //获取屏幕宽度
        displayMetrics = getResources().getDisplayMetrics();
        // The width comes from the display, not from this view's layout, so the estimate works
        // before measuring.
        screenWidth = displayMetrics.widthPixels;

        subheadTextSize=  DimenStyleParser.getInstance().getValue(getContext(), "posteritem_subhead").intValue();
        tagSpacing = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_15);
        tagMinWidth = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_35);
        marginLeft = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.youku_margin_left);
        innerPadding = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_2);
        tagGap= DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_15);
        DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_9);
        DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_15);
    }


    /**
     * 获取可以展示多少个推荐词
     */
    public final int countFittingTags(ArrayList data) {
        int maxIndex=data.size();
        // Usable width is the screen minus a margin on each side. Example: a 1080 px screen with
        // 36 px margins gives 1008 px. Tags of 400, 400 and 300 px with 45 px spacing sum to 445,
        // 890 and 1235, so the loop stops at index 2 and 2 tags fit.
        float w2 = screenWidth - marginLeft * 2;
        float curW2 = 0;
        for (int index = 0; index < data.size(); index++) {
            ComponentItem tagItem=(ComponentItem) data.get(index);
            BasicItemValue basicItemValue= (BasicItemValue) tagItem.getProperty();
            String tagString = basicItemValue.title;
            float curSpacing = measureTagWidth(tagString, false) + tagSpacing;
            curW2 += curSpacing;
            // A total that lands exactly on the limit also stops the loop. The result is the index
            // of the first tag that does not fit, or the full size when all fit. Each element must
            // be a ComponentItem whose property is a BasicItemValue, or the casts throw.
            if(curW2>=w2){
                maxIndex=index;
                break;
            }
        }
        return maxIndex;
    }


    /**
     * Both branches add tagMinWidth to the text width measured at the subhead size. The isName
     * branch also adds tagGap and innerPadding.
     */
    public final float measureTagWidth(String TagString, boolean isName) {
        float W;
        if (isName) {
            W = ViewUtils.measureTextWidth(TagString, subheadTextSize);
            W = W + tagGap + innerPadding + tagMinWidth;
        } else {
            W = ViewUtils.measureTextWidth(TagString, subheadTextSize);
            W = W + tagMinWidth;
        }
        return W;
    }


    public void onClick(View v) {
        ComponentItem tagItem=(ComponentItem) v.getTag();
        BasicItemValue basicItemValue= (BasicItemValue) tagItem.getProperty();
        // Items without an action are ignored. A view tag that is not a ComponentItem makes the
        // cast throw.
        if (basicItemValue.action != null) {
           ActionRouter2.routeAction(service, basicItemValue.action);
        }
    }

    /**
     * Supplies the service that onClick passes to ActionRouter2.routeAction.
     */
    public void setService(IService service) {
        this.service = service;
    }

}
