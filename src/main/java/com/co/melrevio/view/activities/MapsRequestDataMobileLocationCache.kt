/*
 * Starts, on the main dispatcher of the given scope, the activity's cached-location read for one
 * vehicle and display type.
 */
package com.co.melrevio.view.activities

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun requestDataMobileLocationCache(scope: CoroutineScope, vehId : String, activity: MapsActivity, displayType: Int) {
    scope.launch(Dispatchers.Main) {
        //Cargamos informacion anterior del proedier si existe
        activity.dataMobileLocationCache(vehId, displayType)
    }
}
