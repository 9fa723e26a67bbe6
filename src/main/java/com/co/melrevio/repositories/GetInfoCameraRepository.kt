/*
 * Builds one Retrofit ApiServices for the camera endpoints. Each request becomes an enqueued call
 * whose outcome goes to a listener or to the view model's LiveData. getInstance keeps one
 * repository per process, so the Retrofit client is built only once. Every authenticated request
 * reads the token table at call time through authObj, so the next request uses a refreshed token.
 * Transport failures never throw to the caller; they become code -103 with a fixed message.
 */
package com.co.melrevio.repositories

import android.app.Application
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.retrofit.ApiServices
import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.Err
import com.co.melrevio.model.retrofit.RequestGetInfoCamera
import com.co.melrevio.model.retrofit.RequestGetLastStreaming
import com.co.melrevio.model.retrofit.RequestInitStreaming
import com.co.melrevio.model.retrofit.RequestTaskDynamicInfo
import com.co.melrevio.model.retrofit.ResponseInfoCamera
import com.co.melrevio.model.retrofit.ResponseLastStreaming
import com.co.melrevio.model.retrofit.ResponseTaskDynamicInfo
import com.co.melrevio.tools.Utils
import com.co.melrevio.viewModel.GetInfoCameraViewModel
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Camera requests of a vehicle (ServiceCommand and TaskDynamicInfo). Requests carry the first
 * stored session token. Info camera and last streaming answer through their listeners; init
 * streaming and task dynamic info publish straight into the view model that asked.
 * Retrofit on Android delivers the callbacks on the main thread, where LiveData may be set.
 */
class GetInfoCameraRepository(application: Application) {

    private val debugTag = GetInfoCameraRepository::class.simpleName
    // Same host as the other ServiceCommand calls (CommandsRepository).
    val BASE_URL = "https://ws.commands.example/"
    private val context = application
    var apiServices: ApiServices

    /**
     * Runs after BASE_URL and context are initialized, because property initializers and init
     * blocks execute in source order.
     */
    init {
        apiServices = Retrofit.Builder()
            .baseUrl(Utils().getBackendUrl(BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiServices::class.java)
    }

    companion object {
        @Volatile
        private var instance: GetInfoCameraRepository? = null
        private val LOCK = Any()

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second check inside the lock stops two racing first calls from building two
         * repositories. The first Application passed is kept, and later arguments are ignored.
         */
        fun getInstance(context: Application): GetInfoCameraRepository = instance ?: synchronized(LOCK) {
            instance ?: GetInfoCameraRepository(context).also { instance = it }
        }
    }

    /**
     * Callers get the raw Response, so a non-2xx answer or a null body still arrives as success.
     * Only transport failures reach the error method.
     */
    interface OnListenerGetInfoCamera {
        fun onResponseSuccessFullGetInfoCamera(response: Response<ResponseInfoCamera>)
        fun onResponseErrorGetInfoCamera(error: Int, message: String)
    }

    interface OnListenerLastStreaming {
        fun onResponseSuccessFullLastStreaming(response: Response<ResponseLastStreaming>)
        fun onResponseErrorLastStreaming(error: Int, message: String)
    }

    /**
     * Reads the first stored token row synchronously. An empty token table makes getAll()[0] throw
     * IndexOutOfBoundsException in the caller before anything is sent.
     */
    private fun authObj(): AuthObjX {
        val token = AppSpace(context).tokenAuthenticationDao().getAll()[0]
        return AuthObjX(token.expirationDate, token.sign, token.token)
    }

    fun requestInfoCamera(listener: OnListenerGetInfoCamera, mobileId: String, deviceId: String) {
        val request = RequestGetInfoCamera(authObj(), mobileId, deviceId)
        Utils().printLog("$debugTag: requestInfoCamera: request = ${Gson().toJson(request)}")
        apiServices.getInfoCamera(request).enqueue(object : Callback<ResponseInfoCamera> {
            override fun onResponse(call: Call<ResponseInfoCamera>, response: Response<ResponseInfoCamera>) {
                Utils().printLog("$debugTag: requestInfoCamera: onResponse: body = ${Gson().toJson(response.body())}")
                listener.onResponseSuccessFullGetInfoCamera(response)
            }

            override fun onFailure(call: Call<ResponseInfoCamera>, t: Throwable) {
                Utils().printLog("$debugTag: requestInfoCamera: onFailure: ${t.message}")
                // -103 with a fixed message marks a transport failure. The listener never sees the
                // Throwable, which is only logged.
                listener.onResponseErrorGetInfoCamera(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
            }
        })
    }

    fun requestLastStreaming(listener: OnListenerLastStreaming, intMobileID: String, intPCamera: Int) {
        val request = RequestGetLastStreaming(authObj(), intMobileID, intPCamera)
        Utils().printLog("$debugTag: requestLastStreaming: request = ${Gson().toJson(request)}")
        apiServices.getLastStreaming(request).enqueue(object : Callback<ResponseLastStreaming> {
            override fun onResponse(call: Call<ResponseLastStreaming>, response: Response<ResponseLastStreaming>) {
                Utils().printLog("$debugTag: requestLastStreaming: onResponse: body = ${Gson().toJson(response.body())}")
                listener.onResponseSuccessFullLastStreaming(response)
            }

            override fun onFailure(call: Call<ResponseLastStreaming>, t: Throwable) {
                Utils().printLog("$debugTag: requestLastStreaming: onFailure: ${t.message}")
                listener.onResponseErrorLastStreaming(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
            }
        })
    }

    /**
     * The answer (or -103 when there is none) is published as the view model's init streaming
     * result; code 0 means the camera started streaming.
     */
    fun requestInitStreaming(viewModel: GetInfoCameraViewModel, intMobileID: String, intNumCam: Int, intDeviceID: String) {
        val request = RequestInitStreaming(authObj(), intMobileID, intNumCam, intDeviceID)
        Utils().printLog("$debugTag: requestInitStreaming: request = ${Gson().toJson(request)}")
        apiServices.initStreaming(request).enqueue(object : Callback<Err> {
            override fun onResponse(call: Call<Err>, response: Response<Err>) {
                Utils().printLog("$debugTag: requestInitStreaming: onResponse: body = ${Gson().toJson(response.body())}")
                // Progress is hidden before the result is published, so an observer reacting to
                // _initStreaming already sees the progress off.
                viewModel._mShowProgress.value = false
                // A reply without body becomes Err(-103, ...), so observers always get a value. A
                // non-2xx answer also has a null body and lands here.
                viewModel._initStreaming.value = response.body() ?: Err(-103, "Sin datos de respuesta")
            }

            override fun onFailure(call: Call<Err>, t: Throwable) {
                Utils().printLog("$debugTag: requestInitStreaming: onFailure: ${t.message}")
                viewModel._mShowProgress.value = false
                viewModel._initStreaming.value = Err(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
            }
        })
    }

    /**
     * The answer is published as the view model's task dynamic info; without an answer only the
     * progress is hidden.
     */
    fun requestTaskDynamicInfo(mobileId: String, viewModel: GetInfoCameraViewModel) {
        // This is the only request here without authObj: it carries just the mobile id and needs
        // no stored token.
        val request = RequestTaskDynamicInfo(mobileId)
        Utils().printLog("$debugTag: requestTaskDynamicInfo: request = ${Gson().toJson(request)}")
        apiServices.taskDynamicInfo(request).enqueue(object : Callback<ResponseTaskDynamicInfo> {
            override fun onResponse(call: Call<ResponseTaskDynamicInfo>, response: Response<ResponseTaskDynamicInfo>) {
                Utils().printLog("$debugTag: requestTaskDynamicInfo: onResponse: body = ${Gson().toJson(response.body())}")
                viewModel._mShowProgress.value = false
                // A null body leaves _taskDynamicInfo at its previous value, so its observers are
                // not notified.
                response.body()?.let { viewModel._taskDynamicInfo.value = it }
            }

            override fun onFailure(call: Call<ResponseTaskDynamicInfo>, t: Throwable) {
                Utils().printLog("$debugTag: requestTaskDynamicInfo: onFailure: ${t.message}")
                // Apart from the log, a failure is silent: no error value is published.
                viewModel._mShowProgress.value = false
            }
        })
    }
}
