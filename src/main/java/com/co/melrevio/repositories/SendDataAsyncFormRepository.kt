/*
 * One instance per process holds a Retrofit client with 60-second timeouts and an IO coroutine
 * scope. sendDataFormAsync enqueues the form. On code 0 it launches deleteSentSpecialForm in that
 * scope to drop the form, image and file rows of the uuid, and tells the listener nothing. Any
 * other outcome reaches the listener and leaves the rows in Room, so the form can be sent again.
 */
package com.co.melrevio.repositories

import android.app.Application
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.entities.editrack.RequestDataSpecialForm
import com.co.melrevio.model.retrofit.ApiServices
import com.co.melrevio.model.retrofit.Err
import com.co.melrevio.tools.Utils
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Sends a filled special form (J26). A form the server accepts (code 0) is removed from Room with
 * its images and files, so the pending queue moves on; every other outcome goes to the listener.
 */
class SendDataAsyncFormRepository(application: Application) : CoroutineScope {

    val debugTag: String? = SendDataAsyncFormRepository::class.simpleName
    private val context: Application = application
    var apiServices: ApiServices

    // Same service (ServiceForms) as FormsRepository
    val BASE_URL = "https://api.example/"

    companion object {
        @Volatile private var instance: SendDataAsyncFormRepository? = null
        private val LOCK = Any()
        fun getInstance(context: Application): SendDataAsyncFormRepository =
            instance ?: synchronized(LOCK) {
                instance ?: SendDataAsyncFormRepository(context).also { instance = it }
            }
    }

    init {
        val loggingInterceptor = HttpLoggingInterceptor()
        // BODY level logs the headers and the full request and response bodies, form contents
        // included.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val client = OkHttpClient.Builder()
        // OkHttp's defaults are 10 seconds each; these lines raise the read, connect and write
        // timeouts to 60.
        client.readTimeout(60, TimeUnit.SECONDS)
        client.connectTimeout(60, TimeUnit.SECONDS)
        client.writeTimeout(60, TimeUnit.SECONDS)
        client.addInterceptor(loggingInterceptor)

        // The custom client replaces Retrofit's default OkHttpClient, so the timeouts and the
        // logging apply to every call of this ApiServices.
        apiServices = Retrofit.Builder()
            .baseUrl(Utils().getBackendUrl(BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .client(client.build())
            .build()
            .create(ApiServices::class.java)
    }

    interface OnListenerSendDataFormAsync {
        fun onResponseErrorSendDataFormAsync(error: Int, message: String)
    }

    // uuid - identificador del formulario especial cuyas filas se borran de Room cuando se acepta
    fun sendDataFormAsync(
        request: RequestDataSpecialForm,
        uuid: String,
        listener: OnListenerSendDataFormAsync
    ) {
        // The Call is created first so its URL can be logged before enqueueing. request() does not
        // start the call.
        val responseApi = apiServices.sendDataFormAsync(request)

        Utils().printLog("$debugTag sendDataFormAsync URL: ${responseApi.request().url}")
        Utils().printLog("$debugTag: sendDataFormAsync: request = ${Gson().toJson(request)}")
        responseApi.enqueue(object : Callback<Err> {
            override fun onResponse(call: Call<Err>, response: Response<Err>) {
                Utils().printLog("$debugTag: sendDataFormAsync: response = ${Gson().toJson(response.body())}")
                val err = response.body()
                if (err != null) {
                    val code = err.codeField
                    Utils().printLog("$debugTag: sendDataFormAsync: codeField = $code")
                    if (code == 0) {
                        // The deletion runs on IO in this repository's scope, not the caller's, so
                        // it finishes even if the caller's screen goes away.
                        launch(Dispatchers.IO) {
                            deleteSentSpecialForm(uuid)
                        }
                    } else {
                        // A rejected form keeps its rows, so it stays pending.
                        listener.onResponseErrorSendDataFormAsync(code, err.descField)
                    }
                } else {
                    // -103, as for a network failure
                    listener.onResponseErrorSendDataFormAsync(-103, "sendDataFormAsync: null")
                }
            }

            override fun onFailure(call: Call<Err>, t: Throwable) {
                Utils().printLog("$debugTag: sendDataFormAsync: onFailure = ${t.message}")
                listener.onResponseErrorSendDataFormAsync(
                    -103,
                    "Ocurrio un error, por favor intente nuevamente más tarde."
                )
            }
        })
    }

    // Se borran de Room el formulario especial enviado y sus imágenes y archivos
    private suspend fun deleteSentSpecialForm(uuid: String) {
        val db = AppSpace(context)
        // Each form row with this uuid is deleted by its id. When there are no rows the loop does
        // nothing, and the two uuid deletes still run.
        for (form in db.dataSpecialFormDao().getByUuid(uuid)) {
            db.dataSpecialFormDao().deletePendingById(form.id)
        }
        // These deletes and the loop above are separate DAO calls, not one transaction.
        db.dataImageSpecialDao().deletePendingByUuid(uuid)
        db.dataSpecialFileDao().deletePendingByUuid(uuid)
        Utils().printLog("$debugTag: sendDataFormAsync: Se borró de Room el formulario especial enviado: $uuid")
    }

    /**
     * A SupervisorJob, so one failed child does not cancel this scope or the other launches in it.
     */
    var job: Job = SupervisorJob()

    /**
     * This is a getter read at each launch, so job is already set even though it is declared after
     * init.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job
}
