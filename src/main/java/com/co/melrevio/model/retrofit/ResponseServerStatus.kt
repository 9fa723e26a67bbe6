/*
 * One server element of the alerts XML, which Simple XML maps onto these public fields; strict =
 * false makes it skip elements that have no field.
 */
package com.co.melrevio.model.retrofit

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * One server of the alerts service (XML): name, server, pending total and the colour to show it
 * with.
 */
@Root(name = "ResponseServerStatus", strict = false)
class ResponseServerStatus {
    /**
     * required = false lets the element be missing, and the field then keeps its initial value:
     * name "", server "", total 0.
     */
    @field:Element(name = "name", required = false)
    var name: String = ""

    @field:Element(name = "server", required = false)
    var server: String = ""

    @field:Element(name = "total", required = false)
    var total: Int = 0

    /**
     * Unlike the other fields, color stays null when its element is missing.
     */
    @field:Element(name = "color", required = false)
    var color: String? = null
}
