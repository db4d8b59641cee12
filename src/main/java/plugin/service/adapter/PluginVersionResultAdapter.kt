/*
 * Converts one plug-in version result between JSON and PluginVersionResultDTO, choosing the Java
 * type of the nested updatePluginVersionInfo from pluginType. Reading walks the object field by
 * field and keeps four scalar fields. It parses the nested value with a separate Gson, into
 * UpdatePluginVersionInfo for APK and PROTOCOL or DirectRequestPluginInfo for H5, and skips all
 * other keys. Writing emits the fields with the nested payload last, so the output can be read
 * back.
 */
package plugin.service.adapter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.hihonor.hm.plugin.service.bean.PluginInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO
import com.hihonor.hm.plugin.service.enums.PluginType

/**
 * 单个对象转换自定义类型适配器
 */
class PluginVersionResultAdapter : TypeAdapter<Any?>()  {

    override fun read(reader: JsonReader): Any {

        reader.beginObject()
        var pluginNO: String? = null
        var pluginType = 0
        var pluginName: String? = null
        var resultCode = 0
        var updatePluginVersionInfo1: PluginInfo.UpdatePluginVersionInfo? = null
        var updatePluginVersionInfo2: PluginInfo.DirectRequestPluginInfo? = null

        // Missing fields keep these defaults: null for the strings, 0 for pluginType and
        // resultCode.
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "pluginNO" -> {
                    pluginNO = reader.nextString()
                }
                "pluginType" -> {
                    pluginType = reader.nextInt()
                }
                "pluginName" -> {
                    pluginName = reader.nextString()
                }
                "resultCode" -> {
                    resultCode = reader.nextInt()
                }
                "updatePluginVersionInfo" -> {
                    // pluginType is tested as it stands when this key is reached, so the nested
                    // value is typed only if pluginType came earlier in the object; if it comes
                    // later, the test sees the initial 0.
                    if (pluginType == PluginType.APK.value || pluginType == PluginType.PROTOCOL.value) {
                        updatePluginVersionInfo1 = Gson().fromJson(reader, PluginInfo.UpdatePluginVersionInfo::class.java)
                    } else if (pluginType == PluginType.H5.value) {
                        updatePluginVersionInfo2 = Gson().fromJson(reader, PluginInfo.DirectRequestPluginInfo::class.java)
                    } else {
                        // A type other than APK, PROTOCOL or H5 leaves the nested value unread and
                        // both payloads null.
                        reader.skipValue()
                    }
                }
                else -> {
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // H5 gets the DirectRequestPluginInfo payload; every other type gets the
        // UpdatePluginVersionInfo payload, which stays null for unknown types.
        return if (pluginType == PluginType.H5.value) {
            PluginVersionResultDTO(pluginNO = pluginNO, pluginType = pluginType, pluginName = pluginName, resultCode = resultCode, updatePluginVersionInfo = updatePluginVersionInfo2)
        } else {
            PluginVersionResultDTO(pluginNO = pluginNO, pluginType = pluginType, pluginName = pluginName, resultCode = resultCode, updatePluginVersionInfo = updatePluginVersionInfo1)
        }
    }
    override fun write(writer: JsonWriter, value: Any?) {

        // A null value still produces an empty object, {}.
        val item = value as PluginVersionResultDTO<*>?
        writer.beginObject()
        if (item != null) {
            writer.name("pluginNO").value(item.pluginNO)
            writer.name("pluginType").value(item.pluginType)
            writer.name("pluginName").value(item.pluginName)
            writer.name("resultCode").value(item.resultCode)
            if (item.updatePluginVersionInfo != null) {
                // The nested value is serialized by a plain Gson and inserted as raw JSON; the key
                // is left out when the payload is null.
                val valueJson: String = Gson().toJson(item.updatePluginVersionInfo)
                writer.name("updatePluginVersionInfo").jsonValue(valueJson)
            }
        }
        writer.endObject()
    }

}
