/*
 * Calls the app's UserRepository directly, without any activity, and checks what its callbacks
 * report for login, user data and an expired token. Each call goes through ask. It builds an
 * Answer listener, passes the repository and the listener to the lambda, and idles until one of
 * the listener's three callbacks has fired. The token from a good login then feeds the user-data
 * calls.
 */
package com.co.melrevio.login

import com.co.melrevio.model.roomdao.DataUser
import com.co.melrevio.model.roomdao.TokenAuthentication
import com.co.melrevio.repositories.UserRepository
import com.co.melrevio.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.Duration

/** The backend stand-in behind the app's own UserRepository, reached through the backend setting. */
class UserRepositoryTest : AppTest() {

    /** What one call reported: a token, a user or an error code. */
    private class Answer : UserRepository.OnListenerLogin {
        var token: TokenAuthentication? = null
        var user: DataUser? = null
        var error: Int? = null
        /**
         * A call counts as done once any one of the three callbacks has set its field. If none
         * fires, ask keeps waiting until idleUntil gives up.
         */
        val done get() = token != null || user != null || error != null
        /**
         * updateRequest and saveData are ignored. Only the token is kept.
         */
        override fun onResponseSuccessFullLogin(tokenAuthentication: TokenAuthentication, updateRequest: Int, saveData: Boolean) { token = tokenAuthentication }
        override fun onResponseSuccessFullDataUser(dataUser: DataUser, saveData: Boolean) { user = dataUser }
        override fun onResponseErrorLogin(error: Int, message: String) { this.error = error }
    }

    /**
     * The Answer is returned after the wait, with whichever field was filled.
     */
    private fun ask(call: (UserRepository, Answer) -> Unit) = Answer().also { a ->
        call(UserRepository.getInstance(app), a)
        idleUntil(what = "the backend's answer") { a.done }
    }

    @Test
    fun loginTokenOpensUserDataAndWrongPasswordGetsCode1() {
        // The !! fails the test if the login answered with an error instead of a token.
        val token = ask { repo, a -> repo.getLogin("space.demo", "Space123", 0, a, "SPACEAPP", false) }.token!!
        assertEquals(1001, ask { repo, a -> repo.getDataUser(token, false, a) }.user!!.UserID)

        // A wrong password and an unknown user both give code 1, so the app cannot tell the two
        // apart.
        assertEquals(1, ask { repo, a -> repo.getLogin("space.demo", "nope", 0, a, "SPACEAPP", false) }.error)
        assertEquals(1, ask { repo, a -> repo.getLogin("nobody", "Space123", 0, a, "SPACEAPP", false) }.error)

        backend.advanceClock(Duration.ofHours(2)) // the token expires: the code that asks for a new login
        // The same token, now two hours old, gets 203 instead of user data.
        assertEquals(203, ask { repo, a -> repo.getDataUser(token, false, a) }.error)
    }
}
