/*
 * Fetches autocomplete options for a form field from the backend and exposes them as a list of
 * strings. getFormGenericAutoComplete reads the session expiration, signature and token from
 * secure preferences and sends them with the field key and process function name. It returns a
 * LiveData at once, which the Retrofit callback fills later. getListValues turns the first
 * returned table into one string per row, choosing the columns by process function name. A single
 * instance, built through getInstance, shares one ApiServices whose client has 60-second timeouts.
 */
package com.co.melrevio.repositories

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.co.melrevio.model.entities.editrack.RequestAutoComplete
import com.co.melrevio.model.retrofit.ApiServices
import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.Data
import com.co.melrevio.model.retrofit.ResponseDataList
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferencesSecure
import com.google.gson.Gson

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.util.concurrent.TimeUnit

class GetFormGenericAutoCompleteRepo(application: Application) {
    val debugTag = GetFormGenericAutoCompleteRepo::class.simpleName
    private val context = application
    val BASE_URL = "https://ws.tracking.example/"
    var apiServices: ApiServices

    init {

        var interceptor = HttpLoggingInterceptor()
        // Request bodies carry the session credentials, so they are not logged
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        val httpClient = OkHttpClient.Builder()
        // All three timeouts are 60 seconds, so a stalled connection can take up to that long per
        // phase before onFailure sets the LiveData to null.
        httpClient.readTimeout(60, TimeUnit.SECONDS)
        httpClient.connectTimeout(60, TimeUnit.SECONDS)
        httpClient.writeTimeout(60, TimeUnit.SECONDS)
        httpClient.addInterceptor(interceptor)

        var retrofit = Retrofit.Builder().baseUrl(Utils().getBackendUrl(BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient.build())
            .build()

        apiServices = retrofit.create<ApiServices>(ApiServices::class.java)
    }

    companion object {
        @Volatile
        private var INSTANCE: GetFormGenericAutoCompleteRepo? = null

        /**
         * Same double-checked locking as the other repositories: the volatile fast path, then a
         * second null check under LOCK; the first Application passed wins.
         */
        fun getInstance(context: Application): GetFormGenericAutoCompleteRepo {
            return INSTANCE ?: synchronized(LOCK) {
                INSTANCE ?: GetFormGenericAutoCompleteRepo(context).also {
                    INSTANCE = it
                }
            }
        }

        private val LOCK = Any()
    }

    /**
     * The returned LiveData starts without a value; observers then see a list, possibly empty, or
     * null, while a nonzero server code leaves it unset. LiveData.setValue must run on the main
     * thread, and the null branches below call it before any request is made, so this method must
     * be called from the main thread.
     */
    fun getFormGenericAutoComplete(strKey: String, strProcessFunction: String): MutableLiveData<ArrayList<String>> {

        val dataResponse = MutableLiveData<ArrayList<String>>()

        // getString may return null; both a null and an empty token end in a null value without
        // sending any request.
        val accessToken = ManagerPreferencesSecure.getInstance(context).getString("SESSION_TOKEN", "")
        // The stored session token gates the request; missing credential values are sent as empty
        // strings.
        if (accessToken != null) {
            if (accessToken.isNotEmpty()) {
                val expiration = ManagerPreferencesSecure.getInstance(
                    context
                ).getString("SESSION_EXPIRATION","")?: ""
                val sign = ManagerPreferencesSecure.getInstance(
                    context
                ).getString("SESSION_SIGN","") ?: ""
                // The token key checked above is read again here, now with an empty-string
                // fallback for the credential object.
                val token = ManagerPreferencesSecure.getInstance(
                    context
                ).getString("SESSION_TOKEN","")?: ""
                val auth = AuthObjX(expiration, sign, token)

                val request = RequestAutoComplete(auth, strKey, strProcessFunction)
                val call = apiServices.GetFormGenericAutoComplete(request)
                Utils().printLog("$debugTag URL: ${call.request().url}")
                Utils().printLog(
                    "$debugTag: getFormGenericAutoComplete: request = strKey: $strKey, strProcessFunction: $strProcessFunction"
                )
                call.enqueue(object : Callback<ResponseDataList> {
                    override fun onResponse(call: Call<ResponseDataList>, response: Response<ResponseDataList>) {

                        val responseDataList: ResponseDataList? = response.body()

                        if (responseDataList != null) {
                            Utils().printLog(
                                "$debugTag: getFormGenericAutoComplete: response = ${
                                    Gson().toJson(responseDataList)
                                }"
                            )
                            if (responseDataList.err.codeField == 0) {
                                // On code 0 the first table is indexed directly, so the server is
                                // expected to send at least one table. An empty row list maps to
                                // an empty list rather than null, which lets callers tell "no
                                // matches" from a failed call.
                                if (responseDataList.dataList[0].data.size != 0) {
                                    dataResponse.value =
                                        getListValues(responseDataList.dataList, request.strProcessFunction)
                                } else {
                                    dataResponse.value = ArrayList<String>()
                                }
                            } else {
                                // Only logged: dataResponse keeps no value, so observers are never
                                // notified for this call.
                                Utils().printLog("GetFormGenericAutoCompleteRepo.kt->getFormGenericAutoComplete()->Err.Code: ${responseDataList.err.codeField}")
                            }
                        } else {
                            // A null body, as Retrofit gives for an HTTP error status, is treated
                            // like a transport failure in onFailure.
                            dataResponse.value = null
                        }

                    }

                    override fun onFailure(call: Call<ResponseDataList>, t: Throwable) {
                        dataResponse.value = null
                    }
                })
            } else {
                dataResponse.value = null
            }
        } else {
            dataResponse.value = null
        }
        return dataResponse
    }

    // Builds one option string per row, using the fields of the given autocomplete type
    private fun getListValues(dataList: List<Data>?, strProcessFunction: String): ArrayList<String> {
        val options = ArrayList<String>()
        var strValues = ""

        if (dataList != null) {
            var mObjData = dataList[0]

            val lstObjs = Utils().convertDataList(mObjData)
            for (nIdx in lstObjs) {
                // Reset for each row, so a row whose lookup throws, or an unrecognised process
                // function, adds "" instead of the previous row's text; the result therefore has
                // one entry per row.
                strValues = ""

                // Matching is exact and case-sensitive, e.g. "AutocompleteLocation" with a
                // lowercase c; any other string yields "" for every row.
                when (strProcessFunction) {
                    "AutoCompleteContact" -> {
                        try {
                            // A non-string Name makes the cast throw, which is caught below and
                            // leaves ""; a missing Name gives "" through the elvis.
                            strValues = (nIdx["Name"] as String?)?.trim() ?: ""
                        } catch (e: Exception) { }
                    }

                    "AutoCompleteDriver" -> {
                        try {
                            // Only the id is trimmed, e.g. Per_ID " 12 " and Name "Ana" give
                            // "12,Ana"; a missing key is written as the text "null".
                            strValues = "${nIdx["Per_ID"]}".trim() +
                                    "," + nIdx["Name"]
                        } catch (e: Exception) { }
                    }

                    "AutoCompleteMobile" -> {
                        try {
                            strValues = "${nIdx["VEH_ID"]}".trim() +
                                    "," + nIdx["VEH_LCNS"]
                        } catch (e: Exception) { }
                    }

                    "AutoCompleteMail" -> {
                        try {
                            strValues = (nIdx["Email"] as String?)?.trim() ?: ""
                        } catch (e: Exception) { }
                    }

                    "AutocompleteLocation" -> {
                        try {
                            // Three columns joined by commas, e.g. cpName "Depot", cpLat 4.6 and
                            // cpLng -74.1 give "Depot,4.6,-74.1".
                            strValues = "${nIdx["cpName"]}".trim() +
                                "," + nIdx["cpLat"] +
                                "," + nIdx["cpLng"]
                        } catch (e: Exception) { }
                    }
                }

                options.add(strValues)
            }
        }

        return options
    }
}
