/*
 * Bridges device discovery to the Daldalio screen through callbackListener. On a device change it
 * copies DefaultDevHolder's client list, sends one exposure event for each newly seen device UUID,
 * and updates the activity's stay tracker with the device count. When a DeviceListListener is set,
 * it then hands that list on, with an NFC entry added if the config allows one. fragment must be
 * set before callbacks arrive, since both handlers that do work use it. buildClientProperties is a
 * separate static helper that turns a client into a string map.
 */
package app.daldalio.adapter;

import android.view.View;

import app.common.helpers.MiscUtils;
import lib.cast.biz.dlna.tv.api.DevsChangeAdapter;
import lib.cast.biz.dlna.tv.api.DevsChangeListener;
import app.tv.ui.main.common.devs.DefaultDevHolder;
import app.util2.Logger2;
import app.cast.state.CastStatsReporter;

import com.youku.multiscreen.Client;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.support.biz.orange.Orange;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.trunk.activities.DaldalioActivity;
import com.yunos.tvhelper.ui.trunk.daldalio.DaldalioFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaldalioDataHolder {
    /**
     * Holds the UUIDs already reported. It only ever grows, so each device gets exactly one
     * exposure event for the life of this holder.
     */
    public List<String> devNames = new ArrayList<>();
    /**
     * Replaced by a fresh copy on each onDevsChanged, so anyone holding an earlier reference keeps
     * the old list.
     */
    public List<Client> clients = new ArrayList<>();
    public DeviceListListener listener;
    public DaldalioFragment fragment;
    public DevsChangeListener callbackListener = new DevsChangeAdapter() {
        @Override
        public void onDevSearchStart() {
            // Hides the fragment's no-devices guide when a search starts.
            if (DaldalioDataHolder.this.listener != null) {
                // The guide is hidden only while a listener is set, and fragment must not be null
                // at that point.
                DaldalioDataHolder.this.fragment.mNoDevsGuideLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onDevsChanged() {
            Logger2.log(Logger2.tag(DaldalioDataHolder.this), "onDevsChanged...");
            // A copy of DefaultDevHolder's device list, so the NFC entry added below stays out of
            // the device source's own list.
            DaldalioDataHolder.this.clients = new ArrayList<>(DefaultDevHolder.getInstance().clients);
            if (DaldalioDataHolder.this.clients != null && !DaldalioDataHolder.this.clients.isEmpty()) {
                Logger2.log(Logger2.tag(DaldalioDataHolder.this), "sendExposeEvent...");
                for (Client client : DaldalioDataHolder.this.clients) {
                    // Null clients and UUIDs already seen are skipped. Example: changes listing A,
                    // B and then A, C report A and B first, then only C.
                    if (!(client == null || DaldalioDataHolder.this.devNames.contains(client.getDeviceUuid()))) {
                        DaldalioDataHolder.this.devNames.add(client.getDeviceUuid());
                        Map<String, String> map = new HashMap<>();
                        map.put("spm", "a2h08.8165823.devicesearch.tv");
                        map.put("device_name", client.getName());
                        map.put("device_type", String.valueOf(client.getType()));
                        CastStatsReporter.sendExposure("PROJ_DALDALIO", "a2h08.8165823.devicesearch.tv", map);
                    }
                }
            }
            // The count comes from the source list, so the NFC entry added below never counts as a
            // device. This line runs even when no listener is set.
            DaldalioDataHolder.this.fragment.getActivityAs(DaldalioActivity.class).getStayTracker().updateDeviceCounts(DefaultDevHolder.getInstance().clients.size());
            if (DaldalioDataHolder.this.listener != null) {
                // The NFC entry goes onto this call's fresh copy, so repeated changes never stack
                // more than one NFC entry.
                if (((Orange) SupportApiBu.api().orange()).config().isSupport_ott_cloudcast_nfc()) {
                    Client client2 = new Client();
                    client2.setName("NFC");
                    client2.atts.put("dev_sort_label", UiAppDef.DlnaDevLabel.NONE);
                    client2.setType(7);
                    DaldalioDataHolder.this.clients.add(client2);
                }
                DaldalioDataHolder.this.listener.onDevicesChanged(DaldalioDataHolder.this.clients);
            }
        }

        @Override
        public void onDevSearchStop() {
        }

        @Override
        public void onDevAdded(Client client) {
        }

        @Override
        public void onDevRemoved(Client client) {
        }
    };

    /** Told the devices to list (the NFC entry included). */
    public interface DeviceListListener {
        void onDevicesChanged(List<Client> clients);
    }

    /**
     * Returns an empty map for a null client. Otherwise the map holds name, manufacturer and
     * model. putAndNewBuilder is given the "type" entry, set to "cloud" or "dlna" according to
     * isCloudDev(). The builder it returns, with the first source appended, becomes first_source.
     */
    public static Map<String, String> buildClientProperties(Client client) {
        Map<String, String> properties = new HashMap<>();
        if (client != null) {
            properties.put("name", client.getName());
            properties.put("manufacturer", client.getManufacturer());
            properties.put("model", client.getModel());
            properties.put("first_source",
                    MiscUtils.putAndNewBuilder(properties, "type", client.isCloudDev() ? "cloud" : "dlna")
                            .append(client.getFirstSource()).append("").toString());
        }
        return properties;
    }
}
