package com.hihonor.hm.scan.env

/** What a scan looks for; BOTH reads QR codes and bar codes. */
object ScanMode {
    const val BOTH = 0
}
