/*
 * Reads the signed-in user and travel records from the local database through AppSpace DAOs to
 * decide what is current on this device. getCurrentTravel picks the active travel, else the
 * programmed one; getCurrentMobile looks up that travel's mobile by its Code; and
 * showHidePanicButton uses that mobile to show or hide the SOS image and report its ID. The
 * suspend functions must be called from a coroutine.
 */
package com.co.melrevio.tools

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.retrofit.DynamicTravelsByDriver
import com.co.melrevio.model.roomdao.DataUser
import com.co.melrevio.model.roomdao.TravelsInfo
import com.co.melrevio.model.roomdao.TravelsMobile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

object EditrackUtils {

    /**
     * Code "290" is checked before "289", so a user holding both is "Supervisor"; with no current
     * user or neither code, the result is an empty string.
     */
    suspend fun getUserRoleName(context: Context): String {
        var roleName = ""
        val db = AppSpace(context)
        val user: DataUser? = db.dataUserDao().getCurrentUser()

        if (user != null) {
            val accessControl: String = user.AccessControl
            val isSupervisor: Boolean = Utils().userHasPermission(accessControl, "290")
            val isAdmin: Boolean = Utils().userHasPermission(accessControl, "289")

            if (isSupervisor) {
                roleName = "Supervisor"
            } else if (isAdmin) {
                roleName = "Admin"
            }
        }
        return roleName
    }


    fun getCurrentActiveTravelByList(travelsList: List<DynamicTravelsByDriver>): DynamicTravelsByDriver? {
        // Define un formato para convertir la cadena d_ini a un objeto Date
        val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())

        // Keeps StatusID 1 travels with a non-empty DIni and returns the earliest by DIni, or null
        // when none remain; a DIni that cannot be parsed throws ParseException out of this method.
        val currentActiveTravel = travelsList.asSequence()
            .filter { it.StatusID == 1 }
            .filter { !it.DIni.isNullOrEmpty() }
            .minByOrNull { travel ->
                dateFormat.parse(travel.DIni!!) ?: Date(Long.MAX_VALUE)
            }

        return currentActiveTravel

    }


    /**
     * Returns the mobile's IDMobile and shows imgSos only for a driver with a current mobile; a
     * driver without one gets the image hidden, and a non-driver or no user leaves it untouched,
     * all returning 0.
     */
    suspend fun showHidePanicButton(context: Context, imgSos: ImageView): Int {
        val appSpace = AppSpace(context)
        val user = appSpace.dataUserDao().getCurrentUser()

        user?.apply {
            if (user.isDriver) {

                Utils().printLog("EditrackUtils.kt->showHidePanicButton()->Es conductor")

                val currentMobile = getCurrentMobile(context = context)

                Utils().printLog("EditrackUtils.kt->showHidePanicButton()->currentMobile: $currentMobile")

                if (currentMobile != null) {
                    imgSos.visibility = View.VISIBLE
                    // This return leaves showHidePanicButton itself, since apply is inline.
                    return currentMobile.IDMobile
                } else {
                    imgSos.visibility = View.GONE
                }
            } else {
                Utils().printLog("EditrackUtils.kt->showHidePanicButton()->NO es conductor")
            }
        }

        return 0
    }

    /**
     * An active travel wins; otherwise the programmed travel is returned, which may also be null.
     */
    suspend fun getCurrentTravel(context: Context): TravelsInfo? {
        val appSpace = AppSpace(context)

        // Verifica si hay un viaje activo
        val currentTravelInfoActive = appSpace.travelsInfoDao().getCurrentTravelActive()
        Utils().printLog("EditrackUtils.kt->getCurrentTravel()->currentTravelInfo [Activo]: $currentTravelInfoActive")
        if (currentTravelInfoActive != null) {
            return currentTravelInfoActive
        }else{
            //Si no hay viaje activo, devuelve el viaje programado
            val currentTravelInfoProgrammed = appSpace.travelsInfoDao().getCurrentTravelProgrammed()
            Utils().printLog("EditrackUtils.kt->getCurrentTravel()->currentTravelInfo [Programado]: $currentTravelInfoProgrammed")
            return currentTravelInfoProgrammed
        }
    }


    suspend fun getCurrentMobile(context: Context): TravelsMobile? {
        // Obtiene el viaje actual
        val currentTravelInfo = getCurrentTravel(context)

        Utils().printLog("EditrackUtils.kt->getCurrentMobile()->currentTravelInfo: $currentTravelInfo")

        // Si no hay viaje actual, devuelve null
        if (currentTravelInfo == null) {
            return null
        }

        // Filtra el mobile asociado al viaje actual
        val code = currentTravelInfo.Code
        val appSpace = AppSpace(context)
        val currentMobile = appSpace.travelsMobileDao().getByCode(code)

        Utils().printLog("EditrackUtils.kt->getCurrentMobile()->currentMobile: $currentMobile")

        return currentMobile
    }

    fun generateUuid(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Unlike getCurrentTravel, this never falls back to a programmed travel.
     */
    suspend fun getCurrentActiveTravel(context: Context): TravelsInfo? {
        val appSpace = AppSpace(context)

        // Verifica si hay un viaje activo
        val currentTravelInfoActive = appSpace.travelsInfoDao().getCurrentTravelActive()
        Utils().printLog("EditrackUtils.kt->getCurrentActiveTravel()->currentTravelInfo [Activo]: $currentTravelInfoActive")
        return currentTravelInfoActive

    }

    fun getBgPointTravel(
        isCurrentTravel: Boolean,
        statusId: Int
    ): Int {
        // Being the current travel or having status 1 overrides every other status; otherwise 0, 6
        // and 20 map to the unmanaged icon, and any other status, e.g. 3, maps to managed.
        return if (isCurrentTravel || statusId == 1) {
            R.drawable.icon_point_on_the_way
        } else {
            when (statusId) {
                0, 6, 20 -> R.drawable.icon_point_unmanaged
                else -> R.drawable.icon_point_managed
            }
        }
    }

}
