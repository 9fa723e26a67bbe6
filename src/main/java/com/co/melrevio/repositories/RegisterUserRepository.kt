/*
 * Builds its own Retrofit client on every construction, since there is no singleton here. Each
 * registration becomes an enqueued call that reports through two lambdas. Every failure is reduced
 * to an Int for onError, so callers branch on codes rather than on the Response.
 */
package com.co.melrevio.repositories

import com.co.melrevio.model.retrofit.ApiServices
import com.co.melrevio.model.retrofit.RequestRegisterUser
import com.co.melrevio.model.retrofit.ResponseRegisterUser
import com.co.melrevio.tools.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Creates the Traquilo account (TraQuiloApi RegisterUser) of the person and vehicle found by the
 * IMEI.
 */
class RegisterUserRepository {

    private val debugTag = RegisterUserRepository::class.simpleName

    private val BASE_URL = "https://ws.tracking.example/"
    private var apiServices: ApiServices

    init {
        val retrofit = Retrofit.Builder()
            .baseUrl(Utils().getBackendUrl(BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        apiServices = retrofit.create(ApiServices::class.java)
    }

    /**
     * onError gets the server code when it is not 0 (413: the e-mail already has an account), -1
     * for an answer without body and -2 when the request could not be made.
     */
    fun registerUser(
        sellerID: Int,
        mobileId: Int,
        personId: Int,
        name: String,
        lastname: String,
        email: String,
        phoneNumber: String,
        password: String,
        onSuccess: () -> Unit,
        onError: (error: Int) -> Unit
    ) {
        // Arguments go positionally into RequestRegisterUser. Swapping two String parameters still
        // compiles but sends them in the wrong fields.
        val request = RequestRegisterUser(
            sellerID, mobileId, personId, name, lastname, email, phoneNumber, password
        )
        apiServices.registerUser(request).enqueue(object : Callback<ResponseRegisterUser> {
            override fun onResponse(
                call: Call<ResponseRegisterUser>,
                response: Response<ResponseRegisterUser>
            ) {
                val body = response.body()
                // Logged before branching, so every outcome appears in the log, error codes
                // included.
                Utils().printLog("$debugTag: registerUser: onResponse: body = $body")
                when {
                    // For example, HTTP 500 leaves the body null and gives onError(-1), while a
                    // body with code 413 gives onError(413).
                    body == null -> onError(-1)
                    body.code == 0 -> onSuccess()
                    else -> onError(body.code)
                }
            }

            override fun onFailure(call: Call<ResponseRegisterUser>, t: Throwable) {
                Utils().printLog("$debugTag: registerUser: onFailure: t = $t")
                // The Throwable is only logged, and callers get -2 whatever the cause.
                onError(-2)
            }
        })
    }
}
