/*
 * Holds two constant string keys, one for an order URL, one for a pay type.
 */
package com.ixtalio.traight.scale.entity

object Params {
    const val orderUrl = "OrderUrl"
    const val payType = "PayType"
}
