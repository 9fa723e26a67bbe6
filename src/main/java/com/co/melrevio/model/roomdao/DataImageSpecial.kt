/*
 * Mutable holder for an image's name, Base64 content, form, route and uuid.
 */
package com.co.melrevio.model.roomdao

data class DataImageSpecial(
    var  id:Int=0,

    var FileName:String ="",

    var Base64:String ="",

    var strFormID:String ="",
    var destinationRoute:String = "",

    var uuid: String = ""
)
