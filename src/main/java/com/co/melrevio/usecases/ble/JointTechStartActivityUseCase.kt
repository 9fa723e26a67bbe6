/*
 * Opens the JointTech home screen for a lock by supplying the JointTech-specific hooks of
 * BLEDeviceStartHomeActivityUseCase. The details JSON stored in DataMobileDeviceDetail is parsed
 * into JointTechDetails. launchBLEHomeActivity then puts the vehicle id, plate and parcelable
 * details into an Intent. Vehicle values come from the stored record when it holds a JointTech
 * config, and otherwise from the shared JointTech container, which getBLEContainer also returns.
 */
package com.co.melrevio.usecases.ble

import android.app.Activity
import android.content.Intent
import com.co.melrevio.application.AppSpace
import com.co.melrevio.framework.bluetooth.BLEDeviceContainer
import com.co.melrevio.model.entities.BLEDeviceType
import com.co.melrevio.model.entities.JointTechDetails
import com.co.melrevio.model.parcelable.jointTechDetailsJsonStringToObject
import com.co.melrevio.model.parcelable.toJointTechDetailsParcelable
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.view.activities.JointTechHomeActivity

class JointTechStartActivityUseCase(
        private val activity: Activity,
        private var dataMobileDeviceDetail: DataMobileDeviceDetail? = null
) : BLEDeviceStartHomeActivityUseCase<JointTechDetails>(activity, dataMobileDeviceDetail) {
    private val debugTag = JointTechStartActivityUseCase::class.simpleName.orEmpty()
    private val jointTechBluetoothContainer = AppSpace.getJointTechDeviceInstance(activity.application)

    /**
     * Null when no record was passed in or when the record has no JointTech config.
     */
    override fun getDeviceDetailsString() = dataMobileDeviceDetail?.configJointTechLock

    override fun deviceDetailsStringToObject(detailsString: String) = jointTechDetailsJsonStringToObject(detailsString)

    @Suppress("RemoveExplicitTypeArguments")
    override fun launchBLEHomeActivity(deviceDetails: JointTechDetails) {
        val vehicleIdAndPlate = when {
            // The ?. chain sends a null record to the container branch too. When a config is
            // present, vehId and vehPlate are used even if they are null.
            dataMobileDeviceDetail?.configJointTechLock != null -> Pair<String?, String?>(dataMobileDeviceDetail?.vehId, dataMobileDeviceDetail?.vehPlate)
            else -> Pair<String?, String?>(jointTechBluetoothContainer.vehicleID, jointTechBluetoothContainer.vehiclePlate)
        }
        Intent(activity, JointTechHomeActivity::class.java).apply {
            putExtra("VEHICLE_ID_SELECT", vehicleIdAndPlate.first)
            putExtra("VEHICLE_PLATE", vehicleIdAndPlate.second)
            putExtra("JOINT_TECH_DETAILS_STRING", deviceDetails.toJointTechDetailsParcelable())
        }.also { activity.startActivity(it) }
    }

    override fun getBLEContainer(): BLEDeviceContainer = jointTechBluetoothContainer

    override fun getBLEDeviceType() = BLEDeviceType.LOCK
}
