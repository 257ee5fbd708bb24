/*
 * Splits a name such as "03_caves" into order 3, local id "caves" and the untouched raw name;
 * anything else gives null.
 */
package com.sylero.questry.features.loading

data class OrderedName(val order: Int, val localId: String, val fullName: String)

private val ORDER_PREFIX_REGEX = Regex("""^(\d+)_(.+)$""")

fun parseOrderedName(rawName: String): OrderedName? {
    val match = ORDER_PREFIX_REGEX.matchEntire(rawName) ?: return null
    val (orderStr, name) = match.destructured
    return OrderedName(order = orderStr.toInt(), localId = name, fullName = rawName)
}
