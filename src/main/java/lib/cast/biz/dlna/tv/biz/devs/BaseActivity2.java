package lib.cast.biz.dlna.tv.biz.devs;

import app.util2.Logger2;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Detects media renderers on the current wifi by asking each address of the network directly
 * (a unicast SSDP M-SEARCH to port 1900). The description urls of those that answer are kept in
 * devDesUrls, which DlnaDevs uses to mark devices found this way.
 */
public class BaseActivity2 {
    private static final String TAG = "DlnaDetectDevs";
    private static final int SSDP_PORT = 1900;
    private static final int ANSWER_TIMEOUT_MS = 800;

    public static BaseActivity2 instance;

    /** Minimum time between two detection runs (ms). */
    public long detectDuration;
    public long lastDetectTime;
    public int ipCount;
    public final AtomicInteger detectedCount = new AtomicInteger();
    public final AtomicInteger finishedCount = new AtomicInteger();
    public String lastIpDesc = "";
    public final CopyOnWriteArrayList<String> devDesUrls = new CopyOnWriteArrayList<String>();
    public final ExecutorService executor = Executors.newFixedThreadPool(8);

    /** Adds the addresses in the kernel's ARP table (devices this phone has talked to). */
    public void collectLegacyIps(ArrayList<String> ips) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            String line = reader.readLine(); // header
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length >= 4 && !"00:00:00:00:00:00".equals(parts[3]) && !ips.contains(parts[0])) {
                    ips.add(parts[0]);
                }
            }
        } catch (Exception e) {
            Logger2.logWarn(TAG, "read arp table failed: " + e);
        }
    }

    /** Adds every other address of ipAddr's /24 network. */
    public void collectIps(ArrayList<String> ips, String ipAddr) {
        int dot = ipAddr.lastIndexOf('.');
        if (dot <= 0) {
            return;
        }
        String prefix = ipAddr.substring(0, dot + 1);
        for (int i = 1; i < 255; i++) {
            String ip = prefix + i;
            if (!ip.equals(ipAddr)) {
                ips.add(ip);
            }
        }
    }

    /** Asks one address for a media renderer and records its description url. */
    public class DetectTask implements Runnable {
        public final String ipDesc;

        public DetectTask(String ipDesc) {
            this.ipDesc = ipDesc;
        }

        @Override
        public void run() {
            String request = "M-SEARCH * HTTP/1.1\r\n"
                    + "HOST: " + ipDesc + ":" + SSDP_PORT + "\r\n"
                    + "MAN: \"ssdp:discover\"\r\n"
                    + "MX: 1\r\n"
                    + "ST: urn:schemas-upnp-org:device:MediaRenderer:1\r\n\r\n";
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.setSoTimeout(ANSWER_TIMEOUT_MS);
                byte[] out = request.getBytes("UTF-8");
                socket.send(new DatagramPacket(out, out.length, InetAddress.getByName(ipDesc), SSDP_PORT));
                byte[] in = new byte[2048];
                DatagramPacket answer = new DatagramPacket(in, in.length);
                socket.receive(answer);
                String text = new String(answer.getData(), 0, answer.getLength(), "UTF-8");
                for (String line : text.split("\r\n")) {
                    int colon = line.indexOf(':');
                    if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("LOCATION")) {
                        String url = line.substring(colon + 1).trim();
                        if (!url.isEmpty() && !devDesUrls.contains(url)) {
                            devDesUrls.add(url);
                            detectedCount.incrementAndGet();
                        }
                    }
                }
            } catch (Exception e) {
                // no answer from this address
            } finally {
                if (finishedCount.incrementAndGet() == ipCount) {
                    Logger2.logInfo(TAG, "detect done: " + detectedCount.get() + " of " + ipCount
                            + ", last: " + lastIpDesc);
                }
            }
        }
    }
}
