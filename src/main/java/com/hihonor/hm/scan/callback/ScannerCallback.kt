package com.hihonor.hm.scan.callback

/** Receives the outcome of one scan: the decoded text, an error, or a cancel. */
interface ScannerCallback {
    fun onScanResult(codeResult: String)
    fun onScanError(responseCode: Int, responseMessage: String?)
    fun onScanCanceled()
}
