/*
 * Wraps two backend calls and one local delete behind a single shared repository instance,
 * obtained through getInstance. Each call method builds a Retrofit request from the shared
 * ApiServices, logs the URL and the request as JSON, and enqueues it. It returns at once and
 * reports the outcome later through the listener interface paired with that call, either as parsed
 * results or as an error code and message. The events call turns the server's first table of rows
 * into EventsUser objects. When asked, it also launches IO coroutines in this repository's main
 * scope to store them.
 */
package com.co.melrevio.repositories

import android.app.Application

import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.retrofit.ApiServices
import com.co.melrevio.model.retrofit.RequestGetEventsByUser
import com.co.melrevio.model.retrofit.RequestGetUrlsEvidences
import com.co.melrevio.model.retrofit.ResponseDataList
import com.co.melrevio.model.retrofit.ResponseUrlsEvidences
import com.co.melrevio.model.roomdao.EventsUser
import com.co.melrevio.tools.Utils
import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Delegating CoroutineScope to MainScope makes the launch calls in the response handler children
 * of a scope that lives as long as this instance, which getInstance keeps for the whole process.
 */
class EventsRepository(application: Application) : CoroutineScope by MainScope(){
    private val debugTag = EventsRepository::class.simpleName
    val BASE_URL = "https://ws.tracking.example/"
    internal val context = application
    var apiServices: ApiServices

    init {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        val httpClient = OkHttpClient.Builder()
            .addInterceptor(interceptor)
        // The base URL comes from whatever Utils().getBackendUrl returns for BASE_URL.
        val retrofit = Retrofit.Builder().baseUrl(Utils().getBackendUrl(BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        // Assigned once here and shared by both call methods.
        apiServices = retrofit.create<ApiServices>(ApiServices::class.java)
    }

    interface OnListenerEventsByUser {
        fun onResponseSuccessFullEventsByUser(response: ArrayList<EventsUser>)
        fun onResponseErrorEventsByUser(error: Int, message: String)
    }

    interface OnListenerUrlsEvidences {
        fun onResponseSuccessFullUrlsEvidences(response: ResponseUrlsEvidences)
        fun onResponseErrorUrlsEvidences(error: Int, message: String)
    }

    companion object {
        @Volatile
        private var INSTANCE: EventsRepository? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check inside synchronized stops two threads that both saw null from building
         * two repositories; the Application passed on later calls is ignored.
         */
        fun getInstance(context: Application): EventsRepository {
            return INSTANCE ?: synchronized(LOCK) {
                INSTANCE ?: EventsRepository(context).also {
                    INSTANCE = it
                }
            }
        }
        private val LOCK = Any()
    }

    /**
     * The method returns right after enqueueing, and each outcome is reported through one of the
     * listener's two methods; saveData defaults to false, so nothing is stored unless the caller
     * asks for it.
     */
    fun getEventUserByEventID(request: RequestGetEventsByUser, listener: OnListenerEventsByUser,saveData: Boolean = false) {
        val call = apiServices.getEventUserByEventID(request)
        Utils().printLog("$debugTag URL: ${call.request().url}")
        Utils().printLog("$debugTag: getEventUserByEventID: request = ${Gson().toJson(request)}")
        // Retrofit on Android delivers these callbacks on the main thread, so the listener methods
        // run there too.
        call.enqueue(object : Callback<ResponseDataList> {
            override fun onResponse(call: Call<ResponseDataList>, response: Response<ResponseDataList>) {
                Utils().printLog("$debugTag: getEventUserByEventID response = ${Gson().toJson(response.body())}")
                if (response.body()!=null){

                    val responseDataList: ResponseDataList = response.body()!!
                    // Code 0 with at least one table is read; any other answer goes to the listener with the
                    // server's code and description.
                    if (responseDataList.err.codeField == 0 && responseDataList.dataList.isNotEmpty()){
                        // Only the first table is read; struct is passed alongside each row so
                        // findStringInArray can look values up by column name.
                        val data = responseDataList.dataList[0].data
                        val struct = responseDataList.dataList[0].struct
                        if (data.isNotEmpty()) {
                            var eventsUsers = ArrayList<EventsUser>()
                            if (saveData){
                                // The whole-list save block is launched on Dispatchers.IO before
                                // any row is parsed, so it runs concurrently with the loop below
                                // rather than after it.
                                launch(Dispatchers.IO,block = eventUserSaveBlock(this@EventsRepository))
                            }
                           for (fields in data){
                               val eventsUser =  EventsUser()
                               eventsUser.emuID = Utils().findStringInArray("emuID",fields,struct,"0").toInt()
                               eventsUser.emuMobileID = Utils().findStringInArray("emuMobileID",fields,struct,"0").toInt()
                               eventsUser.emuEventName = Utils().findStringInArray("emuEventName",fields,struct)
                               eventsUser.emuUserID = Utils().findStringInArray("emuUserID",fields,struct,"0").toInt()
                               eventsUser.emuState = Utils().findStringInArray("emuState",fields,struct)
                               eventsUser.emuComment = Utils().findStringInArray("emuComment",fields,struct)
                               eventsUser.emuDateTime = Utils().findStringInArray("emuDateTime",fields,struct)
                               eventsUser.emuLocation = Utils().findStringInArray("emuLocation",fields,struct)
                               eventsUser.emuLat = Utils().findStringInArray("emuLat",fields,struct,"0").toDouble()
                               eventsUser.emuLng = Utils().findStringInArray("emuLng",fields,struct,"0").toDouble()
                               eventsUser.emuEventID = Utils().findStringInArray("emuEventID",fields,struct,"0").toInt()
                               eventsUser.emuTimeUTC = Utils().findStringInArray("emuTimeUTC",fields,struct)
                               eventsUser.emuCatalogEventID = Utils().findStringInArray("emuCatalogEventID",fields,struct,"0").toInt()
                               eventsUser.emuCatalogJudgmentID = Utils().findStringInArray("emuCatalogJudgmentID",fields,struct,"0").toInt()
                               eventsUser.emuSpeed = Utils().findStringInArray("emuSpeed",fields,struct)
                               eventsUser.emuHeading = Utils().findStringInArray("emuHeading",fields,struct)
                               eventsUser.emuColor = Utils().findStringInArray("emuColor",fields,struct)
                               eventsUser.VEH_LCNS = Utils().findStringInArray("VEH_LCNS",fields,struct)
                               eventsUser.VEH_NAM = Utils().findStringInArray("VEH_NAM",fields,struct)
                               eventsUser.emuLocID = Utils().findStringInArray("emuLocID",fields,struct)
                               eventsUser.emuAuxData = Utils().findStringInArray("emuAuxData",fields,struct)
                               eventsUsers.add(eventsUser)
                               if (saveData){
                                   // With saveData, each parsed row gets its own IO coroutine;
                                   // these run independently, so rows may be stored in any order
                                   // and after the listener already has the list.
                                   launch(Dispatchers.IO,block = eventUserItemSaveBlock(this@EventsRepository, eventsUser))
                               }
                           }

                            // The listener receives the in-memory list whether or not the save
                            // coroutines have finished.
                            listener.onResponseSuccessFullEventsByUser(eventsUsers)
                        }else{
                            // Reached when the code is 0 and a table exists but has no rows, so
                            // the listener sees error code 0 together with the server's
                            // description, e.g. (0, desc) rather than a negative code.
                            listener.onResponseErrorEventsByUser(responseDataList.err.codeField,responseDataList.err.descField)
                        }
                    }else{
                        listener.onResponseErrorEventsByUser(responseDataList.err.codeField,responseDataList.err.descField)
                    }
                }else{
                    // A missing body, as Retrofit gives for an HTTP error status, is reported with
                    // the same -103 code and generic message as a transport failure.
                    listener.onResponseErrorEventsByUser(-103,"Ocurrio un error, por favor intente nuevamente más tarde.")
                }
            }

            override fun onFailure(call: Call<ResponseDataList>, t: Throwable) {
                Utils().printLog("$debugTag: getEventUserByEventID: onFailure: msg = ${t.message}")
                // -103 marks a call that produced no usable response, separate from the server's
                // own error codes.
                listener.onResponseErrorEventsByUser(-103,"Ocurrio un error, por favor intente nuevamente más tarde.")

            }

        })
    }

    /**
     * Success needs code 0 plus a non-null dynamicJson with a non-null URL, and the listener then
     * receives the whole response object, not just the URL.
     */
    fun getUrlsEvidences(request: RequestGetUrlsEvidences, listener: OnListenerUrlsEvidences) {
        val call = apiServices.getUrlsEvidences(request)
        Utils().printLog("$debugTag URL: ${call.request().url}")
        Utils().printLog("$debugTag: getUrlsEvidences: request = ${Gson().toJson(request)}")
        call.enqueue(object : Callback<ResponseUrlsEvidences> {
            override fun onResponse(call: Call<ResponseUrlsEvidences>, response: Response<ResponseUrlsEvidences>) {
                Utils().printLog("$debugTag: getUrlsEvidences response = ${Gson().toJson(response.body())}")
                if (response.body()!=null){

                    val responseUrlsEvidences: ResponseUrlsEvidences = response.body()!!
                    if (responseUrlsEvidences.code == 0){
                        if (responseUrlsEvidences.dynamicJson != null && responseUrlsEvidences.dynamicJson.URL != null){
                            listener.onResponseSuccessFullUrlsEvidences(responseUrlsEvidences)
                        }else{
                            // Both this case and a null body use -103 with the no-evidence
                            // message, while onFailure uses -103 with the generic retry message,
                            // so the code alone does not tell them apart.
                            listener.onResponseErrorUrlsEvidences(-103,"No se encontraron evidencias")
                        }
                    }else{
                        // Nonzero codes pass through the server's code and desc unchanged.
                        listener.onResponseErrorUrlsEvidences(responseUrlsEvidences.code,responseUrlsEvidences.desc)
                    }
                }else{
                    listener.onResponseErrorUrlsEvidences(-103,"No se encontraron evidencias")
                }
            }

            override fun onFailure(call: Call<ResponseUrlsEvidences>, t: Throwable) {
                Utils().printLog("$debugTag: getUrlsEvidences: onFailure: msg = ${t.message}")
                listener.onResponseErrorUrlsEvidences(-103,"Ocurrio un error, por favor intente nuevamente más tarde.")

            }

        })
    }

    /**
     * Empties the stored events of the user; runs on the caller's thread.
     */
    fun deleteAllEventsUser() {
        // AppSpace is constructed from the stored Application on every call, and its eventsUserDao
        // performs the delete.
        AppSpace(context).eventsUserDao().deleteAll()
    }
}
