/*
 * Backs an account-creation form. It checks seven form fields locally and reports any failures
 * through the onInputError callback, the dialog title and message, and the mShowInfoDialog flag.
 * When every field passes, it looks up the IMEI through IMEIRepository and registers the user
 * through RegisterUserRepository, using the seller, person and mobile IDs that the lookup returns.
 * Navigation requests are exposed as Boolean LiveData set through Utils().booleanToggle. Each
 * error path sets infoDialogTitle and infoDialogMsg before it sets mShowInfoDialog to true, so the
 * text is already in place when the flag changes.
 */
package com.co.melrevio.viewModel

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.retrofit.ResponseDynamicJson
import com.co.melrevio.repositories.IMEIRepository
import com.co.melrevio.repositories.RegisterUserRepository
import com.co.melrevio.tools.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreateAccountViewModel(application: Application) : AndroidViewModel(application) {
    private val debugTag: String = CreateAccountViewModel::class.simpleName ?: ""
    private val imeiRepository: IMEIRepository = IMEIRepository()
    private val registerUserRepository: RegisterUserRepository = RegisterUserRepository()

    enum class InputError {
        NAME, LASTNAME, EMAIL, PHONE, IMEI, PASSWORD_MISMATCH, PASSWORD_EMPTY, PASSWORD_LENGTH
    }

    /**
     * Can be read from outside but is written only here. It holds the text for the next info
     * dialog and is overwritten by every error path.
     */
    var infoDialogTitle = ""
        private set
    var infoDialogMsg = ""
        private set

    /**
     * Index 0 refers to the first password field and index 1 to the second, both here and in
     * togglePasswordVisibility and isPasswordVisible.
     */
    private var password1Visible = false
    private var password2Visible = false

    private val _mGoToLogin: MutableLiveData<Boolean> = MutableLiveData()
    val mGoToLogin: LiveData<Boolean> = _mGoToLogin
    private val _mScanQR: MutableLiveData<Boolean> = MutableLiveData()
    val mScanQR: LiveData<Boolean> = _mScanQR
    /**
     * This and _mGoToSuccessView are internal rather than private, so code elsewhere in the module
     * can set them directly.
     */
    internal val _mShowInfoDialog: MutableLiveData<Boolean> = MutableLiveData()
    val mShowInfoDialog: LiveData<Boolean> = _mShowInfoDialog
    internal val _mGoToSuccessView: MutableLiveData<Boolean> = MutableLiveData()
    val mGoToSuccessView: LiveData<Boolean> = _mGoToSuccessView
    private val _mGoToPrivacyView: MutableLiveData<Boolean> = MutableLiveData()
    val mGoToPrivacyView: LiveData<Boolean> = _mGoToPrivacyView

    /**
     * Each navigation request hands Utils().booleanToggle a setter for the matching LiveData.
     */
    fun goToLogin() = Utils().booleanToggle { _mGoToLogin.value = it }

    fun goQRScanner() = Utils().booleanToggle { _mScanQR.value = it }

    fun goToPrivacyPolicy() = Utils().booleanToggle { _mGoToPrivacyView.value = it }

    /**
     * Any index other than 0 or 1 leaves both flags unchanged.
     */
    fun togglePasswordVisibility(index: Int) {
        when (index) {
            0 -> password1Visible = !password1Visible
            1 -> password2Visible = !password2Visible
        }
    }

    fun hidePasswords() {
        password1Visible = false
        password2Visible = false
    }

    /**
     * Only lowers the flag. infoDialogTitle and infoDialogMsg keep their text until the next error
     * overwrites them.
     */
    fun hideInfoDialog() { _mShowInfoDialog.value = false }

    /**
     * Unknown indexes report the password as hidden.
     */
    fun isPasswordVisible(index: Int): Boolean {
        return when (index) {
            0 -> password1Visible
            1 -> password2Visible
            else -> false
        }
    }

    /**
     * Caso 1: Exito
     *      - Retorno: Todos los campos sin error
     *      - Ejecución:
     *          - onCorrectInputs()
     *          - checkIMEIExistence() y creación de la cuenta
     * Caso 2: Error singular
     *      - Retorno: 1 input de error
     *      - Ejecución:
     *          - onInputError()
     *          - infoDialogTitle, infoDialogMsg, mShowInfoDialog
     * Caso 3: Error multiple
     *      - Retorno: Multiples imputs
     *      - Ejecución:
     *          - onInputError()
     *          - infoDialogTitle, infoDialogMsg, mShowInfoDialog
     */
    fun checkInputsAndTryToCreateAccount(
        name: String, lastname: String, email: String, phone: String, imei: String,
        password1: String, password2: String,
        onInputError: (input: List<InputError>) -> Unit,
        onCorrectInputs: () -> Unit,
        onCorrectAccountCreation: () -> Unit,
    ) {
        val application = getApplication<AppSpace>()
        val uiErrors: MutableList<InputError> = mutableListOf()

        // Holds the resource id of the most recent failed check. It is read only when exactly one
        // check failed, so the initial 0 is never passed to getString.
        var errorMessage = 0

        // A name must be 1 to 50 characters long. A 51-character name adds NAME.
        if (name.length > 50 || name.isEmpty()) {
            uiErrors.add(InputError.NAME)
            errorMessage = R.string.name_length_error
        }

        if (lastname.length > 50 || lastname.isEmpty()) {
            uiErrors.add(InputError.LASTNAME)
            errorMessage = R.string.lastname_length_error
        }

        // The emptiness test runs first, so an empty email never reaches isACorrectEmail.
        if (email.isEmpty() || !Utils().isACorrectEmail(email)) {
            uiErrors.add(InputError.EMAIL)
            errorMessage = R.string.email_format_error
        }

        // Any space anywhere in the IMEI rejects it, as does an empty IMEI.
        if (imei.contains(" ") || imei.isEmpty()) {
            uiErrors.add(InputError.IMEI)
            errorMessage = R.string.imei_format_error
        }

        // Only the length is checked, so exactly 10 characters of any kind passes. For example,
        // "12345abcde" is accepted.
        if (phone.length != 10) {
            uiErrors.add(InputError.PHONE)
            errorMessage = R.string.phone_format_error
        }

        // The password checks form a cascade. An empty field suppresses the mismatch and length
        // checks, and a mismatch suppresses the length check, so at most one password error is
        // added.
        if (password1.isEmpty() || password2.isEmpty()) {
            uiErrors.add(InputError.PASSWORD_EMPTY)
            errorMessage = R.string.empty_password_error
        }

        if (password1 != password2 && !uiErrors.contains(InputError.PASSWORD_EMPTY)) {
            uiErrors.add(InputError.PASSWORD_MISMATCH)
            errorMessage = R.string.mismatch_password_error
        }

        // Example: "abc" and "abc" add PASSWORD_LENGTH, while "abc" and "abd" add only
        // PASSWORD_MISMATCH.
        if ((password1.length < 6 || password2.length < 6) && !uiErrors.contains(InputError.PASSWORD_EMPTY) && !uiErrors.contains(
                InputError.PASSWORD_MISMATCH
            )
        ) {
            uiErrors.add(InputError.PASSWORD_LENGTH)
            errorMessage = R.string.password_incorrect_length_error
        }

        when {
            // With two or more errors the dialog shows a generic message, and the list tells the
            // caller which fields to mark.
            uiErrors.size > 1 -> {
                infoDialogTitle = application.getString(R.string.login_error)
                infoDialogMsg = application.getString(R.string.multi_field_error)
                onInputError(uiErrors)
                _mShowInfoDialog.value = true
            }

            // With exactly one error, errorMessage identifies its specific message.
            uiErrors.size == 1 -> {
                infoDialogTitle = application.getString(R.string.login_error)
                infoDialogMsg = application.getString(errorMessage)
                onInputError(uiErrors)
                _mShowInfoDialog.value = true
            }

            uiErrors.size == 0 -> {
                // The lookup and registration start in an IO coroutine, so onCorrectInputs is
                // invoked from that coroutine rather than from the caller's thread.
                viewModelScope.launch(Dispatchers.IO) {
                    Utils().printLog("${debugTag}: checkInputs: try to create account")
                    onCorrectInputs()
                    // The IMEI lookup result supplies the sellerID, personID and mobileID that
                    // registration requires.
                    checkIMEIExistence(imei, { randomBagData ->
                        val sellerID = randomBagData.sellerID
                        val personID = randomBagData.personID
                        val mobileID = randomBagData.mobileID
                        tryToCreateAnAccount(
                            sellerID, personID, mobileID, email, name, lastname, phone, password1,
                            {
                                onCorrectAccountCreation()
                                // onCorrectAccountCreation runs immediately. The success-view
                                // request is posted to the main looper and raised 1000 ms later.
                                Handler(Looper.getMainLooper()).postDelayed({ Utils().booleanToggle { _mGoToSuccessView.value = it } }, 1000)
                            },
                            { _, errorMessage ->
                                infoDialogTitle = application.getString(R.string.login_error)
                                // This message has already been resolved from the error code
                                // inside tryToCreateAnAccount.
                                infoDialogMsg = errorMessage
                                _mShowInfoDialog.value = true
                            })
                    }, {
                        // The IMEI not being found is added to the list, which is still empty on
                        // this path, so onInputError receives exactly [IMEI].
                        uiErrors.add(InputError.IMEI)
                        infoDialogTitle = application.getString(R.string.login_error)
                        infoDialogMsg = application.getString(R.string.imei_not_found_error)
                        onInputError(uiErrors)
                        _mShowInfoDialog.value = true
                    }, { error, _ ->
                        infoDialogTitle = application.getString(R.string.login_error)
                        infoDialogMsg = application.getString(R.string.unexpected_error)
                        _mShowInfoDialog.value = true
                    })
                }
            }
        }
    }

    /**
     * Consulta el IMEI para obtener los datos de vendedor, persona y móvil usados en la creación
     * de la cuenta.
     *
     * ## Argumentos
     * @param imei: String con IMEI
     * @param onIMEIExists: Callback con la data del IMEI
     * @param onIMEINotExists: El IMEI no existe
     * @param onError: Error del servicio IMEI (código -103)
     */
    private fun checkIMEIExistence(
        imei: String,
        onIMEIExists: (randomBagData: ResponseDynamicJson) -> Unit,
        onIMEINotExists: () -> Unit,
        onError: (error: Int, errorMessage: String) -> Unit,
    ) {
        // Maps the repository's three outcomes onto this class's callbacks. The failure case
        // always reports code -103 with an empty message.
        imeiRepository.getIMEIExistence(
            imei,
            { response ->
                onIMEIExists(response)
            },
            {
                onIMEINotExists()
            },
            {
                onError(-103, "")
            }
        )
    }

    /**
     * Método para registrar usuario a la API
     */
    internal fun tryToCreateAnAccount(
        sellerID: Int,
        personID: Int,
        mobileID: Int,
        email: String,
        name: String,
        lastname: String,
        phoneNumber: String,
        password: String,
        onCreateUserSuccess: () -> Unit,
        onError: (error: Int, msgError: String) -> Unit
    ) {
        // The IDs are passed by name, so mobileID and personID reach the parameters that match
        // them despite being in a different order from this method's signature.
        registerUserRepository.registerUser(
            sellerID = sellerID,
            mobileId = mobileID,
            personId = personID,
            name = name,
            lastname = lastname,
            email = email,
            phoneNumber = phoneNumber,
            password = password,
            { onCreateUserSuccess() },
            { error ->
                val application = getApplication<AppSpace>()
                // Only 413 maps to email_already_exists_error. The codes -1 and -2, and every
                // other code such as 500, map to unexpected_error.
                val errorMessage = application.getString(
                    when (error) {
                        -2, -1 -> R.string.unexpected_error
                        413 -> R.string.email_already_exists_error
                        else -> R.string.unexpected_error
                    }
                )
                // The raw code is forwarded along with the resolved text.
                onError(error, errorMessage)
            }
        )
    }
}
