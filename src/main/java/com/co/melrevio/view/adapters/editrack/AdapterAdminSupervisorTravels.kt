/*
 * Binds each travel in the list to a collapsible card, doing each bind inside a coroutine on the
 * main dispatcher tied to the adapter's SupervisorJob so the suspend status lookup can finish
 * before the row is filled. For each row it builds the title, reads the trailer plate and type by
 * travel code, picks the date and labels from TypeDestination, and gets a status from
 * getTravelStatus. getTravelStatus uses the current user's permissions to choose a drop-down list
 * and field, then prefers the last stored value over the travel's OperationStatus. Tapping the
 * header toggles the collapsed section, and tapping the point count or that section passes the
 * travel to ListenerTravels.
 */
package com.co.melrevio.view.adapters.editrack

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ItemEditrackAdminSupervisorTravelBinding
import com.co.melrevio.model.roomdao.TravelsInfo
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.fragments.editrack.travels.ListenerTravels
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Desc: Adapter item de viajes para el supervisor y de administrador
 */
class AdapterAdminSupervisorTravels(private val context: Context, private val list: List<TravelsInfo>, private val listener: ListenerTravels): RecyclerView.Adapter<AdapterAdminSupervisorTravels.ViewHolder>(), CoroutineScope {

    /**
     * A SupervisorJob keeps a failure in one row's coroutine from cancelling the other rows'
     * coroutines that this adapter launched.
     */
    var job: Job = SupervisorJob()
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + job

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    {
        val itemBinding = ItemEditrackAdminSupervisorTravelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int)
    {
        // Dispatchers.Main posts the block rather than running it in place, so the row's fields
        // are set after onBindViewHolder has returned.
        launch(Dispatchers.Main) {
            val data = list[position]
            var title = ""
            var appointmentDate = ""
            var appointmentDateDesc = ""
            var appointmentText = ""
            var trailerPlate = ""
            var trailerType = ""

            //Titulo
            if (data.Route == ""){
                // An empty Route falls back to origin and destination, e.g. Origin "A" and Destiny
                // "B" give the title "A - B".
                title = "${data.Origin} - ${data.Destiny}"
            }else{
                title = data.Route
            }
            holder.itemBinding.txtTitleListItem.text = title

            //Numero de puntos
            holder.itemBinding.txtNumPoints.text = "${data.numPoints}"

            //Trailer
            val travelsTrailer = AppSpace.invoke(context).travelsTrailerDao().getByCode(data.Code)

            // With no trailer row for this code, plate and type stay empty and the next two lines
            // turn each into "N/A".
            travelsTrailer?.let {
                trailerPlate = it.plate
                trailerType = it.type
            }
            if (trailerPlate == "") trailerPlate = "N/A"
            if (trailerType == "") trailerType = "N/A"

            holder.itemBinding.txtTrailer.text = "Trailer: $trailerPlate"

            //Codigo
            holder.itemBinding.txtCode.text = data.Code

            //Fecha (1: salida / cargue, 2: llegada / descargue)
            when (data.TypeDestination) {
                1 -> {
                    appointmentDate = data.DIni
                    appointmentDateDesc = "Fecha y hora de salida"
                    appointmentText = "Cita de cargue"
                }
                2 -> {
                    appointmentDate = data.DEnd
                    appointmentDateDesc = "ETA"
                    appointmentText = "Cita de descargue"
                }
                else -> {
                    // Any TypeDestination other than 1 or 2 leaves the date, its description and
                    // the appointment label blank.
                    appointmentDate = ""
                    appointmentDateDesc = ""
                    appointmentText = ""
                }
            }

            holder.itemBinding.txtDateDesc.text = appointmentDateDesc
            holder.itemBinding.txtDate.text = appointmentDate
            //Tipo de trailer
            holder.itemBinding.txtTrailerType.text = trailerType

            //Estado
            val status = getTravelStatus( context, data.JOWID, data.OperationStatus )

            //Estado del viaje
            holder.itemBinding.txtStatus.text = status
            //Cita de
            holder.itemBinding.txtAppointment.text = appointmentText

            //Click item
            holder.itemBinding.parentView.setOnClickListener {
                // The expanded state lives only in the visibility of collapsedTravel, so the
                // background and arrow icon are switched in step with it on each tap.
                if (holder.itemBinding.collapsedTravel.visibility == View.GONE){
                    holder.itemBinding.collapsedTravel.visibility = View.VISIBLE
                    holder.itemBinding.parentView.setBackgroundResource(R.drawable.bg_text_title_item_preoperational_select)
                    holder.itemBinding.imgArrow.setImageResource(R.drawable.ic_down)
                }else{
                    holder.itemBinding.collapsedTravel.visibility = View.GONE
                    holder.itemBinding.parentView.setBackgroundResource(R.drawable.bg_text_title_item_preoperational)
                    holder.itemBinding.imgArrow.setImageResource(R.drawable.ic_right)
                }
            }

            //Click item para ir al reporte de puntos
            holder.itemBinding.txtNumPoints.setOnClickListener {
                listener.onItemClickNumPoints( data )
            }

            //Click item para ir al reporte de puntos
            holder.itemBinding.collapsedTravel.setOnClickListener {
                // The expanded section and the point count send the same travel to the listener,
                // so both lead to the same point report.
                listener.onItemClickNumPoints( data )
            }
        }
    }

    override fun getItemViewType(position: Int): Int
    {
        return position
    }

    inner class ViewHolder(val itemBinding: ItemEditrackAdminSupervisorTravelBinding): RecyclerView.ViewHolder(itemBinding.root)

    //Funcion para obtener el estado del viaje
    private suspend fun getTravelStatus(
        context: Context,
        jowID: Int,
        operationStatus: String
    ): String {

        var status = ""
        //Variables para datos de usuario
        var ddlListID = ""
        var dataId = 0
        //Datos de usuario
        val user = AppSpace.invoke(context).dataUserDao().getCurrentUser()
        val structureId = user?.UserID ?: 0

        /**
         * With no current user the status is an empty string, not the travel's operationStatus.
         */
        if (user == null) return status

        //Se obtiene el perfil
        val access = user.AccessControl
        //Variables
        val isSupervisor = Utils().userHasPermission( access, "290" )
        val isAdministrator = Utils().userHasPermission( access, "289" )

        /**
         * The supervisor check runs first, so a user with both permissions gets the supervisor
         * list and field. A user with neither keeps ddlListID "" and dataId 0 for the lookup
         * below.
         */
        if ( isSupervisor )
        {
            Utils().printLog("AdapterAdminSupervisorTravels.kt->getTravelStatus()->Supervisor")

            ddlListID = "3115"
            dataId = 12113

        }else if ( isAdministrator )
        {
            Utils().printLog("AdapterAdminSupervisorTravels.kt->getTravelStatus()->Administrador")

            ddlListID = "3122"
            dataId = 12137
        }

        Utils().printLog("AdapterAdminSupervisorTravels.kt->getTravelStatus()->jowID: $jowID")

        /**
         * Looks up the last stored drop-down value for this user, list, field and travel JOWID,
         * and a null result becomes "".
         */
        val lastSelected = AppSpace.invoke(context).dropDownListLastValueDao().getDataBy(
            structureId, ddlListID, dataId, jowID
        ) ?: ""

        Utils().printLog("AdapterAdminSupervisorTravels.kt->getTravelStatus()->lastSelected: $lastSelected")

        /**
         * A non-empty stored value wins. For example, lastSelected "" with operationStatus "X"
         * returns "X".
         */
        status = if ( lastSelected != "" ) lastSelected else operationStatus

        Utils().printLog("AdapterAdminSupervisorTravels.kt->getTravelStatus()->status: $status")

        return status
    }
}
