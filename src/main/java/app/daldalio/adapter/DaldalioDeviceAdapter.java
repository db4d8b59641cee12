/*
 * Shows one row per client in a RecyclerView and turns a row click into analytics reports plus one
 * of three actions: opening the NFC guide, showing an offline toast, or picking the device on the
 * host DaldalioActivity. bindFragment must run before any view holder is created, because
 * inflation and every click action go through fragment2. Each row's holder is also its own click
 * listener, and it acts on whichever client was last passed to bindClient during binding.
 */
package app.daldalio.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.UtAnalyticsTracker;
import app.core.context.holder.AppContextHolder;
import app.cast.state.AppConfig;
import app.cast.state.CastStatsReporter;
import app.common.helpers.MiscUtils;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import daldalio.cloudcast.DaldalioStats;
import app.core.net.util.NetworkUtils;
import app.util2.Logger2;
import app.util2.Preconditions;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.youku.multiscreen.Client;
import com.youku.utils.ToastUtil;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.support.api.ocfg.AppOCfg_multiscreen;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.trunk.activities.DaldalioActivity;
import com.yunos.tvhelper.ui.trunk.activities.NFCGuideActivity;
import com.yunos.tvhelper.ui.trunk.daldalio.DaldalioFragment;
import com.yunos.tvhelper.ui.trunk.devpicker.view.DaldalioItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Properties;

public class DaldalioDeviceAdapter extends DaldalioSection<DaldalioFragment> {
    /**
     * ThirdPartyTitleAdapter replaces this whole list and then calls notifyDataSetChanged;
     * getItemCount and onBindViewHolder read it directly.
     */
    public List<Client> clients = new ArrayList<>();
    /**
     * Set once by bindFragment; this adapter keeps its fragment here instead of in the inherited
     * fragment field, which stays null.
     */
    public DaldalioFragment fragment2;

    @Override
    public void bindFragment(DaldalioFragment debugU2tFragment) {
        Preconditions.checkTrue(debugU2tFragment != null);
        // A second call fails this check, so the fragment cannot be swapped after binding.
        Preconditions.checkTrueWithMsg("duplicated called", fragment2 == null);
        fragment2 = debugU2tFragment;
    }

    @Override
    public void onClientsChanged(List<Client> yunosClients, List<Client> thirdPartyClients, List<Client> cooperateClients) {

    }

    @Override
    public int getItemCount() {
        // Zero rows are reported when both connectivity checks fail or clients is null, which
        // hides every device even when the list still holds entries.
        final boolean hasNetwork = NetworkUtils.isConnected() || DatabaseHelperLogger.isAvailable();
        return (hasNetwork && clients != null? clients.size() : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the host activity as context and casts the layout root to
        // DaldalioItemView, so the layout's root must be that view type.
        DaldalioItemView view = (DaldalioItemView) LayoutInflater.from(fragment2.getHostActivity()).inflate(R.layout.daldalio_item, parent, false);
        ClientViewHolder viewHolder = new ClientViewHolder(view);
        // The holder handles the click, so a reused row reacts to the client it was most recently
        // bound to.
        view.setOnClickListener(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position stays below clients.size() because getItemCount reports that size whenever a
        // connectivity check passes.
        Client itemData = clients.get(position);
        DaldalioItemView itemView = (DaldalioItemView) holder.itemView;
        itemView.setDev(itemData);
        itemView.setNeedDivider(false);
        ((ClientViewHolder)holder).bindClient(itemData);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    public class ClientViewHolder extends UiAppDef.SimpleViewHolder implements View.OnClickListener {
        public Client client;

        /**
         * Called from onBindViewHolder on every bind, replacing the client of a reused holder; the
         * argument is returned unchanged.
         */
        public Client bindClient(Client client) {
            this.client = client;
            return client;
        }

        public ClientViewHolder(View view) {
            super(view);
        }

        /**
         * Picks the bound client on the host DaldalioActivity only when fragment2.deviceView has
         * a view; otherwise it does nothing. It first clears the pending cast and reports the
         * online-device event. Cloud devices are picked with "cloud", all others with "normal".
         */
        public final void connectDevice() {
            if(fragment2.stat.haveView()) {
                if (AppOCfg_multiscreen.enableInvokeDebug()) {
                    // Set before selectDevice is called, so the picked client already carries this
                    // cast service.
                    client.setCastService("youkuVideo");
                }

                AppConfig.getInstance().pendingCast = false;
                DaldalioStats stats = fragment2.getHostActivityAs(DaldalioActivity.class).getStayTracker();
                Client pickedClient = client;
                // Throws NullPointerException when the host activity has no stay tracker, which
                // stops the pick before any event is sent.
                Objects.requireNonNull(stats);
                Preconditions.checkTrue(pickedClient != null);
                Properties properties = pickedClient.toUtProp(new Properties(), "dev_info");
                ((UtAnalyticsTracker) SupportApiBu.api().ut()).sendEvent("tp_daldalio_online_dev", properties);
                // selectDevice records cloud devices as "cloud" and all others as "normal".
                fragment2.getHostActivityAs(DaldalioActivity.class).selectDevice(client);
            }
        }
        @Override
        public void onClick(View v) {
            Logger2.log(Logger2.tag(DaldalioDeviceAdapter.this), "hit");

            // Both reports run only for a bound client: first a click-tracking event with the spm,
            // name and type, then a device report whose dev_info holds the JSON of the client's
            // properties.
            if(client != null) {
                HashMap tvtype = MiscUtils.mapOf("spm", "a2h08.8165823.devicesearch.tv");
                tvtype.put("device_name", client.getName());
                tvtype.put("device_type", client.getType());
                tvtype.put("resource", "nonhuawei");
                CastStatsReporter.trackClick("PROJ_DALDALIO", "a2h08.8165823.devicesearch.tv", tvtype);

                String device_type = CastStatsReporter.getInstance().getDeviceType(client);
                HashMap<String, String> props = new HashMap<>();
                props.put("dev_info", JSON.toJSONString(DaldalioDataHolder.buildClientProperties(client)));
                props.put("device_type", device_type);
                CastStatsReporter.getInstance().reportWithProps(true, "device", "0", props);
            }

            // type 7 is the NFC guide entry
            if(7 == client.getType()) {
                // The guide is started with request code 10, so its result comes back to the
                // fragment's onActivityResult under that code.
                if(fragment2 != null) {
                    try {
                        CastStatsReporter.trackEvent("click", "button", "");
                        CastStatsReporter.getInstance().report(true, "nfc", "0");
                        final Intent intent = new Intent(AppContextHolder.mAppCtx, NFCGuideActivity.class);
                        fragment2.startActivityForResult(intent, 10);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if(client.isCloudDev() && !client.isOnline()) {
                // The message starts with the device name when that name is non-empty and falls
                // back to a fixed text without a name otherwise.
                String toast = client != null && !TextUtils.isEmpty(client.getName())
                        ? client.getName()
                        + " \u5df2\u79bb\u7ebf\uff0c\u8bf7\u5148\u5728\u7535\u89c6\u7aef\u6253\u5f00\u9177\u55b5APP"
                        : "\u8bbe\u5907\u5df2\u79bb\u7ebf\uff0c\u8bf7\u5148\u5728\u7535\u89c6\u7aef\u6253\u5f00\u9177\u55b5APP";
                ToastUtil.showToast(AppContextHolder.mAppCtx, toast, 1);

                CastStatsReporter.getInstance().report( false, "cloudofflinetoast", "1");
            } else {
                // Online cloud devices and all non-cloud devices other than type 7 reach the pick
                // path.
                connectDevice();
            }
        }
    }
}
