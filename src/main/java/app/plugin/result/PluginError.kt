/*
 * Immutable error code and message pair; toString joins them with a colon, e.g. code 3 and message
 * timeout print as 3:timeout.
 */
package app.plugin.result

class PluginError {
    val code : Int

    @JvmField val message: String

    constructor(code: Int, message : String) {
        this.code = code
        this.message = message
    }
    override fun toString(): String {
        return "$code:$message"
    }
}
