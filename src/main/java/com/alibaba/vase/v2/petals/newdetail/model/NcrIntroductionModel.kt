/*
 * Parses a component item's child nodes into four nullable parts, which are read through the
 * contract's Model: an introduction, a rank list, an origin list and an SCG value. parseModel
 * resets all four, then sends each child node to one parser chosen by its numeric type and ignores
 * any other type. Introduction fields are read key by key, and the subtitles are joined into one
 * string. Rank list and SCG values are bound straight from the node data. An origin entry with
 * site type KUAKE is kept only when a given package is installed, and its action URL is wrapped
 * twice into an encoded deep link.
 */
package com.alibaba.vase.v2.petals.newdetail.model

import android.content.pm.PackageManager
import android.text.TextUtils
import app.context.AppContext
import app.core.arch.item.ComponentItem
import com.alibaba.vase.v2.petals.newdetail.contract.NcrIntroductionContract
import com.youku.arch.eastenegg.DebugModule
import com.youku.arch.v2.core.ItemValue
import com.youku.arch.v2.core.Node
import com.youku.arch.v2.pom.property.Action
import com.youku.arch.v2.view.AbsModel
import com.youku.onepage.service.detail.action.bean.ActionBean
import java.io.Serializable
import java.net.URLEncoder

class NcrIntroductionModel : AbsModel<ComponentItem<ItemValue>>(),
    NcrIntroductionContract.Model<ComponentItem<ItemValue>> {

    override var introductionValue: IntroductionValue? = null
    override var rankListValue: NcrRankListValue? = null
    override var originValueList: MutableList<NcrIntroOriginValue>? = null
    override var scgValue: NcrScgValue? = null

    override fun parseModel(item: ComponentItem<ItemValue>?) {
        // The reset runs only when the children list exists. A null item, component, property or
        // children list leaves the values parsed earlier in place.
        item?.component?.property?.children?.let { nodes ->
            clearData()
            // Nodes are handled in order. When two nodes share a type, the later one wins for rank
            // list, SCG and origin list, and a second introduction node overwrites fields on the
            // same object.
            nodes.forEach {
                when(it.type) {
                    12125 -> {
                        parseIntroductionValue(it)
                    }
                    12126 -> {
                        parseOriginListValue(it)
                    }
                    12127 -> {
                        parseRankListValue(it)
                    }
                    12131 -> {
                        parseScgValue(it)
                    }
                }
            }
        }
    }

    private fun clearData() {
        introductionValue = null
        rankListValue = null
        originValueList = null
        scgValue = null
    }

    private fun parseIntroductionValue(node: Node) {
        node.data?.let {
            if(introductionValue == null) {
                introductionValue = IntroductionValue()
            }
            introductionValue?.image = DebugModule.optString(it, "img", "")
            introductionValue?.title = DebugModule.optString(it, "introTitle", "")
            introductionValue?.desc = DebugModule.optString(it, "desc", "")
            introductionValue?.performer = DebugModule.optString(it, "outSitePerformer", "")
            (DebugModule.optJSONArray(it, "subTitles"))?.let { jSONArray ->
                if (jSONArray.size <= 0) return@let
                // Only non-empty subtitle strings are joined, with " · " between them. For
                // example, the entries "A", "" and "B" give "A · B", because an empty entry adds
                // neither text nor separator. An empty array returns early and leaves subtitles
                // unchanged. The loop writes the result only after its last index, size - 1.
                var result = StringBuilder()
                var i = 0
                while (true) {
                    jSONArray.getJSONObject(i)?.let { jSONObject ->
                        DebugModule.optString(jSONObject, "subtitle", "")?.let { subtitle ->
                            if (!TextUtils.isEmpty(subtitle)) {
                                if (result.isNotEmpty()) {
                                    result.append(" ${'\u00b7'} ")
                                }
                                result.append(subtitle)
                            }
                        }
                    }
                    i += 1
                    if (i > jSONArray.size - 1) {
                        introductionValue?.subtitles = result.toString()
                        return@let
                    }
                }
            }
            // The rating fields are set only when a rating object exists. Otherwise they keep
            // their earlier values, which are null after a reset.
            DebugModule.optJSONObject(it, "rating")?.let { rating ->
                introductionValue?.ratingColor = DebugModule.optString(rating, "color", "")
                introductionValue?.ratingText = DebugModule.optString(rating, "text", "")
                introductionValue?.ratingValue = DebugModule.optString(rating, "value", "")
            }
        }
    }


    private fun parseRankListValue(node: Node) {
        node.data?.let {
            rankListValue = it.toJavaObject(NcrRankListValue::class.java)
        }
    }

    private fun parseOriginListValue(node: Node) {
        node.data?.let { data ->
            if(originValueList == null) {
                originValueList = mutableListOf()
            }
            // Clearing the list means a later origin node replaces the entries of an earlier one
            // instead of adding to them.
            originValueList?.clear()
            data.getJSONArray("origin")?.let { obj ->
                for(i in obj.indices) {
                    // Null entries are skipped. An entry whose site type is not KUAKE is added
                    // unchanged.
                    obj.getObject(i, NcrIntroOriginValue::class.java)?.let { originValue ->
                        if ("KUAKE" == originValue.siteType) {
                            // Any exception in this block is swallowed and control falls through
                            // to the plain add below, so the entry is still kept as it stands.
                            try {
                                // Only a result of 1 counts as installed. The error result 2
                                // therefore drops the entry too.
                                var isAppInstalled = isAppInstalled("com.quark.browser") == 1
                                // Quark entries are skipped when the Quark browser is not installed
                                if(!isAppInstalled) return@let
                                val action = originValue.action
                                var encodeUrl = action?.value
                                // The action value is URL-encoded into an inner link. That link is
                                // encoded again into the url parameter of an outer link that
                                // carries source parameters, and the outer link replaces the
                                // action value in place.
                                var outerUrl = "qklink://www.uc.cn/b20b84fd735a8dd3f7541129bacc4e9a?&action=open_url&url=${URLEncoder.encode(encodeUrl)}"
                                var url = "qklink://www.uc.cn/b20b84fd735a8dd3f7541129bacc4e9a?src_pkg=youkusearchkk&src_ch=kkdl_youkusearchkk&action=open_url&url=${URLEncoder.encode(outerUrl)}"
                                originValue.action?.value = url
                                originValueList?.add(originValue)
                                // Returning from the let here skips the plain add below, so the
                                // entry is never added twice.
                                return@let
                            }catch (e:Exception){}
                        }
                        originValueList?.add(originValue)

                    }
                }
            }
        }

    }

    private fun parseScgValue(node: Node) {
        node.data?.let {
            scgValue = it.toJavaObject(NcrScgValue::class.java)
        }
    }

    // 1: installed, 0: not installed, 2: the lookup failed with an error
    private fun isAppInstalled(packageName: String): Int {
        var isInstalled = true
        try {
            // An Exception from getPackageInfo, such as the one thrown for an unknown package, is
            // read as not installed.
            AppContext.getAppContext().packageManager.getPackageInfo(packageName,
                PackageManager.GET_ACTIVITIES)
        } catch (e: Exception) {
            isInstalled = false
        } catch (t: Throwable) {
            return 2
        }
        return if (isInstalled) 1 else 0
    }

    /**
     * A holder filled by parseIntroductionValue. Each field stays null until an introduction node
     * is parsed.
     */
    class IntroductionValue {
        var image: String? = null
        var title: String? = null
        var subtitles: String? = null
        var desc: String? = null
        var performer: String? = null
        var ratingColor: String? = null
        var ratingText: String? = null
        var ratingValue: String? = null
    }

    /**
     * NcrRankListValue and NcrScgValue are filled by binding the node data to their properties by
     * name.
     */
    class NcrRankListValue :Serializable{
        var rankOrder:String?=null
        var showTitle:String?=null
        var rankTitle:String?=null
        var action: ActionBean?=null
    }

    class NcrIntroOriginValue:Serializable{
        var siteType:String?=null
        var siteName:String?=null
        var title:String?=null
        var icon:String?=null
        var action: Action?=null
        /**
         * Stays true unless the bound entry data sets it.
         */
        var hideIcon: Boolean = true
    }
    class NcrScgValue:Serializable{
        var title:String?=null
        var icon:String?=null
        var action: Action?=null
    }

}
