package app.tvhelper.youku.core.dlna.biz.metadata;

import android.util.Xml;

import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

import app.tvhelper.youku.core.dlna.api.MetaDataProvider;
import app.util2.Logger2;

/**
 * Reads back the DIDL-Lite metadata this app sends with a projection: the title (dc:title) and the
 * app's own element ("yunos": projection mode, video, show, duration, start position, definition,
 * language).
 */
public class MetaDataProviderImpl implements MetaDataProvider {
    private static final String TAG = "MetaDataProviderImpl";
    public static final MetaDataProviderImpl instance = new MetaDataProviderImpl();

    /** The projection's facts, or null when the metadata is not this app's (no "yunos" element). */
    public DlnaPublic.DlnaMetadataInfo parse(String metadata) {
        if (metadata == null || metadata.isEmpty()) {
            return null;
        }
        DlnaPublic.DlnaMetadataInfo info = new DlnaPublic.DlnaMetadataInfo();
        boolean ours = false;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(metadata));
            for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
                if (ev != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("yunos".equals(name)) {
                    ours = true;
                    String mode = parser.getAttributeValue(null, "proj_mode");
                    info.mProjMode = mode == null ? null : DlnaPublic.DlnaProjMode.safeValueOf(mode);
                    info.mVid = parser.getAttributeValue(null, "yk_vid");
                    info.mShowTitle = parser.getAttributeValue(null, "yk_showtitle");
                    info.mShowId = parser.getAttributeValue(null, "yk_showid");
                    info.mDuration = toInt(parser.getAttributeValue(null, "duration"));
                    info.mStartPos = toInt(parser.getAttributeValue(null, "startpos"));
                    info.mDefinition = parser.getAttributeValue(null, "definition");
                    info.mLang = parser.getAttributeValue(null, "language");
                } else if ("dc:title".equals(name) || "title".equals(name)) {
                    info.mTitle = parser.nextText();
                } else if ("res".equals(name)) {
                    info.mUri = parser.nextText();
                }
            }
        } catch (Exception e) {
            Logger2.warn(TAG, "parse failed: " + e);
            return null;
        }
        return ours ? info : null;
    }

    private static int toInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
