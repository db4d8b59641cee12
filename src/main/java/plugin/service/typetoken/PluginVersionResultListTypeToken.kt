/*
 * Captures the generic type List<PluginVersionResultDTO<*>> so Gson can deserialize result lists.
 */
package plugin.service.typetoken

import com.google.gson.reflect.TypeToken
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO

class PluginVersionResultListTypeToken : TypeToken<List<PluginVersionResultDTO<*>>>()
