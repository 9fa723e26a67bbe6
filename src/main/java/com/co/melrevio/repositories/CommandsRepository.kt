/*
 * Wraps a Retrofit API service for a command backend in four asynchronous calls, each reporting
 * through its own listener interface with either a success callback or an error callback that
 * takes a code and a message. One shared instance is created lazily by getInstance. Each call
 * enqueues its request and maps the outcome the same way: a missing body or a transport failure
 * becomes error -103 with a fixed message, a nonzero code field is passed through as a server
 * error, and code 0 is success. The available-commands call also turns table-shaped rows into
 * AvailableCommands objects and replaces the Room cache with them on the IO dispatcher, while the
 * listener is notified without waiting for that write.
 */
package com.co.melrevio.repositories

import android.app.Application

import com.co.melrevio.model.retrofit.ApiServices
import com.co.melrevio.model.retrofit.Err
import com.co.melrevio.model.retrofit.RequestGetAvailableCommands
import com.co.melrevio.model.retrofit.RequestGetStatusCommand
import com.co.melrevio.model.retrofit.RequestSendCommand
import com.co.melrevio.model.retrofit.RequestSuggestionsSpace
import com.co.melrevio.model.retrofit.ResponseDataList
import com.co.melrevio.model.roomdao.AvailableCommands
import com.co.melrevio.model.roomdao.DataMobileConsole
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
 * Delegating CoroutineScope to MainScope lets launch be called straight from the Retrofit
 * callbacks. MainScope carries a SupervisorJob, so one failing coroutine does not cancel the
 * others.
 */
class CommandsRepository(application: Application): CoroutineScope by MainScope() {

    /**
     * Prefix for every log line, so the output shows which repository method wrote it.
     */
    val debugTag = CommandsRepository::class.simpleName
    /**
     * Default URL passed to Utils().getBackendUrl, and that call's result becomes Retrofit's base
     * URL. Retrofit rejects a base URL that does not end in "/".
     */
    val BASE_URL = "https://ws.commands.example/"
    /**
     * Kept only for the Room database lookup in getAvailableCommandsApp.
     */
    private val context = application
    /**
     * Assigned once in init, and every request method goes through it.
     */
    var apiServices: ApiServices

    init {
        val interceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()

        // BODY level logs request and response headers and bodies.
        interceptor.level = HttpLoggingInterceptor.Level.BODY

        // The client builder is prepared but Retrofit below uses its default client
        val okhttpClient: OkHttpClient.Builder = OkHttpClient.Builder()

        okhttpClient.addInterceptor(interceptor)

        // The Gson converter parses the JSON replies into ResponseDataList or Err, depending on
        // each call's declared type.
        apiServices = Retrofit
            .Builder()
            .baseUrl(Utils().getBackendUrl(BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiServices::class.java)
    }

    companion object {

        /**
         * Monitor for instance creation, kept separate so no outside code can synchronize on it.
         */
        private val LOCK = Any()
        /**
         * Volatile makes a completed assignment visible to other threads, so the unlocked first
         * check in getInstance never sees a half-published object.
         */
        @Volatile
        private var instance: CommandsRepository? = null
        /**
         * Double-checked locking: the fast path reads without the lock, and the check inside the
         * lock stops two racing threads from both constructing. The Application from the first
         * call is kept, and later arguments are ignored.
         */
        fun getInstance(context: Application): CommandsRepository {
            return instance ?: synchronized(LOCK) {
                instance ?: CommandsRepository(
                    context
                ).also { instance = it }
            }
        }
    }

    /**
     * Fetches the command table and parses each row. It refreshes the local cache only when at
     * least one row arrives, then hands the parsed list to the listener.
     */
    fun getAvailableCommandsApp(request: RequestGetAvailableCommands, listener: OnListenerAvailableCommands) {
        Utils().printLog("$debugTag: getAvailableCommandsApp: request = $request")

        apiServices.getAvailableCommandsApp(request).enqueue(object: Callback<ResponseDataList>{
            override fun onResponse(call: Call<ResponseDataList>, response: Response<ResponseDataList>) {
                Utils().printLog("$debugTag: getAvailableCommandsApp: onResponse")

                // Retrofit gives a null body for non-2xx statuses, so those take the generic -103
                // branch along with empty replies.
                if (response.body() != null) {

                    Utils().printLog("$debugTag: getAvailableCommandsApp: onResponse: response = ${response.body().toString()}")

                    val item = response.body()!!

                    // A code field of 0 is the server's success marker. Any other value goes to
                    // the listener with the server's own description.
                    if (item.err.codeField == 0) {

                        // Only the first dataList entry is read, so a successful reply must
                        // contain at least one. Its data holds rows of values, and struct holds
                        // the column names the rows are matched against.
                        val list: List<List<String>> = item.dataList[0].data
                        val completeList: List<String> = item.dataList[0].struct

                        val listAvailableCommands = ArrayList<AvailableCommands>()

                        // With no rows, the cache is left as it was and the listener still
                        // receives an empty list.
                        if (list.isNotEmpty()) {
                            for (li in list) {
                                val availableCommands: AvailableCommands = AvailableCommands()
                                // Each field is looked up by passing its column name, the current
                                // row and the struct list to Utils().findStringInArray.
                                availableCommands.cmdID =
                                    Utils().findStringInArray("cmdID", li, completeList)
                                availableCommands.cmdDiviceID =
                                    Utils().findStringInArray("cmdDiviceID", li, completeList)
                                // cmdName is the only field here given an explicit empty-string
                                // default.
                                availableCommands.cmdName = Utils().findStringInArray(
                                    "cmdName",
                                    li,
                                    completeList,
                                    defaultValue = "",
                                )
                                availableCommands.cmdAvailableApp =
                                    Utils().findStringInArray("cmdAvailableApp", li, completeList)
                                // The column is looked up as "cmsAccesControlID" with default "1".
                                // The result goes through toInt, so a non-numeric value throws
                                // inside onResponse.
                                availableCommands.cmsAccessControlID = Utils().findStringInArray(
                                    "cmsAccesControlID",
                                    li,
                                    completeList,
                                    "1",
                                ).toInt()
                                listAvailableCommands.add(availableCommands)
                            }
                            // Room access runs on Dispatchers.IO to stay off the main thread. The
                            // delete and the inserts run in one coroutine, in that order. The
                            // listener call below does not wait for it.
                            launch(context = Dispatchers.IO) {
                                val cache = DatabaseMobileConsole.getDatabase(context).listAvailableCommands()
                                cache.deleteDataAvailableCommands()
                                listAvailableCommands.forEach { cache.insert(it) }
                            }
                        }

                        // On Android, Retrofit runs callbacks on the main thread, so the listener
                        // is called there. The same list object is being read by the IO coroutine
                        // at that moment.
                        listener.onResponseSuccessFullAvailableCommands(response = listAvailableCommands)

                    } else {
                        listener.onResponseErrorAvailableCommands(error = item.err.codeField, message = item.err.descField)
                    }

                } else {
                    // -103 and this message are the shared code for "no usable reply" across every
                    // call in this class.
                    listener.onResponseErrorAvailableCommands(error = -103, message = "Ocurrio un error, por favor intente nuevamente más tarde.")
                }
            }

            // Reached on network errors, cancellation or a body the converter could not parse.
            // None of these touch the cache.
            override fun onFailure(call: Call<ResponseDataList>, t: Throwable) {
                Utils().printLog("$debugTag: getAvailableCommandsApp: onFailure: msg = ${t.message}")
                listener.onResponseErrorAvailableCommands(error = -103, message = "Ocurrio un error, por favor intente nuevamente más tarde.")
            }

        })
    }

    /**
     * Sends a command. Success or failure is decided only by the Err code field in the reply body.
     * The request is logged as JSON through Gson, unlike the other calls, which log toString.
     */
    fun setSendCommand(request: RequestSendCommand, listener: OnListenerSendCommand) {
        Utils().printLog("$debugTag: setSendCommand: request = ${Gson().toJson(request)}")

        apiServices.sendCommand(request).enqueue(object : Callback<Err> {
            override fun onResponse(call: Call<Err>, response: Response<Err>) {
                Utils().printLog("$debugTag: setSendCommand: onResponse: response = ${response.isSuccessful}")

                if (response.body() != null) {

                    Utils().printLog("$debugTag: setSendCommand: onResponse: response = ${response.body().toString()}")

                    val item = response.body()!!

                    Utils().printLog("$debugTag: setSendCommand: onResponse: response: codeField = ${item.codeField}, descField = ${item.descField}")

                    // Success hands the whole Err back, so the caller can still read descField.
                    if (item.codeField == 0) {

                        listener.onResponseSuccessFullSendCommand(response = item)

                    } else {
                        Utils().printLog("$debugTag: setSendCommand: onResponse: codeField = ${item.codeField}, sending onResponseErrorSendCommand")
                        listener.onResponseErrorSendCommand(error = item.codeField, message = item.descField)
                    }
                } else {
                    Utils().printLog("$debugTag: setSendCommand: onResponse: response body is null")
                    listener.onResponseErrorSendCommand(error = -103, message = "Ocurrio un error, por favor intente nuevamente más tarde.")
                }
            }

            // Transport failures are reported with the same -103 code as a missing body, so
            // listeners cannot tell the two apart.
            override fun onFailure(call: Call<Err>, t: Throwable) {
                Utils().printLog("$debugTag: setSendCommand: onFailure: msg = ${t.message}")
                listener.onResponseErrorSendCommand(error = -103, message = "Ocurrio un error, por favor intente nuevamente más tarde.")
            }
        })
    }

    /**
     * Queries a command's status, using the same three-way mapping as setSendCommand: success on
     * code 0, a server error on a nonzero code, and -103 when there is no body.
     */
    fun getStatusCommands(request: RequestGetStatusCommand, listener: OnListenerStatusCommands) {
        Utils().printLog("$debugTag: getStatusCommands: request = $request")
        apiServices.getStatusCommand(request).enqueue(object : Callback<Err> {
            override fun onResponse(call: Call<Err>, response: Response<Err>) {

                // This log runs before the null check, so it prints "null" when there is no body.
                Utils().printLog("$debugTag: getStatusCommands: onResponse: response = ${response.body().toString()}")

                if (response.body() != null) {

                    val item = response.body()!!

                    if (item.codeField == 0) {

                        listener.onResponseSuccessFullStatusCommands(response = item)

                    } else {
                        listener.onResponseErrorStatusCommands(error = item.codeField, message = item.descField)
                    }
                } else {
                    listener.onResponseErrorStatusCommands(error = -103, message = "Ocurrio un error, por favor intente nuevamente más tarde.")
                }
            }

            override fun onFailure(call: Call<Err>, t: Throwable) {
                Utils().printLog("$debugTag: getAvailableCommandsApp: getStatusCommands: msg = ${t.message}")
                listener.onResponseErrorStatusCommands(error = -103, message = "Ocurrio un error, por favor intente nuevamente más tarde.")
            }
        })
    }

    /**
     * Submits a suggestion request, using the same outcome mapping as the other Err-returning
     * calls.
     */
    fun setSuggestionsSpace(request: RequestSuggestionsSpace, listener: OnListenerSuggestionsSpace) {
        Utils().printLog("$debugTag: setSuggestionsSpace: request = $request")

        apiServices.suggestionsSpace(request).enqueue(object : Callback<Err> {
            override fun onResponse(call: Call<Err>, response: Response<Err>) {
                Utils().printLog("$debugTag: setSuggestionsSpace: onResponse: response = ${response.body().toString()}")

                if (response.body() != null) {
                    val item = response.body()!!

                    if (item.codeField == 0) {
                        listener.onResponseSuccessFullSuggestionsSpace(response = item)
                    } else {
                        listener.onResponseErrorSuggestionsSpace(error = item.codeField, message = item.descField)
                    }
                } else {
                    listener.onResponseErrorSuggestionsSpace(error = -103, message = "Ocurrio un error, por favor intente nuevamente más tarde.")
                }
            }

            override fun onFailure(call: Call<Err>, t: Throwable) {
                Utils().printLog("$debugTag: setSuggestionsSpace: onFailure: msg = ${t.message}")
                listener.onResponseErrorSuggestionsSpace(error = -103, message = "Ocurrio un error, por favor intente nuevamente más tarde.")
            }

        })
    }

    /**
     * For each enqueued request, Retrofit calls onResponse or onFailure, and each branch invokes
     * exactly one of these two methods.
     */
    interface OnListenerAvailableCommands {
        fun onResponseSuccessFullAvailableCommands(response: ArrayList<AvailableCommands>)
        fun onResponseErrorAvailableCommands(error: Int, message: String)
    }

    interface OnListenerSendCommand {
        fun onResponseSuccessFullSendCommand(response: Err)
        fun onResponseErrorSendCommand(error: Int, message: String)
    }

    interface OnListenerStatusCommands {
        fun onResponseSuccessFullStatusCommands(response: Err)
        fun onResponseErrorStatusCommands(error: Int, message: String)
    }

    interface OnListenerSuggestionsSpace {
        fun onResponseSuccessFullSuggestionsSpace(response: Err)
        fun onResponseErrorSuggestionsSpace(error: Int, message: String)
    }

    /**
     * Follows the same success or error pattern as the other listeners, carrying a list of
     * DataMobileConsole items.
     */
    interface OnListenerDataMobileConsole {
        fun onResponseSuccessFullDataMobileConsole(response: ArrayList<DataMobileConsole>)
        fun onResponseErrorDataMobileConsole(error: Int, message: String)
    }
}
