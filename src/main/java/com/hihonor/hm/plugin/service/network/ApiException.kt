package com.hihonor.hm.plugin.service.network

/**
 * An error answer of the plug-in service, with its code and message.
 */
class ApiException(val errorCode: Int, val errorMsg: String) : Exception(errorMsg)
