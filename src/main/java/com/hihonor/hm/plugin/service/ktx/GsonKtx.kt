/*
 * Lazily builds one shared Gson with custom adapters for single and list plugin version results.
 */
package com.hihonor.hm.plugin.service.ktx

import plugin.service.adapter.PluginVersionResultAdapter
import plugin.service.adapter.PluginVersionResultListAdapter
import plugin.service.typetoken.PluginVersionResultListTypeToken
import plugin.service.typetoken.PluginVersionResultTypeToken
import com.google.gson.Gson
import com.google.gson.GsonBuilder

val gsonInstance by lazy {
    // Adapters are keyed by each token's generic Type, so they match only that exact parameterized
    // type.
    return@lazy GsonBuilder().registerTypeAdapter(
        PluginVersionResultTypeToken().type,
        PluginVersionResultAdapter(),
    ).registerTypeAdapter(
        PluginVersionResultListTypeToken().type,
        PluginVersionResultListAdapter(),
    ).create()
}

fun getGson(): Gson {
    return gsonInstance
}
