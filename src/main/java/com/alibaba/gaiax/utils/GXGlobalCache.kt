/*
 * Process-wide singleton holding two string-keyed maps of b_2 values; putLayoutForPrepareView
 * writes into c under key.a() and, when c_2.b() is true, passes c_2.a a message carrying the
 * context's traceId.
 */
package com.alibaba.gaiax.utils

import c.a.i.c.a_2
import c.a.i.i.c_2
import com.alibaba.gaiax.GXTemplateEngine
import h.a.a.b_2

class GXGlobalCache {

    val c = mutableMapOf<String, b_2>()

    val d = mutableMapOf<String, b_2>()

    fun putLayoutForPrepareView(gxTemplateContext: a_2, key: GXTemplateEngine.l_2, value: b_2) {
        c[key.a()] = value
        if (c_2.b()) {
            c_2.a(gxTemplateContext.g, "traceId=${gxTemplateContext.f} tag=putLayoutForPrepareView key=${key.hashCode()} value=${value}")
        }
    }

    companion object {
        private val instance = lazy { GXGlobalCache() }

        @JvmStatic
        fun getInstance(): GXGlobalCache {
            return instance.value
        }

    }
}
