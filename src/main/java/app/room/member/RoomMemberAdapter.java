/*
 * Feeds a RecyclerView with a room's member list, capped at 20 accounts plus a trailing
 * placeholder entry when more were supplied. setMembers wraps each AccountInfo in a MemberItem and
 * reads mic and mute flags from the account's JSON extraInfo. It reuses existing wrappers by
 * account id, so per-item state survives refreshes. In star rooms the view type separates star
 * accounts from other members, and onCreateViewHolder picks one of three holder classes, passing
 * each the host and this adapter as its action listener. The statistics helpers and gradient
 * colour updates read the same members list and the fullScreen and roomId fields.
 */
package app.room.member;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.ykheyui.ui.member.holder.BaseRoomMemberHolder;
import com.youku.ykheyui.ui.member.holder.RoomMemberViewHolder;
import com.youku.ykheyui.ui.member.holder.StarRoomMemberViewHolder;
import com.youku.ykheyui.ui.member.holder.StarRoomStarViewHolder;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;

import app.video.together.RoomConfig;
import app.chat.input.plugin.ChatRoomHost;
import app.core.room.ui.stats.StatsReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RoomMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, BaseRoomMemberHolder.MemberActionListener {
    public Context context;
    public ChatRoomHost chatHost;
    public List<MemberItem> members;
    public String roomId;
    public boolean pendingRefresh = false;

    /**
     * Bound to the main looper, so item-change notifications from updateGradientColors run on the
     * UI thread whichever thread calls it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Passed to every bound holder and used for the statistics screen-mode argument.
     */
    public boolean fullScreen = false;
    /**
     * Both gradient ends start with the same colour, and updateGradientColors replaces each one on
     * its own.
     */
    public String gradientStart = "#FFEBCB9D";
    public String gradientEnd = "#FFEBCB9D";

    /**
     * Wraps one account with per-row state. Type -1 marks the placeholder, position is set to -1
     * for newly created entries, and reported limits reportMemberOnce to a single event per
     * wrapper.
     */
    public static class MemberItem {
        public AccountInfo accountInfo;
        public boolean micOn;
        public int position;
        public boolean reported = false;
        public boolean unmuted;
        public int type;
    }

    public RoomMemberAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when extraInfo parses as JSON whose microphoneStatus equals "1", ignoring
     * case. For example, {"microphoneStatus":"1"} gives true, while "0", a missing key, empty
     * extraInfo or unparsable JSON all give false.
     */
    public static boolean hasMicrophone(AccountInfo accountInfo) {
        boolean hasMic = false;
        if (!TextUtils.isEmpty(accountInfo.extraInfo)) {
            try {
                JSONObject parseObject = JSON.parseObject(accountInfo.extraInfo);
                if (parseObject.containsKey("microphoneStatus")) {
                    if ("1".equalsIgnoreCase(parseObject.getString("microphoneStatus"))) {
                        hasMic = true;
                    }
                    return hasMic;
                }
            } catch (Exception unused) {
            }
        }
        return false;
    }

    /**
     * Defaults to unmuted and returns false only when muteStatus is present and equals "0". So
     * {"muteStatus":"0"} gives false, while {}, empty extraInfo or unparsable JSON give true.
     */
    public static boolean isUnmuted(AccountInfo accountInfo) {
        if (TextUtils.isEmpty(accountInfo.extraInfo)) {
            return true;
        }
        try {
            JSONObject parseObject = JSON.parseObject(accountInfo.extraInfo);
            return !parseObject.containsKey("muteStatus") || !"0".equalsIgnoreCase(parseObject.getString("muteStatus"));
        } catch (Exception unused) {
            return true;
        }
    }

    // Appends a placeholder entry after the list was cut to 20 members.
    public final void addMoreItem() {
        // Nothing is appended while members is still null. The entry gets a fresh AccountInfo that
        // carries only a fixed picture and is added at the end of the list.
        try {
            if (this.members != null) {
                MemberItem memberItem = new MemberItem();
                memberItem.type = -1;
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.profilePicture = "https://liangcang-material.alicdn.com/prod/upload/03ac7cc0b861471fb42dab3d60e8951c.webp.png";
                memberItem.accountInfo = accountInfo;
                List<MemberItem> list = this.members;
                list.add(list.size(), memberItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Forces the mic flag on when the feature is off or for account types 1 and, in star rooms, 4.
    public final void updateMicState(MemberItem memberItem) {
        AccountInfo accountInfo;
        // An item whose flag is already on is left unchanged, which is why setMembers recomputes
        // micOn from extraInfo before each call.
        if ((accountInfo = memberItem.accountInfo) == null || memberItem.micOn) {
            return;
        }
        if (!RoomConfig.Holder.instance.isMicFeatureEnabled()) {
            memberItem.micOn = true;
        }
        if (accountInfo.accountType == 1) {
            memberItem.micOn = true;
        }
        if (RoomConfig.Holder.instance.isStarRoom()) {
            AccountInfo currentAccount = memberItem.accountInfo;
            if (currentAccount.accountType == 4) {
                memberItem.micOn = true;
            }
        }
    }

    /**
     * Scans the list in order and returns the first item whose account id matches. It skips null
     * items and items with no account, and returns null when nothing matches.
     */
    public MemberItem findMemberById(String accountId) {
        MemberItem memberItem;
        List<MemberItem> list = this.members;
        Iterator<MemberItem> it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                memberItem = null;
                break;
            }
            memberItem = it.next();
            if (memberItem != null) {
                AccountInfo accountInfo = memberItem.accountInfo;
                if (accountInfo != null && TextUtils.equals(accountId, accountInfo.accountId)) {
                    break;
                }
            }
        }
        return memberItem;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Reads members directly, so setMembers must run before the RecyclerView asks for the
        // count.
        return this.members.size();
    }

    // In star rooms star accounts (type 4) get view type 2, everyone else 1.
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // Outside star rooms every row is type 0, and a null item also maps to 0.
        if (RoomConfig.Holder.instance.isStarRoom()) {
            MemberItem memberItem = this.members.get(position);
            if (memberItem == null) {
                return 0;
            }
            AccountInfo accountInfo = memberItem.accountInfo;
            return accountInfo.accountType == 4 ? 2 : 1;
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Rows outside the list, and rows holding a null item, are left unbound.
        if (position >= 0 && position < this.members.size()) {
            MemberItem memberItem = this.members.get(position);
            if (memberItem == null) {
                return;
            }
            if (viewHolder instanceof BaseRoomMemberHolder) {
                ((BaseRoomMemberHolder) viewHolder).bindMember(memberItem, position, this.fullScreen);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ChatRoomHost host = this.chatHost;
        // Requires the host to be a ChatRoomFragment, because it is cast to that type before the
        // invite share opens.
        if (host != null) {
            ((ChatRoomFragment) host).openInviteShare();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Type 1 inflates the star-room member layout and type 2 the star layout. Any other value,
        // including 0, inflates the plain member row. Each holder receives chatHost and this
        // adapter as its listener.
        if (viewType == 1) {
            viewHolder = new StarRoomMemberViewHolder(LayoutInflater.from(this.context).inflate(R.layout.star_room_member, viewGroup, false), this.chatHost, this);
        } else if (viewType != 2) {
            viewHolder = new RoomMemberViewHolder(LayoutInflater.from(this.context).inflate(R.layout.room_member_item, viewGroup, false), this.chatHost, this);
        } else {
            viewHolder = new StarRoomStarViewHolder(LayoutInflater.from(this.context).inflate(R.layout.star_room_star, viewGroup, false), this.chatHost, this);
        }
        return viewHolder;
    }

    public void reportMemberExposure(int position) {
        // Sends a click statistic on every call, with an spm that ends in the row position; for
        // example, position 3 gives the suffix user3.
        StatsReporter.reportClick(new StatisticsParam("page_cyvano_room").withSpm("a2h8d.19544167.room.user" + position)
                .withArgs(StatsReporter.screenModeName(this.fullScreen)).withArgsRoomId(this.roomId));
    }

    public void reportMemberOnce(int position) {
        // Unlike reportMemberExposure, this sends an event only the first time for each
        // MemberItem. Because setMembers reuses wrappers by account id, an account kept across
        // refreshes is not reported again, even if its position changes.
        if (!this.members.get(position).reported) {
            StatsReporter.reportEvent(new StatisticsParam("page_cyvano_room").withSpm("a2h8d.19544167.room.user" + position)
                    .withArgs(StatsReporter.screenModeName(this.fullScreen)).withArgsRoomId(this.roomId));
            this.members.get(position).reported = true;
        }
    }

    public void setMembers(List<AccountInfo> list) {
        boolean truncated;
        ArrayList<MemberItem> arrayList;
        // Only the first 20 accounts are used. For example, 25 accounts give 20 member rows plus
        // the placeholder, 21 items in all.
        if (list.size() > 20) {
            list = list.subList(0, 20);
            truncated = true;
        } else {
            truncated = false;
        }
        List<MemberItem> oldMembers = this.members;
        int i = 0;
        // A null or empty current list falls through to the plain build loop below, which appends
        // a new wrapper for each non-null account.
        if (oldMembers == null) {
            this.members = new ArrayList();
        } else if (oldMembers.size() > 0) {
            // Built separately because findMemberById scans this.members, which must stay intact
            // until every incoming account has been matched.
            ArrayList<MemberItem> mergedItems = new ArrayList<>();
            while (i < list.size()) {
                AccountInfo accountInfo = list.get(i);
                // Entries with no account id are skipped here, although the plain build loop keeps
                // them.
                if (accountInfo != null && accountInfo.accountId != null) {
                    MemberItem findMemberById = findMemberById(accountInfo.accountId);
                    if (findMemberById != null) {
                        // Reusing the wrapper keeps its reported flag, type and position, and only
                        // the account data is replaced.
                        findMemberById.accountInfo = accountInfo;
                        arrayList = mergedItems;
                    } else {
                        findMemberById = new MemberItem();
                        findMemberById.accountInfo = accountInfo;
                        findMemberById.position = -1;
                        arrayList = mergedItems;
                    }
                    findMemberById.unmuted = isUnmuted(accountInfo);
                    findMemberById.micOn = hasMicrophone(accountInfo);
                    updateMicState(findMemberById);
                    arrayList.add(findMemberById);
                } else {
                    arrayList = mergedItems;
                }
                i++;
                mergedItems = arrayList;
            }
            // Every old wrapper not matched by an incoming account is discarded here. No change
            // notification is sent, so the caller has to refresh the RecyclerView.
            this.members.clear();
            this.members.addAll(mergedItems);
            if (truncated) {
                addMoreItem();
                return;
            }
            return;
        }
        // Each wrapper here is new and gets position -1, with micOn and unmuted derived before
        // updateMicState as in the merge path.
        while (i < list.size()) {
            AccountInfo accountInfo = list.get(i);
            if (accountInfo != null) {
                MemberItem memberItem = new MemberItem();
                memberItem.accountInfo = accountInfo;
                memberItem.micOn = hasMicrophone(accountInfo);
                memberItem.unmuted = isUnmuted(accountInfo);
                memberItem.position = -1;
                updateMicState(memberItem);
                this.members.add(memberItem);
            }
            i++;
        }
        if (truncated) {
            addMoreItem();
        }
    }

    // Stores new colors and redraws the star (type 4) entries if either changed.
    public void updateGradientColors(String startColor, String endColor) {
        boolean colorsChanged;
        // Empty colour strings and values equal to the stored ones are ignored. The change flag
        // becomes true if either end is replaced.
        if (!TextUtils.isEmpty(startColor) && !TextUtils.equals(this.gradientStart, startColor)) {
            this.gradientStart = startColor;
            colorsChanged = true;
        } else {
            colorsChanged = false;
        }
        if (!TextUtils.isEmpty(endColor) && !TextUtils.equals(this.gradientEnd, endColor)) {
            this.gradientEnd = endColor;
            colorsChanged = true;
        }
        final boolean changed = colorsChanged;
        // The runnable is posted even when nothing changed, but in that case it does nothing.
        this.mainHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                try {
                    if (changed && RoomMemberAdapter.this.members != null && RoomMemberAdapter.this.members.size() > 0) {
                        int position = 0;
                        // The position counter counts every row, so it matches adapter positions;
                        // for example, accounts with types 1, 4, 4 notify positions 1 and 2. Any
                        // exception during the scan, such as a row with no account, ends the scan
                        // silently.
                        Iterator it = RoomMemberAdapter.this.members.iterator();
                        while (it.hasNext()) {
                            if (((MemberItem) it.next()).accountInfo.accountType == 4) {
                                RoomMemberAdapter.this.notifyItemChanged(position);
                            }
                            position++;
                        }
                    }
                } catch (Throwable unused) {
                }
            }
        });
    }
}
