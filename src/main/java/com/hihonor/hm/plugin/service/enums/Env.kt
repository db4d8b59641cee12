/*
 * Lists four environment stages, with ordinals in declaration order.
 */
package com.hihonor.hm.plugin.service.enums

enum class Env {
    SIT,
    UAT,
    STG,
    PRO,
}
