/*
 * Compares the devices a remote server lists for the current Wi-Fi network with the DLNA devices
 * found locally, and sends analytics events about the difference. queryMtopRunnable sends the
 * request. mtopCallback stores the result in mMtopDevices, searches the description URLs of
 * devices not seen locally, and collects online ones in serverOnlyDevices. findByServerRunnable
 * later checks which of those appeared, and by which source. commitRunnable reports the overall
 * counts, ends the task through the callback, and may start a ping toward the first device the
 * server lists as online.
 */
package app.dlna.discovery;

import app.properties.PropertiesUtils;
import app.core.config.AppConfig;
import daldalio.netcheck.MulticastProbe;
import app.core.biz.support.api.MtopCallback;
import app.core.biz.support.impl.mtop.MtopRequesterImpl;
import app.analytics2.UtAnalyticsTracker;
import app.util2.Logger2;
import app.util2.StringUtils;
import app.util2.UuidResolver;
import app.util2.WifiNetworkInfo;

import com.alibaba.fastjson.JSON;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.ConnectivityType;
import com.youku.multiscreen.Client;
import com.yunos.tvhelper.support.api.MtopPublic.IMtopDo;
import com.yunos.tvhelper.support.api.MtopPublic.MtopBaseReq;
import com.yunos.tvhelper.support.api.MtopPublic.MtopDataSource;
import com.yunos.tvhelper.support.api.MtopPublic.MtopErr;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.support.biz.orange.Orange;
import com.yunos.tvhelper.ui.trunk.devpicker.mtop.OnlineDevice;
import com.yunos.tvhelper.ui.trunk.devpicker.mtop.OnlineDeviceMtopReq;
import com.yunos.tvhelper.ui.trunk.devpicker.mtop.OnlineDeviceMtopResp;
import com.yunos.tvhelper.ui.trunk.devpicker.mtop.PropertyInfo;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.devs.DlnaDevs;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiscoveryTask {

    public String from;
    public DiscoveryMgr.Callback2 callback;
    public int id;

    /**
     * The id is handed back to the callback's onFinish so the manager can drop this task.
     */
    public DiscoveryTask(String f , DiscoveryMgr.Callback2 c ,int id){
        from = f;
        callback =  c;
        this.id = id;
    }

    /**
     * Stays null until the server answers, and commitRunnable treats null as zero devices, so an
     * early report sees nothing.
     */
    public  ArrayList<OnlineDevice> mMtopDevices = null;

    public  Runnable queryMtopRunnable = new Runnable() {
        @Override
        public void run()
        {
            // The request is built only on Wi-Fi with a non-blank SSID and a non-empty resolved
            // uuid; otherwise nothing is sent and no callback ever runs.
            if(ConnectivityMgr.getInst().getConnectivityType() == ConnectivityMgr.ConnectivityType.WIFI) {
                String ssid = ConnectivityMgr.getInst().getSsid(ConnectivityMgr.ConnectivityType.WIFI);
                if (StringUtils.isNotBlank(ssid)) {
                    String uuid = UuidResolver.getInstance().resolve( ssid);
                    if (StringUtils.isNotEmpty(uuid)) {
                        PropertyInfo.Builder builder = new PropertyInfo.Builder();
                        builder.uuid = uuid;
                        PropertyInfo property = new PropertyInfo(builder);
                        OnlineDeviceMtopReq req = new OnlineDeviceMtopReq();
                        req.property = JSON.toJSONString(property);
                        Logger2.d( "", "req.property :" +  req.property);

                        ((MtopRequesterImpl)SupportApiBu.api().mtop()).registerCallback(DiscoveryTask.this.mtopCallback);
                        ((MtopRequesterImpl)SupportApiBu.api().mtop()).request(req, OnlineDeviceMtopResp.class, DiscoveryTask.this.mtopCallback);


                    }
                }
            }


        }
    };


    /**
     * Holds devices the server marks with status 1 that the local list lacked when the response
     * arrived.
     */
    public ArrayList<OnlineDevice> serverOnlyDevices = new ArrayList<OnlineDevice>();
    public MtopCallback<OnlineDeviceMtopResp> mtopCallback = new MtopCallback() {
        @Override
        public void onSuccess(final MtopBaseReq MtopBaseReq, final IMtopDo mtopDo, final MtopDataSource mtopDataSource)
        {
            // The result must be an OnlineDeviceMtopResp, since the request asked for that class.
            OnlineDeviceMtopResp resp = (OnlineDeviceMtopResp)mtopDo;
            mMtopDevices = resp.result;
            // An empty or missing list ends here, so neither the search nor the tp_server_device
            // event happens.
            if(null == mMtopDevices || mMtopDevices.size() <= 0) return;

            // 主动搜索设备
            List<String> desUrls = new ArrayList<String>();
            for(OnlineDevice
                device : mMtopDevices) {

                Logger2.info("", "onMtopSucc uuid:" + JSON.toJSONString(device));


                // 本地未发现的设备，status 1 为在线
                boolean bFound = false;
                List<Client> devices =    ((DlnaDevs)DlnaApiBu.api().devs()).getDevs();
                for(Client d : devices)
                {
                    // An exact, case-sensitive match; findByServerRunnable compares
                    // case-insensitively instead.
                    if(d.getDeviceUuid().equals(device.deviceUUid))
                    {
                        bFound = true;
                        break;
                    }
                }
                // Every device not found locally gets its URL searched, whatever its status, but
                // only status 1 counts as server-only. Example: A online and local, B online and
                // absent, C with status 0 and absent gives URLs [B, C] and serverOnlyDevices [B].
                if(!bFound) {
                    if(1 == device.status)
                    {
                        serverOnlyDevices.add(device);
                    }
                    desUrls.add(device.deviceUrl);

                }
            }

            // 试探设备描述
            if(desUrls.size() > 0)
            {
                ((DlnaDevs)DlnaApiBu.api().devs()).searchByUrls(DlnaPublic.DlnaDiscoverSource.SERVER,  desUrls);


                // 上报
                if(serverOnlyDevices.size() > 0)
                {
                    // The whole server-only list goes into one event property as JSON, beside its
                    // size.
                    String onlineDevice = JSON.toJSONString(serverOnlyDevices);
                    // 只有服務器有的設備
                    Properties properties = new Properties();
                    PropertiesUtils.putValues(
                            properties,
                            "server_only_devices",onlineDevice,
                            "app_connect_wifi",WifiNetworkInfo.getSsid(),
                            "server_only_count" ,String.valueOf(serverOnlyDevices.size()),
                            "app_current_ip" , ConnectivityMgr.getInst().getIpAddr(ConnectivityType.WIFI));

                    ((UtAnalyticsTracker)SupportApiBu.api().ut()).sendEvent("tp_device_server_only", properties);

                    // 檢驗本地發現
                    Logger2.info( "", "delayRefreshOnlineDevice" );
                    // Also in seconds; the recheck gives the URL search time to add devices before
                    // they are counted.
                    int delay = ((Orange)(SupportApiBu.api().orange())).config().check_find_dev_time;
                    AppConfig.handler.postDelayed(findByServerRunnable, delay * 1000);
                    Logger2.info( "", "tp_device_server_only commit" );
                }

            }


            boolean serverHaveDevice = null != resp.result  && resp.result.size()!=0;

            // True as soon as any listed device has status 1.
            boolean serverHaveOnlineDevice = false;
            if(serverHaveDevice) {
                for (OnlineDevice device : resp.result) {
                    if (1 == device.status) {
                        serverHaveOnlineDevice = true;
                        break;
                    }
                }
            }
            Properties properties = new Properties();
            PropertiesUtils.putValues(
                    properties,
                    "mtop_server_have_device",String.valueOf(serverHaveDevice),
                    "mtop_server_have_online_devcie",String.valueOf(serverHaveOnlineDevice),
                    "app_connect_wifi",WifiNetworkInfo.getSsid(),
                    "app_current_ip" , ConnectivityMgr.getInst().getIpAddr(ConnectivityType.WIFI));

            ((UtAnalyticsTracker)SupportApiBu.api().ut()).sendEvent("tp_server_device", properties);


        }

        @Override
        public void onError(final MtopBaseReq MtopBaseReq, final MtopErr MtopError)
        {

        }
    };

    public Runnable findByServerRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.info( "","mFindDeviceByServerRunnable" );

            // Each pairing of a server-only device with a local client with the same uuid counts
            // once, so two clients sharing a uuid add two. A client whose source string equals the
            // SERVER ordinal counts as found by the server search, and any other client counts as
            // found locally.
            int server_find_device_count = 0;
            int local_find_device_count = 0;

            List<Client> devices =    ((DlnaDevs)DlnaApiBu.api().devs()).getDevs();
            for(OnlineDevice device : serverOnlyDevices)
            {

                for(Client d : devices)
                {
                    // Both uuids must be non-empty, so blank ids never match each other.
                    if(StringUtils.isNotEmpty(device.deviceUUid) && StringUtils.isNotEmpty(d.getDeviceUuid()))
                    {
                        if(device.deviceUUid.equalsIgnoreCase(d.getDeviceUuid()))
                        {
                            // 有server 找到
                            if(String.valueOf(DlnaPublic.DlnaDiscoverSource.SERVER.ordinal()).equalsIgnoreCase(d.getDevFrom()))
                            {
                                server_find_device_count++;
                            }else
                            {
                                local_find_device_count++;
                            }

                        }

                    }


                }


            }

            Properties properties = new Properties();
            PropertiesUtils.putValues(
                    properties,
                    "server_find_device_count",String.valueOf(server_find_device_count),
                    "local_find_device_count",String.valueOf(local_find_device_count),
                    "app_connect_wifi",WifiNetworkInfo.getSsid(),
                    "app_current_ip" , ConnectivityMgr.getInst().getIpAddr(ConnectivityType.WIFI));

            ((UtAnalyticsTracker)SupportApiBu.api().ut()).sendEvent("tp_device_found_by_server", properties);

        }
    };

    public Runnable commitRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.info( "","hit" );

            // Reads the field once, so every step below works on the same list even if a response
            // lands meanwhile.
            ArrayList<OnlineDevice> onlineDevices = mMtopDevices;

            {
                // This event is sent in every run, with a count of 0 and the JSON of null when no
                // response has arrived.
                int serverHaveDeviceCount = null != onlineDevices ? onlineDevices.size() : 0;


                Properties properties = new Properties();
                PropertiesUtils.putValues(
                        properties,
                        "server_have_device",String.valueOf(serverHaveDeviceCount),
                        "online_devices_info", JSON.toJSONString(onlineDevices),
                        "app_connect_wifi",WifiNetworkInfo.getSsid(),
                        "app_current_ip" , ConnectivityMgr.getInst().getIpAddr(ConnectivityType.WIFI));



                ((UtAnalyticsTracker)SupportApiBu.api().ut()).sendEvent("tp_mtop_dev", properties);
            }




            // Nothing more is reported without server devices, and the callback is then never told
            // that the task finished.
            if(onlineDevices == null || onlineDevices.size()== 0)
            {

                return;
            }



            int server_online_device_count = 0;
            int server_pending_device_count = 0;
            int app_online_device_count = 0;

            List<Client> devices =    ((DlnaDevs)DlnaApiBu.api().devs()).getDevs();
            // Status 1 counts as online on the server; every other status counts as pending. For
            // each online device, every local client with an equal non-empty uuid adds one to
            // app_online_device_count.
            for(OnlineDevice device : onlineDevices) {
                if(1 == device.status) {
                    server_online_device_count++;

                    // 对比本地设备
                    for(Client d : devices)
                    {
                        if(StringUtils.isNotEmpty(device.deviceUUid) && StringUtils.isNotEmpty(d.getDeviceUuid()))
                        {
                            if(device.deviceUUid.equals(d.getDeviceUuid()))
                            {
                                app_online_device_count++;
                            }
                        }
                    }




                }else
                {
                    Logger2.warn( "","device maybe off line:" + device.deviceType );
                    server_pending_device_count++;
                }
            }


            Logger2.info( "","commitOnlineDev  server_online_device_count:" + server_online_device_count + " app_online_device_count:" + app_online_device_count);

            Properties properties = new Properties();
            PropertiesUtils.putValues(
                    properties,
                    "server_online_device_count",String.valueOf(server_online_device_count),
                    "server_pending_device_count",String.valueOf(server_pending_device_count),
                    "app_online_device_count",String.valueOf(app_online_device_count),
                    "online_devices_info", JSON.toJSONString(onlineDevices),
                    "discovery_from",from,
                    "app_connect_wifi",WifiNetworkInfo.getSsid(),
                    "app_current_ip",ConnectivityMgr.getInst().getIpAddr(ConnectivityType.WIFI));

            ((UtAnalyticsTracker)SupportApiBu.api().ut()).sendEvent("tp_online_dev", properties);


            // 回调
            if(callback != null)
                callback.onFinish(id);


            //服務器比本地多發現，先ping
            if(server_online_device_count > 0 && app_online_device_count == 0)
            {
                String ip = null;
                // Only the first status-1 device is used, because the loop breaks after it whether
                // or not a host was found.
                for(OnlineDevice device : onlineDevices) {
                    if(1 != device.status) {
                        continue;
                    }

                    // 最多取一个
                    String desUrl = device.deviceUrl;
                    ip = "";
                    if (desUrl != null && !desUrl.trim().equals("")) {

                        Pattern pattern = Pattern.compile("(?<=//|)((\\w)+\\.)+\\w+");
                        Matcher matcher = pattern.matcher(desUrl);
                        if (matcher.find()) {
                            ip = matcher.group();
                        }
                    }
                    break;
                }


                // Stays null when no device has status 1 and stays empty when nothing matched, and
                // both cases skip the probe.
                if(StringUtils.isNotBlank(ip)){

                    MulticastProbe probe = new MulticastProbe();
                    // The ping runs on the manager's pool and is not tied to this task.
                    DiscoveryMgr.instance.executor.submit(probe.new IpPingTask(ip));
                }

            }






        }

    };

}
