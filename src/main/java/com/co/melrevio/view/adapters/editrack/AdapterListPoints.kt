/*
 * Binds each Points row of one travel by launching a coroutine per bind on the adapter's own
 * main-thread scope. Inside it, getCurrentPointStatus reads the travel through the AppSpace DAOs
 * and derives a status label. getCurrentPointStatusColor then maps that label to a color, and the
 * row icon comes from the point's S code. Every click handler passes the bound Points to
 * ListenerPoints. The label and color methods are linked only by exact string equality, so both
 * must change together.
 */
package com.co.melrevio.view.adapters.editrack

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ItemEditrackPointsBinding
import com.co.melrevio.model.retrofit.Points
import com.co.melrevio.tools.DateUtils
import com.co.melrevio.tools.Utils

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

class AdapterListPoints(
    private val context: Context,
    private val idTravel: String,
    private val list: List<Points>,
    private val listener: ListenerPoints
) : RecyclerView.Adapter<AdapterListPoints.ViewHolder>(), CoroutineScope {

    // Coroutines
    var job: Job = SupervisorJob()
    /**
     * The getter is read on every launch, so a replaced job takes effect for later binds, and all
     * work runs on the main thread, where the views may be touched.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemEditrackPointsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = list.size

    /**
     * The views are filled only after the coroutine resumes from the DAO reads, and list[position]
     * is read at that point rather than at call time.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        launch(Dispatchers.Main) {
            // Obtener el objeto
            val item = list[position]
            Utils().printLog("AdapterListPoints.kt->onBindViewHolder()->idTravel: $idTravel")
            val currentPointStatus = getCurrentPointStatus(item)
            val currentPointStatusColor = getCurrentPointStatusColor(currentPointStatus)

            // Se pone el estado actual
            holder.itemBinding.txtCurrentPointStatus.setTextColor(currentPointStatusColor)

            // Datos del punto
            holder.itemBinding.numPoint.text = (position + 1).toString()
            holder.itemBinding.namePoint.text = item.N
            holder.itemBinding.txtCurrentPointStatus.text = currentPointStatus
            // D fills the ETA field here and is also the real date that getCurrentPointStatus
            // compares against the travel ETA.
            holder.itemBinding.dateEta.text = item.D
            holder.itemBinding.address.text = item.A

            // Only S codes 0 and 1 have their own icon; every other code, including 20 and unknown
            // values, gets the managed icon. Each branch sets the truck visibility explicitly so
            // nothing carries over from a previous bind.
            when(item.S) {
                0 -> { // Por visitar
                    holder.itemBinding.viewNumPoint.setBackgroundResource(R.drawable.icon_point_unmanaged)
                    holder.itemBinding.imgTruck.visibility = View.GONE
                }
                1 -> { // En camino
                    holder.itemBinding.imgTruck.visibility = View.VISIBLE
                    holder.itemBinding.viewNumPoint.setBackgroundResource(R.drawable.icon_point_on_the_way)
                }
                else -> { // Punto gestionado
                    holder.itemBinding.viewNumPoint.setBackgroundResource(R.drawable.icon_point_managed)
                    holder.itemBinding.imgTruck.visibility = View.GONE
                }
            }

            // Evento para elegir el punto
            holder.itemBinding.viewItemPoint.setOnClickListener {
                listener.onItemClickPointSelect(item)
            }

            // Evento para abrir GOOGLE MAPS
            holder.itemBinding.btnGoogleMap.setOnClickListener {
                listener.onItemClickGoogleMap(item)
            }

            // Evento para abrir WAZE
            holder.itemBinding.btnWaze.setOnClickListener {
                listener.onItemClickWaze(item)
            }
        }
    }

    /**
     * The label comes from the S table unless OperationStatusID is 22 and NX is true; a missing
     * travel row or a null NX also selects the table. For example, status 22, NX false and S 5
     * give "Visitado tarde, en el punto", and an unknown S gives "N/A". Otherwise the point's D is
     * compared with the travel ETA, and the result of DateUtils.compareDates is returned.
     */
    suspend fun getCurrentPointStatus(item: Points): String {
        val info = AppSpace.invoke(context).travelsInfoDao().getByCode(idTravel)
        val operationStatusID = info?.OperationStatusID
        Utils().printLog("AdapterListPoints.kt->getCurrentPointStatus()->operationStatusID: $operationStatusID")
        Utils().printLog("AdapterListPoints.kt->getCurrentPointStatus()->item.NX: ${item.NX}")

        // Si no se ha iniciado el operativo o "NX" no es verdadero se coloca el estado según "s"
        if (operationStatusID != 22 || item.NX != true) {
            Utils().printLog("AdapterListPoints.kt->getCurrentPointStatus()->Se coloca lo que hay en S")
            // Se ponen los estados de acuerdo a la variable "S"
            return when (item.S) {
                0 -> {
                    "Punto asignado, sin gestión"
                }
                1 -> {
                    "En camino"
                }
                2 -> {
                    "Visitado a tiempo"
                }
                3 -> {
                    "Visitado a tiempo y salió del punto"
                }
                4 -> {
                    "Visitado antes de la hora, en el punto"
                }
                5 -> {
                    "Visitado tarde, en el punto"
                }
                6 -> {
                    "Punto no visitado"
                }
                7 -> {
                    "Salió del punto, visitado antes de la hora"
                }
                8 -> {
                    "Salió del punto, visitado tarde"
                }
                20 -> {
                    "Cancelado"
                }
                else -> {
                    "N/A"
                }
            }
        }
        // Si ya se empezó el operativo y "NX" es verdadero se comparan las fechas
        else {
            Utils().printLog("AdapterListPoints.kt->getCurrentPointStatus()->Se comparan las fechas y se obtiene el estado")
            // Null D and null ETA become empty strings so the parser always receives a String; if
            // either parse yields no Date, the result below is "N/A".
            val realDateString: String = item.D.orEmpty()
            Utils().printLog("AdapterListPoints.kt->getCurrentPointStatus()->realDateString: $realDateString")
            val realDate: Date? = DateUtils.stringToDateTime(realDateString)
            Utils().printLog("AdapterListPoints.kt->getCurrentPointStatus()->realDate: $realDate")

            // The ETA is looked up by idTravel, not per point, so every point of the travel is
            // compared with the same ETA.
            val currentTravelNP = AppSpace.invoke(context).travelsNPDao().getByCode(idTravel)
            val estimatedDateString: String = currentTravelNP?.ETA.orEmpty()
            Utils().printLog("AdapterListPoints.kt->getCurrentPointStatus()->estimatedDateString: $estimatedDateString")
            val estimatedDate: Date? = DateUtils.stringToDateTime(estimatedDateString)
            Utils().printLog("AdapterListPoints.kt->getCurrentPointStatus()->estimatedDate: $estimatedDate")

            return if (realDate != null && estimatedDate != null) {
                DateUtils.compareDates(realDate, estimatedDate)
            } else {
                "N/A"
            }
        }
    }

    /**
     * Any label that does not match exactly falls to the primary text color. "A tiempo",
     * "Adelantado" and "Atrasado" are not in the S table, so only compareDates output can match
     * them.
     */
    private fun getCurrentPointStatusColor(currentPointStatus: String): Int {
        return when(currentPointStatus) {
            "Visitado a tiempo" -> ContextCompat.getColor(context, R.color.green)
            "Visitado antes de la hora, en el punto" -> ContextCompat.getColor(context, R.color.yellow)
            "Visitado tarde, en el punto" -> ContextCompat.getColor(context, R.color.red)
            "A tiempo" -> ContextCompat.getColor(context, R.color.green)
            "Adelantado" -> ContextCompat.getColor(context, R.color.yellow)
            "Atrasado" -> ContextCompat.getColor(context, R.color.red)
            "Visitado a tiempo y salió del punto" -> ContextCompat.getColor(context, R.color.green)
            "Salió del punto, visitado antes de la hora" -> ContextCompat.getColor(context, R.color.yellow)
            "Salió del punto, visitado tarde" -> ContextCompat.getColor(context, R.color.red)
            else -> ContextCompat.getColor(context, R.color.textColorPrimary)
        }
    }

    inner class ViewHolder(val itemBinding: ItemEditrackPointsBinding): RecyclerView.ViewHolder(itemBinding.root)

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for that same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
