/*
 * Opens the Toppfly home screen by supplying the Toppfly-specific hooks of
 * BLEDeviceStartHomeActivityUseCase. The configToppfly JSON from the stored DataMobileDeviceDetail
 * is parsed into ToppflyDetails. launchBLEHomeActivity puts the vehicle id, plate and parcelable
 * details into an Intent, logs them, and starts ToppflyHomeActivity. Vehicle data comes from the
 * record when it has a Toppfly config, and otherwise from the application-wide Toppfly container.
 */
package com.co.melrevio.usecases.ble

import android.app.Activity
import android.content.Intent
import com.co.melrevio.application.AppSpace
import com.co.melrevio.framework.bluetooth.BLEDeviceContainer
import com.co.melrevio.model.entities.BLEDeviceType
import com.co.melrevio.model.entities.ToppflyDetails
import com.co.melrevio.model.parcelable.toppflyDetailsJsonStringToObject
import com.co.melrevio.model.parcelable.toToppflyDetailsParcelable
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.activities.ToppflyHomeActivity

class ToppflyStartActivityUseCase(
        private val activity: Activity,
        private var dataMobileDeviceDetail: DataMobileDeviceDetail? = null
) : BLEDeviceStartHomeActivityUseCase<ToppflyDetails>(activity, dataMobileDeviceDetail) {
    private val debugTag = ToppflyStartActivityUseCase::class.simpleName.orEmpty()
    private val toppflyBluetoothContainer = AppSpace.getToppflyDeviceInstance(activity.application)

    override fun getDeviceDetailsString() = dataMobileDeviceDetail?.configToppfly

    override fun deviceDetailsStringToObject(detailsString: String) = toppflyDetailsJsonStringToObject(detailsString)

    @Suppress("RemoveExplicitTypeArguments")
    override fun launchBLEHomeActivity(deviceDetails: ToppflyDetails) {
        val vehicleIdAndPlate = when {
            // A null record, or a record without configToppfly, takes the container branch.
            // Otherwise the record's vehId and vehPlate are passed as they are, nulls included.
            dataMobileDeviceDetail?.configToppfly != null ->
                Pair<String?, String?>(dataMobileDeviceDetail?.vehId, dataMobileDeviceDetail?.vehPlate)
            else ->
                Pair<String?, String?>(toppflyBluetoothContainer.vehicleID, toppflyBluetoothContainer.vehiclePlate)
        }
        Intent(activity, ToppflyHomeActivity::class.java).apply {
            putExtra("VEHICLE_ID_SELECT", vehicleIdAndPlate.first)
            putExtra("VEHICLE_PLATE", vehicleIdAndPlate.second)
            putExtra("TOPPFLY_DETAILS_STRING", deviceDetails.toToppflyDetailsParcelable())
            // Builds the parcelable a second time just for the log line. Because this runs inside
            // apply, the log is written before startActivity is called.
            Utils().printLog("$debugTag: launchBLEHomeActivity: deviceDetails = ${deviceDetails.toToppflyDetailsParcelable()}")
        }.also { activity.startActivity(it) }
    }

    /**
     * The same container that the else branch above reads the vehicle id and plate from.
     */
    override fun getBLEContainer(): BLEDeviceContainer = toppflyBluetoothContainer

    override fun getBLEDeviceType() = BLEDeviceType.TOPPFLY
}
