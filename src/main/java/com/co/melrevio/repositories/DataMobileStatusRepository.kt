/*
 * Fetches a summary of fleet status counts from the backend, turns its first row into
 * DataMobileStatus entries with percentages, stores them locally and reports them to a listener. A
 * singleton holds one Retrofit ApiServices instance, built in init. A successful answer is parsed
 * on the callback thread. An IO coroutine from the class's MainScope then rewrites the local
 * table, while the same list is handed to the listener at once. Transport failures and missing
 * bodies report -103, and nonzero server codes report the server's code and description.
 */
package com.co.melrevio.repositories

import android.app.Application
import com.co.melrevio.model.retrofit.ApiServices
import com.co.melrevio.model.retrofit.RequestDataMobileStatus
import com.co.melrevio.model.retrofit.ResponseDataList
import com.co.melrevio.model.roomdao.DataMobileStatus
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
 * Delegating to MainScope lets launch be called directly on the repository; coroutines run on the
 * main dispatcher unless another is named.
 */
class DataMobileStatusRepository(application: Application): CoroutineScope by MainScope() {

    internal val context: Application = application

    private val BASE_URL = "https://ws.fleetdata.example/"

    var apiServices: ApiServices

    private val debugTag = DataMobileStatusRepository::class.simpleName

    companion object {
        @Volatile private var instance: DataMobileStatusRepository? = null

        private val LOCK = Any()

        fun getInstance(context: Application) = instance ?: synchronized(LOCK){
            instance ?: DataMobileStatusRepository(context).also { instance = it }
        }
    }

    interface ListenerDataMobileStatus{
        fun onResponseSuccessfulDataMobileStatus(response: ArrayList<DataMobileStatus>)
        fun onResponseErrorDataMobileStatus(error: Int, message: String)
    }

    init {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val client = OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
        val retrofit = Retrofit.Builder()
                .baseUrl(Utils().getBackendUrl(BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        apiServices = retrofit.create(ApiServices::class.java)
    }

    /**
     * Ends in exactly one listener call; an empty or column-less answer counts as success with an
     * empty list.
     */
    fun getDataMobileStatus(request: RequestDataMobileStatus, listener: ListenerDataMobileStatus){
        val call = apiServices.getDataMobileStatus(request)

        // call.request() builds the request without sending it, so the URL can be logged before
        // enqueue.
        Utils().printLog("$debugTag URL: ${call.request().url}")

        Utils().printLog("$debugTag: getDataMobileStatus: request = ${Gson().toJson(request)}")
        call.enqueue(object: Callback<ResponseDataList> {
            override fun onFailure(call: Call<ResponseDataList>, t: Throwable) {
                Utils().printLog("$debugTag: getDataMobileStatus: onFailure: msg = ${t.message}")
                listener.onResponseErrorDataMobileStatus(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
            }

            override fun onResponse(call: Call<ResponseDataList>, response: Response<ResponseDataList>) {
                Utils().printLog("$debugTag: getDataMobileStatus: onResponse: response = ${Gson().toJson(response.body())}")
                // The elvis branch fires only for a null body, because every path inside let ends
                // in a listener call that returns Unit, not null.
                response.body()?.let {
                    if(it.err.codeField == 0){ // response ok

                        // An empty dataList, a first entry without rows or an empty struct is
                        // reported as success with an empty list, not as an error.
                        if(it.dataList.isNotEmpty() && it.dataList[0].data.isNotEmpty()){

                            // Only the first row is used. values and struct are parallel, so
                            // values[index] is the count for column struct[index], and each must
                            // be an integer string for toInt().
                            val values = it.dataList[0].data[0]
                            val struct = it.dataList[0].struct

                            Utils().printLog("$debugTag: getDataMobileStatus: onResponse: values = $values")
                            Utils().printLog("$debugTag: getDataMobileStatus: onResponse: struct = $struct")
                            if(struct.isNotEmpty()){

                                val responseParsed: ArrayList<DataMobileStatus> = arrayListOf()

                                // Running totals filled in as the columns are walked. Percentages
                                // use vehicles, so they only work for columns that come after VEH
                                // in struct.
                                var vehicles = 0
                                var fleet = 0
                                struct.forEachIndexed { index, s ->

                                    val element = DataMobileStatus()
                                    element.name = struct[index]


                                    when {
                                        struct[index] == "VEH" -> {
                                            vehicles = values[index].toInt()
                                            element.value = values[index]
                                            element.perc = "N/A"
                                        }
                                        struct[index] == "FLEET" -> {
                                            fleet = values[index].toInt()
                                            element.value = values[index]
                                            element.perc = "N/A"
                                        }
                                        // Example: VEH = 40 and a column with value 10 gives
                                        // 10*100 = 1000, then 1000/40 = 25.0, formatted as "25.0";
                                        // the decimal separator follows the device's default
                                        // locale.
                                        struct[index] != "VEH" && struct[index] != "FLEET" && vehicles > 0 -> {
                                            val perc = String.format("%.1f", ((values[index].toInt() * 100).toDouble() / vehicles.toDouble()))
                                            element.perc = perc
                                            element.value = values[index]
                                        }
                                        // Reached only for non-VEH and non-FLEET columns seen
                                        // while both totals are still 0. If FLEET is already set
                                        // but VEH is not, no branch matches and only name is set.
                                        vehicles == 0 && fleet == 0 -> {
                                            element.value = "0"
                                            element.perc = "0"
                                        }
                                    }
                                    // Every column adds one element, whether or not a branch
                                    // matched, so the list size equals struct's size.
                                    responseParsed.add(element)

                                }

                                // The table is replaced in one IO coroutine, one answer at a
                                // time. The list goes to the listener without waiting for it.
                                launch(Dispatchers.IO) {
                                    // Runs in the order create, clear, insert, so the stored table
                                    // holds exactly this answer's entries.
                                    synchronized(this@DataMobileStatusRepository) {
                                        Utils().createTableDataMobileStatus()
                                        Utils().clearTableDataMobileStatus()
                                        responseParsed.forEach { Utils().insertDataMobileStatus(it) }
                                    }
                                }

                                Utils().printLog("$debugTag: getDataMobileStatus: onResponse: parsed data = ${Gson().toJson(responseParsed)}")
                                // The listener gets the same list object the IO coroutine is
                                // inserting from; it is not copied.
                                listener.onResponseSuccessfulDataMobileStatus(responseParsed)
                            }else{
                                listener.onResponseSuccessfulDataMobileStatus(arrayListOf())
                            }
                        }else{
                            listener.onResponseSuccessfulDataMobileStatus(arrayListOf())
                        }
                    }else{
                        listener.onResponseErrorDataMobileStatus(it.err.codeField, it.err.descField)
                    }
                } ?: listener.onResponseErrorDataMobileStatus(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
            }
        })
    }

}
