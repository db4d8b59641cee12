/*
 * Builds and reads the DIDL-Lite metadata XML sent with a DLNA projection request. buildMetaData
 * writes a fixed video item through an XmlPullParser serializer: title, creator and a res element
 * that holds the URL only for playback. For matching manufacturers or cooperating devices it calls
 * addYunosInfo to append a "yunos" element of request and app attributes. For cooperating TCL
 * devices it embeds a second, URL-less build as escaped text. resetAndBuildMetaData clears the OTT
 * fields on the shared AppConfig before building for the current request, and parseMetaData reads
 * the URI, title and yunos attributes back through SAX.
 */
package dlna.xml;

import android.os.Build;
import android.text.TextUtils;
import android.util.Xml;

import app.util2.Preconditions;
import app.util2.Logger2;
import app.util2.StringUtils;
import app.util3.NetworkUtils;
import app.cast.state.CastStatsReporter;
import app.cast.state.AppConfig;
import youku.player.util.PlayerUtils;
import app.tvhelper.youku.core.dlna.api.MetaDataProvider;

import com.alibaba.fastjson.JSON;
import com.youku.multiscreen.Client;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.support.api.ocfg.AppOCfg_multiscreen;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaMetadataInfo;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaPlayType;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaProjMode;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaProjReq;
import com.yunos.tvhelper.youku.dlna.biz.metadata.TrialInfo;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

import app.common.helpers.MiscUtils;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.tlog.TLogLogger;
import app.analytics2.UtAnalyticsTracker;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class DlnaXmlBuilder implements MetaDataProvider {

    /**
     * The constructor does not assign this, so it must be set before getInstance is called.
     */
    public static DlnaXmlBuilder instance;

    public DlnaXmlBuilder() {
        Logger2.info(Logger2.tag(this), "hit");
    }

    public static DlnaXmlBuilder getInstance() {
        // Fails the precondition check while instance is still null instead of returning null.
        Preconditions.check(instance != null);
        return instance;
    }

    /**
     * Always writes the base attributes. The larger attribute set is added only under the same
     * manufacturer-or-cooperating test that buildMetaData uses before calling here. needEncode is
     * buildMetaData's config flag, and encoding is applied only when the device is also a Konka
     * client.
     */
    public final void addYunosInfo(DlnaProjReq req, XmlSerializer xSerial, boolean needEncode) throws IOException {

        final Client mDev = req.mDev;
        final boolean dlna = mDev.isCooperateDev();
        final boolean tclDev = PlayerUtils.isKonkaClient(mDev);

        // yunos node
        xSerial.startTag(null, "yunos");

        // Stores the show id and vid on the shared stats reporter as a side effect of every build,
        // before any attribute is written.
        CastStatsReporter.getInstance().showId = req.mShowId;
        CastStatsReporter.getInstance().vid = req.mVid;

        xSerial.attribute(null, "os", "android");
        xSerial.attribute(null, "ver", app.core.config.AppConfig.appInfo.mVerName);
        xSerial.attribute(null, "name", app.core.config.AppConfig.appInfo.mAppShortName);
        xSerial.attribute(null, "pkg", app.core.config.AppConfig.appInfo.mAppCtx.getPackageName());
        xSerial.attribute(null, "proj_mode", req.mMode.name());
        xSerial.attribute(null, "yk_vid", req.mVid);
        xSerial.attribute(null, "yk_showtitle", req.mShowTitle);
        xSerial.attribute(null, "yk_showid", req.mShowId);
        xSerial.attribute(null, "duration", String.valueOf(req.mDuration));
        xSerial.attribute(null, "startpos", String.valueOf(req.mStartPos));
        xSerial.attribute(null, "definition", req.mDefinition);

        xSerial.attribute(null, "definitionStr", DatabaseHelperLogger.definitionText(req.mDefinition));

        // Language and langCode are omitted when empty, so parseMetaData then reads null for
        // language.
        if (StringUtils.isNotEmpty(req.mLang)) {
            xSerial.attribute(null, "language", req.mLang);
        }

        if (StringUtils.isNotEmpty(req.mLangCode)) {
            xSerial.attribute(null, "langCode", req.mLangCode);
        }

        // url-encoded device model; left as is if encoding fails
        String model = Build.MODEL;
        // A null or empty model is written as an empty string. Otherwise it is URL-encoded, so
        // "Pixel 7" becomes "Pixel+7". If encoding throws, the raw model is kept.
        if (model == null || "".equals(model)) {
            model = "";
        } else {
            try {
                model = URLEncoder.encode(model, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        xSerial.attribute(null, "device_model", model);

        // for cooperate interaction
        if (req.mDev.getManufacturer().contains("www.tvos.example")
                || dlna) {
            // The utdid comes from the analytics service and is written unencoded.
            String utdid = ((UtAnalyticsTracker) SupportApiBu.api().analytics()).getUtdid();
            xSerial.attribute(null, "utdid", utdid);

            // The DRM attributes depend on the device's drm_type being positive, but the value
            // written is the request's mDrmType. The key and tracker are written only when
            // non-empty.
            if (req.mDev.getExtInfo().drm_type > 0) {
                final String DrmType = "drm_type";
                xSerial.attribute(null, DrmType, String.valueOf(req.mDrmType));

                final String DrmCopyrightKey = "drm_copyright_key";
                if (StringUtils.isNotEmpty(req.mDrmCopyrightKey)) {
                    xSerial.attribute(null, DrmCopyrightKey, req.mDrmCopyrightKey);
                }

                final String LiveTracker = "live_tracker";
                if (StringUtils.isNotEmpty(req.mLiveTracker)) {
                    xSerial.attribute(null, LiveTracker, req.mLiveTracker);
                }
            }

            String sSeq = String.valueOf(req.mReqSeq);
            xSerial.attribute(null, "proj_seq", sSeq);


            if (req.mUserInfo != null) {

                // Mutates the request's user info with the global verified flag before serializing
                // it, so the caller's object changes too.
                req.mUserInfo.verified = AppConfig.getInstance().verified;

                String userInfo = JSON.toJSONString(req.mUserInfo);
                // For cooperating Konka clients with the flag on, the JSON is HTML-encoded here
                // and buildMetaData later turns the serializer's &amp; back into &. The value
                // therefore leaves escaped exactly once.
                if (needEncode && tclDev) {
                    userInfo = TextUtils.htmlEncode(userInfo);
                }

                xSerial.attribute(null, "user_info", userInfo);
            }

            // A ccode on the request wins. Otherwise the fixed code is written for VIDTYPE
            // requests or cooperating devices, and in any other case ccode is omitted.
            if (!TextUtils.isEmpty(req.mCcode)) {
                xSerial.attribute(null, "ccode", req.mCcode);
            } else if (req.mPlayType == DlnaPlayType.VIDTYPE || dlna) {
                xSerial.attribute(null, "ccode", "01010301");
            }

            // A cooperating device forces VIDTYPE and invoke=1 and sets the shared invokeEnabled
            // flag. Nothing here clears that flag, so later builds for other devices also write
            // invoke=1.
            if (dlna) {
                xSerial.attribute(null, "play_type", DlnaPlayType.VIDTYPE.name());
                xSerial.attribute(null, "invoke", "1");
                AppConfig.getInstance().invokeEnabled = true;
            } else {
                if (req.mPlayType != null) {
                    xSerial.attribute(null, "play_type", req.mPlayType.name());
                } else {
                    // With no play type on the request, URLTYPE is written.
                    xSerial.attribute(null, "play_type", DlnaPlayType.URLTYPE.name());
                }
                if (AppConfig.getInstance().invokeEnabled) {
                    xSerial.attribute(null, "invoke", "1");
                }
            }

            xSerial.attribute(null, "tp_client_sessionid", String.valueOf(AppConfig.getInstance().sessionId));

            TrialInfo info = new TrialInfo();

            // The trial fields are written as strings: "1" or "0" for the limit switch, and "1"
            // for isSpPay only when spPay equals the string "true". An empty or "unknown" trial
            // type becomes "no_trial".
            info.vip_limit_switch = AppOCfg_multiscreen.enableLimit() ? "1" : "0";
            if ("true".equals(AppConfig.getInstance().spPay)) {
                info.isSpPay = "1";
            } else {
                info.isSpPay = "0";
            }

            String type = AppConfig.getInstance().trialType;
            if (!TextUtils.isEmpty(type) && !"unknown".equals(type)) {
                info.trialType = type;
            } else {
                info.trialType = "no_trial";
            }

            String trialInfo = JSON.toJSONString(info);
            if (needEncode && tclDev) {
                trialInfo = TextUtils.htmlEncode(trialInfo);
            }

            ((TLogLogger) SupportApiBu.api().logger()).logError(Logger2.tag(this), "addYunosInfo trial_info:" + trialInfo);
            xSerial.attribute(null, "trial_info", trialInfo);


            // "1" when the network is available, "0" otherwise.
            String skh = "1";
            if (!NetworkUtils.isNetworkAvailable(app.core.config.AppConfig.appInfo.mAppCtx.getApplicationContext())) {
                skh = "0";
            }

            xSerial.attribute(null, "skh", skh);
        }

        // Serializer IOExceptions from this method propagate to buildMetaData's catch.
        xSerial.endTag(null, "yunos");
    }

    /**
     * Clears the OTT pay, trial and verified fields on the shared config, so the log shows the
     * cleared values. It then builds the playback metadata for the projection manager's current
     * request.
     */
    public String resetAndBuildMetaData() {

        AppConfig cfg = AppConfig.getInstance();

        cfg.isSpPayOtt = "";
        cfg.trialTypeOtt = "";
        cfg.verifiedOtt = "-1";

        ((TLogLogger) SupportApiBu.api().logger()).logError("CastManager", MiscUtils.newBuilder("resetOTTVerifiedInfo preInfo mIsSpPayOTT:").append(cfg.isSpPayOtt)
                .append(",").append("mTrialTypeOTT:").append(cfg.trialTypeOtt)
                .append(",").append("mVerifiedOTT:").append(cfg.verifiedOtt).toString());

        return buildMetaData(((DlnaProjMgr) DlnaApiBu.api().projMgr()).getCurReq(), true);
    }

    /**
     * forPlay decides whether res carries the URL and whether the nested TCL metadata is added.
     * The nested call passes false, so the recursion stops after one level.
     */
    public String buildMetaData(final DlnaProjReq req, final boolean forPlay) {
        final StringWriter stWrt = new StringWriter();

        // The same flag turns on htmlEncode of user_info and trial_info and the later &amp;
        // replacement, so the two must change together.
        boolean keyRet = AppOCfg_multiscreen.enbaleEncodeXML();
        // These two flags, together with keyRet, gate the &amp; replacement after serialization.
        boolean bDLNAClient = false;
        boolean isTCLClient = false;
        try {

            bDLNAClient = req.mDev.isCooperateDev();
            isTCLClient = PlayerUtils.isKonkaClient(req.mDev);

            final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            final XmlSerializer xSerial = factory.newSerializer();
            xSerial.setOutput(stWrt);
            // The XML declaration written here is removed again after serialization by cutting at
            // the first '>'.
            xSerial.startDocument("utf-8", true);

            xSerial.startTag(null, "DIDL-Lite");
            xSerial.attribute(null, "xmlns", "urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/");
            xSerial.attribute(null, "xmlns:dc", "http://purl.org/dc/elements/1.1/");
            xSerial.attribute(null, "xmlns:upnp", "urn:schemas-upnp-org:metadata-1-0/upnp/");
            xSerial.startTag(null, "item");
            // The item id, parent and restricted values are fixed and do not depend on the
            // request.
            xSerial.attribute(null, "id", "123");
            xSerial.attribute(null, "parentID", "-1");
            xSerial.attribute(null, "restricted", "1");
            xSerial.startTag(null, "upnp:storageMedium");
            xSerial.text("UNKNOWN");
            xSerial.endTag(null, "upnp:storageMedium");
            xSerial.startTag(null, "upnp:writeStatus");
            xSerial.text("UNKNOWN");
            xSerial.endTag(null, "upnp:writeStatus");
            xSerial.startTag(null, "upnp:class");
            xSerial.text("object.item.videoItem");
            xSerial.endTag(null, "upnp:class");
            xSerial.startTag(null, "dc:title");
            // If the serializer rejects the title with IllegalArgumentException, "UNTITLED" is
            // written instead so the document can still be finished.
            try {
                xSerial.text(req.mTitle);
            } catch (IllegalArgumentException e) {
                Logger2.error(Logger2.tag(this), "IllegalArgumentException: " + e.toString()
                        + ", title: " + req.mTitle);

                xSerial.text("UNTITLED");
            }

            xSerial.endTag(null, "dc:title");
            xSerial.startTag(null, "dc:creator");
            xSerial.text("youku");
            xSerial.endTag(null, "dc:creator");
            xSerial.startTag(null, "res");
            // The protocolInfo is fixed to video/mp4 with constant DLNA flags, whatever the actual
            // URL.
            xSerial.attribute(null, "protocolInfo", "http-get:*:video/mp4:*;DLNA.ORG_OP=01;DLNA.ORG_FLAGS=01700000000000000000000000000000");


            if (!req.mDev.getManufacturer().contains("www.tvos.example")
                    && forPlay
                    ) {
                // Devices whose manufacturer contains the marker get an empty res. So does the
                // nested build, because forPlay is false there.
                xSerial.text(req.mUrl);
            }

            xSerial.endTag(null, "res");

            // for cooperate interaction
            if (req.mDev.getManufacturer().contains("www.tvos.example")
                    || bDLNAClient) {
                // The test matches the one inside addYunosInfo, so its cooperative attributes are
                // always written when it is called from here.
                addYunosInfo(req, xSerial, keyRet);
            }

            // nested metadata for cooperating TCL devices
            if (forPlay && req.mDev.isCooperateTclDev()) {
                // The inner build is written as text, so the serializer escapes its markup:
                // "<DIDL-Lite" becomes "&lt;DIDL-Lite" inside MetaDataExtra. The inner string
                // already has its declaration removed.
                xSerial.startTag(null, "SourceId");
                xSerial.text("youkuVideo");
                xSerial.endTag(null, "SourceId");

                xSerial.startTag(null, "MetaDataExtra");
                xSerial.text(buildMetaData(req, false));
                xSerial.endTag(null, "MetaDataExtra");
            }

            xSerial.endTag(null, "item");
            xSerial.endTag(null, "DIDL-Lite");
            xSerial.endDocument();

        } catch (XmlPullParserException e) {
            // The exception is only logged, so whatever was written before the failure is still
            // returned, possibly as unclosed XML.
            Logger2.error(Logger2.tag(this), e.toString());
        } catch (IOException e) {
            Logger2.error(Logger2.tag(this), e.toString());
        }
        String metaData = stWrt.toString();
        // cut the heading <?xml ...> declaration
        metaData = metaData.substring(metaData.indexOf('>') + 1);

        MiscUtils.logConcat("meta data: ", metaData, Logger2.tag(this));

        // Only the part from the first occurrence of the text "yunos" onward is changed, wherever
        // that text appears. Together with htmlEncode in addYunosInfo this leaves JSON values
        // escaped only once: {"a":1} becomes {&quot;a&quot;:1}, the serializer writes
        // {&amp;quot;a&amp;quot;:1}, and the replace turns it back into {&quot;a&quot;:1}.
        if ((keyRet && bDLNAClient && isTCLClient && metaData.contains("yunos"))) {

            // The prefix n stays untouched, so entities in the title or URL before the yunos text
            // remain escaped.
            int index = metaData.indexOf("yunos");
            String n = metaData.substring(0, index);
            // yunos.....
            String o = metaData.substring(index);
            // replace '&amp;' by '&'
            String r = o.replace("&amp;", "&");
            // new metadata = old metadata + replaced yunos info
            metaData = n + r;

            MiscUtils.logConcat("meta new data: ", metaData, Logger2.tag(this));
        }

        return metaData;
    }

    /**
     * Returns null only on SAXException. Otherwise it returns an info object whose fields stay
     * unset when the matching elements or attributes are missing.
     */
    public DlnaMetadataInfo parseMetaData(String metaData) {
        boolean makeError = false;
        DlnaMetadataInfo info = new DlnaMetadataInfo();
        try {
            Xml.parse(metaData, new ContentHandler() {
                // Set on each start tag and not cleared in endElement, so character data after a
                // closing tag is counted toward the element opened last.
                private String currentElement;
                @Override
                public void characters(char[] ch, int start, int length) {
                    // Character data can arrive in several chunks, so it is appended. An empty or
                    // unset field is first reset to "" to avoid a "null" prefix.
                    if (currentElement.equalsIgnoreCase("res")) {
                        DlnaMetadataInfo res;
                        if (!StringUtils.isNotEmpty(info.mUri)) {
                            info.mUri = "";
                        }
                        res = info;
                        res.mUri = res.mUri + new String(ch, start, length);
                    } else if (currentElement.equalsIgnoreCase("title")) {
                        DlnaMetadataInfo dlnaMetadataInfo;
                        if (!StringUtils.isNotEmpty(info.mTitle)) {
                            info.mTitle = "";
                        }
                        dlnaMetadataInfo = info;
                        dlnaMetadataInfo.mTitle = dlnaMetadataInfo.mTitle + new String(ch, start, length);
                    }
                }
                @Override
                public void endDocument() {
                }
                @Override
                public void endElement(String uri, String localName, String name) {
                }
                @Override
                public void endPrefixMapping(String prefix) {
                }
                @Override
                public void ignorableWhitespace(char[] ch, int start, int length) {
                }
                @Override
                public void processingInstruction(String target, String data) {
                }
                @Override
                public void setDocumentLocator(Locator locator) {
                }
                @Override
                public void skippedEntity(String name) {
                }
                @Override
                public void startDocument() {
                }
                @Override
                public void startElement(String uri, String localName, String name, Attributes attrs) {
                    currentElement = localName;
                    if (localName.equalsIgnoreCase("yunos")) {
                        // Reads back the attributes written by addYunosInfo. proj_mode goes
                        // through safeValueOf rather than valueOf.
                        info.mProjMode = DlnaProjMode.safeValueOf(attrs.getValue("proj_mode"));
                        info.mVid = attrs.getValue("yk_vid");
                        info.mShowTitle = attrs.getValue("yk_showtitle");
                        info.mShowId = attrs.getValue("yk_showid");
                        try {
                            // Integer.parseInt throws NumberFormatException for a missing (null)
                            // or non-numeric value, so either case gives 0.
                            info.mDuration = Integer.parseInt(attrs.getValue("duration"));
                        } catch (NumberFormatException e) {
                            info.mDuration = 0;
                        }
                        try {
                            info.mStartPos = Integer.parseInt(attrs.getValue("startpos"));
                        } catch (NumberFormatException e2) {
                            info.mStartPos = 0;
                        }
                        // SAX getValue returns null for absent attributes, so a missing definition
                        // or language stays null.
                        info.mDefinition = attrs.getValue("definition");
                        info.mLang = attrs.getValue("language");
                    }
                }
                @Override
                public void startPrefixMapping(String prefix, String uri) {
                }
            });
        } catch (SAXException e2) {
            Logger2.warn(Logger2.tag(this), MiscUtils.newBuilder("SAXException: ").append(e2.toString()).toString());
            makeError = true;
        }
        // The flag turns any SAXException into a null result, which callers must check for.
        if (makeError) {
            return null;
        }
        return info;
    }
}
