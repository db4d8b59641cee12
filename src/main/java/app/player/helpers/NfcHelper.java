/*
 * Reads NFC tag IDs and turns each one into a request to show the small player. The constructor
 * checks once whether the device has NFC and whether it is on; startScan and stopScan then switch
 * reader mode on and off, and readerOn stops them from doing so twice. A discovered ID becomes
 * uppercase hex and, 500 ms later on the handler's thread, is posted on the listener's event bus
 * along with a click report.
 */
package app.player.helpers;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Handler;

import com.youku.kubus.Event;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.player.smalltop2.SmallPlayerTopPlugin;

public class NfcHelper {
    public NfcAdapter nfcAdapter;
    /**
     * Fixed by the constructor and never rechecked by this class, so NFC switched on later is
     * still treated as off by this instance.
     */
    public int nfcStatus = NFC_NO_DEVICE;
    /**
     * True between a successful enableReaderMode and a successful disableReaderMode; it stays
     * false if enabling threw.
     */
    public boolean readerOn = false;
    /**
     * Created only when NFC is on; while it is null, discovered tags are dropped.
     */
    public Handler handler;
    public NfcListener listener;
    private static final int NFC_NO_DEVICE = 0;
    private static final int NFC_DISABLE = 1;
    private static final int NFC_ENABLE = 2;

    public NfcAdapter.ReaderCallback readerCallback = new NfcAdapter.ReaderCallback() {
        @Override
        public void onTagDiscovered(Tag tag) {
            if (tag == null) return;
            String strID = bytes2HexString(tag.getId());
            if (Logger2.debugEnabled) Logger2.log("NFCUtils", MiscUtils.concatWithInt("onTagDiscovered id: ", strID, "mNFCReaderDelay:", 500));
            // Tags with no ID (null or zero-length getId) give an empty string and are dropped, as
            // are tags that arrive while no listener is set.
            if (listener == null || strID.isEmpty() || !strID.matches("^[0-9A-F]+$"))
                return;
            // Notify the listener after a short delay
            if (handler != null) {
                final String id = strID;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.log("NFCUtils", MiscUtils.newBuilder("onNFCDiscovered id: ").append(id).toString());
                        if (listener != null) {
                            // The listener must be a SmallPlayerTopPlugin; any other NfcListener
                            // makes this cast throw on the handler thread.
                            SmallPlayerTopPlugin plugin = (SmallPlayerTopPlugin) listener;
                            Event event = new Event("kubus://dlna/notification/request_nfc_show_small");
                            event.message = "nfc";
                            event.data = id;
                            Logger2.log("SmallPlayerTopPlugin", MiscUtils.concat("SmallPlayer onNFCDiscovered: ", id));
                            plugin.mPlayerContext.getEventBus().post(event);
                            plugin.trackClickWithSpmCD("smallplayer.tv", "nfc");
                        }
                    }
                }, 500);
            }
        }
    };

    public interface NfcListener {
    }

    public NfcHelper(Activity activity) {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (nfcAdapter == null) {
            nfcStatus = NFC_NO_DEVICE;
        } else {
            if (!nfcAdapter.isEnabled()) {
                nfcStatus = NFC_DISABLE;
            } else {
                nfcStatus = NFC_ENABLE;
            }
        }
        if (Logger2.debugEnabled) Logger2.log("NFCUtils", MiscUtils.newBuilder("NfcCheck mNfcStatus: ").append(nfcStatus).toString());
        this.nfcAdapter = nfcAdapter;
        if (nfcAdapter != null && nfcStatus == NFC_ENABLE) {
            // Handler() binds to the Looper of the thread running this constructor, so the delayed
            // runnable runs on that thread rather than on the reader callback's thread.
            handler = new Handler();
        }
    }

    /**
     * Builds two hex digits per byte, high nibble first, in uppercase; for example bytes 0x0A,
     * 0xFF give v = 10 then 255 and the string "0AFF". Null data gives the empty string.
     */
    private String bytes2HexString(byte[] data) {
        String ret = "";
        if (data != null) {
            String[] hex = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
            int v;
            for (int i = 0; i < data.length; i++) {
                // Masking with 0xFF turns negative bytes into 0..255, so the shift below picks the
                // right high nibble.
                v = data[i] & 0xFF;
                ret = MiscUtils.newBuilder(MiscUtils.newBuilder(ret).append(hex[(v >> 4) & 0x0F]).toString()).append(hex[v & 0x0F]).toString();
            }
        }
        return ret;
    }

    public void startScan(Activity activity) {
        if (Logger2.debugEnabled) Logger2.log("NFCUtils", MiscUtils.newBuilder("startScan , mNfcStatus = ").append(nfcStatus).toString());
        if (activity != null) {
            // When the stored NFC-scan setting is off, any running reader is switched off instead
            // of being left on.
            if (DatabaseHelperLogger.isNfcScanEnabled(activity.getApplicationContext())) {
                // readerOn prevents a second enableReaderMode call while the reader is already on.
                if (nfcAdapter != null && nfcStatus == NFC_ENABLE && !readerOn) {
                    if (Logger2.debugEnabled) Logger2.log("NFCUtils", "enableReaderMode , mNFCReaderOn true");
                    try {
                        nfcAdapter.enableReaderMode(activity, readerCallback,
                                NfcAdapter.FLAG_READER_NFC_A |
                                        NfcAdapter.FLAG_READER_NFC_B |
                                        NfcAdapter.FLAG_READER_NFC_F |
                                        NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK
                                , null/*如果要加一些自定义则用这个*/);
                        readerOn = true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                stopScan(activity);
            }
        }
    }

    public void stopScan(Activity activity) {
        if (Logger2.debugEnabled) Logger2.log("NFCUtils", MiscUtils.newBuilder("stopScan , mNfcStatus = ").append(nfcStatus).toString());
        if (nfcAdapter != null && readerOn && activity != null) {
            if (Logger2.debugEnabled) Logger2.log("NFCUtils", "disableReaderMode , mNFCReaderOn false");
            try {
                nfcAdapter.disableReaderMode(activity);
                readerOn = false;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
