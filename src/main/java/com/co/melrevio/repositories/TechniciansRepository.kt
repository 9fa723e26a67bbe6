/*
 * Fetches the technician's services and review motives with Retrofit and stores them in Room
 * before telling the caller. Each public method builds a call, queues it, and sorts the answer
 * into three outcomes: a missing body, a non-zero server code, or success. On success a coroutine
 * in the repository's MainScope writes the rows on the IO dispatcher and then calls the listener
 * back on the main thread. A network or parsing failure reports -103 instead. One instance is
 * shared through getInstance, and it keeps the Application it was first built with.
 */
package com.co.melrevio.repositories

import android.app.Application

import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.retrofit.ApiServices
import com.co.melrevio.model.retrofit.RequestAuthObj
import com.co.melrevio.model.retrofit.RequestGetServiceByUserTechnician
import com.co.melrevio.model.retrofit.ResponseGetMotives
import com.co.melrevio.model.retrofit.ResponseTechnicianServicesByUser
import com.co.melrevio.model.roomdao.MotivesReviewTechnician
import com.co.melrevio.tools.Utils
import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Technician services: the services of the technician and the review motives. What the server
 * sends is stored in the local database before the listener hears of it.
 */
class TechniciansRepository(application: Application) : CoroutineScope by MainScope() {
    private val debugTag = TechniciansRepository::class.simpleName
    /**
     * Passed through Utils().getBackendUrl, so the melrevio.backend system property can swap the
     * host while this value's path is kept.
     */
    val BASE_URL = "https://api.example/"
    /**
     * The Application, not an activity, is kept here. The IO blocks use it to open the AppSpace
     * database long after the caller may be gone.
     */
    private val context = application
    var apiServices: ApiServices

    init {
        // The Gson converter turns the JSON replies into the Response classes that the callbacks
        // read.
        val retrofit = Retrofit.Builder().baseUrl(Utils().getBackendUrl(BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        // Retrofit generates the ApiServices implementation that every request method uses; it is
        // set once, here in init.
        apiServices = retrofit.create<ApiServices>(ApiServices::class.java)
    }

    /**
     * Success comes after the rows are stored; errors deliver the server's code and description,
     * or -103 when the call itself fails.
     */
    interface OnListenerTechnicians {
        /**
         * Runs on the main thread, only after the database writes in withContext(Dispatchers.IO)
         * have finished.
         */
        fun onResponseSuccessFull()
        fun onResponseError(error: Int, message: String)
    }

    companion object {
        /**
         * Volatile, so a thread that reads INSTANCE outside the lock sees an object that is fully
         * built.
         */
        @Volatile
        private var INSTANCE: TechniciansRepository? = null

        fun getInstance(context: Application): TechniciansRepository {
            // Double-checked locking: the first read skips the lock once an instance exists, and
            // the second read inside the lock stops two first callers from each building one. Any
            // later context argument is ignored.
            return INSTANCE ?: synchronized(LOCK) {
                INSTANCE ?: TechniciansRepository(context).also {
                    INSTANCE = it
                }
            }
        }

        /**
         * Initialised with the companion object, so it exists before getInstance can run, even
         * though it is declared below it.
         */
        private val LOCK = Any()
    }

    /**
     * Replaces the stored review motives with the server's.
     */
    fun getMotives(request: RequestAuthObj, listener: OnListenerTechnicians) {
        val call = apiServices.getGetMotives(request)
        // call.request() only builds the HTTP request so its URL can be logged; nothing is sent
        // until enqueue.
        Utils().printLog("$debugTag URL: ${call.request().url}")
        call.enqueue(object : Callback<ResponseGetMotives> {
            override fun onResponse(call: Call<ResponseGetMotives>, response: Response<ResponseGetMotives>) {
                Utils().printLog("$debugTag: getMotives response = ${Gson().toJson(response.body())}")
                val body = response.body()
                // Retrofit gives a null body for a non-2xx status or an empty reply, so the HTTP
                // status code and reason are passed on.
                if (body == null) {
                    listener.onResponseError(response.code(), response.message())
                } else if (body.code != 0) {
                    listener.onResponseError(body.code, body.desc)
                } else {
                    // launch runs on the main thread of MainScope; withContext moves the database
                    // work to IO and returns before the listener is called.
                    launch {
                        withContext(Dispatchers.IO) {
                            val dao = AppSpace(context).motivesReviewTechnicianDao()
                            // Deleting first makes the stored motives an exact copy of the answer.
                            // A null or empty list leaves the table empty; ["A", "B"] stores two
                            // rows whose motive is A and B.
                            dao.deleteAll()
                            dao.insertAll(*body.motives.orEmpty().map { MotivesReviewTechnician(motive = it) }.toTypedArray())
                        }
                        listener.onResponseSuccessFull()
                    }
                }
            }

            override fun onFailure(call: Call<ResponseGetMotives>, t: Throwable) {
                Utils().printLog("$debugTag: getMotives: onFailure: ${t.message}")
                // -103 marks a failure of the call itself (no connection, unreadable JSON); a null
                // message becomes "".
                listener.onResponseError(-103, t.message ?: "")
            }
        })
    }

    /**
     * Stores the services of the technician (a service already stored is updated).
     */
    fun getServicesByUser(request: RequestGetServiceByUserTechnician, listener: OnListenerTechnicians) {
        val call = apiServices.getServiceByUserTechnician(request)
        Utils().printLog("$debugTag URL: ${call.request().url}")
        call.enqueue(object : Callback<ResponseTechnicianServicesByUser> {
            override fun onResponse(call: Call<ResponseTechnicianServicesByUser>, response: Response<ResponseTechnicianServicesByUser>) {
                Utils().printLog("$debugTag: getServicesByUser response = ${Gson().toJson(response.body())}")
                val body = response.body()
                if (body == null) {
                    listener.onResponseError(response.code(), response.message())
                } else if (body.code != 0) {
                    listener.onResponseError(body.code, body.desc)
                } else {
                    launch {
                        withContext(Dispatchers.IO) {
                            val dao = AppSpace(context).technicianServicesDao()
                            // The stored IDs are read once, before the loop. With stored IDs {5,
                            // 7} and an answer holding 7 and 9, service 7 is updated and 9
                            // inserted. Service 5 stays stored, because nothing here deletes
                            // services.
                            val storedIds = dao.getAll().map { it.ID }.toSet()
                            body.services.orEmpty().forEach { service ->
                                if (service.ID in storedIds) dao.update(service) else dao.insertAll(service)
                            }
                        }
                        listener.onResponseSuccessFull()
                    }
                }
            }

            override fun onFailure(call: Call<ResponseTechnicianServicesByUser>, t: Throwable) {
                Utils().printLog("$debugTag: getServicesByUser: onFailure: ${t.message}")
                listener.onResponseError(-103, t.message ?: "")
            }
        })
    }
}
