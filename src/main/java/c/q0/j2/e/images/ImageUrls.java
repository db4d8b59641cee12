/*
 * Keeps two static string maps from image id to image URL. The first is a fixed table filled once
 * when the class loads. The second starts empty and takes entries at run time. The fixed table's
 * keys are the decimal strings "0" to "40", 41 entries in all. putOverride writes only to the
 * second map and never touches the fixed table, so any choice between the two on lookup is left to
 * the code that reads them.
 */
package c.q0.j2.e.images;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ImageUrls {

    /**
     * Public, static and mutable: the static block fills it before any other use of the class, but
     * any caller can still put or remove entries afterwards. Keys are decimal id strings, not
     * numbers, so a lookup with "07" or " 7" misses the entry stored under "7".
     */
    public static Map<String, String> imageUrls = new HashMap<>();
    /**
     * Starts empty; putOverride is the method here that fills it, which lets an id get a URL
     * without changing that id's entry in imageUrls.
     */
    public static Map<String, String> overrides = new HashMap<>();

    static {
        // id -> url
        imageUrls.put("0", "");
        // Entries "1" through "40" each hold a full HTTPS URL ending in .png; the entry for "0",
        // just above, holds an empty string instead, so code reading the table cannot assume every
        // value is a URL.
        imageUrls.put("1", "https://img.example/imgextra/i2/O1CN01scerQF1suoYJuEfIv_!!6000000005827-2-tps-96-42.png");
        imageUrls.put("2", "https://img.example/imgextra/i4/O1CN01ArKNNf1fTi6frBm1g_!!6000000004008-2-tps-96-42.png");
        imageUrls.put("3", "https://img.example/imgextra/i2/O1CN01rtmuNo1zFmNSEjcO9_!!6000000006685-2-tps-96-42.png");
        imageUrls.put("4", "https://img.example/imgextra/i1/O1CN01zMy0xI2AN4SKhLa2n_!!6000000008190-2-tps-96-42.png");
        imageUrls.put("5", "https://img.example/imgextra/i3/O1CN01xftPJh1pPionJmw5k_!!6000000005353-2-tps-96-42.png");
        imageUrls.put("6", "https://img.example/imgextra/i3/O1CN01YBGSlY1p4CCYtjfd6_!!6000000005306-2-tps-96-42.png");
        imageUrls.put("7", "https://img.example/imgextra/i3/O1CN01kQdwHu23OGAshOqbP_!!6000000007245-2-tps-96-42.png");
        imageUrls.put("8", "https://img.example/imgextra/i3/O1CN01YooK9u1dEThsbdc25_!!6000000003704-2-tps-96-42.png");
        imageUrls.put("9", "https://img.example/imgextra/i1/O1CN01PJZgpI23dNFFivn7r_!!6000000007278-2-tps-96-42.png");
        imageUrls.put("10", "https://img.example/imgextra/i1/O1CN01vgA1Oa1qP5tGyNQDE_!!6000000005487-2-tps-96-42.png");
        imageUrls.put("11", "https://img.example/imgextra/i1/O1CN01bwyQ191nhvKIDVRIM_!!6000000005122-2-tps-96-42.png");
        imageUrls.put("12", "https://img.example/imgextra/i1/O1CN01ggqpQk1ROlD268uFE_!!6000000002102-2-tps-96-42.png");
        imageUrls.put("13", "https://img.example/imgextra/i4/O1CN01R4jgl21QRg73TKRtn_!!6000000001973-2-tps-96-42.png");
        imageUrls.put("14", "https://img.example/imgextra/i3/O1CN01TZgABK1fK5nFYQrCQ_!!6000000003987-2-tps-96-42.png");
        imageUrls.put("15", "https://img.example/imgextra/i4/O1CN01UnsQuP1j5fmktQmjZ_!!6000000004497-2-tps-96-42.png");
        imageUrls.put("16", "https://img.example/imgextra/i3/O1CN01qw6wiI20RW8z0a2P7_!!6000000006846-2-tps-96-42.png");
        imageUrls.put("17", "https://img.example/imgextra/i2/O1CN01t4ysIZ1XaZ6maJAE6_!!6000000002940-2-tps-96-42.png");
        imageUrls.put("18", "https://img.example/imgextra/i4/O1CN01hXypUX1cA4H5qRNtz_!!6000000003559-2-tps-96-42.png");
        imageUrls.put("19", "https://img.example/imgextra/i1/O1CN01cU70dD1YNZUThvP5r_!!6000000003047-2-tps-96-42.png");
        imageUrls.put("20", "https://img.example/imgextra/i3/O1CN019UFaZM1fQxjXZQDJu_!!6000000004002-2-tps-96-42.png");
        imageUrls.put("21", "https://img.example/imgextra/i2/O1CN01UAImvr25DO0DKAp86_!!6000000007492-2-tps-96-42.png");
        imageUrls.put("22", "https://img.example/imgextra/i2/O1CN01s4GmaL21WNyGTv1QN_!!6000000006992-2-tps-96-42.png");
        imageUrls.put("23", "https://img.example/imgextra/i2/O1CN01dnNtRY23Dj48j0twZ_!!6000000007222-2-tps-96-42.png");
        imageUrls.put("24", "https://img.example/imgextra/i4/O1CN01ZpHOMk1rpwjDu1JEC_!!6000000005681-2-tps-96-42.png");
        imageUrls.put("25", "https://img.example/imgextra/i2/O1CN01g6rpCD1iXK4zvpOWD_!!6000000004422-2-tps-96-42.png");
        imageUrls.put("26", "https://img.example/imgextra/i4/O1CN011GBVXH1YsiQ623p2h_!!6000000003115-2-tps-96-42.png");
        imageUrls.put("27", "https://img.example/imgextra/i4/O1CN01DDJ0T81bYyC3DiIXv_!!6000000003478-2-tps-96-42.png");
        imageUrls.put("28", "https://img.example/imgextra/i1/O1CN01FaPd3822biBw9WkRx_!!6000000007139-2-tps-96-42.png");
        imageUrls.put("29", "https://img.example/imgextra/i1/O1CN01zecS2j27wO9OIrUlS_!!6000000007861-2-tps-96-42.png");
        imageUrls.put("30", "https://img.example/imgextra/i4/O1CN015YqGPh1NCcF8EhTPS_!!6000000001534-2-tps-96-42.png");
        imageUrls.put("31", "https://img.example/imgextra/i1/O1CN01wM97iP1VBiODSxgEl_!!6000000002615-2-tps-96-42.png");
        imageUrls.put("32", "https://img.example/imgextra/i1/O1CN01m5ww8l1On5OdK0OfH_!!6000000001749-2-tps-96-42.png");
        imageUrls.put("33", "https://img.example/imgextra/i1/O1CN01OB0bNc1knvfrNLsec_!!6000000004729-2-tps-96-42.png");
        imageUrls.put("34", "https://img.example/imgextra/i3/O1CN01QDGdBx1HgwmCV1RSp_!!6000000000788-2-tps-96-42.png");
        imageUrls.put("35", "https://img.example/imgextra/i3/O1CN01r8GdpO1DM6Hn9pJv7_!!6000000000201-2-tps-96-42.png");
        imageUrls.put("36", "https://img.example/imgextra/i4/O1CN01EbtygG26toIz4E28e_!!6000000007720-2-tps-96-42.png");
        imageUrls.put("37", "https://img.example/imgextra/i2/O1CN018gsmtq1hbcB1I383T_!!6000000004296-2-tps-96-42.png");
        imageUrls.put("38", "https://img.example/imgextra/i4/O1CN01HBE5gv1v1LQf936aN_!!6000000006112-2-tps-96-42.png");
        imageUrls.put("39", "https://img.example/imgextra/i4/O1CN01VfmvSh1e8M1gffcB3_!!6000000003826-2-tps-96-42.png");
        imageUrls.put("40", "https://img.example/imgextra/i3/O1CN01eY7yfD1GLagtcYziT_!!6000000000606-2-tps-96-42.png");
    }

    /**
     * Adds or replaces the override for one id; a second call with the same id keeps only the
     * latest URL, because HashMap.put replaces the old value.
     */
    public static void putOverride(String id, String url) {
        // TextUtils.isEmpty is true for null and for zero-length strings, so a null or empty id or
        // URL is dropped silently with no error; an id made only of spaces is still accepted.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(url)) {
            return;
        }
        // A rejected call leaves any earlier override for that id in place, so passing an empty
        // URL does not clear an entry.
        overrides.put(id, url);
    }
}
