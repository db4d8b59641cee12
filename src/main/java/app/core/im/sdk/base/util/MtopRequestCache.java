/*
 * Exposes one shared mutable list of MtopBaseRequest objects; the class itself never adds or
 * removes entries.
 */
package app.core.im.sdk.base.util;

import com.youku.ykletuslook.chat.network.base.MtopBaseRequest;

import java.util.ArrayList;

public class MtopRequestCache {
    public static ArrayList<MtopBaseRequest> requests = new ArrayList<MtopBaseRequest>();

}
