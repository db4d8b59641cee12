/*
 * Captures the result list's generic type so Gson can parse it.
 */
package com.hihonor.hm.plugin.service

import com.google.gson.reflect.TypeToken
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO

class PluginVersionListToken : TypeToken<List<PluginVersionResultDTO<*>>>()
