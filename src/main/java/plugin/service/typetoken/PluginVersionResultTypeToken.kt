/*
 * Captures the generic type PluginVersionResultDTO<*> so Gson can deserialize single results.
 */
package plugin.service.typetoken

import com.google.gson.reflect.TypeToken
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO

class PluginVersionResultTypeToken : TypeToken<PluginVersionResultDTO<*>>()
