package app.elralor.common.json.ext

import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSONPath

// Reads from fastjson objects by path: a key, a dotted path ("levelInfo.icon") or one with list
// indexes ("list[0].data[0].ext"). A path that breaks off reads as null (or the default).

fun JSONObject.getValueByPath(path: String): Any? =
    try {
        JSONPath.eval(this, "$.$path")
    } catch (e: Exception) {
        null
    }

fun JSONObject.getStringEx(path: String): String? = getValueByPath(path)?.toString()

fun JSONObject.getStringExt(path: String): String? = getStringEx(path)

fun JSONObject.getStringExtWithDefault(path: String, defaultValue: String = ""): String =
    getStringEx(path) ?: defaultValue

fun JSONObject.getIntExt(path: String, defaultValue: Int = 0): Int =
    when (val value = getValueByPath(path)) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull() ?: defaultValue
        else -> defaultValue
    }

fun JSONObject.getJSONObjectExt(path: String): JSONObject? = getValueByPath(path) as? JSONObject
