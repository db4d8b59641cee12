/*
 * Bundles a context with a scanner config. The config's scan mode and its possibly null callback
 * are copied once at construction, and a mutable scan count starts at zero.
 */
package scanner

import android.content.Context
import com.hihonor.hm.scan.callback.ScannerCallback
import com.hihonor.hm.scan.config.ScannerConfig

class ScannerParams(
    @JvmField val context: Context,
    val scannerConfig: ScannerConfig
) {
    @JvmField var scanCount: Int = 0
    @JvmField val tag: String = "Scanner"

    val scanMode: Int = scannerConfig.scanMode

    @JvmField val callback: ScannerCallback? = scannerConfig.scannerCallback
}
