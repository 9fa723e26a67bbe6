/*
 * Opens the virtual key home screen by supplying the VirtualKey-specific hooks of
 * BLEDeviceStartHomeActivityUseCase. The configVirtualKey JSON is parsed into VirtualKeyDetails.
 * Besides the vehicle id, plate and parcelable details, launchBLEHomeActivity also passes a
 * mobokey id and master key to VirtualKeyHomeActivity. All four values come either from the stored
 * record, when it has a virtual key config, or from the shared MKDeviceInstance container.
 */
package com.co.melrevio.usecases.ble

import android.app.Activity
import android.content.Intent
import com.co.melrevio.application.AppSpace
import com.co.melrevio.framework.bluetooth.BLEDeviceContainer
import com.co.melrevio.model.entities.BLEDeviceType
import com.co.melrevio.model.parcelable.toVirtualKeyDetailsParcelable
import com.co.melrevio.model.parcelable.virtualKeyDetailsJsonStringToObject
import com.co.melrevio.model.retrofit.VirtualKeyDetails
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.view.activities.VirtualKeyHomeActivity

@Suppress("unused")
class VirtualKeyStartActivityUseCase(
        private val activity: Activity,
        private var dataMobileDeviceDetail: DataMobileDeviceDetail? = null
) : BLEDeviceStartHomeActivityUseCase<VirtualKeyDetails>(activity, dataMobileDeviceDetail) {
    private val debugTag = VirtualKeyStartActivityUseCase::class.simpleName.orEmpty()
    private val mobokeyBluetoothContainer = AppSpace.MKDeviceInstance

    override fun getDeviceDetailsString() = dataMobileDeviceDetail?.configVirtualKey

    override fun deviceDetailsStringToObject(detailsString: String) = virtualKeyDetailsJsonStringToObject(detailsString)

    override fun launchBLEHomeActivity(deviceDetails: VirtualKeyDetails) {
        // Declared without values. Each branch of the when assigns all four exactly once, which
        // Kotlin requires before they can be read.
        val vehId: String?
        val vehPlate: String?
        val mobokeyId: String?
        val mobokeyMasterKey: String?
        when {
            dataMobileDeviceDetail?.configVirtualKey != null -> {
                vehId = dataMobileDeviceDetail?.vehId
                vehPlate = dataMobileDeviceDetail?.vehPlate
                // orEmpty turns a missing id or master key into an empty string in this branch,
                // whereas the container branch passes its values on unchanged.
                mobokeyId = dataMobileDeviceDetail?.virtualKeyID.orEmpty()
                mobokeyMasterKey = dataMobileDeviceDetail?.mobokeyMasterKey.orEmpty()
            }
            else -> {
                vehId = mobokeyBluetoothContainer.vehicleID
                vehPlate = mobokeyBluetoothContainer.vehiclePlate
                // Without a stored config, the id and master key are taken from the address and
                // masterKey of the container's mobokeyDetails.
                mobokeyId = mobokeyBluetoothContainer.mobokeyDetails.address
                mobokeyMasterKey = mobokeyBluetoothContainer.mobokeyDetails.masterKey
            }
        }
        Intent(activity, VirtualKeyHomeActivity::class.java).apply {
            putExtra("VEHICLE_ID_SELECT", vehId)
            putExtra("VEHICLE_PLATE", vehPlate)
            putExtra("VIRTUALKEY_MOBOKEY_ID", mobokeyId)
            putExtra("VIRTUALKEY_MOBOKEY_MASTER_KEY", mobokeyMasterKey)
            putExtra("VIRTUALKEY_DETAILS_STRING", deviceDetails.toVirtualKeyDetailsParcelable())
        }.also { activity.startActivity(it) }
    }

    override fun getBLEContainer(): BLEDeviceContainer = mobokeyBluetoothContainer

    override fun getBLEDeviceType() = BLEDeviceType.VIRTUAL_KEY
}
