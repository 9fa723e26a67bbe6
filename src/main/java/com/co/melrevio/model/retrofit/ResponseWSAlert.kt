/*
 * Root of the alerts XML, which gathers every ResponseServerStatus element into servers.
 */
package com.co.melrevio.model.retrofit

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Answer of the alerts service (XML): the state of each server.
 */
@Root(name = "ResponseWSAlert", strict = false)
class ResponseWSAlert {
    /**
     * inline places the server elements directly under the root with no wrapping element. The list
     * starts empty, not null.
     */
    @field:ElementList(inline = true, required = false)
    var servers: ArrayList<ResponseServerStatus> = ArrayList()
}
