/*
 * Runs a timed Bluetooth LE scan and reports the unique devices it found to a callback.
 * scanForBLEDevices posts three delayed steps on one Handler: start the scan, flush and stop it,
 * then map the collected results to BluetoothDeviceDetails. During the scan, batched results
 * arrive in leScanCallback, which keeps one ScanResult per MAC address in scanResults. The lookup
 * methods read that same list, so they only answer for the latest scan and find nothing once a new
 * scan clears it.
 */
package com.co.melrevio.framework.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Handler

import com.co.melrevio.tools.Utils

class BluetoothScanSourceFramework (context: Context){

    //region Variables
    private val TAG = BluetoothScanSourceFramework::class.simpleName ?: ""
    private val bluetoothManager =
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    private val bluetoothAdapter = bluetoothManager.adapter
    private val bluetoothLeScanner = bluetoothAdapter.bluetoothLeScanner

    //Scanning stuff
    private val filters = ArrayList<ScanFilter>()
    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs this
     * class, so the delayed scan steps run on that thread.
     */
    private val handler = Handler()
    private var scanning = false
    private var scanResults = ArrayList<ScanResult>()
    //we use this list to make sure, we won't add rows with the same MAC address to scanResults.
    private val devicesAddressList = mutableListOf<String>()

    /**
     * All three delays count from the same call: the scan starts at 2 s, stops at 10 s (about 8 s
     * of scanning), and results are sent at 11 s.
     */
    private val DISCOVERY_PERIOD: Long = 1000 * 2//Starts scanning after 2 seconds.
    private val SCAN_PERIOD: Long = 1000 * 10//Stops scanning after 10 seconds.
    private val WAIT_PERIOD: Long = 1000 * 1//The period before sending scan results, after the scanning has stopped.

    //endregion
    private var settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED)
        .setLegacy(false)
        .setReportDelay(5000L)
        .build()

    private val leScanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            Utils().printLog("${TAG}: onScanResult: result = ${result.device}")
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            super.onBatchScanResults(results)
            Utils().printLog("${TAG}: onBatchScanResults: results = ${results?.size}")
            results?.forEach { result ->
                printScanDetails(result)
                // A linear search of the address list keeps only the first ScanResult for each MAC
                // address, and later reports of the same address are dropped.
                if (!devicesAddressList.contains(result.device.address)) {
                    devicesAddressList.add(result.device.address)
                    scanResults.add(result)
                }
            }
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            Utils().printLog("${TAG}: onScanFailed: no devices found")
        }
    }

    //region Ble Scanning
    fun scanForBLEDevices(onScanCompleted: (list: List<BluetoothDeviceDetails>) -> Unit) {
        // The scanning flag only becomes true when the first delayed step runs, 2 s after this
        // call.
        if (!scanning) { // Starts scanning after a delay, stops after the scan period, then sends the results.
            handler.postDelayed({
                bluetoothAdapter.cancelDiscovery()
                scanning = true
                devicesAddressList.clear()
                scanResults.clear()
                bluetoothLeScanner.startScan(filters, settings, leScanCallback)
                Utils().printLog("${TAG}: scanForBLEDevices: startScan")
            }, DISCOVERY_PERIOD)
            handler.postDelayed({
                scanning = false
                // Flushing before stopping pushes any batch still held back by the 5 s report
                // delay into onBatchScanResults, so devices seen in the last seconds are kept.
                bluetoothLeScanner.flushPendingScanResults(leScanCallback)
                bluetoothLeScanner.stopScan(leScanCallback)
                Utils().printLog("${TAG}: scanForBLEDevices: stopScan")
            }, SCAN_PERIOD)
            // The extra 1 s after the stop gives the flushed batch time to be delivered before the
            // results are mapped.
            handler.postDelayed({
                scanResults.forEach { result
                ->
                    printScanDetails(result)
                }
                onScanCompleted(scanResults.map { result
                    ->
                    BluetoothDeviceDetails(
                        if ((result.device.name != null) and (result.device.name != "null")) {
                            result.device.name
                        } else {
                            result.device.address
                        },
                        result.device.address,
                        result.device.bondState
                    )
                })
            }, SCAN_PERIOD + WAIT_PERIOD)

        } else {
            // A call made while a scan is running stops it at once, but steps already posted are
            // not removed, so a pending stop and result step still run later.
            scanning = false
            bluetoothLeScanner.flushPendingScanResults(leScanCallback)
            bluetoothLeScanner.stopScan(leScanCallback)
            Utils().printLog("${TAG}: scanForBLEDevices: stopScan")
        }
    }

    fun getDeviceByAddress(deviceAddress: String): BluetoothDevice? {
        val scanResultFiltered = scanResults.filter {
            it.device.address == deviceAddress
        }
        return if (scanResultFiltered.isNotEmpty()) {
            scanResultFiltered.first().device
        } else {
            null
        }
    }

    /**
     * Unlike the mapping in scanForBLEDevices, this falls back to the address only when the name
     * is null, not when it is the text "null".
     */
    fun getDeviceDetailsByAddress(deviceAddress: String): BluetoothDeviceDetails? {
        val scanResultFiltered = scanResults.filter {
            it.device.address == deviceAddress
        }
        return if (scanResultFiltered.isNotEmpty()) {
            val scanResult = scanResultFiltered.first()
            BluetoothDeviceDetails(
                name = scanResult.device.name ?: scanResult.device.address,
                address = scanResult.device.address,
                bondState = scanResult.device.bondState
            )
        } else {
            null
        }
    }

    private fun printScanDetails(scanResult: ScanResult) {
        Utils().printLog(
            "${TAG}: scan details: " +
                    "name = ${scanResult.device.name}, " +
                    "address = ${scanResult.device.address}, " +
                    "bluetoothClass = ${scanResult.device.bluetoothClass}, " +
                    "bondState = ${scanResult.device.bondState}, " +
                    "type = ${scanResult.device.type}, " +
                    "uuids = ${scanResult.device.uuids}, " +
                    ""
        )
    }
    //endregion

}
