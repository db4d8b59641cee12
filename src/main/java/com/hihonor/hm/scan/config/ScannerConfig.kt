/*
 * Holds a scan callback and a scan mode, which defaults to ScanMode.BOTH, in a Serializable
 * object.
 */
package com.hihonor.hm.scan.config

import com.hihonor.hm.scan.callback.ScannerCallback
import com.hihonor.hm.scan.env.ScanMode
import java.io.Serializable

class ScannerConfig : Serializable {
    var scannerCallback: ScannerCallback? = null
    var scanMode: Int = ScanMode.BOTH
}
