/*
 * Static helpers for comment and feed screens, plus a set of player and network utilities. Server
 * comment records (CommentPO) become view models in buildCommentCards, which calls
 * buildHeaderCard, fillCardContent, buildReplyComments and buildBottomCard in that order for each
 * card. The order matters because the reply list and the bottom bar both read fields that the
 * header build has already set. Other groups handle relative-time, count and score text, IPv4/IPv6
 * literal and TTL parsing, null-tolerant readers for fastjson objects, spm-based analytics
 * reports, and copying a play session's response into an OPVideoInfo. Shared state is limited to a
 * few static fields; two of them cache config switches after the first read.
 */
package app.format;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.InputType;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.abtest.ConfigProxy;
import app.core.onead.AdConfig;
import app.ad.base.device.AdDeviceInfo;
import app.ad.base.device.AdNetworkInfo;
import ad.hub.AdSdkHub;
import app.ad.util3.OneAdUtils;
import com.youku.xadsdk.AdSdkInitializer;
import app.tools.log.DebugLog;
import app.common.span.TopTagSpan;
import app.core.display.util.CornerUtils;
import app.core.common.lang.JsonUtils;
import app.config.ConfigCenter;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.feature.toggle.remote.Switch;
import app.http.header.StreamUtils;
import app.common.helpers.MiscUtils;
import app.permission.check.PermissionHelper;
import app.planet.card.comment.model.CommentModel;
import app.planet.card.like.model.LikeRO;
import app.planet.card.topic.TopicHost;
import app.planet.card.util.span.PortalUtils;
import app.planet.card.util.span.TopicSpan;
import app.planet.card.util.span.UserSession;
import app.planet.card.util.stat.SpmBuilder;
import app.planet.feature.base.comment.stat.ScmHolder;
import app.planet.feature.base.text.format.TextHelper;
import app.planet.feature.data.card.model.CommentCard;
import app.planet.feature.data.card.model.ImageCommentCard;
import app.planet.feature.data.card.model.TextCommentCard;
import app.planet.feature.data.card.model.VideoCommentCard;
import app.planet.feature.data.comment.list.model.CommentItemVO;
import app.planet.feature.data.share.model.ShareModel;
import app.planet.feature.util.loading.model.FooterVO;
import app.planet.feature.util.page.UtPageConfig;
import app.planet.feature.util.view.ViewUtils;
import app.planet.feature.widget.view.anim.AnimatedView;
import app.planet.feature.widget.view.scroll.ScrollCommentView;
import app.planet.gyro.handle.GyroHandle;
import app.planet.helper.PlanetHelper;
import app.planet.theme.style.ImeStyle;
import app.player.helpers.PlayerUtils;
import app.player.playinfo.ExtendedPlayInfoResponse;
import app.player.playinfo.LivePlayState;
import app.player.playinfo.PlaySession;
import app.player.playinfo.UpsPlayInfoParser;
import app.player.plugins.ad.util.Profile;
import app.playercore.convert.data.VideoInfoTransfer;
import app.playercore.convert.data.quality.QualityTitles;
import app.playercore.log.PlayerLog;
import app.media.data.AudioInfoData;
import app.quality.model.QualityEntry;
import app.service.ServiceLocator;
import com.youku.service.download.DownloadInfo;
import app.userinfo.UserInfoProvider;
import app.unic.util.CollectionUtils;
import app.stream.LocalStream;
import app.stream.MediaSourceImpl;
import app.stream.MediaStream;
import app.stream.StreamMeta;
import comment.span.ForegroundNoUnderlineSpan;
import app.base.util.Logger;
import lib.player.ups.model.AudioInfo;
import lib.player.ups.model.SubtitleInfo2;
import lib.player.ups.model.UpsInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.ACCSManager;
import com.taobao.tao.log.TLog;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.ut.mini.UTAnalytics;
import com.youku.android.dqinteractive.InteractiveItem;
import com.youku.arch.io.IResponse;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.PreviewDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.BizAreaDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.community.postcard.module.h_avator.AvatorVO;
import com.youku.community.postcard.module.h_avator.IdentityVO;
import com.youku.media.arch.instruments.utils.RemoteLogger;
import com.youku.oneplayer.videoinfo.OPQuality;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.planet.dksdk.module.gyroscope.core.GyroParser;
import com.youku.planet.player.comment.share.api.data.ShareCommentInfo;
import com.youku.planet.player.comment.share.api.data.ShareInfoPO;
import com.youku.planet.player.comment.share.api.data.ShowInfo;
import com.youku.planet.player.comment.share.api.data.User;
import com.youku.planet.player.comment.share.api.data.UserScoreOut;
import com.youku.planet.player.comment.share.api.data.VideoInfo;
import com.youku.planet.player.common.assistview.vo.AssistVO;
import com.youku.planet.postcard.subview.comment.CommentUser;
import com.youku.planet.postcard.subview.comment.PlanetCommentsVO;
import com.youku.planet.postcard.vo.AudioBean;
import com.youku.planet.postcard.vo.BaseCardContentVO;
import com.youku.planet.postcard.vo.CommentPO;
import com.youku.planet.postcard.vo.ContentBean;
import com.youku.planet.postcard.vo.ContentTopicBean;
import com.youku.planet.postcard.vo.DynamicBottomCardVO;
import com.youku.planet.postcard.vo.HeaderCommentCardVO;
import com.youku.planet.postcard.vo.ImageCardContentVO;
import com.youku.planet.postcard.vo.ImgPO;
import com.youku.planet.postcard.vo.InteractBean;
import com.youku.planet.postcard.vo.JumpUrlPO;
import com.youku.planet.postcard.vo.PasterVO;
import com.youku.planet.postcard.vo.PlanetCardTopicVO;
import com.youku.planet.postcard.vo.PostcardTagItemVO;
import com.youku.planet.postcard.vo.PublisherBean;
import com.youku.planet.postcard.vo.ReplyPO;
import com.youku.planet.postcard.vo.ScoreBean;
import com.youku.planet.postcard.vo.SmallVideoCardContentVO;
import com.youku.planet.postcard.vo.TagPO;
import com.youku.planet.postcard.vo.TextCardContentVO;
import com.youku.planet.postcard.vo.TopicBean;
import com.youku.planet.postcard.vo.TopicVO;
import com.youku.planet.postcard.vo.VideoPO;
import com.youku.planet.uikitlite.theme.ThemeManager;
import com.youku.player.accs.PlayerAccsUtils;
import com.youku.player.accs.heartbeat.HeartbeatAccsCore;
import com.youku.player.detect.tools.dns.InvalidTTLException;
import com.youku.player.plugins.playercore.converts.ObjectConvert;
import com.youku.playerservice.axp.axpinterface.PlayDefinition;
import com.youku.playerservice.axp.playinfo.PlayInfoResponse;
import com.youku.uikit.report.ReportParams;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;
import com.youku.vip.info.VipUserService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PlanetUtils {
    public static int sMode;
    public static Boolean sTrackEnabled;
    /**
     * Cache for isTransitionPlayEnabled: null until the first call, which reads the config center
     * once; later calls return the stored value until the field is set back to null.
     */
    public static Boolean sTransitionEnabled;
    /**
     * Cache for isPugvAdEnabled, filled on the first call the same way; null means the flags have
     * not been read yet.
     */
    public static Boolean sPugvAdEnabled;
    public static boolean sEnabled;
    /**
     * Version part that getVersionString puts between its fixed prefix and ".0.0".
     */
    public static String sAppVersion;
    public static PlanetHelper sDataHelper;
    public static PlanetHelper sPlayHelper;
    /** The like button look of the half-screen comment replies. */
    public static PlanetHelper likeIconFilter;

    /**
     * Writes each byte as two uppercase hex digits, high nibble first, by indexing a 16-entry
     * digit table; for example {0x0A, (byte) 0xFF} gives "0AFF", and an empty array gives "".
     */
    public static String toHexString(byte[] bytes) {
        ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        byte[] table = ("0123456789ABCDEF").getBytes();
        for (int i = 0;
             i < bytes.length; i++) {
            // Masking with 0xff turns a negative byte into 0..255 so the shift and the table
            // lookups stay in range; (byte) -1 becomes 255, which gives 'F' and 'F'.
            int byteValue = bytes[i] & 0xff;
            outstream.write(table[byteValue >> 4]);
            outstream.write(table[byteValue & 0xf]);
        }
        return new String(outstream.toByteArray());
    }

    /**
     * 格式化时间
     *
     * @param date 秒
     */
    public static String formatRelativeTime(long date) {
        // The argument is in seconds; tt holds the same instant in milliseconds for the Calendar,
        // and date is derived back from tt so both stay in step.
        long tt = date * 1000;
        date = tt / 1000;
        // 取得当前时间
        Calendar calCurrent = Calendar.getInstance();
        Calendar calSource = Calendar.getInstance(); // 创建日历对象
        calSource.setTime(new Date(tt));
        long current = System.currentTimeMillis() / 1000;
        long diffTime = (current - date);
        // A timestamp in the future gives a negative difference, which is clamped to 0 and so
        // reports as "刚刚".
        if (diffTime < 0) {
            diffTime = 0;
        }
        String info = "";
        // The difference climbs through units: under 10 s gives "刚刚", under 60 s gives seconds,
        // then minutes, hours, and days below 7. For example, 7200 s becomes 120 minutes, then 2
        // hours, so the result is "2小时前". Each division truncates, so 119 s shows as "1分钟前".
        if (diffTime < 10) {
            return "刚刚";
        } else if (diffTime < 60) {
            return String.format("%d秒前", diffTime);
        }

        // 1分钟到1小时
        diffTime /= 60;// 转换为分钟
        // diffTime is now in whole minutes; 3599 s reads as 59 minutes and still takes this
        // branch.
        if (diffTime < 60) {

            return String.format("%d分钟前", diffTime);
        }
        // 1小时到1天
        diffTime /= 60;// 转换为小时
        if (diffTime < 24) {
            return String.format("%d小时前", diffTime);
        }
        // 1天到1周
        diffTime /= 24;// 转换为天数
        if (diffTime < 7) {
            return String.format("%d天前", diffTime);
        }

        // A week or more falls back to a calendar date in the default time zone, without zero
        // padding: "3-5" within the current year, or "2020-3-5" for an earlier year.
        int curYear = calCurrent.get(Calendar.YEAR);
        int srcMonth = calSource.get(Calendar.MONTH) + 1;
        int srcDay = calSource.get(Calendar.DATE);
        int srcYear = calSource.get(Calendar.YEAR);

        if (curYear == srcYear) {
            info = srcMonth + "-" + srcDay;
        } else {
            info = srcYear + "-" + srcMonth + "-" + srcDay;
        }

        return info;
    }

    /**
     * Truncates milliseconds to whole seconds and prints H:MM:SS when there is at least one hour,
     * otherwise M:SS with unpadded minutes. For example, 3725000 ms is 3725 s, which is 1 h 2 min
     * 5 s and prints "1:02:05"; 65000 ms prints "1:05"; 500 ms prints "0:00".
     */
    public static String formatDuration(long duMs) {
        int du = (int) (duMs / 1000);

        int hour = du / 3600;
        du -= hour * 3600;
        int min = du / 60;
        du -= min * 60;
        int sec = du;

        StringBuilder builder = new StringBuilder();
        if (hour > 0) {
            builder.append(hour);
            builder.append(":");
            if (min < 10) {
                builder.append("0");
            }
            builder.append(min);
            builder.append(":");
            if (sec < 10) {
                builder.append("0");
            }
            builder.append(sec);
        } else {
            builder.append(min);
            builder.append(":");
            if (sec < 10) {
                builder.append("0");
            }
            builder.append(sec);
        }

        return builder.toString();
    }

    /**
     * Sends page properties to the default analytics tracker; when no tracker has been set up, the
     * call is silently dropped.
     */
    public static void updatePageProperties2(Object activity, Map<String, String> map) {
        if (UTAnalytics.getInstance().getDefaultTracker() != null) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, map);
        }
    }

    public static void updatePageName2(Object activity, String pageName) {
        if (UTAnalytics.getInstance().getDefaultTracker() != null) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(activity, pageName);
        }
    }

    /**
     * Wraps spmcnt in a one-entry map under "spm-cnt" and sends it as page properties; nothing
     * happens when there is no default tracker.
     */
    public static void updateSpmPageProperties(Object activity, String spmcnt) {
        if (UTAnalytics.getInstance().getDefaultTracker() != null) {
            HashMap map = MiscUtils.mapOf("spm-cnt", spmcnt);
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, map);
        }
    }

    public static void stubViewUpdate(View view, boolean visible) {
    }

    /**
     * Sets params so a box of size vWide is centred on the sender's centre. The offset is the sum
     * of the parent's and the sender's positions, so it is measured in the coordinate space that
     * contains parent.
     */
    public static void alignMargins(ViewGroup.MarginLayoutParams params, int vWide, View sender, ViewGroup parent) {
        int topMargin = parent.getTop() + sender.getTop() + (sender.getWidth() / 2) - (vWide / 2);
        params.topMargin = topMargin;
        int leftMargin = parent.getLeft() + sender.getLeft() + (sender.getWidth() / 2) - (vWide / 2);
        params.leftMargin = leftMargin;
    }

    /**
     * Converts a value in dp (despite the parameter name) to pixels through the DIP unit and
     * truncates it to an int.
     */
    public static int dpToPx(Context context, float pixels) {
        return (int) MiscUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, pixels);
    }

    /**
     * Maps an address to the family codes used by parseIpAddress, addressLength and getByAddress:
     * 1 for IPv4 and 2 for IPv6. Any other InetAddress subclass throws.
     */
    public static int getAddressFamily(InetAddress address) {
        if (address instanceof Inet4Address) {
            return 1;
        } else if (address instanceof Inet6Address) {
            return 2;
        } else {
            throw new IllegalArgumentException("unknown address family");
        }
    }

    /**
     * Parses an IP literal into network-order bytes: 4 bytes for family 1 and 16 bytes for family
     * 2. Malformed text returns null instead of throwing; only an unknown family throws. The IPv6
     * path accepts one "::" gap and a dotted IPv4 tail.
     */
    public static byte[] parseIpAddress(String host, int family) {
        byte[] bytes = null;
        // IPv4 scan: n collects the value of the current octet, digits counts its digits, and
        // octet is the index being filled. bytes stays null until the whole string has been
        // checked, so every early return yields null.
        if (family == 1) {
            byte[] address = new byte[4];
            int len = host.length();
            int octet = 0;
            int digits = 0;
            int n = 0;
            for (int i = 0;
                 i < len;
                 i++) {
                int ch = host.charAt(i);
                if (ch >= '0' && ch <= '9') {
                    // at most three digits per octet and no leading zero
                    if (digits == 3 || digits > 0 && n == 0) {
                        return bytes;
                    }
                    // Values are checked as they grow, so "256" fails once n reaches 256, and
                    // "1234" fails on its fourth digit even though the digit check comes first.
                    digits++;
                    n = n * 10 + ch - '0';
                    if (n > 255) {
                        return bytes;
                    }
                } else {
                    // A dot is only valid after at least one digit and before the fourth octet;
                    // "1..2.3.4", ".1.2.3" and "1.2.3.4.5" all return null here. Any character
                    // other than a digit or a dot also ends the parse.
                    if (ch != '.' || octet == 3 || digits == 0) {
                        return bytes;
                    }
                    address[octet] = (byte) n;
                    n = 0;
                    octet++;
                    digits = 0;
                }
            }
            if (octet == 3 && digits != 0) {
                address[octet] = (byte) n;
                bytes = address;
            }
            return bytes;
        }
        if (family != 2) {
            throw new IllegalArgumentException("unknown address family");
        }
        // IPv6 path: interiorOctet records the byte offset where the "::" gap sits, and -1 means
        // no gap has been seen.
        byte[] address = new byte[16];
        int interiorOctet = -1;

        // A limit of -1 keeps trailing empty strings, so a "::" at either end shows up as empty
        // parts; "1::2" splits to ["1","","2"] and "::1" to ["","","1"].
        String[] parts = host.split(":", -1);
        int rightEnd = parts.length - 1;
        int leftStart;

        // A leading empty part is valid only when the next part is empty too, as in "::1".
        // Skipping the first empty part leaves the second one to stand for the gap; ":1::2" is
        // rejected.
        if (parts[0].length() == 0) {
            if (rightEnd <= 0 || parts[1].length() != 0) {
                return null;
            }
            leftStart = 1;
        } else {
            leftStart = 0;
        }
        // The same rule applies at the end: "1::" splits to ["1","",""], the last empty part is
        // dropped, and the one before it must also be empty, or the result is null.
        if (parts[rightEnd].length() == 0) {
            if (rightEnd - leftStart <= 0) {
                return null;
            }
            rightEnd--;
            if (parts[rightEnd].length() != 0) {
                return null;
            }
        }
        // At most 8 groups (the gap counts as one) fit into 16 bytes.
        if (rightEnd - leftStart + 1 > 8) {
            return null;
        }
        int i = 0;
        for (; leftStart <= rightEnd; leftStart++) {
            String part = parts[leftStart];

            if (part.length() != 0) {
                // Is the address encoded in IPv4 dot decimal form?
                if (part.indexOf('.') >= 0) {
                    // A dotted IPv4 group must be the last group and start at part index 6 or
                    // lower. Its 4 bytes are copied in, and the loop ends with break because
                    // nothing may follow it.
                    if (leftStart < rightEnd || leftStart > 6) {
                        return null;
                    }

                    byte[] ip4Address = parseIpAddress(part, 1);
                    if (ip4Address == null) {
                        return null;
                    }
                    for (int j = 0; j < 4; ++j) {
                        address[i++] = ip4Address[j];
                    }
                    break;
                }

                try {
                    // Checking each character first rejects strings such as "+1" or "-1" that
                    // Integer.parseInt would accept.
                    for (int j = 0; j < part.length(); j++) {
                        if (Character.digit(part.charAt(j), 16) < 0) {
                            return null;
                        }
                    }
                    int current = Integer.parseInt(part, 16);
                    // Rejects groups above 0xFFFF such as "10000". Leading zeros are allowed, so
                    // "00001" is read as 1.
                    if (current > 0xFFFF || current < 0) {
                        return null;
                    }

                    // Each group is stored big-endian as two bytes; for example, "abcd" becomes
                    // 0xAB then 0xCD.
                    address[i++] = (byte) (current >>> 8);
                    address[i++] = (byte) (current & 0xFF);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else {
                // A second empty part means a second "::", which is not allowed.
                if (interiorOctet >= 0) {
                    return null;
                }
                interiorOctet = i;
            }
        }
        // Without a "::" gap, the groups must fill all 16 bytes exactly; "1:2:3" gives null.
        if (i < 16 && interiorOctet < 0) {
            return null;
        }
        // Expands the gap by moving the bytes written after it to the end of the array and zeroing
        // the space between. For "1::2", the bytes are [0,1,0,2] with the gap at 2; to = 16-(4-2)
        // = 14, so bytes 2..3 move to 14..15 and bytes 2..13 become 0. System.arraycopy handles
        // the overlap.
        if (interiorOctet >= 0) {
            int to = (16 - (i - interiorOctet));
            System.arraycopy(address, interiorOctet, address, to, i - interiorOctet);
            for (; interiorOctet < to; interiorOctet++) {
                address[interiorOctet] = 0;
            }
        }
        return address;
    }

    /**
     * True only for the listed codes: 30010, 30011, 30020, 30021, and, for each of the prefixes
     * 31, 32 and 33, the ranges xx910–xx917 and xx920–xx923. For example, 32915 is true and 32918
     * is false.
     */
    public static boolean isNetworkErrorCode(int code) {
        if (code == 30010 || code == 30011
            || (code >= 32910 && code <= 32917)
            || (code >= 33910 && code <= 33917) || (code >= 31910 && code <= 31917)
            || (code >= 32920 && code <= 32923)
            || (code >= 33920 && code <= 33923) || (code >= 31920 && code <= 31923)
            || code == 30020 || code == 30021) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns -1 when there is no activity and 0 when the permission is granted. It returns -2
     * when the permission is denied and shouldShowRequestPermissionRationale is false; Android
     * also reports false for a permission that was never requested. A denied permission that still
     * shows a rationale returns 0, the same value as granted.
     */
    public static int checkPermissionState(Activity context, String permissions) {

        if (context == null) {

            return -1;
        }

        boolean isGranted = PermissionHelper.hasPermission(context, permissions);
        if (isGranted) {

            return 0;
        }

        // On Android, shouldShowRequestPermissionRationale is also false after the user chose not
        // to be asked again, so -2 covers both cases.
        boolean isNeverAsked = !context.shouldShowRequestPermissionRationale(permissions);
        if (isNeverAsked) {

            return -2;

        }
        return 0;
    }

    /**
     * Serialises with fastjson; any Throwable, including an Error, is printed and turned into "".
     */
    public static String toJsonString(Object object) {
        try {
            return JSON.toJSONString(object);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Turns the voice config map into interactive items plus the keyword list. There is one
     * Sound_Text item per '|'-separated keyword, carrying text, exactlyMatch and expireTime. A
     * Monitor_Speech item is added when isMonitor is set, and a Speech_Volume item when a
     * threshold or interval is present. "keyWord" must be a non-null String and "expireTime" an
     * Integer; a missing value throws on the split or the unboxing.
     */
    public static Pair<List<InteractiveItem>, List<String>> buildInteractiveItems(Map<Object, Object> configMap) {
        List<String> keywordList = new ArrayList<>(5);

        String keyword = (String) configMap.get("keyWord");
        boolean exactMatch = getBooleanValue(configMap, "exactlyMatch", false);
        // The cast and unboxing need an Integer: a missing key throws NullPointerException, and a
        // Long or String value throws ClassCastException.
        int expireTime = (Integer) configMap.get("expireTime");
        boolean isMonitor = getBooleanValue(configMap, "isMonitor", false);
        List<InteractiveItem> pullDownHeaderIS = new ArrayList();
        // The pipe is escaped because split takes a regex. "a|b" gives two items, and an empty
        // keyword still gives one item with empty text.
        String[] keys = keyword.split("\\|");
        int size = keys.length;
        for (int i = 0;
             i < size; i++) {
            InteractiveItem item = new InteractiveItem();
            item.type = InteractiveItem.InteractiveType.Sound_Text;
            JSONObject objProp = new JSONObject();
            if (Logger.DEBUG) {
                TLog.loge("ice:>>", "ICESpeechHelper", keys[i]);
            }
            keywordList.add(keys[i]);
            objProp.put("text", keys[i]);
            objProp.put("exactlyMatch", exactMatch);
            objProp.put("expireTime", expireTime);
            item.propertySet = objProp;
            pullDownHeaderIS.add(item);
        }
        if (isMonitor) {
            InteractiveItem item = new InteractiveItem();
            item.type = InteractiveItem.InteractiveType.Monitor_Speech;
            pullDownHeaderIS.add(item);
        }
        Object threshold = configMap.get("monitorThreshold");
        Object interval = configMap.get("monitorInterval");
        // The volume item is added when either key is present, even if neither value is an
        // Integer; only Integer values are copied into its properties.
        if (threshold != null || interval != null) {
            InteractiveItem item = new InteractiveItem();
            item.type = InteractiveItem.InteractiveType.Speech_Volume;
            JSONObject objProp = new JSONObject();
            item.propertySet = objProp;
            if (threshold != null && threshold instanceof Integer) {
                objProp.put("threshold", (Integer) threshold);
            }
            if (interval != null && interval instanceof Integer) {
                objProp.put("interval", (Integer) interval);
            }
            pullDownHeaderIS.add(item);
        }
        return new Pair<>(pullDownHeaderIS, keywordList);
    }

    /**
     * A String value goes through Boolean.parseBoolean, so any text other than a case-insensitive
     * "true" gives false, not the default; "yes" gives false. A Boolean is used as is. A missing
     * key or any other type gives defaulValue.
     */
    public static boolean getBooleanValue(Map<Object, Object> configMap, String key, boolean defaulValue) {
        Object valueStr = configMap.get(key);
        boolean res = defaulValue;
        if (valueStr instanceof String) {
            res = Boolean.parseBoolean((String) valueStr);
        } else if (valueStr instanceof Boolean) {
            res = (Boolean) valueStr;
        }
        return res;
    }

    /**
     * Accepts BigDecimal, Float, Integer and Double values and numeric strings. A Long, another
     * type, or a missing key gives defaultVal. A string that fails to parse is logged and also
     * gives defaultVal; "1.5" gives 1.5f and "abc" gives the default.
     */
    public static float getFloatValue(Map<Object, Object> configMap, Object key, float defaultVal) {
        float ret = defaultVal;

        Object valueStr = configMap.get(key);
        try {
            if (valueStr instanceof BigDecimal) {
                ret = ((BigDecimal) valueStr).floatValue();
            } else if (valueStr instanceof Float
                || valueStr instanceof Integer || valueStr instanceof Double) {
                ret = ((Number) valueStr).floatValue();
            } else if (valueStr instanceof String) {
                ret = Float.parseFloat((String) valueStr);
            }
        } catch (Exception e) {
            TLog.loge("ice:>>", "GeneralUtils", e.toString());
            ret = defaultVal;
        }
        if (! configMap.containsKey(key)) {
            ret = defaultVal;
        }
        return ret;
    }

    /**
     * The handle is cast to GyroParser to set its flag, so only that implementation can be passed;
     * another GyroHandle throws ClassCastException. A null handle is ignored.
     */
    public static void enableGyro(GyroHandle gyroHandler) {
        if (gyroHandler != null) {
            ((GyroParser) gyroHandler).enabled = true;
        }
    }

    /**
     * Produces "a2h3t." + sAppVersion + ".0.0"; with sAppVersion "11" the result is
     * "a2h3t.11.0.0".
     */
    public static String getVersionString() {
        return MiscUtils.newBuilder("a2h3t.").append(sAppVersion).toString() + ".0.0";
    }

    /**
     * Computed once and cached in sPugvAdEnabled. It is true only when both conditions hold.
     * First, the experiment value under key "1848" equals "4494", or the debug property
     * "debug.pugv.ad.enable" is "1". Second, the config center's "enable_pugv_ad_exp" is "1". A
     * missing config center counts as "1". The log call only records the lookup.
     */
    public static boolean isPugvAdEnabled() {
        if (sPugvAdEnabled == null) {
            boolean enable = "4494".equals(ConfigProxy.getProxy().values.get("1848")) || "1".equals(Profile.getProperty("debug.pugv.ad.enable", "0"));
            PlayerLog.logFormat("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "middle_play_config",
                "enable_pugv_ad_exp", "1");
            // The && puts the config-center result first; enable was already computed above, so
            // both reads happen on the first call whatever the outcome.
            sPugvAdEnabled = "1".equals(ConfigCenter.getInstance() == null ? "1" : ConfigCenter.getInstance().getConfig("middle_play_config", "enable_pugv_ad_exp", "1")) &&
                enable;
        }
        return sPugvAdEnabled;
    }

    /**
     * Reads "enable_transition_play" from "one_transition_config" once and caches it in
     * sTransitionEnabled; the default "1", or a missing config center, means enabled.
     */
    public static boolean isTransitionPlayEnabled() {
        if (sTransitionEnabled == null) {
            PlayerLog.logFormat("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "one_transition_config",
                "enable_transition_play", "1");
            sTransitionEnabled = "1".equals(ConfigCenter.getInstance() == null ? "1" : ConfigCenter.getInstance().getConfig("one_transition_config", "enable_transition_play", "1"));
        }
        return sTransitionEnabled;
    }

    /**
     * Accepts 0 through Integer.MAX_VALUE inclusive and throws InvalidTTLException for negative or
     * larger values; parseTtl with clampToInt already keeps its results inside this range.
     */
    public static void checkTtl(long ttl) {
        if (ttl < 0 || ttl > Integer.MAX_VALUE) {
            throw new InvalidTTLException(ttl);
        }
    }

    /**
     * Returns the host part through java.net.URL. Any parse failure, such as a missing protocol,
     * gives the string "-1". A URL with no host gives "".
     */
    public static String getHost2(String url) {
        try {
            return new URL(url).getHost();
        } catch (Throwable t) {
            return "-1";
        }
    }

    /**
     * Rejects lengths outside 7..15 (the shortest and longest dotted quads) before running the
     * regex. matches() requires the whole string to fit.
     */
    public static boolean isIpv4Address(String ip) {

        if (TextUtils.isEmpty(ip) || ip.length() < 7 || ip.length() > 15) {

            return false;
        } else {
            try {
                Pattern pattern = Pattern.compile("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}");
                Matcher matcher = pattern.matcher(ip);
                return matcher.matches();
            } catch (Exception e) {

                e.printStackTrace();

                return false;
            }

        }

    }

    /**
     * True for a null map or a map with no entries.
     */
    public static boolean isEmptyMap(Map configMap) {

        if (configMap != null && configMap.size() != 0) {

            return false;
        } else {

            return true;
        }
    }

    /**
     * Checks that a probe URL fits its detector type. A K_DETECTOR URL that does not match the
     * fixed prefix gives 50021. A CDN_DETECTOR URL that matches none of the three patterns gives
     * 50022. A match, or any other type, gives -1. Matching uses find, so a pattern without '^'
     * can match anywhere.
     */
    public static int getDetectorErrorCode(String detectorType, String url) {

        if ("K_DETECTOR".equals(detectorType)) {

            if (!matchesRegex(url, "^(http|https)://k.media.example/")) {
                return 50021;
            }
        } else if ("CDN_DETECTOR".equals(detectorType)) {

            // "[^(/|:)]+" is a character class, so the host part runs up to the first '/', ':',
            // '(', '|' or ')'; "if5ax" can match anywhere in the URL.
            if (!matchesRegex(url, "^(http|https)://[^(/|:)]+/media/") &&
                !matchesRegex(url, "^(http|https)://vali.cp\\d+.ott.tv.example/") &&
                !matchesRegex(url, "if5ax")) {
                return 50022;
            }
        }
        return -1;
    }

    /**
     * Checks a probe response's Content-Type for the detector type: UPS needs "text/plain"; K
     * needs "text/html" and a responseCode of -1; CDN needs one of the listed video or
     * octet-stream types. It returns the matching error code on a mismatch and -1 when the
     * response fits or the type is unknown.
     */
    public static int checkDetectorResponse(String testType, int responseCode, String type) {
        int errorCode = -1;
        String contentType = type;
        // type is lowercased for the contains checks, while contentType keeps the original for the
        // empty test. A null header short-circuits at isEmpty before type is used.
        if (type != null) {
            type = type.toLowerCase();
        }
        if ("UPS_DETECTOR".equals(testType)) {

            if (TextUtils.isEmpty(contentType) || !type.contains("text/plain")) {
                errorCode = 50017;
            }
        } else if ("K_DETECTOR".equals(testType)) {

            if (TextUtils.isEmpty(contentType) || responseCode != -1 || !type.contains("text/html")) {

                errorCode = 50021;
            }
        } else if ("CDN_DETECTOR".equals(testType)) {

            if (TextUtils.isEmpty(contentType) ||
                !type.contains("video/mp4") && !type.contains("video/x-mpeg-ts") && !type.contains("video/flv") && !type.contains("application/octet-stream") &&
                !type.contains("video/x-flv")) {

                errorCode = 50022;
            }
        }
        return errorCode;

    }

    /**
     * Returns whether any substring matches, since it uses find rather than matches. An invalid
     * regex or a null argument throws inside the try and gives false.
     */
    public static boolean matchesRegex(String input, String regex) {

        try {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(input);

            boolean find = matcher.find();
            if (find) {

                return true;
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Makes sure the ad SDK is initialised, then gathers device, app, network and privacy fields
     * into one JSON object and returns its text. Extra fields are added for device type 1 and for
     * third-party apps. "_t_" is the current time in whole seconds.
     */
    public static String buildDeviceInfo() {
        AdSdkInitializer.instance.init2();
        JSONObject deviceInfo = new JSONObject();
        deviceInfo.put("_t_", String.valueOf(System.currentTimeMillis() / 1000));
        deviceInfo.put("pid", AdSdkHub.getInstance().getPid());
        if (!TextUtils.isEmpty(AdSdkHub.getInstance().getMac())) {
            deviceInfo.put("mac", AdSdkHub.getInstance().getMac());
        }
        deviceInfo.put("avs", AdSdkHub.getInstance().getAvs());
        deviceInfo.put("sver", "4.0.0");
        if (!TextUtils.isEmpty(AdSdkHub.getInstance().getIsp())) {
            deviceInfo.put("isp", AdSdkHub.getInstance().getIsp());
        }
        deviceInfo.put("site", AdSdkHub.getInstance().getSite());
        deviceInfo.put("wintype", "mdevice");
        deviceInfo.put("aw", "a");
        deviceInfo.put("bt", AdSdkHub.getInstance().getBtType());
        deviceInfo.put("bd", Build.BRAND);
        //网络类型
        deviceInfo.put("net", String.valueOf(OneAdUtils.getNetworkSubtype(AdConfig.getInstance().getContext())));
        deviceInfo.put("mdl", Build.MODEL);
        AdDeviceInfo widthInfo = AdSdkHub.getInstance().deviceInfo;
        // A width or height of 0 means the screen size has not been measured yet, so the size is
        // refreshed before the value is read.
        if (widthInfo.width == 0) {
            widthInfo.refreshScreenSize();
        }
        deviceInfo.put("dvw", String.valueOf(widthInfo.width));
        AdDeviceInfo heightInfo = AdSdkHub.getInstance().deviceInfo;
        if (heightInfo.height == 0) {
            heightInfo.refreshScreenSize();
        }
        deviceInfo.put("dvh", String.valueOf(heightInfo.height));
        deviceInfo.put("os", AdSdkHub.getInstance().getOs());
        deviceInfo.put("osv", Build.VERSION.RELEASE);
        deviceInfo.put("aid", AdSdkHub.getInstance().getAid());
        deviceInfo.put("vs", "1.0");
        AdDeviceInfo aaidInfo = AdSdkHub.getInstance().deviceInfo;
        String aaid = aaidInfo.aaid;
        // Uses the aaid held in memory, or reads the stored "device_aaid" value when that is null.
        deviceInfo.put("aaid", aaid == null ? aaidInfo.readValue(aaidInfo.context, "device_aaid") : aaid);
        deviceInfo.put("ua", OneAdUtils.getUserAgent());
        deviceInfo.put("utdid", AdSdkHub.getInstance().getUtdid());
        deviceInfo.put("oaid", AdSdkHub.getInstance().getOaid());
        AdNetworkInfo networkInfo = AdSdkHub.getInstance().networkInfo;
        deviceInfo.put("wt", String.valueOf(0));
        deviceInfo.put("stoken", AdSdkHub.getInstance().getStoken());
        // Only device type 1 adds license, uuid, box and pn.
        if (1 == AdConfig.getInstance().getConfig().getDeviceType()) {
            deviceInfo.put("license", AdSdkHub.getInstance().getLicense());
            deviceInfo.put("uuid", AdSdkHub.getInstance().getUuid());
            deviceInfo.put("box", AdSdkHub.getInstance().getBox());

            deviceInfo.put("pn", AdSdkHub.getInstance().getPn());
        }
        //第三方应用参数
        if (AdConfig.getInstance().getConfig().isThirdPartyApp()) {
            AdSdkHub.getInstance().refresh();
            AdSdkHub.getInstance().refresh();

            deviceInfo.put("atoken", "");
            deviceInfo.put("client_id", AdConfig.getInstance().getConfig().getClientId() == null ? "" : AdConfig.getInstance().getConfig().getClientId());
            deviceInfo.put("ccode", AdConfig.getInstance().getConfig().getCCode() != null ? AdConfig.getInstance().getConfig().getCCode() : "");
        }

        // Maps the ad-recommendation privacy setting, which defaults to true, to disableUserAd
        // "0"; a setting turned off gives "1".
        deviceInfo.put("disableUserAd", LoginHelper.getBoolean("settings_more_privacy_settings", "settings_more_settings_advertisement_recommend", true) ? "0" : "1");

        //指定App模式
        int mode = ServiceFacade.getMode(DebugConfig.getContext());
        deviceInfo.put("miveFen", String.valueOf(mode));

        // 浏览器模式
        deviceInfo.put("browseMode", String.valueOf(ServiceFacade.getMode(CollectionUtils.getAppContext())));

        deviceInfo.put("connectionType", String.valueOf(AdSdkHub.getInstance().getConnectionType()));
        return deviceInfo.toJSONString();
    }

    /**
     * Returns "" when no user is signed in; getUserId returns null in the same case.
     */
    public static String getUid() {

        UserInfo userInfo = Passport.getUserInfo();
        return userInfo == null ? "" : userInfo.mUid;
    }

    /**
     * Returns "" when no user is signed in.
     */
    public static String getAvatarUrl() {

        UserInfo userInfo = Passport.getUserInfo();

        return userInfo != null ? userInfo.mAvatarUrl : "";
    }

    /**
     * Looks up the config class by name through reflection and calls its static getInstance and
     * getConfig methods. The receiver passed to a static Method.invoke is ignored. A missing class
     * or method, or any call failure, is logged and gives defaultValue. A null returned by
     * getConfig itself is passed through.
     */
    public static String getXcdnConfig(String namespace, String gkey, String defaultValue) {
        try {
            Class clazz = Class.forName("c.i0.w.l");
            Method getInstance = clazz.getMethod("getInstance");
            Method getConfig = clazz.getMethod("getConfig", String.class, String.class, String.class);

            Object obj = getInstance.invoke(new Class[]{});
            return (String) getConfig.invoke(obj, namespace, gkey, defaultValue);
        } catch (Exception e) {
            AdapterForTLog.loge("XcdnEngine", "getConfis exception:" + e);
        }
        return defaultValue;
    }

    /**
     * Same reflective lookup as getXcdnConfig for all keys of a namespace; any failure is logged
     * and gives null.
     */
    public static Map<String, String> getXcdnConfigs(String namespace) {
        try {
            Class clazz = Class.forName("c.i0.w.l");
            Method getInstance = clazz.getMethod("getInstance");
            Method getConfig = clazz.getMethod("getConfigs", String.class);

            Object obj = getInstance.invoke(new Class[]{});
            return (Map<String, String>) getConfig.invoke(obj, namespace);
        } catch (Exception e) {
            AdapterForTLog.loge("XcdnEngine", "getConfis exception:" + e);
        }
        return null;
    }

    /**
     * Creates the parent directory of a file path, taking everything before the last '/';
     * "/a/b/c.mp4" makes "/a/b". It returns true if the directory already exists or mkdirs
     * succeeds. An empty path, a failed mkdirs, or a path without '/' (whose substring call throws
     * and is caught) gives false.
     */
    public static boolean ensureParentDir(String downloadPath) {
        try {
            if (!TextUtils.isEmpty(downloadPath)) {
                int index = downloadPath.lastIndexOf('/');
                String dirPath = downloadPath.substring(0, index);
                File f = new File(dirPath);
                if (!f.exists()) {
                    boolean mkdirs = f.mkdirs();
                    AdapterForTLog.loge("XcdnEngine", "dir: " + f.getAbsolutePath() +
                        " no exist, make dir: " + mkdirs);
                    return mkdirs;
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            AdapterForTLog.loge("XcdnEngine", "check download path exception:" + e);
        }
        return false;
    }

    /**
     * Serialises the confirm info to JSON, encodes it with the platform's default charset, and
     * sends it as one request to a fixed service id through the client registered under a fixed
     * tag. Send failures are printed and swallowed, so the caller never sees them.
     */
    public static void sendAccsConfirm(HeartbeatAccsCore.AccsConfirmCommandInfo accsConfirmCommandInfo) {
        String accsConfirmCommandInfoStr = JSON.toJSONString(accsConfirmCommandInfo);
        PlayerLog.log("AccsConfirmUtils", "accsConfirmCommandInfoStr: " + accsConfirmCommandInfoStr);
        byte[] bytes = accsConfirmCommandInfoStr.getBytes();
        int accsDataId = PlayerAccsUtils.sDataId;
        ACCSManager.AccsRequest accsRequest = new ACCSManager.AccsRequest(null, "accs-youku-scheduler", bytes, null);
        try {
            ACCSClient accsClient = ACCSClient.getAccsClient("youku");
            accsClient.sendData(accsRequest);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes children first, because File.delete fails on a non-empty directory. The result
     * reflects only the deletion of f itself; failures on children are ignored. A path that does
     * not exist gives false.
     */
    public static boolean deleteRecursively(File f) {
        if (!f.exists()) {
            return false;
        }
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return f.delete();
    }

    /**
     * Extracts every entry of the archive under targetDir, creating directories as needed. The
     * entries are written in archive order, so when a later entry name contains "../", the
     * exception is thrown after earlier entries are already on disk.
     */
    public static void unzipFile(File zipFile, String targetDir) throws Exception {
        ZipFile zf = new ZipFile(zipFile);
        try {
            Enumeration e = zf.entries();
            while (e.hasMoreElements()) {
                ZipEntry ze2 = (ZipEntry) e.nextElement();
                String entryName = ze2.getName();
                //防止路径穿越漏洞
                if (entryName.contains("../")) {
                    zf.close();
                    throw new Exception("unsecurity zipfile!");
                }

                // Joining with "/" guarantees the path contains a '/', so the lastIndexOf below
                // always finds a parent directory.
                String path = MiscUtils.join(targetDir, "/", entryName);
                if (ze2.isDirectory()) {
                    File decompressDirFile = new File(path);
                    if (!decompressDirFile.exists()) {
                        decompressDirFile.mkdirs();
                    }
                } else {
                    String fileDir = path.substring(0, path.lastIndexOf("/"));
                    File fileDirFile = new File(fileDir);
                    if (!fileDirFile.exists()) {
                        fileDirFile.mkdirs();
                    }
                    // Copies through a 1 KB buffer. The streams are closed in the try and again in
                    // the finally by closeQuietly, which covers the case where a read or write
                    // throws part way.
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(MiscUtils.join(targetDir, "/", entryName)));
                    BufferedInputStream bis = null;
                    try {
                        bis = new BufferedInputStream(zf.getInputStream(ze2));
                        byte[] readContent = new byte[1024];
                        int readCount = bis.read(readContent);
                        while (readCount != -1) {
                            bos.write(readContent, 0, readCount);
                            readCount = bis.read(readContent);
                        }
                        bis.close();
                        bos.close();
                    } finally {
                        closeQuietly(bis);
                        closeQuietly(bos);
                    }
                }
            }
        } finally {
            zf.close();
        }
    }

    @Deprecated
    public static String getYoukuUid() {

        UserInfo userInfo = Passport.getUserInfo();

        return userInfo == null ? "" : userInfo.mYoukuUid;
    }

    /**
     * True for any code other than -1, the value that getDetectorErrorCode and
     * checkDetectorResponse return when nothing failed.
     */
    public static boolean isValidCode(int code) {
        return code != -1;
    }

    /**
     * Builds a per-user key as firstKey + "_" + user id; "draft" for user 123 gives "draft_123".
     */
    public static String buildUserKey(String firstKey) {
        UserInfoProvider userUtils = ServiceLocator.get(UserInfoProvider.class);
        return MiscUtils.newBuilderOf(firstKey, "_").append(String.valueOf(userUtils.getUserId())).toString();
    }

    /** The signed-in user's id, null when nobody is signed in. */
    public static String getUserId() {
        UserInfo userInfo = Passport.getUserInfo();
        return userInfo != null ? userInfo.mUid : null;
    }

    /**
     * Returns 0 when no user is signed in or the uid is not a decimal number; a null uid also
     * lands in the catch through parseLong.
     */
    public static long getUserIdLong() {
        try {
            UserInfo userInfo = Passport.getUserInfo();

            String userId = userInfo != null ? userInfo.mUid : "0";

            return Long.parseLong(userId);

        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The encoded form is one leading character followed by Base64 of a decimal number; the
     * decoded number is shifted right by 2. For example, "XNDAw" drops 'X', decodes "NDAw" to
     * "400", and gives 400 >> 2 = 100. A null, empty or one-character argument gives -1.
     */
    public static long decodeId(String encodedId) {

        try {
            if (!TextUtils.isEmpty(encodedId)) {
                if (encodedId.length() > 1) {
                    String id = encodedId.substring(1);
                    if (!TextUtils.isEmpty(id)) {
                        return (Long.parseLong(new String(Base64.decode(id.getBytes
                            (), Base64.DEFAULT))) >> 2);
                    }
                }
            }
        } catch (Exception e) {
            try {
                return Long.parseLong(encodedId);
            } catch (Exception e2) {
                return encodedId.hashCode();
            }
        }
        return -1;
    }

    /**
     * Closes a possibly null Closeable and prints any failure instead of throwing, so it can run
     * in finally blocks after a close has already happened.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a local comment by the signed-in user from the session's nickname and id. nameSpan is
     * built after user and content are set, because buildReplyText reads both.
     */
    public static CommentModel createCommentModel(String content, AudioBean
        audioBean) {
        String userName = UserSession.getNickName();
        long userId = UserSession.getUserId();
        CommentModel commentModel = new CommentModel();
        commentModel.user = new CommentUser(userId, userName, null);
        commentModel.content = content;
        commentModel.nameSpan = buildReplyText(commentModel);
        commentModel.audio = audioBean;
        return commentModel;
    }

    /**
     * Wraps one newly written comment in a reply list with mReplyCount 1, copying ids, jump URLs
     * and tracking fields from the card it answers.
     */
    public static PlanetCommentsVO createCommentsVO(BaseCardContentVO baseCardContentVO, String
        content, String objectId, AudioBean audioBean) {
        PlanetCommentsVO commentsVO = new PlanetCommentsVO();
        commentsVO.mUtParams = baseCardContentVO.mUtParams;
        commentsVO.mObjectId = objectId;
        commentsVO.mTargetId = baseCardContentVO.mTargetId;
        commentsVO.mSourceType = baseCardContentVO.mSourceType;
        commentsVO.mReplyCount = 1;
        List<CommentModel> comments = new ArrayList<>();
        comments.add(createCommentModel(content, audioBean));
        commentsVO.mCommentModelList = comments;
        commentsVO.mSchemaUrl = baseCardContentVO.mJumpUrl;
        commentsVO.mJumpUrlHalf = baseCardContentVO.mJumpUrlHalf;
        commentsVO.mUtPageName = baseCardContentVO.mUtPageName;
        commentsVO.mUtPageAB = baseCardContentVO.mUtPageAB;
        commentsVO.mIsHotComment = baseCardContentVO.mIsHotComment;
        commentsVO.mCommentPage = baseCardContentVO.mCommentPage;
        commentsVO.mUserIdentity = baseCardContentVO.mUserIdentity;
        commentsVO.mCommentReqId = baseCardContentVO.mCommentReqId;
        commentsVO.mIsPlanetTabCommentCard = baseCardContentVO.mIsPlanetTabCommentCard;
        return commentsVO;
    }

    /**
     * Turns a comment's replies into the reply-list model, or returns null when it has none.
     * Replies with empty text are skipped, so fewer models than replies may be shown. The first
     * and last shown models get position marks from the total reply count. headerCard may be null,
     * in which case no share URL is copied.
     */
    public static PlanetCommentsVO buildReplyComments(HeaderCommentCardVO headerCard, CommentPO
        commentPO, Map<String, String> utparms) {

        if (CollectionUtils.isEmpty(commentPO.replies)) {

            return null;
        }
        PlanetCommentsVO commentsVO = new PlanetCommentsVO();
        commentsVO.mUtParams = utparms;
        commentsVO.mUtPageName = UtPageConfig.pageName;
        commentsVO.mUtPageAB = UtPageConfig.pageAB;
        commentsVO.mObjectId = utparms.get("video_id");
        commentsVO.mTargetId = commentPO.content.targetId;
        commentsVO.type = commentPO.type;
        commentsVO.mSourceType = 103;
        // The server's total reply count is preferred, because replies may hold only a preview;
        // without interact data, the count of returned replies is used.
        if (commentPO.interact != null) {
            commentsVO.mReplyCount = commentPO.interact.replyCount;
        } else {
            commentsVO.mReplyCount = commentPO.replies.size();
        }
        List<CommentModel> comments = new ArrayList<>();
        commentsVO.mCommentModelList = comments;
        commentsVO.mJumpUrlHalf = commentPO.content.jumpUrlHalf;
        int size = commentPO.replies.size();
        for (int i = 0;
             i < size; i++) {
            ReplyPO replyPO = commentPO.replies.get(i);
            if (TextUtils.isEmpty(replyPO.content.text)) {
                continue;
            }
            CommentModel model = new CommentModel();
            comments.add(model);
            model.content = replyPO.content.text;
            model.audio = replyPO.content.audioAttr;
            model.user = new CommentUser(replyPO.userId, replyPO.userNickName, replyPO
                .channelMasterIcon);
            model.user.mIdentityVO = replyPO.identity;
            model.nameSpan = buildReplyText(model);
            if (replyPO.publisher != null) {
                model.user.mMedalVO = replyPO.publisher.medalAttr;
                model.user.circleIdentity = replyPO.publisher.circleIdentity;
            }
        }

        // defaultShowSize counts the models actually kept, so a reply with empty text lowers it
        // below replies.size().
        commentsVO.defaultShowSize = comments.size();
        if (headerCard != null) {
            commentsVO.mSharePageUrl = headerCard.mSharePageUrl;
        }
        size = commentsVO.mCommentModelList.size();
        if (size == 0) {
            return commentsVO;
        }
        // 标记首条与末条的位置
        CommentModel model = commentsVO.mCommentModelList.get(0);
        // One reply in total marks the only model 3. Otherwise the first gets 1, and if every
        // reply is shown the last gets 2 as well. With 5 replies and 5 shown, the marks are 1 and
        // 2; with 12 replies and 3 shown, only the first gets 1.
        if (commentsVO.mReplyCount == 1) {
            model.position = 3;
        } else {
            if (commentsVO.mReplyCount == commentsVO.defaultShowSize) {
                model.position = 1;
                commentsVO.mCommentModelList.get(size - 1).position = 2;
            } else {
                model.position = 1;
            }
        }
        return commentsVO;
    }

    /**
     * Builds "name：content" with the name in the theme's secondary colour. Without a user, only
     * the content is returned. The content goes through TextHelper.formatText before it is
     * appended. user.mName must not be null.
     */
    public static CharSequence buildReplyText(CommentModel model) {
        SpannableStringBuilder _replyContent = new SpannableStringBuilder();
        CommentUser user = model.user;
        int nameColor = ThemeManager.getInstance().getColor("p_secondary_info");
        if (user != null) {
            String name = user.mName;
            String newName;
            // Names longer than 8 characters are cut to 8 by MiscUtils.truncate with "..."
            // appended, so the coloured span covers the shortened name.
            if (name.length() > 8) {
                newName = MiscUtils.truncate(name, 0, 8, new StringBuilder(), "...");
            } else {
                newName = name;
            }
            _replyContent.append(newName);
            int nameLen = newName.length();
            _replyContent.append("：");
            // The span covers only the name, so the full-width colon and the content keep the
            // default colour.
            _replyContent.setSpan(new ForegroundNoUnderlineSpan(nameColor), 0,
                nameLen, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        CharSequence content = TextHelper.formatText(model.content);
        _replyContent.append(content);
        return _replyContent;
    }

    /**
     * Builds the header view model of a comment card from the server record: ids, tags, time,
     * interaction counts, publisher and avatar, score and stat fields. utparms is kept by
     * reference, and a separate private map carries userType, post_id and cardType.
     * buildBottomCard and buildReplyComments later read fields set here, so this must run first.
     */
    public static HeaderCommentCardVO buildHeaderCard(CommentPO postCard, String sourceTag,
                                                      Map<String, String> utparms) {
        HeaderCommentCardVO headerCard = new HeaderCommentCardVO();
        headerCard.mSourceFrom = sourceTag;
        headerCard.mVideoId = utparms.get("video_id");
        headerCard.mShowId = utparms.get("show_id");
        if (postCard.content != null) {
            headerCard.mTargetId = postCard.content.targetId;
            headerCard.mJumpUrlHalf = postCard.content.jumpUrlHalf;
            headerCard.mScm = postCard.content.scm;
            List<TagPO> tags = postCard.content.tagItems;
            // Tag ids are copied in order and then scanned. 471667 sets isShowCollComment and
            // imageTag; 183 clears isShowCollComment, sets imageTag and stops the scan; 840459
            // sets isMasterPraise. For example, [471667, 183] ends with isShowCollComment false
            // and imageTag 183, and an 840459 after a 183 is never seen.
            List<PostcardTagItemVO> tagIds = new ArrayList<>();
            if (!CollectionUtils.isEmpty(tags)) {
                int size = tags.size();
                for (int i = 0;
                     i < size; i++) {
                    PostcardTagItemVO itemVO = new PostcardTagItemVO();
                    itemVO.mTagId = tags.get(i).tagId;
                    tagIds.add(itemVO);
                }
            }
            headerCard.mPostcardTagItemVOList = tagIds;
            Iterator itt = tagIds.iterator();
            while(itt.hasNext()){
                long tag = ((PostcardTagItemVO)itt.next()).mTagId;
                if(tag == 471667L){
                    headerCard.isShowCollComment = true;
                    headerCard.imageTag = tag;
                }else if(tag == 183L){
                    headerCard.isShowCollComment = false;
                    headerCard.imageTag = tag;
                    break;
                }else if(tag == 840459L){
                    headerCard.isMasterPraise = true;
                }
            }
            // gmtCreate is in milliseconds while formatRelativeTime takes seconds, hence the
            // division by 1000.
            headerCard.mPublishTime = formatRelativeTime(postCard.content.gmtCreate / 1000);
            if (postCard.publisher != null && postCard.publisher.identity != null) {
                if (postCard.publisher.identity.title != null) {
                    headerCard.mPublishUserTitle = postCard.publisher.identity.title;
                }
            }
            headerCard.mSourceType = 103;
            headerCard.mIsPending = postCard.content.status == 1;

            if (postCard.content.pasterAttr != null) {
                PasterVO pasterVO = new PasterVO();
                headerCard.paster = pasterVO;
                pasterVO.linkUrl = postCard.content.pasterAttr.linkUrl;
                pasterVO.pasterImgUrl = postCard.content.pasterAttr.pasterImgUrl;
                pasterVO.pasterImgDarkUrl = postCard.content.pasterAttr.pasterImgDarkUrl;
                pasterVO.id = postCard.content.pasterAttr.id;
            }
        }
        if (postCard.interact != null) {
            // The view-count text is only set for a positive count; 12345 gives "1.2万人阅读" through
            // formatNumber.
            if (postCard.interact.viewCount > 0) {
                StringBuilder viewCountStr = new StringBuilder();
                viewCountStr = viewCountStr.append(formatNumber(postCard.interact.viewCount));
                viewCountStr.append("人阅读");
                headerCard.mViewCountStr = viewCountStr.toString();
            }
            headerCard.praiseNum = postCard.interact.likeCount;
            headerCard.mReplyCount = postCard.interact.replyCount;
            headerCard.praiseNumStr = formatNumber(postCard.interact.likeCount);
            headerCard.isPraiseed = postCard.interact.isLike;
            headerCard.unPraiseNum = postCard.interact.trampCount;
            headerCard.isUnPraiseed = postCard.interact.isStramp;
            headerCard.mSharePageUrl = postCard.interact.sharePageUrl;
            headerCard.canBeFollowed = postCard.interact.canBeFollowed;
            headerCard.isFollow = postCard.interact.isFollow;
            headerCard.mEnableLike = postCard.interact.canBeLiked;
            headerCard.isFunny = postCard.interact.isFunny;
        }
        if (postCard.publisher != null) {
            headerCard.mBackgroundIcon = postCard.publisher.backgroundIcon;
            headerCard.mPublisherName = postCard.publisher.nickName;
            // userIdentity becomes 4 when the publisher carries tag 294629 and stays -1 otherwise;
            // this value is sent as "fansidentity" by buildBottomCard.
            int userIdentity = -1;

            List<TagPO> tags = postCard.publisher.tags;
            if (CollectionUtils.isNotEmpty(tags)) {
                int size = tags.size();
                for (int i = 0;
                     i < size; i++) {
                    long tagId = tags.get(i).tagId;
                    if (tagId == 294629) {
                        userIdentity = 4;
                        break;
                    }
                }
            }
            headerCard.mUserIdentity = userIdentity;
            headerCard.mUserId = postCard.publisher.userId;
            headerCard.mUserJumpUrl = postCard.publisher.androidUserJumpUrl;
            headerCard.isVip = postCard.publisher.vipLevel > 0;
            headerCard.mVipIcon = postCard.publisher.vipLevelIcon2;
            headerCard.vipLevel = postCard.publisher.vipLevel;
            headerCard.mChannelMasterIcon = postCard.publisher.channelMasterIcon;
            headerCard.yid = postCard.publisher.yid;
            AvatorVO avator = new AvatorVO();
            AvatorVO.Scene scene = AvatorVO.Scene.COMMENT;
            avator.avatarUrl = postCard.publisher.headPicUrl;
            avator.userId = String.valueOf(postCard.publisher.userId);
            int mUserIdentity = headerCard.mUserIdentity;
            avator.identity = postCard.publisher.identity;
            avator.nickName = postCard.publisher.nickName;
            headerCard.mAvatorVO = avator;
            headerCard.mMedal = postCard.publisher.medalAttr;
            headerCard.circleIdentity = postCard.publisher.circleIdentity;
            headerCard.widget = postCard.publisher.widget;
        }

        // -1 marks a card without a score; score 0 is still a score.
        if (postCard.score == null) {
            headerCard.mScore = -1;
        } else {
            headerCard.mScore = postCard.score.level;
            headerCard.mEvaluate = postCard.score.adjective;
        }


        // The stat type starts at 2 for a scored card and 0 for an unscored one; votes override it
        // to 4. For example, score 0 without votes gives 2, and no score with votes gives 4.
        // content is read here without a null check, so it must be present.
        headerCard.mCardTypeForStat = headerCard.mScore >= 0 ? 2 : 0;
        if (CollectionUtils.isNotEmpty(postCard.content.votes)) {
            headerCard.mCardTypeForStat = 4;
        } else if (headerCard.mScore > 0) {
            headerCard.mCardTypeForStat = 2;
        }
        // getUserType reads mAvatorVO, which is only set in the publisher branch above, so a
        // record without a publisher fails here.
        headerCard.mUserType = getUserType(headerCard.isVip, headerCard.mAvatorVO.identity);
        // This private map is separate from the caller's utparms, so its userType, post_id and
        // cardType do not leak into other cards built from the same map.
        Map<String, String> utParams = new HashMap<>();
        utParams.put("userType", String.valueOf(headerCard.mUserType));
        utParams.put("post_id", String.valueOf(headerCard.mTargetId));
        utParams.put("cardType", String.valueOf(headerCard.mCardTypeForStat));
        headerCard.mUtParams = utparms;
        headerCard.mUtPageName = UtPageConfig.pageName;
        headerCard.mUtPageAB = UtPageConfig.pageAB;
        headerCard.mUtPreivateParams = utParams;
        headerCard.mHasSubTitle = ! TextUtils.isEmpty(headerCard.mPublishUserTitle);
        return headerCard;
    }

    /**
     * Error placeholder of type 1 with a fixed message. It takes the caller's top margin and
     * refresh-button choice and always hides the input action.
     */
    public static AssistVO createErrorAssist(int topMargin, boolean shouldShowRefresh) {
        AssistVO assist = new AssistVO();
        assist.mType = 1;
        assist.mAssistText = "\u6570\u636e\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u3002";
        assist.mMarginTop = topMargin;
        assist.mShowRefreshBtn = shouldShowRefresh;
        assist.showInputAction = false;
        return assist;
    }

    /**
     * Flattens headers into "Name:v1;v2; " per header, skipping names that
     * StreamUtils.isValidHeaderName rejects. For example, {A=[x,y]} gives "A:x;y; ". A header
     * whose value list is null gives "A:" with no trailing space. Entries follow the map's
     * iteration order.
     */
    public static String joinHeaders(Map<String, List<String>> headerFields) {
        StringBuilder builder = new StringBuilder();

        if (headerFields != null && !headerFields.isEmpty()) {
            for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
                if (!StreamUtils.isValidHeaderName(entry.getKey())) {
                    continue;
                }
                builder.append(entry.getKey()).append(":");
                List values = entry.getValue();

                if (values != null) {
                    for (String value : (List<String>) values) {
                        builder.append(value);
                        builder.append(";");
                    }
                    // separate two header items
                    builder.append(" ");
                }
            }
        }

        return builder.toString();
    }

    /**
     * Compares two ids that may be plain numbers or encoded with the scheme decodeId reads. Equal
     * strings match. When exactly one side is all digits, the other is decoded and the two decimal
     * strings are compared. Two different encoded ids, or two different numbers, do not match.
     * Empty or null ids never match.
     */
    public static boolean isSameId(String id1, String id2) {

        if (TextUtils.isEmpty(id1) || TextUtils.isEmpty(id2)) {
            return false;
        } else if (id1.equals(id2)) {
            return true;
        } else if (TextUtils.isDigitsOnly(id1) != TextUtils.isDigitsOnly(id2)) {
            String realId1 = TextUtils.isDigitsOnly(id1) ? id1 : String.valueOf(decodeId(id1));
            String realId2 = TextUtils.isDigitsOnly(id2) ? id2 : String.valueOf(decodeId(id2));
            return realId1.equals(realId2);
        } else {
            return false;
        }
    }

    /**
     * Marks up comment text in two passes. First, every portal URL match is replaced by a
     * seven-character label, and a PortalSpan on that label keeps the original URL. Second, topic
     * names from host get TopicSpans, unless topic spans are switched off or host is null. A null
     * input gives "".
     */
    public static CharSequence highlightSpans(CharSequence str, TopicHost host) {

        if (str == null) {
            return "";
        }
        Pattern pattern = PortalUtils.pattern;
        List<PortalUtils.Portal> portals = new ArrayList<>();
        Matcher matcher = pattern.matcher(str);
        boolean find = matcher.find();
        // 1. 去掉协议头
        if (find) {
            // offset accumulates how much shorter the text has become after each earlier
            // replacement. That lets each portal's start be given in the rewritten text: matches
            // of length 20 at 5 and 40 become starts 5 and 40-13 = 27.
            StringBuffer sb = new StringBuffer(128);
            int offset = 0;
            for (; find; find = matcher.find()) {
                String group = matcher.group();
                // 7 is the length of the replacement label (space, bracket, three characters,
                // bracket, space), so each portal span covers exactly that label.
                portals.add(new PortalUtils.Portal(matcher.start() - offset, 7, group));
                offset += group.length() - 7;
                matcher.appendReplacement(sb, " [\u4f20\u9001\u95e8] ");
            }
            matcher.appendTail(sb);
            str = sb.toString();
        }

        // 2. 处理成portalSpan
        SpannableString spannableString;
        // When a portal matched, str is now a plain String, so spans that were on the input do not
        // carry over. A SpannableString input with no match is reused and changed in place.
        if (str instanceof SpannableString) {
            spannableString = (SpannableString) str;
        } else {
            spannableString = new SpannableString(str);
        }
        for (PortalUtils.Portal portal : portals) {
            int start = portal.start;
            if (start != -1) {
                int end = portal.length + start;
                spannableString.setSpan(new PortalUtils.PortalSpan(portal.mText, host), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Topics are searched in the rewritten text, so a topic name that was inside a replaced
        // URL is not found.
        if (!Switch.isTopicSpanDisabled() && host != null) {
            List<TopicBean> topics = host.getTopics();
            if (topics != null && !topics.isEmpty()) {
                String text = spannableString.toString();
                HashSet<Integer> set = new HashSet<>();

                for (TopicBean topicBean : topics) {
                    if (JsonUtils.isBlank(topicBean.getTopicName())) {
                        continue;
                    }
                    int index = 0;

                    while ((index = text.indexOf(topicBean.getTopicName(), index)) != -1) {
                        // The set holds the last character index of each topic span already
                        // placed; an occurrence that starts exactly at such an index is skipped by
                        // moving one character forward.
                        if (set.contains(index)) {
                            index++;
                            if (index > text.length()) {
                                break;
                            }
                            continue;
                        }
                        int endIndex = index + topicBean.getTopicName().length();
                        if (endIndex > text.length()) {
                            break;
                        }
                        spannableString.setSpan(new TopicSpan(topicBean.getTopicJumpUrl(), host), index,
                            endIndex, Spanned
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                        set.add(endIndex - 1);
                        index = endIndex;
                    }
                }
            }
        }
        return spannableString;
    }

    /**
     * Returns the unit alone, or the unit prefixed by the scale word that formatNumber would use:
     * "亿" from 100000000 and "万" from 10000. For example, 25000 with "次" gives "万次".
     */
    public static String formatWithUnit(long num, String unit) {

        String wan = "";
        // 转为万
        if (num >= 100000000L) {
            wan = "亿";
        } else if (num >= 10000L) {
            wan = "万";
        }
        return MiscUtils.concat(wan, unit);
    }

    /**
     * Divides by 100000000 or 10000 and keeps at most one decimal, using DecimalFormat's default
     * half-even rounding. 12345 gives "1.2万", 10000 gives "1万", 12500 gives "1.2万", and 9999 gives
     * "9999".
     */
    public static String formatNumber(long num) {

        long divisor = 100000000L;
        String format;

        // 转为万
        if (num >= 100000000L) {
            format = "0.#亿";
        } else if (num >= 10000L) {
            format = "0.#万";
            divisor = 10000L;
        } else {
            divisor = 1L;
            format = "0";
        }
        return new DecimalFormat(format).format((double) num / divisor);
    }

    /**
     * The same scaling as formatNumber without the unit word, so 12345 gives "1.2" and 250000000
     * gives "2.5".
     */
    public static String formatCount(long count) {

        long divisor = 100000000L;
        String format = "0.#";
        if (count < 100000000L) {
            if (count >= 10000L) {
                divisor = 10000L;
            } else {
                divisor = 1L;
                format = "0";
            }
        }
        return new DecimalFormat(format).format((double) count / divisor);
    }

    /**
     * A count as shown with its unit (formatNumber: 12345 gives "1.2万"); a count under min shows
     * as "0".
     */
    public static String formatCount(long count, long min) {
        return count < min ? "0" : formatNumber(count);
    }

    /**
     * A count split into its number and its unit (12345 gives "1.2" and "万"); a count under min
     * gives "0". With withUnit false the unit is left empty.
     */
    public static Pair<String, String> formatCount(long count, long min, boolean withUnit) {
        if (count < min) {
            return new Pair<>("0", "");
        }
        String unit = "";
        if (withUnit) {
            unit = count >= 100000000L ? "亿" : count >= 10000L ? "万" : "";
        }
        return new Pair<>(formatCount(count), unit);
    }

    /**
     * The score is on a 0–100 scale and shown in tenths with one decimal: 87 gives "8.7" and 90
     * gives "9.0". Zero or below gives "0.0", and 100 or above gives "10" without a decimal.
     */
    public static String formatScore(int score) {

        if (score <= 0) {
            return "0.0";
        } else if (score >= 100) {
            return "10";
        } else {
            return new DecimalFormat("0.0").format(score / 10F);
        }
    }

    /**
     * Maps the 0–100 score onto 0–5 stars, clamped at both ends; 87 gives 4.35.
     */
    public static float toRatingStars(int score) {

        if (score <= 0) {
            return 0F;
        } else if (score >= 100) {
            return 5F;
        } else {
            return score / 20F;
        }
    }

    /**
     * A GradientDrawable filled with the colour and with the same corner radius on all four
     * corners.
     */
    public static GradientDrawable createRoundedDrawable(int mColor, int radius) {
        GradientDrawable drawable = MiscUtils.createGradientDrawable(mColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Encodes with the standard Base64 alphabet and '=' padding and no line breaks. Each group of
     * up to three bytes gives four characters; index 64 in the table is '='. For example, "Ma"
     * (0x4D, 0x61) gives 19, 22, 4 and 64, which is "TWE=".
     */
    public static String encodeBase64(byte[] bytes) {
        ByteArrayOutputStream base64 = new ByteArrayOutputStream();
        byte[] chars = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
            "abcdefghijklmnopqrstuvwxyz" + "0123456789" + "+/=").getBytes();
        // (length + 2) / 3 rounds up, so 5 input bytes give 2 groups and 8 output characters.
        for (int i = 0; i < (bytes.length + 2) / 3; i++) {

            short[] c = new short[3];
            short[] encode = new short[4];
            for (int j = 0; j < 3; j++) {
                if (i * 3 + j < bytes.length) {
                    c[j] = (short) (bytes[i * 3 + j] & 0xff);
                } else {
                    // -1 marks a missing byte; real bytes are masked to 0..255, so it cannot clash
                    // with data.
                    c[j] = - 1;
                }
            }

            encode[0] = (short) (c[0] >> 2);
            if (c[1] == - 1) {
                encode[1] = (short) ((c[0] & 0x3) << 4);
            } else {
                encode[1] = (short) (((c[0] & 0x3) << 4) + (c[1] >> 4));
            }

            // One missing byte pads with one '=', and two missing bytes pad with two.
            if (c[1] == - 1) {

                encode[2] = 64;

                encode[3] = 64;

            } else if (c[2] == - 1) {

                encode[2] = (short) ((c[1] & 0xf) << 2);

                encode[3] = 64;
            } else {

                encode[2] = (short) (((c[1] & 0xf) << 2) + (c[2] >> 6));

                encode[3] = (short) (c[2] & 0x3f);
            }

            for (int j = 0; j < 4; j++) {
                base64.write(chars[encode[j]]);
            }
        }

        return new String(base64.toByteArray());
    }

    /**
     * Lowercase hex MD5 of the string's bytes in the platform default charset. Each byte is padded
     * to two digits, so 0x0A gives "0a". Any exception or Error gives "".
     */
    public static String md5(String string) {

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            byte[] messageDigest = digest.digest();
            // we have a byte array
            StringBuilder stringBuffer = new StringBuilder();
            for (int i = 0;
                 i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                stringBuffer.append(h);
            }

            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
        return "";
    }

    /**
     * Joins the stack trace, the localized message and the message, separated by
     * PlayerUtils.ENTER, for logging.
     */
    public static String getExceptionDetail(Exception e) {
        StringBuffer sbf = new StringBuffer();
        sbf.append(MiscUtils.newBuilder("stackTrace=").append(Log.getStackTraceString(e)).toString());
        String NEWLINE = PlayerUtils.ENTER;
        sbf.append(NEWLINE);
        sbf.append("localMsg=" + e.getLocalizedMessage());
        sbf.append(NEWLINE);
        sbf.append("msg=" + e.getMessage());
        return sbf.toString();
    }

    /**
     * Puts only non-null values: it returns true after a put and false for a null value or a
     * failed put, which is logged.
     */
    public static boolean putSafely(JSONObject jsonObject, String key, Object value) {
        try {
            if (value != null) {
                jsonObject.put(key, value);
                return true;
            }
        } catch (Exception e) {
            Log.e("CommentDataHelper", MiscUtils.newBuilderWith("putJsonObject error ", key, ", ").append(e.getMessage())
                .toString());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Appends a newly inflated view at the end of parent; see inflateView.
     */
    public static <T extends View> T inflateViewLast(ViewGroup parent, View view, LayoutInflater
        inflater, int resId) {
        return inflateView(parent, view, inflater, resId, parent.getChildCount());
    }

    /**
     * Inserts a newly inflated view as parent's first child; see inflateView.
     */
    public static <T extends View> T inflateViewFirst(ViewGroup parent, View view, LayoutInflater
        inflater, int resId) {
        return inflateView(parent, view, inflater, resId, 0);
    }

    /**
     * Lazy inflation: when view is null, resId is inflated with parent for layout params but not
     * attached, then added at position. A given view is only made visible. The result is cast
     * without a check, so a wrong T fails at the caller's assignment. Callers keep the returned
     * view and pass it back so the layout is inflated only once.
     */
    public static <T extends View> T inflateView(ViewGroup parent, View view, LayoutInflater
        inflater, int resId, int position) {
        if (view == null) {
            view = inflater.inflate(resId, parent, false);
            parent.addView(view, position);
            if (view instanceof TUrlImageView) {
                ((TUrlImageView) view).setEnableLayoutOptimize(true);
            }
        }
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        return (T) view;
    }

    /**
     * Lazy stub inflation: when subView is null, the stub is inflated and the real view looked up
     * by realViewId. It returns null when the stub is not found, as happens after an earlier
     * inflation because ViewStub removes itself. Callers must keep the returned view and pass it
     * back. realViewId must be in the stub's layout.
     */
    public static <T extends View> T inflateStubView(View parent, View subView, int stubId, int
        realViewId) {
        if (subView == null) {
            ViewStub viewStub = (ViewStub) parent.findViewById(stubId);
            if (viewStub == null)
                return null;
            viewStub.inflate();
            subView = parent.findViewById(realViewId);
            if (subView instanceof TUrlImageView) {
                ((TUrlImageView) subView).setEnableLayoutOptimize(true);
            }
        }
        if (subView.getVisibility() != View.VISIBLE) {
            subView.setVisibility(View.VISIBLE);
        }
        return (T) subView;
    }

    /**
     * 根据评论状态更新点赞view
     *
     * @param praiseIcon 点赞图标view
     * @param praiseNum  点赞文字view
     */
    public static void updatePraiseView(ImageView praiseIcon, TextView praiseNum, boolean status,
                                        int lightUnPraise) {

        if (praiseIcon == null || praiseNum == null || praiseNum.getResources() == null) {
            return;
        }

        // The praised state uses a fixed icon and colour resource; the unpraised state uses the
        // theme's "ic_unpraise" icon and the caller's colour.
        praiseIcon.setImageResource(status ? R.drawable.planet_new_praised_icon :
            ThemeManager.getInstance().getDrawable("ic_unpraise"));
        praiseNum.setTextColor(status ? praiseNum.getResources().getColor(R.color
            .card_praise_number_color) : lightUnPraise);
    }

    /** The same as updatePraiseView: the praised / unpraised icon and count colour. */
    public static void applyPraiseStyle(ImageView praiseIcon, TextView praiseNum, boolean praised,
                                        int unpraisedColor) {
        updatePraiseView(praiseIcon, praiseNum, praised, unpraisedColor);
    }

    /** A praise count is shown in the number style; the "赞" label of a zero count in plain text. */
    public static void applyCountStyle(TextView countView, long count) {
        if (countView == null) {
            return;
        }
        if (count > 0) {
            CollectionUtils.applyNumberStyle(countView);
        } else {
            CollectionUtils.resetTextStyle(countView);
        }
    }

    /**
     * Places the size x size praise animation (lp, in layout) centred over icon, which is inside
     * layout.
     */
    public static void placePraiseAnimation(android.widget.RelativeLayout.LayoutParams lp, int size,
                                            View icon, android.view.ViewGroup layout) {
        if (lp == null || icon == null) {
            return;
        }
        int left = icon.getLeft();
        int top = icon.getTop();
        android.view.ViewParent parent = icon.getParent();
        // Adds up the positions of every parent between icon and layout to get icon's offset in
        // layout's coordinates. Scroll offsets are not included. If layout is not an ancestor, the
        // walk stops at the first parent that is not a View.
        while (parent instanceof View && parent != layout) {
            left += ((View) parent).getLeft();
            top += ((View) parent).getTop();
            parent = parent.getParent();
        }
        // Centres the animation square on the icon. With an icon at 110 that is 40 wide and a size
        // of 60, left = 110 + (40-60)/2 = 100.
        lp.leftMargin = left + (icon.getWidth() - size) / 2;
        lp.topMargin = top + (icon.getHeight() - size) / 2;
    }

    /**
     * 设置 view 可见性
     */
    public static void setVisibilityIfChanged(View view, int visibility) {

        if (view == null) {
            return;
        }
        // Skips setVisibility when the state would not change, so no redundant layout pass is
        // requested.
        int currentVisibility = view.getVisibility();
        if (currentVisibility != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * In large mode, scales a fixed-size view by the font scale minus 0.1; 100x40 at scale 1.3
     * becomes 120x48. MATCH_PARENT, WRAP_CONTENT and 0 sizes are left alone. Each call multiplies
     * again, so it must run once per view, and the view must already have layout params.
     */
    public static void scaleViewLayout(View view) {
        if (view == null)
            return;
        if (ServiceFacade.isLargeMode()) {
            ViewGroup.LayoutParams params = view.getLayoutParams();

            if (params.width > 0 && params.height > 0) {
                // 适当调整放大比例
                params.width = (int) (params.width * (ServiceFacade
                    .getFontScale() - 0.1f));
                params.height = (int) (params.height * (ServiceFacade
                    .getFontScale() - 0.1f));
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * Returns a new builder: when tags hold the value 5, the text is prefixed with "置顶 " and the
     * first two characters are drawn as a TopTagSpan image, followed by the original text. The
     * input is not changed, so callers must use the return value.
     */
    public static CharSequence prependTopTag(CharSequence originCS, List tags) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int topCommentTagDrawableId = ThemeManager.getInstance().getDrawable
            ("ic_top_comment_tag");
        // List.contains uses equals, so only an Integer 5 matches; a Long 5 in the list does not.
        if (tags.contains(5)) {
            builder.append("置顶 ");
            Drawable topCommentDrawable = CollectionUtils.getAppContext().getResources()
                .getDrawable(topCommentTagDrawableId);
            builder.setSpan(new TopTagSpan(CollectionUtils.getAppContext(),
                    ((BitmapDrawable) topCommentDrawable).getBitmap()),
                0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            int len = builder.length();
        }
        if (originCS != null)
            builder.append(originCS);
        return builder;
    }

    /** The signed-in user is a member (VIP). */
    public static boolean isVipUser() {
        return app.core.common.api.account.LoginHelper.isVipUser();
    }

    /**
     * User type 2 and 3 get their own theme colours; every other type uses the primary info
     * colour.
     */
    public static int getUserTypeColor(int userType) {
        if (userType == 2) {
            return ThemeManager.getInstance().getColor("p_publisher_user_type_start");
        } else if (userType == 3) {
            return ThemeManager.getInstance().getColor("cy_3");
        } else {
            return ThemeManager.getInstance().getColor("ykn_primaryInfo");
        }
    }

    /**
     * An identity type of 1, 2 or 3 maps to 3, 2 or 4. Without a known identity type, a VIP gets 1
     * and anyone else 0. For example, no identity with isVip gives 1, and identity type 3 gives 4
     * regardless of VIP.
     */
    public static int getUserType(boolean isVip, IdentityVO identity) {
        int result = 0;
        if (identity == null || identity.type == null) {
            if (isVip) {
                result = 1;
            } else {
                result = 0;
            }
        } else {
            if (identity.type.type == 1) {
                result = 3;
            } else if (identity.type.type == 2) {
                result = 2;
            } else if (identity.type.type == 3) {
                result = 4;
            } else if (isVip) {
                result = 1;
            } else {
                result = 0;
            }
        }
        return result;
    }

    /**
     * Returns false for null data, a missing key, or a value fastjson fails to convert; the
     * failure is logged.
     */
    public static boolean getSafeBoolean(JSONObject data, String key) {
        if (data == null) {
            return false;
        }
        try {
            if (data.containsKey(key)) {
                return data.getBooleanValue(key);
            }
        } catch (Exception e) {
            Log.e("CommentDataHelper", MiscUtils.newBuilderWith("getSafeBoolean error ", key, ", ").append(e.getMessage())
                .toString());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null for null data, a missing key, or a conversion failure; the failure is logged.
     */
    public static String getSafeString(JSONObject data, String key) {
        if (data == null) {
            return null;
        }
        try {
            if (data.containsKey(key)) {
                return data.getString(key);
            }
        } catch (Exception e) {
            Log.e("CommentDataHelper", MiscUtils.newBuilderWith("getSafeString error ", key, ", ").append(e.getMessage())
                .toString());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 0 for null data, a missing key, or a conversion failure; the failure is logged.
     */
    public static long getSafeLong(JSONObject data, String key) {
        if (data == null) {
            return 0;
        }
        try {
            if (data.containsKey(key)) {
                return data.getLongValue(key);
            }
        } catch (Exception e) {
            Log.e("CommentDataHelper", MiscUtils.newBuilderWith("getSafeLong error ", key, ", ").append(e.getMessage())
                .toString());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns 0 for null data, a missing key, or a conversion failure; the failure is logged.
     */
    public static int getSafeInt(JSONObject data, String key) {
        if (data == null) {
            return 0;
        }
        try {
            if (data.containsKey(key)) {
                return data.getIntValue(key);
            }
        } catch (Exception e) {
            Log.e("CommentDataHelper", MiscUtils.newBuilderWith("getSafeInt error ", key, ", ").append(e.getMessage())
                .toString());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Sizes the like-count view so its width does not jump when the count changes by one.
     */
    public static void adjustLikeWidth(TextView likeNum, long num) {
        String likeNumStr = formatNumber(num);
        if (! TextUtils.isEmpty(likeNumStr)) {
            try {
                // A count formatNumber shows with a unit, such as "1.2万", fails this parse; in
                // that case only the maximum width is set, measured on the raw digits of num, and
                // the minimum width is left as it was.
                Integer.parseInt(likeNumStr.trim());
            } catch (Exception e) {
                likeNum.setMaxWidth(Math.round(likeNum.getPaint().measureText(String.valueOf
                    (num))));
                return;
            }
        }
        Paint paint = likeNum.getPaint();
        // Otherwise both widths are set to the widest of num-1, num and num+1. For 99, the widths
        // of "98", "99" and "100" are measured, so the view is as wide as "100". When the view
        // shows "赞" or num is below 9, the width of "赞" is used.
        int width = Math.round(! "赞".contentEquals(likeNum.getText()) && num >= 9
            ? Math.max(paint.measureText(String.valueOf(num)),
                Math.max(paint.measureText(String.valueOf(num + 1)), paint.measureText(String.valueOf(num - 1))))
            : paint.measureText("赞"));
        likeNum.setMaxWidth(width);
        likeNum.setMinWidth(width);
    }

    /**
     * Maps a form field type name to an InputType class and variation; unknown names fall back to
     * plain text, and "datetime" keeps TYPE_CLASS_DATETIME. The multi-line flag is always added. A
     * null type throws, as any switch on a null String does.
     */
    public static int getInputType(String type) {

        int inputType = InputType.TYPE_CLASS_DATETIME;
        switch (type) {

            case "number":
                inputType = InputType.TYPE_CLASS_NUMBER;
                break;
            case "tel":
                inputType = InputType.TYPE_CLASS_PHONE;
                break;
            case "url":
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
                break;
            case "email":
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                break;
            case "password":
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case "datetime":
                break;
            case "text":
            default:
                inputType = InputType.TYPE_CLASS_TEXT;
        }
        return InputType.TYPE_TEXT_FLAG_MULTI_LINE | inputType;
    }

    /**
     * Round-trips the value through JSON text into clazz. It returns null for null data, a missing
     * or null value, or a conversion failure such as a value that is not an object.
     */
    public static <T> T getSafeObject(JSONObject data, String key, Class<T> clazz) {
        if (data == null) {
            return null;
        }
        try {
            if (data.containsKey(key)) {
                JSONObject value = data.getJSONObject(key);
                if (value == null) {
                    return null;
                } else {
                    return JSON.parseObject(value.toJSONString(), clazz);
                }
            }
        } catch (Exception e) {
            Log.e("CommentDataHelper", MiscUtils.newBuilderWith("getSafeObject error ", key, ", ").append(e.getMessage())
                .toString());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same round trip for a JSON array into a list of clazz; null for null data, a missing or null
     * value, or a failure.
     */
    public static <T> List<T> getSafeList(JSONObject data, String key, Class<T> clazz) {
        if (data == null) {
            return null;
        }
        try {
            if (data.containsKey(key)) {
                JSONArray jsonArray = data.getJSONArray(key);
                if (jsonArray == null) {
                    return null;
                } else {
                    return JSON.parseArray(jsonArray.toJSONString(), clazz);
                }
            }
        } catch (Exception e) {
            Log.e("CommentDataHelper", MiscUtils.newBuilderWith("getSafeList error ", key, ", ").append(e.getMessage())
                .toString());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies a comment's content into a card model, including ids, tags, spans for title and text,
     * line count, topics and audio. With no content, the card is returned unchanged. The card is
     * passed to highlightSpans as the TopicHost, so mCardContentTopicVOList must be filled before
     * the title and text are processed.
     */
    public static BaseCardContentVO fillCardContent(BaseCardContentVO baseCard, CommentPO
        commentPO, Map<String, String> utparams) {
        ContentBean contentBean = commentPO.content;
        if (contentBean != null) {
            baseCard.mTargetId = contentBean.targetId;
            baseCard.mUtPageAB = UtPageConfig.pageAB;
            baseCard.mUtPageName = UtPageConfig.pageName;
            baseCard.mUtParams = utparams;
            // These tags come from the comment record itself, not from content.tagItems, which
            // buildHeaderCard uses.
            List<TagPO> tags = commentPO.tags;
            List<Integer> tagIds = new ArrayList<>();
            if (! CollectionUtils.isEmpty(tags)) {
                int size = tags.size();
                for (int i = 0;
                     i < size; i++) {
                    tagIds.add(tags.get(i).tagId);
                }
            }
            baseCard.mTags = tagIds;
            baseCard.mJumpUrlHalf = contentBean.jumpUrlHalf;
            baseCard.mBIScm = commentPO.content.scm;
            baseCard.mSourceType = 103;

            baseCard.mIsPending = contentBean.status == 1;
            List<TopicBean> topics = contentBean.topics;
            List<PlanetCardTopicVO> cardTopicVOS = new ArrayList<>();
            if (! CollectionUtils.isEmpty(topics)) {

                for (TopicBean topicBean : topics) {

                    PlanetCardTopicVO cardTopicVO = new PlanetCardTopicVO();
                    cardTopicVOS.add(cardTopicVO);
                    cardTopicVO.mTopicId = topicBean.mTopicId;
                    cardTopicVO.mTopicName = topicBean.mName;
                    cardTopicVO.mTopicJumpUrlHalf = topicBean.mHalfSchemaUrl;
                }
            }
            baseCard.mCardContentTopicVOList = cardTopicVOS;

            // The title goes through TextHelper.formatText before spans are added; the body text
            // below is highlighted as it is.
            String title = contentBean.title;
            if (! TextUtils.isEmpty(title)) {
                baseCard.mTitle = highlightSpans(TextHelper.formatText(title), baseCard);
                prependTopTag(baseCard.mTitle, baseCard.mTags);
            }
            // mText ends as the highlighted text with the top tag prefix, when the tags ask for
            // one.
            String text = contentBean.text;
            if (! TextUtils.isEmpty(text)) {
                baseCard.mText = text;
                baseCard.mText = highlightSpans(text, baseCard);
                if (! TextUtils.isEmpty(text)) {
                    baseCard.mText = prependTopTag(baseCard.mText, baseCard.mTags);
                }
            }
            // Measures the raw text, not the span version, with a 14 dp paint at the screen width
            // minus 18 dp. The line count stays 0 when there is no text or the layout throws.
            int lineCount = 0;
            try {
                if (! TextUtils.isEmpty(text)) {
                    TextPaint paint = new TextPaint();
                    paint.setTextSize(CornerUtils.dp(14));
                    StaticLayout layout = new StaticLayout(text, paint, CornerUtils.getScreenWidth
                        () - CornerUtils.dp(18), Layout.Alignment
                        .ALIGN_NORMAL, 1f, 0f, false);
                    lineCount = layout.getLineCount();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            baseCard.mLineCount = lineCount;

            //主题相关数据

            TopicVO topicVO = null;
            // Only the first entry of topicAttrs becomes the card's topic; without any, mTopicVO
            // is null.
            try {
                if (commentPO.content != null && ! CollectionUtils.isEmpty(commentPO.content
                    .topicAttrs)) {
                    TopicVO newTopicVO = new TopicVO();
                    ContentTopicBean topicBean = commentPO.content.topicAttrs.get(0);
                    newTopicVO.mName = topicBean.mName;
                    newTopicVO.mTopicId = topicBean.mTopicId;
                    newTopicVO.mJumpUrl = topicBean.mSchemaUrl;
                    topicVO = newTopicVO;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            baseCard.mTopicVO = topicVO;
            baseCard.audioAttr = contentBean.audioAttr;
            return baseCard;
        }
        return baseCard;
    }

    /**
     * Any exception from the sign-in check is treated as signed out.
     */
    public static boolean isLoggedIn() {
        try {
            return Passport.isLogin();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True only when the first biz area has a non-empty type other than "activity". A null item,
     * no areas, or an empty type gives false, so this method and isActivityArea can both be false.
     */
    public static boolean isNotActivityArea(FeedItemValue itt) {
        BizAreaDTO dto = getFirstBizArea(itt);

        return dto == null || TextUtils.isEmpty(dto.bizType) ? false : ! dto.bizType.equals
            ("activity");
    }

    public static boolean isActivityArea(FeedItemValue itt) {
        BizAreaDTO dto = getFirstBizArea(itt);

        return dto == null || TextUtils.isEmpty(dto.bizType) ? false : dto.bizType.equals
            ("activity");
    }

    public static BizAreaDTO getFirstBizArea(FeedItemValue itt) {
        if (itt != null && itt.bizAreas != null && itt.bizAreas.size() != 0) {
            return itt.bizAreas.get(0);
        }
        return null;
    }

    /**
     * True when the first biz area has a non-empty type that is neither "activity" nor "cart".
     */
    public static boolean isCustomBizArea(FeedItemValue itt) {

        BizAreaDTO dto = getFirstBizArea(itt);
        return dto == null || TextUtils.isEmpty(dto.bizType) ? false : ! dto.bizType.equals
            ("activity") && ! dto.bizType.equals("cart");
    }

    /**
     * Builds an InetAddress from a literal without a DNS lookup; the literal becomes the host
     * name. A bad family throws IllegalArgumentException, and unparsable text throws
     * UnknownHostException.
     */
    public static InetAddress getByAddress(String address, int family) throws UnknownHostException {
        if (family != 1 && family != 2) {
            throw new IllegalArgumentException("unknown address family");
        }
        byte[] bytes = parseIpAddress(address, family);
        if (bytes == null) {
            throw new UnknownHostException(MiscUtils.concat("Invalid address: ", address));
        }
        return InetAddress.getByAddress(address, bytes);
    }

    /**
     * A non-negative statusCode wins as its decimal text. Otherwise a non-negative fallbackCode
     * gives "2", and anything else gives "0". For example, (-1, 200) gives "200", (5, -1) gives
     * "2", and (-1, -1) gives "0".
     */
    public static String resolveStatus(int fallbackCode, int statusCode) {
        if (statusCode >= 0) {
            return String.valueOf(statusCode);
        }
        if (fallbackCode >= 0) {
            return "2";
        }
        return "0";
    }

    /** The activity's view model provider (same as getViewModelProvider). */
    public static ViewModelProvider getViewModel(FragmentActivity activity) {
        return getViewModelProvider(activity);
    }

    /**
     * Uses the AndroidViewModelFactory for the activity's application. It throws when the activity
     * is not yet attached to an application, that is, before onCreate.
     */
    public static ViewModelProvider getViewModelProvider(FragmentActivity activity) {
        Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.");
        }
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        return new ViewModelProvider(activity.getViewModelStore(), factory);
    }

    /**
     * Copies a play session's response into info. Nothing happens when there is no response. On
     * success, fields are filled per info type (UPS, LOCAL, LIVE), then the shared extras, then
     * per play type (VOD, LIVE). On an error response, only the UPS info or the live control is
     * kept.
     */
    public static void fillVideoInfo(PlaySession session, OPVideoInfo info) {
        PlayInfoResponse response = session.playInfo;
        if (response == null) {
            return;
        }
        info.requestId = session.getParam("requestId", null);
        // A null error means the response holds usable play data.
        if (response.error == null) {
            PlayInfoResponse playInfo = session.playInfo;
            PlayDefinition.PlayInfoType infoType = playInfo.playInfoType;
            int tailTime = 0;
            if (infoType == PlayDefinition.PlayInfoType.UPS) {
                info.vid = playInfo.getVid();
                UpsPlayInfoParser upsInfo = playInfo.playInfoItem;
                if (upsInfo != null) {
                    UpsInfo videoInfo = upsInfo.playInfo;
                    if (videoInfo != null) {
                        info.upsInfo = videoInfo;
                        if (videoInfo.getController() != null) {
                            info.isPhoneStream = "1".equals(playInfo.playInfoItem.playInfo.getController().is_phone_stream);
                        }
                    }
                }
            } else if (infoType == PlayDefinition.PlayInfoType.LOCAL) {
                info.vid = session.getPlayInfoVid();
                UpsPlayInfoParser upsInfo = playInfo.playInfoItem;
                if (upsInfo != null) {
                    UpsInfo videoInfo = upsInfo.playInfo;
                    if (videoInfo != null) {
                        info.upsInfo = videoInfo;
                        if (videoInfo.getController() != null) {
                            info.isPhoneStream = "1".equals(playInfo.playInfoItem.playInfo.getController().is_phone_stream);
                        }
                    }
                }
                // LOCAL play also stores the cached parse and download info. Each key is removed
                // when its value is missing, so values left from an earlier fill of the same info
                // object do not persist. isDownloading is "1" only for a playable download whose
                // state is not 1, and hasCache is always "1".
                UpsPlayInfoParser cacheInfo = playInfo.cacheParser;
                if (cacheInfo != null) {
                    UpsInfo cacheVideoInfo = cacheInfo.playInfo;
                    if (cacheVideoInfo != null) {
                        info.extras.put("cacheVideoInfo", cacheVideoInfo);
                    }
                }
                DownloadInfo downloadInfo = cacheInfo != null ? cacheInfo.downloadInfo : null;
                if (downloadInfo != null) {
                    info.extras.put("downloadInfo", downloadInfo);
                } else {
                    info.extras.remove("downloadInfo");
                }
                DownloadInfo download = downloadInfo;
                String downloading = download != null && download.canPlay && download.state != 1 ? "1" : "0";
                info.extras.put("isDownloading", downloading);
                info.extras.put("hasCache", "1");
                Object cacheSubtitles = playInfo.extras.get("cacheSubtitles");
                if (cacheSubtitles != null) {
                    info.extras.put("cacheSubtitles", cacheSubtitles);
                } else {
                    info.extras.remove("cacheSubtitles");
                }
            } else if (infoType == PlayDefinition.PlayInfoType.LIVE) {
                info.liveData = playInfo.livePlayState != null ? playInfo.livePlayState.control : null;
                info.vid = session.getPlayInfoVid();
                LivePlayState liveInfo = playInfo.livePlayState;
                if (liveInfo != null) {
                    info.liveExtra = liveInfo.control != null ? liveInfo.control.extraData : null;
                }
            }
            // Every key listed in VideoInfoTransfer.EXTRA_KEYS that the response holds is copied;
            // absent keys are left as they were.
            for (String key : VideoInfoTransfer.EXTRA_KEYS) {
                Object value = playInfo.getExtra(key);
                if (value != null) {
                    info.putExtra(key, value);
                }
            }
            info.showId = (String) playInfo.extras.get("showId");
            info.title = (String) playInfo.extras.get("title");
            info.showName = (String) playInfo.extras.get("showName");
            info.showThumbUrl = (String) playInfo.extras.get("showThumbUrl");
            info.showVThumbUrl = (String) playInfo.extras.get("showVThumbUrl");
            // Only an Integer is accepted; a Long or String value throws ClassCastException in the
            // cast, which is caught, so the sequence becomes 0.
            Object seq = playInfo.extras.get("showVideoSeq");
            int showVideoSeq;
            if (seq != null) {
                try {
                    showVideoSeq = (Integer) seq;
                } catch (Throwable e) {
                    e.printStackTrace();
                    showVideoSeq = 0;
                }
            } else {
                showVideoSeq = 0;
            }
            info.showVideoSeq = showVideoSeq;
            info.copyright = (String) playInfo.extras.get("copyright");
            info.isPanorama = "1".equals(playInfo.extras.get("isPanorama"));
            // Only a digit-only string is parsed; "120" gives 120, while "12.5" or a value too
            // large for an int leaves 0.
            String tail = (String) playInfo.extras.get("tailTime");
            if (!TextUtils.isEmpty(tail) && TextUtils.isDigitsOnly(tail)) {
                try {
                    tailTime = Integer.parseInt(tail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            info.tailTime = tailTime;
            info.title = (String) playInfo.extras.get("title");
            // fastUrlType comes from the play context, not the response, and is removed from
            // extras when absent.
            String fastUrlType = session.playContext.getParam("fastUrlType", null);
            if (fastUrlType != null) {
                info.extras.put("fastUrlType", fastUrlType);
            } else {
                info.extras.remove("fastUrlType");
            }
            PlayDefinition.PlayType playType = session.playContext.type;
            // The full VOD fill needs both a media source and an ExtendedPlayInfoResponse;
            // inventoryAdInfo is copied or removed either way.
            if (playType == PlayDefinition.PlayType.VOD) {
                if (session.mediaSource != null && response instanceof ExtendedPlayInfoResponse) {
                    VideoInfoTransfer.fillVodInfo(session, response, info);
                }
                String inventoryAdInfo = response.getString("inventoryAdInfo", null);
                if (inventoryAdInfo != null) {
                    info.extras.put("inventoryAdInfo", inventoryAdInfo);
                } else {
                    info.extras.remove("inventoryAdInfo");
                }
            } else if (playType == PlayDefinition.PlayType.LIVE) {
                // Live quality titles are written into the shared static QualityTitles maps, so
                // they persist across calls and sessions. A clarityTitle or clarityShortTitle in
                // an entry's extras replaces the quality's own live text, and empty texts are not
                // stored.
                MediaStream stream = session.mediaSource;
                if (stream != null) {
                    OPQuality quality = ObjectConvert.toOPQuality(stream.getQuality());
                    QualityTitles.TITLES.put(quality, stream.getQuality().getDescription());
                    info.currentQuality = quality;
                    Map<String, List<StreamMeta>> qualityMap = response.getQualityMap();
                    if (qualityMap != null) {
                        // qualityList keeps keys in the response's order through a LinkedHashMap.
                        // info.liveQualities is reassigned for each key, so after the loop it
                        // holds the qualities of the last key visited.
                        Map qualityListMap = new LinkedHashMap<>();
                        for (String key : qualityMap.keySet()) {
                            List<StreamMeta> streams = qualityMap.get(key);
                            ArrayList entries = new ArrayList<>();
                            ArrayList<OPQuality> qualities = new ArrayList<>();
                            for (StreamMeta qualityStream : streams) {
                                QualityEntry entry = ObjectConvert.toQualityEntry(qualityStream);
                                entries.add(entry);
                                OPQuality entryQuality = entry.quality;
                                qualities.add(entryQuality);
                                String liveText = entryQuality.getLiveText();
                                String clarityTitle = entry.extras.get("clarityTitle");
                                if (clarityTitle != null) {
                                    liveText = clarityTitle;
                                }
                                Map<OPQuality, String> shortTitles = QualityTitles.SHORT_TITLES;
                                if (!TextUtils.isEmpty(liveText)) {
                                    QualityTitles.TITLES.put(entryQuality, liveText);
                                }
                                String shortText = entryQuality.getLiveText();
                                String clarityShortTitle = entry.extras.get("clarityShortTitle");
                                if (clarityShortTitle != null) {
                                    shortText = clarityShortTitle;
                                }
                                if (!TextUtils.isEmpty(shortText)) {
                                    QualityTitles.SHORT_TITLES.put(entryQuality, shortText);
                                }
                            }
                            qualityListMap.put(key, entries);
                            info.liveQualities = qualities;
                        }
                        info.extras.put("qualityList", qualityListMap);
                    }
                }
            }
        } else {
            // On an error, a VOD session keeps the UPS info and its video extra, and a live
            // session keeps the live control data.
            PlayDefinition.PlayType playType = session.playContext.type;
            if (playType == PlayDefinition.PlayType.VOD) {
                UpsPlayInfoParser upsInfo = response.playInfoItem;
                if (upsInfo != null) {
                    info.upsInfo = upsInfo.playInfo;
                    info.videoExtra = upsInfo.playInfo != null ? upsInfo.playInfo.videoExtra : null;
                }
            } else if (playType == PlayDefinition.PlayType.LIVE) {
                LivePlayState liveInfo = response.livePlayState;
                if (liveInfo != null) {
                    info.liveData = liveInfo.control;
                }
            }
        }
    }

    /**
     * Fills the stream-level fields, and sets streamFilled first, so it is set even when nothing
     * else is copied. Only VOD on a MediaSourceImpl copies data: VOD info, subtitles, language
     * code and audio tracks.
     */
    public static void fillStreamInfo(PlaySession session, OPVideoInfo info) {
        info.streamFilled = true;
        MediaStream stream = session.mediaSource;
        info.requestId = session.getParam("requestId", null);
        PlayDefinition.PlayType playType = session.playContext.type;
        // A VOD session without a response copies nothing and logs nothing.
        if (playType == PlayDefinition.PlayType.VOD && stream instanceof MediaSourceImpl) {
            PlayInfoResponse response = session.playInfo;
            if (response != null) {
                VideoInfoTransfer.fillVodInfo(session, response, info);
                List<SubtitleInfo2> subtitles = session.getSubtitles();
                ArrayList audioList = null;
                SubtitleInfo2[] subtitleArray;
                if (subtitles != null) {
                    subtitleArray = new SubtitleInfo2[subtitles.size()];
                    subtitles.toArray(subtitleArray);
                } else {
                    subtitleArray = null;
                }
                if (subtitleArray != null) {
                    info.extras.put("subtitleList", subtitleArray);
                } else {
                    info.extras.remove("subtitleList");
                }
                info.languageCode = session.getLangCode();
                List<AudioInfo> audioInfos = session.getAudioTypes();
                if (audioInfos != null) {
                    audioList = new ArrayList<>();
                    for (AudioInfo audioInfo : audioInfos) {
                        AudioInfoData language = new AudioInfoData(audioInfo.type, audioInfo.display_name,
                                audioInfo.audio_desc, audioInfo.code, audioInfo.audio_vip, audioInfo.audio_benefit);
                        String audio_effect_type = audioInfo.audio_effect_type;
                        if (audio_effect_type != null) {
                            language.extras.put("audio_effect_type", audio_effect_type);
                        } else {
                            language.extras.remove("audio_effect_type");
                        }
                        audioList.add(language);
                    }
                }
                if (audioList != null) {
                    info.extras.put("audioInfoList", audioList);
                } else {
                    info.extras.remove("audioInfoList");
                }
            }
        } else if ((playType != PlayDefinition.PlayType.LIVE || !(stream instanceof LocalStream))
                && (playType != PlayDefinition.PlayType.URL || !(stream instanceof LocalStream))) {
            // Logged for every other combination except LIVE or URL play on a LocalStream, which
            // are expected and pass silently.
            RemoteLogger.log("DataTransfer", "\u672a\u77e5\u6570\u636e\u7c7b\u578b");
        }
    }

    /**
     * Parses a TTL such as "300", "1H30M" or "2d" into seconds. Digits accumulate into current; a
     * unit letter multiplies current (W=604800, D=86400, H=3600, M=60, S=1, case-insensitive),
     * adds it to total and resets it. Null, empty text, a leading non-digit or an unknown letter
     * throws NumberFormatException. For example, "1W" gives 604800.
     */
    public static long parseTtl(String value, boolean clampToInt) {
        if (value != null && value.length() != 0) {
            if (Character.isDigit(value.charAt(0))) {
                long total = 0L;
                long current = 0L;
                for (int i = 0; i < value.length(); i++) {
                    char ch = value.charAt(i);
                    // A decimal value that wraps past Long.MAX_VALUE shows up as next being
                    // smaller than current, which throws.
                    if (Character.isDigit(ch)) {
                        long next = 10L * current + Character.getNumericValue(ch);
                        if (next < current) {
                            throw new NumberFormatException();
                        }
                        current = next;
                    } else {
                        // Applying the multipliers one by one means "2D" is 2×24×60×60 = 172800.
                        char unit = Character.toUpperCase(ch);
                        if (unit != 'D') {
                            if (unit == 'H') {
                                current *= 60L;
                                current *= 60L;
                            } else if (unit == 'M') {
                                current *= 60L;
                            } else if (unit != 'S') {
                                if (unit != 'W') {
                                    throw new NumberFormatException();
                                }
                                current *= 7L;
                                current *= 24L;
                                current *= 60L;
                                current *= 60L;
                            }
                        } else {
                            current *= 24L;
                            current *= 60L;
                            current *= 60L;
                        }
                        total += current;
                        if (total > 4294967295L) {
                            throw new NumberFormatException();
                        }
                        current = 0L;
                    }
                }
                // Trailing digits without a unit only count when no unit has been seen: "30" gives
                // 30, but in "1H30" the 30 is dropped and the result is 3600.
                if (total == 0L) {
                    total = current;
                }
                if (total > 4294967295L) {
                    throw new NumberFormatException();
                }
                // Totals above 4294967295 (2^32-1) throw. With clampToInt, anything above
                // Integer.MAX_VALUE is capped to it, which keeps the value inside checkTtl's
                // range.
                return total > 2147483647L && clampToInt ? 2147483647L : total;
            }
        }
        throw new NumberFormatException();
    }

    /**
     * A footer with height 51; its state and text keep their defaults.
     */
    public static FooterVO createFooterVO() {
        FooterVO footer = new FooterVO();
        footer.height = 51;
        return footer;
    }

    /**
     * A footer with the given state and empty text.
     */
    public static FooterVO createFooterVOWithState(int state) {
        FooterVO footer = createFooterVO();
        footer.state = state;
        footer.height = 51;
        footer.text = "";
        return footer;
    }

    /**
     * A footer with the fixed end-of-list text.
     */
    public static FooterVO createNoMoreFooterVO() {
        FooterVO footer = createFooterVO();
        footer.text = "\u6ca1\u6709\u66f4\u591a\u8bc4\u8bba\u4e86";
        return footer;
    }

    /**
     * Derives spm C from the map's "position", counted from 0, as "feed_" plus position+1: "0"
     * gives "feed_1". An unparsable position gives "feed_1", and no "position" key gives "feed_".
     * It then reports with track info. An empty map reports nothing.
     */
    public static void reportWithPosition(Map<String, String> map, String spmD, boolean isClick) {
        if (ViewUtils.isEmpty(map)) {
            return;
        }
        String spmC = "feed_";
        if (map.containsKey("position")) {
            spmC = "feed_1";
            try {
                spmC = "feed_" + (Integer.parseInt(map.get("position")) + 1);
            } catch (Exception e) {
            }
        }
        report(map, spmC, spmD, isClick, false, false, true);
    }

    /**
     * Builds one report with page arg1 "_" + spmD and spm C.D, taking spmAB, vid, uid and source
     * from the map. The type is "collect" or "order", and the status is "tag" or "poster".
     * track_info is attached only when asked for and present.
     */
    public static void report(Map<String, String> map, String spmC, String spmD, boolean isClick, boolean isTag,
            boolean isCollect, boolean withTrackInfo) {
        String spmAB = map.get("spmAB");
        ReportParams params = new ReportParams(spmAB).withPageNameArg1("_" + spmD).withSpmAB(spmAB)
                .withSpmCD(spmC + "." + spmD)
                .append("vid", map.get("vid")).append("uid", map.get("uid"))
                .append("type", isCollect ? "collect" : "order")
                .append("status", isTag ? "tag" : "poster").append("source", map.get("source"));
        if (withTrackInfo) {
            String trackInfo = map.get("track_info");
            if (trackInfo != null) {
                params.withTrackInfo(trackInfo);
            }
        }
        // An exposure is reported as 1 and a click as 0.
        params.report(!isClick ? 1 : 0);
    }

    /** Exposure of a view that carries its spm D and report map in its tags (null: nothing). */
    public static void reportViewExpose(TextView view) {
        reportTextViewExpose(view);
    }

    /** Reports the feed item's map under spm D, as a click or an exposure. */
    public static void reportFeedExpose(Map<String, String> map, String spmD, boolean isClick) {
        reportWithPosition(map, spmD, isClick);
    }

    /** The video id of the feed item (see getVid). */
    public static String getVideoIdFromFeed(FeedItemValue value) {
        return getVid(value);
    }

    /**
     * Reports an exposure for a visible, non-empty text view that is on screen. The spm D and
     * report map come from the view's tags. A view without a String spm D tag is not reported.
     */
    public static void reportTextViewExpose(TextView view) {
        if (view != null && view.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(view.getText())
                && ViewUtils.isVisibleOnScreen(view)) {
            Object spmD = view.getTag(R.integer.viewTagKeyForUtSpmD);
            Object utMap = view.getTag(R.integer.viewTagKeyForUtMap);
            if (spmD instanceof String) {
                reportWithPosition(utMap instanceof Map ? (Map) utMap : null, (String) spmD, false);
            }
        }
    }

    /**
     * Builds the comment input style from the current theme's colours and obscure settings.
     */
    public static ImeStyle getImeStyle(Context context) {
        if (DebugLog.enabled) {
            DebugLog.log("planet_dark_mode",
                    MiscUtils.newBuilder("getImeStyle -> style=").append(ThemeManager.getInstance().getThemeScene())
                    .toString());
        }
        ThemeManager instance = ThemeManager.getInstance();
        ImeStyle style = new ImeStyle(context);
        style.backgroundColor = instance.getColor("ykn_elevatedPrimaryBackground");
        style.secondaryBackgroundColor = instance.getColor("ykn_elevatedSecondaryBackground");
        style.inputBackground = CollectionUtils.createRoundDrawable(CornerUtils.dp(4), style.secondaryBackgroundColor);
        style.likeColor = instance.getColor("ykn_primaryLikeInfo");
        style.hintColor = instance.getColor("ykn_tertiaryInfo");
        style.countColor = instance.getColor("ykn_tertiaryInfo", "p_count_label");
        instance.getColor("ykn_primaryInfo");
        style.sendTextColor = style.buttonTextColor = instance.getColor("ykn_primaryButtonInfo");
        CollectionUtils.createRoundDrawable(CornerUtils.dp(15), ThemeManager.getInstance().getColor("ykn_primaryButtonFillColor"));
        style.panelColor = instance.getColor("ykn_elevatedPrimaryBackground");
        style.topicColor = instance.getColor("p_topic");
        style.tertiaryBackgroundColor = instance.getColor("ykn_tertiaryGroupedBackground");
        style.obscureUrl = (String) instance.getObscure("OBSCURE_URL");
        String obscureLevel = (String) instance.getObscure("OBSCURE_LEVEL");
        try {
            Integer.parseInt(obscureLevel);
        } catch (Exception e) {
        }
        // An obscure background colour that is missing or fails to parse falls back to the main
        // background colour.
        String obscureBgColor = (String) instance.getObscure("OBSCURE_BG_COLOR");
        try {
            style.obscureBgColor = Color.parseColor(obscureBgColor);
        } catch (Exception e) {
            style.obscureBgColor = -1;
        }
        if (style.obscureBgColor == -1) {
            style.obscureBgColor = style.backgroundColor;
        }
        return style;
    }

    /**
     * Only a ScrollCommentView as group's first child reports the exposure; any other layout, an
     * empty group or an empty map is only logged (or, for the map, ignored).
     */
    public static void reportGoShowExpose(ViewGroup group, Map<String, String> map) {
        if (ViewUtils.isEmpty(map)) {
            return;
        }
        if (group != null && group.getChildCount() > 0) {
            View child = group.getChildAt(0);
            if (child instanceof ScrollCommentView) {
                TLog.logi("ScrollCommentTrack", "reportGoShowExpose expose");
                ((ScrollCommentView) child).reportExpose(map);
                return;
            }
        }
        TLog.logi("ScrollCommentTrack", "reportGoShowExpose fail for no item");
    }

    /**
     * Prefers the preview's vid; without one, falls back to the scmD report field.
     */
    public static String getVid(FeedItemValue value) {
        String scmVid = null;
        PreviewDTO preview;
        String vid;
        if (value != null && (preview = value.preview) != null && !TextUtils.isEmpty(preview.vid)) {
            vid = value.preview.vid;
        } else {
            vid = null;
        }
        if (TextUtils.isEmpty(vid)) {
            // fall back to the vid carried in scmD after its 6-char prefix
            if (value != null) {
                Action action = value.action;
                if (action != null) {
                    ReportExtend report = action.report;
                    if (report != null) {
                        String scmD = report.scmD;
                        // scmD must be longer than 6 characters so at least one remains;
                        // "abcdefXYZ" gives "XYZ".
                        if (!TextUtils.isEmpty(scmD) && scmD.length() > 6) {
                            scmVid = scmD.substring(6);
                        }
                    }
                }
            }
            vid = scmVid;
        }
        return vid;
    }

    /**
     * Same spm C rule as reportWithPosition, but passes the tag and collect flags and never
     * attaches track info.
     */
    public static void reportFollowAction(Map<String, String> map, boolean isTag, boolean isCollect, String spmD,
            boolean isClick) {
        if (ViewUtils.isEmpty(map)) {
            return;
        }
        String spmC = "feed_";
        if (map.containsKey("position")) {
            spmC = "feed_1";
            try {
                spmC = "feed_" + (Integer.parseInt(map.get("position")) + 1);
            } catch (Exception e) {
            }
        }
        report(map, spmC, spmD, isClick, isTag, isCollect, false);
    }

    /**
     * Unlike reportWithPosition, a missing or empty "position" gives "feed_1" here. An unparsable
     * position counts as index 0 and also gives "feed_1", and "2" gives "feed_3".
     */
    public static void reportWithPositionInfo(Map<String, String> map, String spmD, boolean isClick) {
        TLog.logi("ScrollCommentTrack", "reportWithPositionInfo:" + spmD);
        if (ViewUtils.isEmpty(map)) {
            TLog.logi("ScrollCommentTrack", "reportWithPositionInfo end: empty map");
            return;
        }
        // The position in the map counts from 0, while spm C counts from 1.
        String positionStr = map.get("position");
        boolean empty = TextUtils.isEmpty(positionStr);
        int position = 1;
        if (!empty) {
            int index = 0;
            try {
                index = Integer.parseInt(positionStr);
            } catch (NumberFormatException e) {
            }
            position = 1 + index;
        }
        report(map, MiscUtils.concatNumber("feed_", position), spmD, isClick, false, false, true);
    }

    /**
     * Empty-state placeholder of type 2 with the caller's text, margin and left alignment.
     */
    public static AssistVO createEmptyAssist(int mMarginTop, String mAssistText, boolean mIsLeft) {
        AssistVO vo = new AssistVO();
        vo.mType = 2;
        vo.mAssistText = mAssistText;
        vo.mMarginTop = mMarginTop;
        vo.mIsLeft = mIsLeft;
        return vo;
    }

    public static String toDottedQuad(byte[] bytes) {
        return (bytes[0] & 0xff) + "." + (bytes[1] & 0xff) + "." + (bytes[2] & 0xff) + "." + (bytes[3] & 0xff);
    }

    /**
     * Byte length per family code: 4 for 1 and 16 for 2; any other code throws.
     */
    public static int addressLength(int family) {
        if (family == 1) {
            return 4;
        }
        if (family != 2) {
            throw new IllegalArgumentException("unknown address family");
        }
        return 16;
    }

    /**
     * Builds the share card model. Show info is preferred over video info; the user-score part is
     * applied next, and comment-share data last, so its fields overwrite the earlier ones. A null
     * po gives an empty model with isScore left at its default.
     */
    public static ShareModel buildShareModel(ShareInfoPO po, boolean isScore) {
        ShareModel model = new ShareModel();
        if (po == null) {
            return model;
        }
        model.isScore = isScore;
        ShowInfo showInfo = po.mShowInfo;
        if (showInfo != null) {
            model.title = showInfo.mShowName;
            // The subtitle reads "area / year / categories". For example, area "X", year 2020 and
            // categories "A" and "B" give "X / 2020 / A B". The third category is only added when
            // a first or second one exists.
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(showInfo.mArea)) {
                builder.append(showInfo.mArea);
            }
            if (showInfo.mYear > 0) {
                if (!TextUtils.isEmpty(builder)) {
                    builder.append(" / ");
                }
                builder.append(showInfo.mYear);
            }
            if (!TextUtils.isEmpty(showInfo.mShowCategory) || !TextUtils.isEmpty(showInfo.mShowSubcate)) {
                if (!TextUtils.isEmpty(builder)) {
                    builder.append(" /");
                }
                if (!TextUtils.isEmpty(showInfo.mShowCategory)) {
                    builder.append(" ");
                    builder.append(showInfo.mShowCategory);
                }
                if (!TextUtils.isEmpty(showInfo.mShowSubcate)) {
                    builder.append(" ");
                    builder.append(showInfo.mShowSubcate);
                }
                if (!TextUtils.isEmpty(showInfo.mShowThirdcate)) {
                    builder.append(" ");
                    builder.append(showInfo.mShowThirdcate);
                }
            }
            model.subTitle = builder.toString();
            Integer level = showInfo.mLevel;
            int levelValue;
            if (level != null) {
                levelValue = level;
            } else {
                levelValue = 0;
            }
            model.level = levelValue;
            // levelText is the level in tenths through formatScore, with 87 giving "8.7", and
            // stays "" when the show has no level.
            model.levelText = showInfo.mLevel == null ? "" : String.valueOf(formatScore(levelValue));
            model.thumbUrl = showInfo.mThumbUrl;
            model.shareQrUrl = showInfo.mShareQrUrl;
            model.shareUrl = showInfo.mShareUrl;
        } else {
            VideoInfo video = po.mVideo;
            if (video != null) {
                model.title = video.mTitle;
                model.thumbUrl = video.mThumbUrl;
                model.shareQrUrl = video.mShareQrUrl;
                model.shareUrl = video.mShareUrl;
            }
        }
        // mUser is read without a null check, so a user score must carry its user.
        UserScoreOut userScoreOut = po.mUserScoreOut;
        if (userScoreOut != null) {
            User user = userScoreOut.mUser;
            model.userName = user.mUserName;
            model.avatarUrl = user.mAvatorUrl;
            model.content = userScoreOut.mContent;
            model.userLevel = userScoreOut.mLevel;
            formatScore(model.userLevel);
        }
        // The comment-share block runs last, so its isScore, level, user fields and content
        // replace those set above.
        ShareCommentInfo commentShare = po.mCommentShare;
        if (commentShare != null) {
            model.isScore = commentShare.isScore;
            model.userLevel = commentShare.level;
            formatScore(model.userLevel);
            User user = commentShare.user;
            if (user != null) {
                model.userName = user.mUserName;
                model.avatarUrl = user.mAvatorUrl;
                String sendShareText = po.sendShareText;
                // For a scoring share, a fixed label replaces the server's share text. An identity
                // title is joined to that text with two spaces, or used alone when the text is
                // empty.
                if (model.isScore) {
                    sendShareText = "\u770b\u540e\u8bc4\u4ef7";
                }
                model.identityText = sendShareText;
                IdentityVO identity = user.identity;
                if (identity != null) {
                    String title = identity.title;
                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(sendShareText)) {
                        model.identityText = MiscUtils.join(title, "  ", sendShareText);
                    } else if (!TextUtils.isEmpty(title)) {
                        model.identityText = title;
                    } else {
                        model.identityText = sendShareText;
                    }
                    IdentityVO.TypeBean type = user.identity.type;
                    if (type != null) {
                        model.identityIcon = type.icon;
                        // Identity type 2 colours the user name with a span; type3 of 1001 sets
                        // isOfficial.
                        if (type.type == 2) {
                            int nameColor = CollectionUtils.getAppContext().getResources().getColor(R.color.card_out_star_name);
                            SpannableString name = new SpannableString(model.userName);
                            name.setSpan(new ForegroundNoUnderlineSpan(nameColor), 0, model.userName.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            model.userName = name;
                        }
                        IdentityVO.TypeBean type3 = user.identity.type3;
                        if (type3 != null) {
                            model.isOfficial = type3.type == 1001;
                        }
                    }
                }
            }
            model.content = commentShare.content;
            model.picUrl = commentShare.picUrl;
        }
        // The server's share content wins; sharedText is only used when it is empty.
        if (!TextUtils.isEmpty(po.mShareContent)) {
            model.shareContent = po.mShareContent;
        } else if (!TextUtils.isEmpty(po.sharedText)) {
            model.shareContent = po.sharedText;
        }
        return model;
    }

    /**
     * Placeholder header for a comment that is still being published. It uses the signed-in user's
     * name and avatar, marks the card pending, and shows the fixed just-now time text.
     */
    public static HeaderCommentCardVO createPendingHeaderCard(String mShowId, String mVideoId) {
        HeaderCommentCardVO vo = new HeaderCommentCardVO();
        vo.mPublishTime = "\u521a\u521a";
        vo.mType = 4;
        vo.mCardType = 0;
        vo.mIsPending = true;
        vo.mPublisherAvatar = UserSession.getAvatar();
        UserInfo info = Passport.getUserInfo();
        vo.mPublisherName = info != null ? info.mNickName : "";
        vo.mUserId = UserSession.getUserId();
        vo.mSourceType = 103;
        // The negative current time serves as a temporary target id, which cannot equal any
        // positive id.
        vo.mTargetId = -System.currentTimeMillis();
        vo.mShowId = mShowId;
        vo.mVideoId = mVideoId;
        AvatorVO avator = new AvatorVO();
        AvatorVO.Scene scene = AvatorVO.Scene.COMMENT;
        avator.avatarUrl = vo.mPublisherAvatar;
        avator.userId = String.valueOf(vo.mUserId);
        avator.nickName = vo.mPublisherName;
        vo.mAvatorVO = avator;
        return vo;
    }

    /**
     * Builds one card per comment: a video card when the content has videos, else an image card
     * when it has images, else a text card. Each comment's content must be non-null. When map is
     * null a fresh map is made per comment; otherwise each comment gets its own copy of the given map.
     */
    public static List buildCommentCards(List<CommentPO> list, String sourceFrom, Map<String, String> map, boolean isHot) {
        // The card kind is chosen by content: videos first, then images, then text. Each branch
        // builds the header, then the content, then the replies and the bottom bar, because
        // buildReplyComments and buildBottomCard read header fields.
        ArrayList cards = new ArrayList<>();
        for (CommentPO po : list) {
            Map<String, String> utParams;
            if (map == null) {
                utParams = new HashMap<>();
            } else {
                utParams = new HashMap<>(map);
            }
            ContentBean content = po.content;
            String pvid = "";
            // A null content gives an empty track_info and pvid here, but the branch check below
            // reads po.content.videos, so content must be present.
            utParams.put("track_info", content == null ? "" : content.track_info);
            utParams.put("type", String.valueOf(po.type));
            ContentBean pvidContent = po.content;
            if (pvidContent != null) {
                pvid = pvidContent.pvid;
            }
            utParams.put("pvid", pvid);
            CommentCard card;
            if (CollectionUtils.isNotEmpty(po.content.videos)) {
                VideoCommentCard videoCard = new VideoCommentCard();
                card = videoCard;
                card.type = po.type;
                card.headerVO = buildHeaderCard(po, sourceFrom, utParams);
                // The stat type 3 is set before buildBottomCard copies mCardTypeForStat into its
                // "cardType" parameter, so video cards report 3.
                card.headerVO.mCardTypeForStat = 3;
                TextCardContentVO textVO = new TextCardContentVO();
                fillCardContent(textVO, po, utParams);
                videoCard.textVO = textVO;
                textVO.mHeaderCommentCardVO = card.headerVO;
                SmallVideoCardContentVO videoVO = new SmallVideoCardContentVO();
                ContentBean videoContent = po.content;
                if (videoContent != null && CollectionUtils.isNotEmpty(videoContent.videos)) {
                    VideoPO video = po.content.videos.get(0);
                    videoVO.mVideoId = video.id;
                    videoVO.mVideoCode = video.code;
                    videoVO.mDuration = formatDuration(video.seconds * 1000L);
                    ImgPO cover = video.cover;
                    if (cover != null) {
                        videoVO.mVideoHeight = cover.mHeight;
                        videoVO.mVideoWidth = cover.mWidth;
                        videoVO.mVideoCover = cover.mPicUrl;
                    }
                    JumpUrlPO jumpUrls = video.jumpUrls;
                    if (jumpUrls != null) {
                        videoVO.mJumpUrl = jumpUrls.androidUrl;
                    }
                }
                videoCard.videoVO = videoVO;
                videoVO.mTextCardContentVO = videoCard.textVO;
                // The video model reuses the card's text model, so text and video parts share one
                // content object.
                card.commentsVO = buildReplyComments(card.headerVO, po, utParams);
                DynamicBottomCardVO bottomVO = buildBottomCard(card.headerVO, isHot);
                card.bottomVO = bottomVO;
                bottomVO.type = card.type;
                bottomVO.mCommentType = 0;
                if (isHot) {
                    videoCard.setHot(isHot);
                    // ScmHolder is a shared singleton, so after the loop its scm holds the value
                    // of the last hot comment built.
                    ScmHolder.sInstance.scm = po.content.scm;
                }
            } else if (CollectionUtils.isNotEmpty(po.content.imgs)) {
                ImageCommentCard imageCard = new ImageCommentCard();
                card = imageCard;
                card.type = po.type;
                card.headerVO = buildHeaderCard(po, sourceFrom, utParams);
                ImageCardContentVO imageVO = new ImageCardContentVO();
                fillCardContent(imageVO, po, utParams);
                imageVO.mImageList = po.content.imgs;
                imageCard.imageVO = imageVO;
                imageVO.mHeaderCommentCardVO = card.headerVO;
                card.commentsVO = buildReplyComments(card.headerVO, po, utParams);
                DynamicBottomCardVO bottomVO = buildBottomCard(card.headerVO, isHot);
                card.bottomVO = bottomVO;
                bottomVO.type = card.type;
                bottomVO.mCommentType = 0;
                imageCard.setHot(isHot);
                if (isHot) {
                    ScmHolder.sInstance.scm = po.content.scm;
                }
            } else {
                TextCommentCard textCard = new TextCommentCard();
                card = textCard;
                card.type = po.type;
                card.headerVO = buildHeaderCard(po, sourceFrom, utParams);
                TextCardContentVO textVO = new TextCardContentVO();
                fillCardContent(textVO, po, utParams);
                textCard.textVO = textVO;
                textVO.mHeaderCommentCardVO = card.headerVO;
                card.commentsVO = buildReplyComments(card.headerVO, po, utParams);
                DynamicBottomCardVO bottomVO = buildBottomCard(card.headerVO, isHot);
                card.bottomVO = bottomVO;
                bottomVO.type = card.type;
                bottomVO.mCommentType = 0;
                if (isHot) {
                    textCard.setHot(isHot);
                    ScmHolder.sInstance.scm = po.content.scm;
                }
            }
            cards.add(card);
        }
        return cards;
    }

    /**
     * Builds flat list items for comments, with publisher, text, pending state and like counts. A
     * null or empty list gives an empty list. Each item's tracking map is refilled from map and
     * gets its own userType.
     */
    public static List<CommentItemVO> buildCommentItems(List<CommentPO> list, boolean isHot, Map<String, String> map,
            String videoId, String showId) {
        ArrayList<CommentItemVO> items = new ArrayList<>();
        if (CollectionUtils.isEmpty(list)) {
            return items;
        }
        for (CommentPO po : list) {
            CommentItemVO item = new CommentItemVO();
            PublisherBean publisher = po.publisher;
            boolean isPending = false;
            if (publisher != null) {
                item.avatarUrl = publisher.headPicUrl;
                item.nickName = publisher.nickName;
                List<TagPO> tags = publisher.tags;
                int userIdentity = -1;
                // Tag 294629 sets userIdentity 4; otherwise it stays -1, as in buildHeaderCard.
                if (CollectionUtils.isNotEmpty(tags)) {
                    int size = tags.size();
                    for (int i = 0; i < size; i++) {
                        if (tags.get(i).tagId == 294629) {
                            userIdentity = 4;
                            break;
                        }
                    }
                }
                item.userIdentity = userIdentity;
                item.isVip = publisher.vipLevel > 0;
                AvatorVO avator = new AvatorVO();
                AvatorVO.Scene scene = AvatorVO.Scene.COMMENT;
                avator.avatarUrl = publisher.headPicUrl;
                avator.userId = String.valueOf(publisher.userId);
                avator.identity = publisher.identity;
                avator.nickName = publisher.nickName;
                item.avatorVO = avator;
            }
            ContentBean content = po.content;
            if (content != null) {
                item.targetId = content.targetId;
                String text = content.text;
                if (!TextUtils.isEmpty(text)) {
                    item.text = TextHelper.formatText(text);
                }
                item.jumpUrlHalf = content.jumpUrlHalf;
                if (content.status == 1) {
                    isPending = true;
                }
                item.isPending = isPending;
            }
            InteractBean interact = po.interact;
            if (interact != null) {
                item.isLike = interact.isLike;
                item.likeCount = interact.likeCount;
                item.likeCountStr = formatNumber(item.likeCount);
                item.isTramp = interact.isStramp;
                item.trampCount = interact.trampCount;
            }
            item.videoId = videoId;
            item.showId = showId;
            // Clearing first makes the item's map hold exactly the caller's entries plus userType.
            item.utParams.clear();
            item.utParams.putAll(map);
            item.utParams.put("userType", String.valueOf(getUserType(item.isVip, item.avatorVO.identity)));
            item.isHot = isHot;
            items.add(item);
        }
        return items;
    }

    public static String normalizeVersion(String version) {
        try {
            int lastIndexOf = version.lastIndexOf("-");
            if (lastIndexOf > -1) {
                version = version.substring(0, lastIndexOf);
            }
            String[] parts = version.split("\\.");
            if (parts.length == 4) {
                for (String part : parts) {
                    if (!TextUtils.isDigitsOnly(part)) {
                        return "1.1.20210101.1";
                    }
                }
                return version;
            }
        } catch (Exception e) {
        }
        return "1.1.20210101.1";
    }

    /**
     * Builds the bottom action bar from an already built header, links it back through
     * headerCard.mDynamicBottomCardVO, and prepares the like request and four tracking maps. The
     * click, reply, praise and share maps differ only in their "spm" value.
     */
    public static DynamicBottomCardVO buildBottomCard(HeaderCommentCardVO headerCard, boolean isHot) {
        DynamicBottomCardVO bottomVO = new DynamicBottomCardVO();
        headerCard.mDynamicBottomCardVO = bottomVO;
        bottomVO.mTargetId = headerCard.mTargetId;
        bottomVO.mObjectId = headerCard.mVideoId;
        bottomVO.isShowingShareIcon = !TextUtils.isEmpty(headerCard.mSharePageUrl);
        bottomVO.mSharePageUrl = headerCard.mSharePageUrl;
        bottomVO.mEnableLike = headerCard.mEnableLike;
        bottomVO.mIsPraised = headerCard.isPraiseed;
        bottomVO.mPraiseCount = headerCard.praiseNum;
        long replyCount = headerCard.mReplyCount;
        bottomVO.mReplyCount = replyCount;
        // With no replies, the bar shows the fixed reply label instead of a count; 12345 replies
        // show as "1.2万".
        if (replyCount < 1L) {
            bottomVO.mReplyCountStr = "\u56de\u590d";
        } else {
            bottomVO.mReplyCountStr = formatNumber(replyCount);
        }
        bottomVO.mPraiseNumStr = headerCard.praiseNumStr;
        bottomVO.mIsUnPraiseed = headerCard.isUnPraiseed;
        bottomVO.mUnPraiseCount = headerCard.unPraiseNum;
        LikeRO likeRO = new LikeRO();
        bottomVO.mLikeRO = likeRO;
        // The like request's extra JSON is built by concatenation as {"videoId":"<id>"}, so the
        // video id is inserted as is.
        likeRO.mExtJson = MiscUtils.newBuilder("{\"videoId\":\"").append(bottomVO.mObjectId).append("\"}").toString();
        likeRO.mLikeType = 1;
        likeRO.mTargetId = bottomVO.mTargetId;
        likeRO.mTargetType = 1;
        likeRO.mSourceType = headerCard.mSourceType;
        bottomVO.mJumpUrl = headerCard.mJumpUrlHalf;
        bottomVO.mIsPending = headerCard.mIsPending;
        bottomVO.mCardFromScene = 1;
        bottomVO.mSourceFrom = headerCard.mSourceFrom;
        bottomVO.mPublisherName = headerCard.mPublisherName;
        bottomVO.mIsHotComment = headerCard.mIsHotComment;
        bottomVO.mUtPageAB = headerCard.mUtPageAB;
        String spm = SpmBuilder.buildSpm(bottomVO.mUtPageAB, "newcommentcard", "clk");
        bottomVO.mArg1 = MiscUtils.appendAndBuild(new StringBuilder(), headerCard.mUtPageName, "_", "newcommentcardclk");
        bottomVO.mUtPageName = headerCard.mUtPageName;
        // The base map starts from the header's public ut params and adds the card fields. The
        // header's private params go to mPrivateMap instead.
        HashMap<String, String> utParams = new HashMap<>();
        Map<String, String> headerUtParams = headerCard.mUtParams;
        if (headerUtParams != null) {
            utParams.putAll(headerUtParams);
        }
        Map<String, String> privateParams = headerCard.mUtPreivateParams;
        if (privateParams != null) {
            bottomVO.mPrivateMap.putAll(privateParams);
        }
        bottomVO.mUtParams = utParams;
        utParams.put("fansidentity", String.valueOf(headerCard.mUserIdentity));
        utParams.put("post_id", String.valueOf(headerCard.mTargetId));
        utParams.put("spm", spm);
        utParams.put("sam", headerCard.mScm);
        utParams.put("SCM", headerCard.mBIScm);
        utParams.put("post_source_type", String.valueOf(headerCard.mSourceType));
        utParams.put("ishot", isHot ? "1" : "0");
        utParams.put("page", String.valueOf(headerCard.mCommentPage));
        utParams.put("cardType", String.valueOf(headerCard.mCardTypeForStat));
        String replySpm = SpmBuilder.buildSpm(headerCard.mUtPageAB, "newcommentcard", "replyclk");
        bottomVO.mCommentUtPageName = headerCard.mUtPageName;
        bottomVO.mCommentArg1 = MiscUtils.appendAndBuild(new StringBuilder(), headerCard.mUtPageName, "_", "newcommentcardreplyclk");
        // Each later map is a copy of the one before it with spm replaced, so reply, praise and
        // share all carry the base fields.
        HashMap<String, String> commentUtParams = new HashMap<>(utParams);
        bottomVO.mCommentUtParams = commentUtParams;
        commentUtParams.put("spm", replySpm);
        String likeSpm = SpmBuilder.buildSpm(headerCard.mUtPageAB, "newcommentcard", "like");
        bottomVO.mPraiseUtPageName = headerCard.mUtPageName;
        bottomVO.mPraiseArg1 = MiscUtils.appendAndBuild(new StringBuilder(), headerCard.mUtPageName, "_", "newcommentcardlike");
        HashMap<String, String> praiseUtParams = new HashMap<>(commentUtParams);
        bottomVO.mPraiseUtParams = praiseUtParams;
        praiseUtParams.put("spm", likeSpm);
        String shareSpm = SpmBuilder.buildSpm(headerCard.mUtPageAB, "newcommentcard", "share");
        bottomVO.mShareUtPageName = headerCard.mUtPageName;
        bottomVO.mShareArg1 = MiscUtils.appendAndBuild(new StringBuilder(), headerCard.mUtPageName, "_", "newcommentcardshare");
        HashMap<String, String> shareUtParams = new HashMap<>(praiseUtParams);
        shareUtParams.put("spm", shareSpm);
        bottomVO.mShareUtParams = shareUtParams;
        bottomVO.mPublishTime = headerCard.mPublishTime;
        return bottomVO;
    }

    /**
     * Stops any running view animation and releases an AnimatedView's resources; a null view is
     * ignored.
     */
    public static void clearViewAnimation(View view) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        view.removeCallbacks(null);
        if (view instanceof AnimatedView) {
            ViewUtils.release((AnimatedView) view);
        }
    }

    /**
     * Puts the just-written reply at the head of the list and counts it. A count below 1,
     * including 0 or a negative value, becomes 1 rather than being incremented.
     */
    public static void addPendingReply(PlanetCommentsVO commentsVO, String content, AudioBean audioBean) {
        if (commentsVO == null) {
            return;
        }
        List<CommentModel> comments = commentsVO.mCommentModelList;
        if (comments != null) {
            comments.add(0, createCommentModel(content, audioBean));
        }
        long replyCount = commentsVO.mReplyCount;
        // For example, a count of 4 becomes 5 and a count of 0 becomes 1.
        if (replyCount >= 1L) {
            commentsVO.mReplyCount = replyCount + 1L;
        } else {
            commentsVO.mReplyCount = 1L;
        }
    }

    /**
     * Splits the Base64 text into lines of lineLength characters, each starting with prefix. Every
     * line but the last ends with "\n", and the last gets " )" when addClose is set. Empty input
     * gives "". lineLength must be positive, since with 0 end never advances.
     */
    public static String formatBase64Lines(byte[] bytes, int lineLength, String prefix, boolean addClose) {
        String encoded = encodeBase64(bytes);
        StringBuffer buffer = new StringBuffer();
        int end;
        // For 10 encoded characters and lineLength 4, the lines hold 4, 4 and 2 characters.
        for (int start = 0; start < encoded.length(); start = end) {
            buffer.append(prefix);
            end = start + lineLength;
            if (end >= encoded.length()) {
                buffer.append(encoded.substring(start));
                if (addClose) {
                    buffer.append(" )");
                }
            } else {
                buffer.append(encoded.substring(start, end));
                buffer.append("\n");
            }
        }
        return buffer.toString();
    }

    /**
     * Reads hex pairs into bytes after dropping whitespace. An odd digit count gives null, and "0a
     * ff" gives {0x0A, (byte) 0xFF}.
     */
    public static byte[] fromHexString(String hex) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        byte[] bytes = hex.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            if (!Character.isWhitespace((char) bytes[i])) {
                stream.write(bytes[i]);
            }
        }
        byte[] digits = stream.toByteArray();
        // An odd count is checked after whitespace removal, so "0 a" counts as two digits and is
        // accepted.
        if (digits.length % 2 != 0) {
            return null;
        }
        stream.reset();
        DataOutputStream dataStream = new DataOutputStream(stream);
        for (int i = 0; i < digits.length; i += 2) {
            // Letters are uppercased before lookup, so "ff" and "FF" decode alike; writeByte keeps
            // the low 8 bits of high*16 + low.
            int value = ((byte) "0123456789ABCDEF".indexOf(Character.toUpperCase((char) digits[i])) << 4)
                    + (byte) "0123456789ABCDEF".indexOf(Character.toUpperCase((char) digits[i + 1]));
            try {
                dataStream.writeByte(value);
            } catch (IOException e) {
            }
        }
        return stream.toByteArray();
    }

    /**
     * Reads the data object nested inside the outer data object. A missing outer object or any
     * failure gives a new empty JSONObject; an inner lookup is returned as it comes.
     */
    public static JSONObject getDataObject(IResponse response) {
        try {
            JSONObject data = response.getJsonObject().getJSONObject("data");
            if (data != null) {
                return data.getJSONObject("data");
            }
        } catch (Throwable e) {
        }
        return new JSONObject();
    }

    /** Reads response.data: the answer's own data object, or null when it is missing or unreadable. */
    public static JSONObject getResponseData(IResponse response) {
        try {
            return response.getJsonObject().getJSONObject("data");
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Returns debugValue in debug builds and releaseValue otherwise.
     */
    public static String pickDebugValue(String debugValue, String releaseValue) {
        return !DebugConfig.isDebug() ? releaseValue : debugValue;
    }

    /** Whether the user is in teen mode, where no member offers or privileges are shown. */
    public static boolean isSpecialUser() {
        android.content.Context context = app.core.debug.api.config.DebugConfig.getAppContext();
        return context != null && c.q0.j4.adolescent.MiveFenManager.isAdolescentMode(context);
    }

    public static boolean isVip() {
        return VipUserService.Holder.INSTANCE.isVip();
    }

    /** The item is an activity (its first biz area is of type "activity"). */
    public static boolean isActivityItem(FeedItemValue itt) {
        return isActivityArea(itt);
    }

    /** The item has a banner over its comments: a first biz area of a type other than "activity". */
    public static boolean hasTopBanner(FeedItemValue itt) {
        return isNotActivityArea(itt);
    }

    /** Reports the feed item's map under spm D, as a click or an exposure (see reportWithPosition). */
    public static void reportExposure(Map<String, String> map, String spmD, boolean isClick) {
        reportWithPosition(map, spmD, isClick);
    }

    /**
     * The item has labels to show over its comments: display labels or a circle (the labels the
     * short-video model turns into tags).
     */
    public static boolean hasLabels(FeedItemValue itt) {
        if (itt == null) {
            return false;
        }
        if (itt.displayLabels != null && !itt.displayLabels.isEmpty()) {
            return true;
        }
        return itt.circleItem != null && itt.circleItem.circleInfo != null;
    }

    /** Colours of the comment input bar from the planet theme in use (dark scene or default). */
    public static app.core.planet.input.theme.PlanetTheme createPlanetTheme(Context context) {
        com.youku.planet.uikitlite.theme.ThemeManager manager = com.youku.planet.uikitlite.theme.ThemeManager.getInstance();
        app.core.planet.input.theme.PlanetTheme theme = new app.core.planet.input.theme.PlanetTheme();
        theme.dark = manager.isBlackTheme();
        theme.backgroundColor = manager.getColor("ykn_elevatedPrimaryBackground");
        theme.inputBackgroundColor = manager.getColor("ykn_elevatedSecondaryBackground");
        theme.textColor = manager.getColor("ykn_primaryInfo");
        theme.hintColor = manager.getColor("ykn_tertiaryInfo");
        theme.accentColor = manager.getColor("ykn_brandInfo");
        return theme;
    }

    /**
     * The card type a header comment card reports ("cardType"): its stat type; a card without one
     * counts as 1 when it carries a score (score 0 or more), else 0.
     */
    public static String resolveIndex(int score, int cardTypeForStat) {
        // A stat type of 0 falls back to the score: 0 or above gives "1", and -1 gives "0".
        if (cardTypeForStat != 0) {
            return String.valueOf(cardTypeForStat);
        }
        return score >= 0 ? "1" : "0";
    }
}
