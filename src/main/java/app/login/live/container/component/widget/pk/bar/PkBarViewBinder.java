/*
 * Finishes the PK bar's setup once its layout has been inflated off the main thread. It attaches
 * the inflated view, copies its child views into public fields of the bar, loads fixed remote
 * images into several image views, and makes the bar itself the click listener for the interactive
 * parts. It then shows or hides the bottom section depending on the device check, posts a task
 * that applies the player height, and sets viewsReady. Until this callback runs, the bar's view
 * fields are unassigned, so that flag marks when they can be used.
 */
package app.login.live.container.component.widget.pk.bar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hihonor.youku.video.R;
import com.youku.live.laifengcontainer.wkit.component.pk.view.CommonPKBar;

import app.logging.core.Logger2;
import live.room.resource.LiveResourceUtils;

/**
 * Holds the bar it fills in and a context, which is used only for the device suitability check.
 */
public class PkBarViewBinder implements androidx.asynclayoutinflater.view.AsyncLayoutInflater.OnInflateFinishedListener {

    public final CommonPKBar pkBar;
    public final Context context;

    public PkBarViewBinder(CommonPKBar pkBar, Context context) {
        this.pkBar = pkBar;
        this.context = context;
    }

    /**
     * The async inflater passes the inflated root, the layout id and the parent given to inflate.
     * The root arrives detached, so it is added to that parent first.
     */
    @Override
    public void onInflateFinished(View view, int i, ViewGroup viewGroup) {

        viewGroup.addView(view);
        // Each lookup is cast to the field's declared type. If an id belongs to a view of another
        // class, a ClassCastException is thrown here. If an id is absent, the field is null, and
        // the setImageUrl calls that follow throw.
        pkBar.progressBar = view.findViewById(R.id.leanprogressBar);
        pkBar.stateBg = view.findViewById(R.id.statebg);
        pkBar.stateBg.setImageUrl("https://gw.alicdn.com/imgextra/i1/O1CN01Ath1Cu1wq13CFwnea_!!6000000006358-2-tps-48-48.png");
        pkBar.leftScore = view.findViewById(R.id.leftscore);
        pkBar.rightScore = view.findViewById(R.id.rightscore);
        pkBar.countdownText = view.findViewById(R.id.countpking);

        pkBar.leftDesc = view.findViewById(R.id.leftdesc);
        pkBar.rightDesc = view.findViewById(R.id.rightdesc);

        pkBar.leftImg = view.findViewById(R.id.leftimg);
        pkBar.rightImg = view.findViewById(R.id.rightimg);

        pkBar.followIcon = view.findViewById(R.id.followBIv); // 关注图标
        pkBar.actorName = view.findViewById(R.id.tv_actor); // pk 主持人昵称
        pkBar.leftWinStreakLayout = view.findViewById(R.id.lf_win_streak_img);
        pkBar.leftWinStreakIcon = view.findViewById(R.id.tiv_left_win_steak);
        pkBar.leftWinStreakIcon.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN010DH6pN1nTjEY7oliv_!!6000000005091-2-tps-132-132.png");

        pkBar.rightWinStreakLayout = view.findViewById(R.id.lf_win_streak_img_right);
        pkBar.rightWinStreakIcon = view.findViewById(R.id.tiv_right_win_steak);
        pkBar.rightWinStreakIcon.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN010DH6pN1nTjEY7oliv_!!6000000005091-2-tps-132-132.png");

        FrameLayout leftWlLayout = view.findViewById(R.id.wl_left_fl);
        FrameLayout rightWlLayout = view.findViewById(R.id.wl_right_fl);

        pkBar.bottomLayout = view.findViewById(R.id.pkBar_bottom);
        pkBar.stateLayout = view.findViewById(R.id.pkState);

        pkBar.meText = view.findViewById(R.id.tv_me);
        pkBar.heText = view.findViewById(R.id.tv_he);
        pkBar.playerSpace = view.findViewById(R.id.space_player);

        pkBar.otherActorLayout = view.findViewById(R.id.fl_other_actor);
        pkBar.firstBloodIcon = view.findViewById(R.id.first_blood_iv);
        pkBar.firstBloodIcon.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01dq67il246EAeH9q1d_!!6000000007341-2-tps-144-144.png");
        pkBar.leftRankCorner = pkBar.findViewById(R.id.tiv_left_rank_corner);
        pkBar.leftRankCorner.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01kv8Wgc294SvvIv1cr_!!6000000008014-2-tps-38-38.png");

        pkBar.rightRankCorner = pkBar.findViewById(R.id.tiv_right_rank_corner);
        pkBar.rightRankCorner.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01kv8Wgc294SvvIv1cr_!!6000000008014-2-tps-38-38.png");

        pkBar.leftMvp = view.findViewById(R.id.left_rank_mvp);
        pkBar.leftMvp.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01OYUhc01bC4ZrNHixr_!!6000000003428-2-tps-56-60.png");

        // The second to fifth rank slots on each side are only bound here and get no image.
        pkBar.leftTwo = view.findViewById(R.id.left_two);
        pkBar.leftThree = view.findViewById(R.id.left_three);
        pkBar.leftFour = view.findViewById(R.id.left_four);
        pkBar.leftFive = view.findViewById(R.id.left_five);

        pkBar.leftMvpIcon = view.findViewById(R.id.tiv_left_mvp_icon);
        pkBar.leftMvpIcon.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01OYUhc01bC4ZrNHixr_!!6000000003428-2-tps-56-60.png");
        pkBar.leftFirstIcon = view.findViewById(R.id.tiv_left_first_icon);
        pkBar.leftFirstIcon.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN01365T2c1nuICuX5O4W_!!6000000005149-2-tps-56-60.png");
        pkBar.leftSecondIcon = view.findViewById(R.id.tiv_left_second_icon);
        pkBar.leftSecondIcon.setImageUrl("https://gw.alicdn.com/imgextra/i4/O1CN01wf18OV1Pkd4VzgqCB_!!6000000001879-2-tps-56-60.png");
        pkBar.leftThirdIcon = view.findViewById(R.id.tiv_left_third_icon);
        pkBar.leftThirdIcon.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01gxioI020qi73eceY5_!!6000000006901-2-tps-56-60.png");

        pkBar.rightMvp = view.findViewById(R.id.right_rank_mvp);
        pkBar.rightMvp.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01OYUhc01bC4ZrNHixr_!!6000000003428-2-tps-56-60.png");

        pkBar.rightTwo = view.findViewById(R.id.right_two);
        pkBar.rightThree = view.findViewById(R.id.right_three);
        pkBar.rightFour = view.findViewById(R.id.right_four);
        pkBar.rightFive = view.findViewById(R.id.right_five);

        pkBar.rightMvpIcon = view.findViewById(R.id.tiv_right_mvp_icon);
        pkBar.rightMvpIcon.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01OYUhc01bC4ZrNHixr_!!6000000003428-2-tps-56-60.png");
        pkBar.rightFirstIcon = view.findViewById(R.id.tiv_right_first_icon);
        pkBar.rightFirstIcon.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN01365T2c1nuICuX5O4W_!!6000000005149-2-tps-56-60.png");
        pkBar.rightSecondIcon = view.findViewById(R.id.tiv_right_second_icon);
        pkBar.rightSecondIcon.setImageUrl("https://gw.alicdn.com/imgextra/i4/O1CN01wf18OV1Pkd4VzgqCB_!!6000000001879-2-tps-56-60.png");
        pkBar.rightThirdIcon = view.findViewById(R.id.tiv_right_third_icon);
        pkBar.rightThirdIcon.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01gxioI020qi73eceY5_!!6000000006901-2-tps-56-60.png");

        pkBar.rightActorHead = view.findViewById(R.id.right_actor_head);

        pkBar.leftWinL = view.findViewById(R.id.left_win_l);
        pkBar.leftWinR = view.findViewById(R.id.left_win_r);
        pkBar.leftWinNine = view.findViewById(R.id.left_win_nine);

        pkBar.rightWinL = view.findViewById(R.id.right_win_l);
        pkBar.rightWinR = view.findViewById(R.id.right_win_r);
        pkBar.rightWinNine = view.findViewById(R.id.right_win_nine);

        pkBar.leftBloodHead = view.findViewById(R.id.left_blood_head);
        pkBar.rightBloodHead = view.findViewById(R.id.right_blood_head);

        pkBar.bottomBar = view.findViewById(R.id.layout_bottom);

        LinearLayout followLayout = view.findViewById(R.id.followBLayout);

        pkBar.treasureBoxLayout = view.findViewById(R.id.treasure_box_ly);
        pkBar.leftRankLayout = view.findViewById(R.id.left_rank_ly);
        pkBar.rightRankLayout = view.findViewById(R.id.right_rank_ly);
        pkBar.leftMvpLayout = view.findViewById(R.id.left_mvp_ly);
        pkBar.rightMvpLayout = view.findViewById(R.id.right_mvp_ly);
        pkBar.smokeBombView = view.findViewById(R.id.smoke_bom_view);

        // LeftGroupSendTask and RightGroupSendTask null-check these group-out views and then use
        // them together with the out icons.
        pkBar.leftGroupOutView = view.findViewById(R.id.left_group_out_iv);
        pkBar.rightGroupOutView = view.findViewById(R.id.right_group_out_iv);
        pkBar.leftOutIcon = view.findViewById(R.id.left_out_iv);
        pkBar.rightOutIcon = view.findViewById(R.id.right_out_iv);

        // treasureBox is given the bar as its click listener further down. waveBoxBg is the view
        // that PkBarImageListener fills with its clipped drawable.
        pkBar.treasureAnimBox = view.findViewById(R.id.treasure_anim_box);
        pkBar.treasureBox = view.findViewById(R.id.treasure_box);
        pkBar.treasureBox.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01OUCL9m26OfNjuOTmh_!!6000000007652-2-tps-117-135.png");
        pkBar.treasureEmptyIcon = view.findViewById(R.id.tiv_treasure_box_empty);
        pkBar.treasureEmptyIcon.setImageUrl("https://gw.alicdn.com/imgextra/i4/O1CN01IjA8Z81MSMFqIDZwZ_!!6000000001433-2-tps-159-186.png");
        pkBar.waveBoxBg = view.findViewById(R.id.wave_box_bg);
        pkBar.bgList = view.findViewById(R.id.bg_list);

        pkBar.noBoxIcon = view.findViewById(R.id.pk_no_box);
        pkBar.noBoxIcon.setImageUrl("https://gw.alicdn.com/imgextra/i4/O1CN01dRnQga1aGotM1TZub_!!6000000003303-2-tps-72-54.png");

        pkBar.bloodSpace = view.findViewById(R.id.blood_space);

        // Every view here shares the bar as its single click listener, so the bar's onClick has to
        // tell them apart by view.
        pkBar.otherActorLayout.setOnClickListener(pkBar);
        pkBar.actorName.setOnClickListener(pkBar);
        pkBar.followIcon.setOnClickListener(pkBar);
        pkBar.treasureBox.setOnClickListener(pkBar);
        pkBar.firstBloodIcon.setOnClickListener(pkBar);
        pkBar.firstBloodIcon.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01dq67il246EAeH9q1d_!!6000000007341-2-tps-144-144.png");
        pkBar.rightActorHead.setOnClickListener(pkBar);
        pkBar.leftRankLayout.setOnClickListener(pkBar);
        pkBar.rightRankLayout.setOnClickListener(pkBar);
        pkBar.leftMvpLayout.setOnClickListener(pkBar);
        pkBar.rightMvpLayout.setOnClickListener(pkBar);

        // On a device suited to prefetch the bottom section is hidden; otherwise it is shown.
        if (LiveResourceUtils.isDeviceSuitableForPrefetch(context)) {
            pkBar.bottomLayout.setVisibility(View.GONE);
        } else {
            pkBar.bottomLayout.setVisibility(View.VISIBLE);
        }

        // The height is copied into a final local at this moment, so the posted task applies the
        // value the bar held when inflation finished, not a later one. Posting runs that task on
        // the UI thread after this callback returns.
        final int playerHeight = pkBar.playerHeight;
        Logger2.logWithTag("PK_BAR", "try async set player height : " + playerHeight);
        pkBar.post(new SetPlayerHeightTask(pkBar, playerHeight));

        // Set last, so the flag turns true only after every field above has been assigned.
        pkBar.viewsReady = true;
    }
}
