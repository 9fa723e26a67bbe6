package com.co.melrevio.model.retrofit

/**
 * Body of GetDataMobileConsole. Callers pass it by position, e.g.
 * (auth, "false", params, idFleet, "1", "0", "0", "100", vehId); vehId "" asks for every vehicle.
 */
data class RequestDataMobileConsole(
    val authObj: AuthObjX,
    val bolDetail: String,
    val dicParams: ArrayList<DicParam>,
    val idFleet: String,
    val page: String,
    val sortColumn: String,
    val sortOrder: String,
    val rows: String,
    val vehId: String
)
