/*
 * Resolves a comma-separated host list with blocking DNS lookups, which is why it runs as a
 * Runnable. It writes "host:ip" pairs joined by commas into the owner's resolvedHosts, skipping
 * empty or unresolvable hosts.
 */
package app.cyvirix.view;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;

import app.common.helpers.MiscUtils;

public class DnsResolveTask implements Runnable {

    public final MultiViewManager owner;
    public final String urls;

    public DnsResolveTask(MultiViewManager manager, String urls) {
        this.owner = manager;
        this.urls = urls;
    }

    @Override
    public void run() {
        String[] hostList = urls.split(",");
        InetAddress address;
        StringBuffer dns = new StringBuffer();
        String ip = null;

        for (int i = 0; i < hostList.length; i++) {
            String host = hostList[i];
            if (TextUtils.isEmpty(host)) {
                continue;
            }
            // Reset so that a failed lookup does not reuse the previous host's address.
            ip = null;
            try {
                address = InetAddress.getByName(host);
                ip = address.getHostAddress();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(ip)) {
                continue;
            }

            dns.append(host).append(":").append(ip);
            // The comma depends on the index, not on later success: for "a,b" where b fails, the
            // result ends "a:ip,".
            if (i != hostList.length - 1) {
                dns.append(",");
            }
        }
        owner.resolvedHosts = dns.toString();
    }
}
