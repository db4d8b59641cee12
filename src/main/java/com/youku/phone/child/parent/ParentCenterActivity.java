package com.youku.phone.child.parent;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.sdk.business.common.dto.inner.NoMoreDTO;
import com.youku.phone.child.baby.BabyInfoManager;
import com.youku.phone.child.dto.BabyInfoDTO;
import com.youku.phone.child.parent.dto.GrowStepDTO;
import com.youku.phone.child.parent.dto.GrowStepEmptyDTO;

import java.util.ArrayList;
import java.util.List;

import app.core.ui.list.adapter.ItemList;
import app.parent.growing.GrowStepAdapter;

/**
 * The parent center page: the child's growth footprint as a list of GrowStepHolder rows.
 * Holders read itemList (the row before theirs) and childInfoHelper.childInfo (tracking params).
 */
public class ParentCenterActivity extends Activity {

    public ItemList itemList;
    public RecyclerView recyclerView;
    public final ChildInfoHelper childInfoHelper = new ChildInfoHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemList = new ItemList(this, new GrowStepAdapter());
        recyclerView.setAdapter(itemList);
        setContentView(recyclerView);
        childInfoHelper.load();
        setSteps(null);
    }

    /**
     * Shows the steps, followed by the "no more" footer; no steps show the empty row instead.
     */
    public void setSteps(List<GrowStepDTO> steps) {
        List<Object> rows = new ArrayList<>();
        if (steps == null || steps.isEmpty()) {
            rows.add(new GrowStepEmptyDTO());
        } else {
            rows.addAll(steps);
            rows.add(new NoMoreDTO());
        }
        itemList.setData(rows);
    }

    /** The child whose footprint is shown. */
    public static class ChildInfo {
        public String nick;
        public String ageDesc;
        public int gender;
    }

    /** Holds the current child's info, taken from the saved baby profile. */
    public static class ChildInfoHelper {
        /** null while no profile is saved. */
        public ChildInfo childInfo;

        public void load() {
            BabyInfoDTO babyInfo = BabyInfoManager.Companion.getInstance().getBabyInfo();
            if (babyInfo == null || !babyInfo.isInfoValid()) {
                childInfo = null;
                return;
            }
            ChildInfo info = childInfo != null ? childInfo : new ChildInfo();
            info.ageDesc = babyInfo.getAgeRange() == null ? babyInfo.getBirthday() : babyInfo.getAgeRange().toString();
            info.gender = babyInfo.getGender();
            childInfo = info;
        }
    }
}
