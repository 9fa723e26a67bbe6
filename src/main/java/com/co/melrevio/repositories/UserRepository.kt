/*
 * Logs a user in against a JSON web service through Retrofit and Gson, keeps the returned sign,
 * token and expiration in secure preferences, and fetches the user's profile, optionally storing
 * it in a Room database. One shared instance comes from getInstance. The usual order is getLogin,
 * or its preferences-based variant, which yields a TokenAuthentication through
 * onResponseSuccessFullLogin; the caller then passes that token to getDataUser, which answers
 * through onResponseSuccessFullDataUser. Both requests are enqueued asynchronously, and every
 * outcome the code handles reaches the caller through OnListenerLogin, with errors carried as a
 * numeric code plus a message.
 */
package com.co.melrevio.repositories

import android.app.Application
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.retrofit.ApiServices
import com.co.melrevio.model.retrofit.AuthObj
import com.co.melrevio.model.retrofit.Authentication
import com.co.melrevio.model.retrofit.DataUserExt
import com.co.melrevio.model.retrofit.RequestLogin
import com.co.melrevio.model.roomdao.DataUser
import com.co.melrevio.model.roomdao.TokenAuthentication
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferencesSecure
import com.google.gson.Gson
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
import kotlinx.coroutines.CoroutineScope

class UserRepository(application: Application) : CoroutineScope by MainScope() {


    /**
     * User repository: connection with the web service and the local Room database.
     */
    companion object {
        /**
         * Together with the second null check inside synchronized, the volatile field makes racing
         * threads share one instance; the Application passed by the first caller is kept, and
         * later arguments are ignored.
         */
        @Volatile
        private var instance: UserRepository? = null
        private val LOCK = Any()

        fun getInstance(context: Application) =
            instance ?: synchronized(LOCK) {
                instance ?: UserRepository(context).also { instance = it }
            }
    }

    private val debuggerTag = UserRepository::class.simpleName

    private val context: Application = application

    private var apiServices: ApiServices

    private val BASE_URL = "https://api.example/"

    /**
     * The Retrofit client is built once per instance; requests go to whatever URL
     * Utils().getBackendUrl returns for BASE_URL, and bodies are converted with Gson.
     */
    init {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY

        // The builder is set up but not attached to Retrofit
        OkHttpClient.Builder()
            .addInterceptor(interceptor)

        val retrofit = Retrofit.Builder()
            .baseUrl(Utils().getBackendUrl(BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        apiServices = retrofit.create(ApiServices::class.java)
    }

    /**
     * updateRequest and saveData are passed back unchanged, so the caller can tell which request a
     * result belongs to and whether the profile was persisted.
     */
    interface OnListenerLogin {
        fun onResponseSuccessFullLogin(
            tokenAuthentication: TokenAuthentication,
            updateRequest: Int,
            saveData: Boolean
        )

        fun onResponseSuccessFullDataUser(dataUser: DataUser, saveData: Boolean)
        fun onResponseErrorLogin(error: Int, message: String)
    }

    /**
     * Stored credentials are read from SESSION_USER and SESSION_PASS; missing values become empty
     * strings and are still sent to getLogin rather than rejected here.
     */
    fun getLoginUsingCredentialsFromSharedPreferences(
        updateRequest: Int,
        listenerLogin: OnListenerLogin,
        sService: String,
        saveData: Boolean
    ) {

        val strUser = ManagerPreferencesSecure.getInstance(context)
            .getString("SESSION_USER", "") ?: ""
        val strPassword = ManagerPreferencesSecure.getInstance(context)
            .getString("SESSION_PASS", "") ?: ""

        getLogin(strUser, strPassword, updateRequest, listenerLogin, sService, saveData)
    }

    fun getLogin(
        strUser: String,
        strPassword: String,
        updateRequest: Int,
        listenerLogin: OnListenerLogin,
        sService: String,
        saveData: Boolean
    ) {

        // Positional fields are, in order, the language code, the service, the user, the password
        // and a fixed application reference string.
        val request = RequestLogin(
            /*Lang*/Utils().getLanguageCode(),
            /*Service*/ sService,
            /*User*/ strUser,
            /*Password*/ strPassword,
            //Reference (indicate the application we are using)
            "com.co.melrevio.space"
        )

        val call = apiServices.login(request)

        // call.request() only builds the request so its headers and URL can be logged; nothing is
        // sent until enqueue.
        Utils().printLog(
            "getLogin headers: " + call.request().headers
        )

        Utils().printLog(
            "getLogin URL: " + call.request().url
        )

        Utils().printLog(
            "$debuggerTag: getLogin: request for service = $sService"
        )

        // enqueue returns at once, and Retrofit on Android delivers these callbacks on the main
        // thread by default.
        call.enqueue(object : Callback<Authentication> {
            override fun onResponse(
                call: Call<Authentication>,
                response: Response<Authentication>
            ) {

                Utils().printLog(
                    "$debuggerTag: getLogin: response code = ${response.code()}"
                )

                val json = response.body()
                if (json != null) {
                    // Codes 0 and 110 are both treated as success; any other code, for example 5,
                    // is forwarded as onResponseErrorLogin(5, descField).
                    if (json.errField!!.codeField == 0 || json.errField!!.codeField == 110) {

                        Utils().printLog(
                            "$debuggerTag: getLogin: onResponse: code = ${json.errField!!.codeField}"
                        )

                        val tokenAutTmp = TokenAuthentication()
                        tokenAutTmp.code = json.errField!!.codeField
                        tokenAutTmp.desc = json.errField!!.descField
                        tokenAutTmp.expirationDate = json.expirationDate!!
                        tokenAutTmp.sign = json.sign!!
                        tokenAutTmp.token = json.token!!

                        // The token is saved before the listener is notified, so the success
                        // callback can already read SESSION_TOKEN from preferences.
                        saveSignToken(tokenAutTmp)

                        // Only the success callback is moved onto the IO dispatcher, so the
                        // listener runs off the main thread there, while both error paths run on
                        // the thread Retrofit calls back on.
                        launch (Dispatchers.IO) {
                            listenerLogin.onResponseSuccessFullLogin(
                                tokenAutTmp, updateRequest, saveData
                            )
                        }

                    } else {
                        listenerLogin.onResponseErrorLogin(
                            json.errField!!.codeField,
                            json.errField!!.descField
                        )
                    }
                } else {
                    // Retrofit leaves the body null for non-2xx statuses, so such responses are
                    // reported with the same -103 code and no-internet message as a transport
                    // failure.
                    listenerLogin.onResponseErrorLogin(
                        -103,
                        context.getString(R.string.error_login_no_internet)
                    )
                }
            }

            override fun onFailure(call: Call<Authentication>, t: Throwable) {

                // A DNS lookup failure is mapped to the localized no-internet text; other failures
                // pass the throwable's message, which becomes the text "null" when the message is
                // absent.
                var msgError = t.message.toString()

                if (msgError.contains("Unable to resolve host")) {
                    msgError = context.getString(R.string.error_login_no_internet)
                }

                call.toString()

                listenerLogin.onResponseErrorLogin(
                    -103, msgError
                )
            }
        })
    }

    /**
     * Only sign, token and expirationDate are persisted, under SESSION_SIGN, SESSION_TOKEN and
     * SESSION_EXPIRATION; code and desc are not stored.
     */
    fun saveSignToken(tokenAuthentication: TokenAuthentication) {
        Utils().printLog(
            "datos de login: token y sign guardados"
        )

        ManagerPreferencesSecure
            .getInstance(context)
            .putString("SESSION_SIGN", tokenAuthentication.sign)

        ManagerPreferencesSecure
            .getInstance(context)
            .putString("SESSION_TOKEN", tokenAuthentication.token)

        ManagerPreferencesSecure
            .getInstance(context)
            .putString("SESSION_EXPIRATION", tokenAuthentication.expirationDate)


    }

    fun getDataUser(
        tokenAuthentication: TokenAuthentication, saveData: Boolean, listener: OnListenerLogin
    ) {

        // A blank sign or token ends the call with -777 before any network request is made.
        if (tokenAuthentication.sign.isBlank() || tokenAuthentication.token.isBlank()) {
            listener.onResponseErrorLogin(
                -777,
                "No Authentication data"
            )
            return
        }

        // The stored token fields are copied back into an Authentication and wrapped in AuthObj to
        // form the request body.
        val authentication = Authentication()
        authentication.sign = tokenAuthentication.sign
        authentication.token = tokenAuthentication.token
        authentication.expirationDate = tokenAuthentication.expirationDate

        val request = AuthObj(authentication)

        val call = apiServices.getDataUserExt(request)

        Utils().printLog(
            "$debuggerTag URL: " + call.request().url
        )

        Utils().printLog(
            "$debuggerTag: getDataUser: request sent"
        )

        call.enqueue(object : Callback<DataUserExt> {
            override fun onResponse(
                call: Call<DataUserExt>,
                response: Response<DataUserExt>
            ) {

                Utils().printLog(
                    "$debuggerTag: getDataUser: onResponse: response = ${Gson().toJson(response.body())}"
                )

                if (response.body() != null) {
                    val jsonObject: DataUserExt = response.body()!!

                    // Only code 0 counts as success here, unlike login, which also accepts 110.
                    if (jsonObject.Err.code == 0) {

                        val dataUser =
                            jsonObject.toDataUser()

                        //Save User in local database
                        launch(Dispatchers.IO) {
                            // The Room insert runs in a launched IO coroutine, so the listener
                            // below may be notified before the row is written.
                            if (saveData) {
                                val appDatabase = AppSpace(context)
                                val userDao = appDatabase.dataUserDao()

                                userDao.insertAll(dataUser)
                                Utils().printLog(
                                    "$debuggerTag: getDataUser: onResponse: data saved in local database"
                                )
                            }
                        }

                        // The listener is called on the callback thread whether or not saveData
                        // asked for the profile to be stored.
                        listener.onResponseSuccessFullDataUser(dataUser, saveData)

                    } else {
                        listener.onResponseErrorLogin(
                            jsonObject.Err.code,
                            jsonObject.Err.desc
                        )
                    }

                } else {
                    // -104 marks a response without a body, which includes non-2xx statuses.
                    listener.onResponseErrorLogin(-104, "No body contents in response")
                }

            }

            override fun onFailure(call: Call<DataUserExt>, t: Throwable) {
                Utils().printLog(
                    "$debuggerTag: getDataUser: onFailure: msg = ${t.message}"
                )
                // The throwable is only logged; the caller always receives -103 with a fixed
                // message.
                listener.onResponseErrorLogin(
                    -103,
                    "Ocurrio un error, por favor intente nuevamente más tarde."
                )
            }
        })
    }

}
