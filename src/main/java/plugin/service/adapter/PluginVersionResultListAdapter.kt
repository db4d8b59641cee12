/*
 * Converts a JSON array of plug-in version results to and from a list of PluginVersionResultDTO,
 * giving each element the same per-type handling of updatePluginVersionInfo as the single-object
 * adapter. Reading opens the array, decodes each object into one DTO and appends it in array
 * order. Writing emits one object per list item, with pluginNO, pluginType, pluginName and
 * resultCode first and the nested payload last.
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
 * 列表转换自定义类型适配器
 */
class PluginVersionResultListAdapter : TypeAdapter<Any?>() {

    override fun read(reader: JsonReader): Any {

        // An empty JSON array yields an empty list.
        val items: MutableList<PluginVersionResultDTO<*>> = mutableListOf()

        reader.beginArray()

        while (reader.hasNext()) {

            reader.beginObject()
            // These are declared inside the loop, so each element starts from null and 0 and no
            // value carries over from the previous element.
            var pluginNO: String? = null
            var pluginType = 0
            var pluginName: String? = null
            var resultCode = 0
            var updatePluginVersionInfo1: PluginInfo.UpdatePluginVersionInfo? = null
            var updatePluginVersionInfo2: PluginInfo.DirectRequestPluginInfo? = null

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
                        // The nested value is typed by the pluginType already read for this
                        // element; if pluginType appears after updatePluginVersionInfo, the test
                        // sees 0. APK and PROTOCOL share UpdatePluginVersionInfo, H5 uses
                        // DirectRequestPluginInfo, and any other type skips the value.
                        if (pluginType == PluginType.APK.value || pluginType == PluginType.PROTOCOL.value) {
                            updatePluginVersionInfo1 = Gson().fromJson(reader, PluginInfo.UpdatePluginVersionInfo::class.java)
                        } else if (pluginType == PluginType.H5.value) {
                            updatePluginVersionInfo2 = Gson().fromJson(reader, PluginInfo.DirectRequestPluginInfo::class.java)
                        } else {
                            reader.skipValue()
                        }
                    }
                    else -> {
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // Only H5 keeps the DirectRequestPluginInfo payload; all other types take the
            // UpdatePluginVersionInfo slot, which is null for unknown types.
            val item = if (pluginType == PluginType.H5.value) {
                PluginVersionResultDTO(pluginNO = pluginNO, pluginType = pluginType, pluginName = pluginName, resultCode = resultCode, updatePluginVersionInfo = updatePluginVersionInfo2)
            } else {
                PluginVersionResultDTO(pluginNO = pluginNO, pluginType = pluginType, pluginName = pluginName, resultCode = resultCode, updatePluginVersionInfo = updatePluginVersionInfo1)
            }
            items.add(item)
        }
        reader.endArray()
        return items
    }

    override fun write(writer: JsonWriter, value: Any?) {

        // A null list writes [], the same output as an empty list.
        val items = value as List<PluginVersionResultDTO<*>>?
        writer.beginArray()
        if (items != null) {
            for (item in items) {
                writer.beginObject()
                writer.name("pluginNO").value(item.pluginNO)
                writer.name("pluginType").value(item.pluginType)
                writer.name("pluginName").value(item.pluginName)
                writer.name("resultCode").value(item.resultCode)
                if (item.updatePluginVersionInfo != null) {
                    // Each payload is serialized separately by a plain Gson and inserted as raw
                    // JSON; a null payload omits the key, which read then leaves null.
                    val valueJson: String = Gson().toJson(item.updatePluginVersionInfo)
                    writer.name("updatePluginVersionInfo").jsonValue(valueJson)
                }
                writer.endObject()
            }
        }
        writer.endArray()
    }

}
