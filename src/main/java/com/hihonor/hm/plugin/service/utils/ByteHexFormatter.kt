/*
 * Renders one byte as two uppercase hex digits, for example 10 as "0A" and -1 as "FF".
 */
package com.hihonor.hm.plugin.service.utils

internal object ByteHexFormatter : (Byte) -> CharSequence {
    override fun invoke(byte: Byte): CharSequence = "%02X".format(byte)
}
