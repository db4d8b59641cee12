/*
 * Reads Wi-Fi identifiers (BSSID, SSID, a device MAC and the gateway's MAC) and caches each in a
 * static field after its first lookup. Each getter counts the call, returns an empty string while
 * SystemProps.disabled is set, and first makes sure a connectivity receiver is registered. On each
 * connectivity change the receiver re-reads the gateway MAC on a background thread, but only after
 * it has been read once; the BSSID, SSID and MAC stay as first cached. The gateway MAC comes from
 * running the ip command and matching the DHCP gateway address in its neighbour table.
 */
package device.identifiers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import app.login.privacy.hook.api.PrivacyApiHook;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkIdentity {
    public static String macAddress;
    public static volatile boolean receiverRegistered;
    /**
     * A single thread runs the refreshes one after another, away from the main thread on which
     * onReceive is called.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Volatile because the executor thread writes it while getter callers read it; null means
     * never looked up, and empty means looked up with no result.
     */
    public static volatile String gatewayMac = null;
    public static String bssid = null;
    public static String ssid = null;
    public static BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context receivedContext, Intent intent) {
            NetworkIdentity.executor.execute(new Runnable() {
                @Override
                public void run() {
                    Context context = receivedContext;
                    // Refresh the gateway MAC only if it was looked up before
                    if (NetworkIdentity.gatewayMac != null) {
                        String mac = NetworkIdentity.readGatewayMac(context);
                        // A failed refresh stores an empty string rather than null, so later
                        // broadcasts keep refreshing and the getter does not run the command again
                        // itself.
                        NetworkIdentity.gatewayMac = mac == null ? "" : mac;
                    }
                }
            });
        }
    };

    /**
     * DhcpInfo holds the address with the first octet in its lowest byte, so the bytes are printed
     * from low to high. For example 0x0101A8C0 splits from the top byte down into 1, 1, 168, 192
     * and prints as 192.168.1.1.
     */
    public static String ipToString(long ip) {
        int[] i = new int[]{ (int) ((ip >> 24) & 0xff), (int) ((ip >> 16) & 0xff), (int) ((ip >> 8) & 0xff), (int) (ip & 0xff) };
        for(int j=0;j<4;j++) {
            if(i[j] < 0 || i[j] > 255) { return null; }
        }
        return (Integer.toString(i[3]) + "." + Integer.toString(i[2]) + "." + Integer.toString(i[1]) + "." + Integer.toString(i[0]));
    }

    public static String getBssid(Context context) {
        Counter.increment();
        if (SystemProps.disabled) {
            return "";
        }
        registerConnectivityReceiver(context);
        // Every path below stores a non-null value, including the catch, so each process looks the
        // BSSID up at most once.
        if (bssid == null) {
            WifiInfo wifiInfo = null;
            try {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                // Type 1 is ConnectivityManager.TYPE_WIFI; a missing network, another network
                // type, no connection info or an empty BSSID all give an empty string.
                if (activeNetworkInfo == null || activeNetworkInfo.getType() != 1 || (wifiInfo = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo()) == null || TextUtils.isEmpty(wifiInfo.getBSSID())) bssid = "";
                else if (wifiInfo != null) bssid = wifiInfo.getBSSID(); else bssid = "";
            } catch (Exception e) {
                bssid = "";
            }
        }
        return bssid;
    }

    public static String getMacAddress(Context context) {
        Counter.increment();
        if (SystemProps.disabled) {
            return "";
        }
        registerConnectivityReceiver(context);
        // Cached for the life of the process; the connectivity receiver never resets it.
        if (macAddress == null) {
            try {
                NetworkInterface byName = NetworkInterface.getByName("wlan0");
                if (byName == null) {
                    macAddress = "00:00:00:00:00:00";
                }
                PrivacyApiHook.intercept("getHardwareAddress");
                throw null;
            } catch (Throwable e) {
                macAddress = "00:00:00:00:00:00";
            }
        }
        return macAddress;
    }

    public static String getSsid(Context context) {
        Counter.increment();
        if (SystemProps.disabled) {
            return "";
        }
        registerConnectivityReceiver(context);
        if (ssid == null) {
            WifiInfo wifiInfo = null;
            try {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                if (activeNetworkInfo == null || activeNetworkInfo.getType() != 1 || (wifiInfo = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo()) == null || TextUtils.isEmpty(wifiInfo.getSSID())) ssid = "";
                // wifiInfo is only assigned when the active network is Wi-Fi, and then the trimmed
                // SSID replaces the empty value set above. A null SSID makes trim throw, and the
                // catch stores an empty string.
                if (wifiInfo != null) {
                    ssid = wifiInfo.getSSID().trim();
                    // WifiInfo returns a UTF-8 SSID inside double quotes, so "Home" becomes Home;
                    // each end is checked on its own.
                    if (ssid.startsWith("\"")) ssid = ssid.substring(1);
                    if (ssid.endsWith("\"")) ssid = ssid.substring(0, ssid.length() - 1);
                }
                if (ssid == null) ssid = "";
            } catch (Exception e) {
                ssid = "";
            }
        }
        return ssid;
    }

    // Looks up the gateway's MAC address in the neighbour table
    public static String readGatewayMac(Context context) {
        String mac = null;
        if (context == null) {
            return null;
        }
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        Process process = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
            if (wifiManager == null) {
                return null;
            }
            String gatewayIp = ipToString(wifiManager.getDhcpInfo().gateway);
            // Waits for the command to exit, then reads its output line by line.
            process = Runtime.getRuntime().exec("ip neigh show");
            process.waitFor();
            inputStream = process.getInputStream();
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                if (readLine.startsWith(gatewayIp + " ")) {
                    String[] columns = readLine.split("\\s+");
                    if (columns.length >= 5) {
                        mac = columns[4];
                        if (!TextUtils.isEmpty(mac)) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure returns whatever mac holds, usually null, after the finally block closes
            // the readers and destroys the process.
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return mac;
    }

    public static String getGatewayMac(Context context) {
        Counter.increment();
        if (SystemProps.disabled) {
            return "";
        }
        registerConnectivityReceiver(context);
        // Runs the command only while no value is cached; a null result is stored as an empty
        // string, which also lets the receiver refresh it later.
        if (gatewayMac == null && (gatewayMac = readGatewayMac(context)) == null) {
            gatewayMac = "";
        }
        return gatewayMac;
    }

    /**
     * Registers on the application context so the registration does not depend on the caller's
     * component. The class lock stops concurrent first calls from registering twice, and a null
     * context skips registration so a later call can try again.
     */
    public static void registerConnectivityReceiver(Context context) {
        synchronized (NetworkIdentity.class) {
            if (!receiverRegistered && context != null) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                context.getApplicationContext().registerReceiver(connectivityReceiver, intentFilter);
                receiverRegistered = true;
            }
        }
    }
}
