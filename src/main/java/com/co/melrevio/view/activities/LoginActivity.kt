/*
 * Runs the login screen. onCreate picks a layout from the launch extras, reads the login mode from
 * LoginViewModel and sets up the form, the biometric prompt and the observers for that mode.
 * Credentials come from the form, from saved preferences or from a biometric success, and go
 * through attemptLogin or validateSession into requestLogin, which asks LoginViewModel to log in
 * with this activity as the listener. The login callbacks decide whether to keep the previous
 * user's session or set up a new user. onResponseSuccessFullDataUser then checks that the user is
 * allowed, subscribes push notifications and calls goToMainActivity, which picks the next screen.
 * loginMode, initLoginMode and the shared progress dialog link these steps.
 */
package com.co.melrevio.view.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.DataUser
import com.co.melrevio.model.roomdao.TokenAuthentication
import com.co.melrevio.repositories.PushRepository
import com.co.melrevio.repositories.UserRepository
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.usecases.ManagerPreferencesSecure
import com.co.melrevio.view.activities.editrack.adminsup.MainNavigationAdminSupervisorActivity
import com.co.melrevio.view.activities.editrack.driver.MainNavigationDriverActivity
import com.co.melrevio.view.dialogsFragment.MessageFactory
import com.co.melrevio.viewModel.FiltersViewModel
import com.co.melrevio.viewModel.LoginViewModel
import com.co.melrevio.viewModel.LoginViewModel.LoginMode
import com.co.melrevio.viewModel.PushViewModel
import com.co.melrevio.viewModel.UserViewModel
import com.co.melrevio.viewModel.ViewModelForms
import com.co.melrevio.viewModel.ViewModelTravels
import com.google.zxing.integration.android.IntentIntegrator
import com.squareup.picasso.Picasso

import java.io.File
import java.util.Timer
import java.util.concurrent.Executor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements UserRepository.OnListenerLogin so it can receive the login, data-user and error
 * callbacks for requests where LoginViewModel is given this activity as the listener.
 */
class LoginActivity : AppCompatActivity(),
    UserRepository.OnListenerLogin {

    /**
     * Prefixes most log messages written by this class; the fleet branch of goToMainActivity uses
     * its own literal prefix.
     */
    internal val debugTag = LoginActivity::class.simpleName

    private lateinit var passWordLayout: LinearLayout
    private lateinit var textviewUser: EditText
    private lateinit var textviewPassword: EditText
    private lateinit var imgSeePass: ImageView
    private lateinit var btnLogin: Button
    private lateinit var btnLoginMicrosoft: Button
    private lateinit var checkRememberUser: CheckBox
    private lateinit var bottomLayout: LinearLayout
    private lateinit var bg: ImageView
    private lateinit var createAccountLayout: LinearLayout
    private lateinit var btnScanQr: View
    private lateinit var loginContainer: NestedScrollView

    /**
     * One progress dialog shared by the whole login flow. It is created in onCreate before any
     * path can show it, and it stays open across asynchronous steps until a result callback or an
     * early exit dismisses it.
     */
    internal lateinit var progress: AlertDialog

    private var onPreparedLoadOfBg: Boolean = false
    internal val loginViewModel by viewModels<LoginViewModel>()
    private val pushViewModel by viewModels<PushViewModel>()
    private val userViewModel by viewModels<UserViewModel>()
    private val filtersViewModel by viewModels<FiltersViewModel>()
    /**
     * Stays empty when the activity starts without extras. In that case onCreate loads the space
     * layout, but the comparisons with SPACE_LOOK_AND_FEEL in onCreate, applyDarkMode and
     * setVisibilityOfExtraUIElements all take their non-space branch.
     */
    private var appLookAndFeel: String = ""

    /**
     * Assigned only for the space look and feel; in the base layout it stays null.
     */
    private var loginBoxLayout: LinearLayout? = null
    private var contextApp:AppSpace? = null

    /**
     * Current keyboard height
     */
    internal var currentKeyboardHeight = 0

    private var mVisible: Boolean = false

    /**
     * Tracks the state of the eye icon next to the password field. It starts INVISIBLE because the
     * field is masked.
     */
    private var seePassword: SeePassword = SeePassword.INVISIBLE

    enum class SeePassword {
        /**
         * The current password field is visible
         */
        VISIBLE,

        /**
         * The current password field is invisible
         */
        INVISIBLE,
        /**
         * Set while the remember-user box is checked. The eye icon click is ignored in this state,
         * so the password stays masked.
         */
        DISABLE
    }

    /*** SPACE APP vars ***/
    private val viewModelTravels by viewModels<ViewModelTravels>()

    //Forms
    private val viewModelForms by viewModels<ViewModelForms>()

    private var setBackgroundAfterDownload = false

    /**
     * The mode in effect right now. It can change after start: requestLogin switches it from the
     * initial BIOMETRICS_AUTO to AUTOMATIC when the typed credentials belong to the active user.
     * Later callbacks then branch on the new value.
     */
    internal var loginMode: LoginMode = LoginMode.PASS_USER_BUTTON
    /**
     * A copy of the mode read in onCreate, never reassigned. Code that must know how the screen
     * started uses it, because loginMode may have been switched since.
     */
    private var initLoginMode: LoginMode = LoginMode.PASS_USER_BUTTON
    /**
     * Defaults to false. The AUTO_REQUIRE_BIOMETRICS extra (default true) is read only when the
     * intent has extras. Without extras the prompt is never opened automatically.
     */
    private var requireBiometricsAtStart: Boolean = false

    internal lateinit var btnBiometrics: CardView
    private lateinit var executor: Executor
    internal lateinit var biometricPrompt: BiometricPrompt
    /**
     * Built once in onCreate, after the mode branch has loaded the saved credentials. The prompt
     * title, the logged user's name, is fixed at that moment.
     */
    internal lateinit var promptInfo: BiometricPrompt.PromptInfo
    /**
     * Startup runs in a set order: layout and views first, then view-model setup and the database
     * load, then permissions, then form setup for the current mode, then the biometric prompt, and
     * the UI listeners and observers last. Each later step relies on state the earlier steps
     * prepared.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreate(savedInstanceState: Bundle?) {
        Utils().printLog("$debugTag: onCreate")
        super.onCreate(savedInstanceState)
        contextApp = AppSpace.instanceApp
        Utils().getLanguageCode()

        val layoutToLoad: Int

        // Example: extras with APP_LOOK_AND_FEEL missing give SPACE_LOOK_AND_FEEL and the space
        // layout. Any other value turns on edge-to-edge and loads the base layout. No extras at
        // all also loads the space layout.
        val extras = intent.extras
        if (extras != null) {
            appLookAndFeel = extras.getString("APP_LOOK_AND_FEEL","SPACE_LOOK_AND_FEEL")
            requireBiometricsAtStart = extras.getBoolean("AUTO_REQUIRE_BIOMETRICS",true)
            if (appLookAndFeel != "SPACE_LOOK_AND_FEEL"){
                this.enableEdgeToEdge()
                layoutToLoad = R.layout.activity_login_base
            }
            else layoutToLoad = R.layout.activity_login_space
        } else {
            layoutToLoad = R.layout.activity_login_space
        }

        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(layoutToLoad)
        passWordLayout = findViewById(R.id.passwordLayout)
        bottomLayout = findViewById(R.id.bottomLayout)
        btnLogin = findViewById(R.id.btn_login)
        btnLoginMicrosoft = findViewById(R.id.btn_microsoft)
        checkRememberUser = findViewById(R.id.check_remember_user)
        // Set up the login form.

        textviewUser = findViewById(R.id.txt_user)
        textviewPassword = findViewById(R.id.txt_pass)
        imgSeePass = findViewById(R.id.img_see_pass)
        btnScanQr = findViewById(R.id.scan_qr_btn)
        bg = findViewById(R.id.fullscreen_content)
        btnBiometrics = findViewById(R.id.btn_biometrics)
        loginContainer = findViewById(R.id.loginContainer)
        createAccountLayout = findViewById<LinearLayout>(R.id.create_account)
        var txtCreateAccount = findViewById<TextView>(R.id.txt_create_account)

        // Agregar subrayado al texto
        txtCreateAccount.paintFlags = txtCreateAccount.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // The status bar colour set below has no effect while the translucent-status flag is on,
        // so the flag is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // let the window draw the system bar backgrounds
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)


        // set the status bar to fully transparent
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // Both bars are made transparent, so the background image shows behind them.
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT

        loginViewModel.config()
        // Fills userViewModel.mDataUser. The observer registered at the end of onCreate reacts to
        // it, and onResponseSuccessFullLogin reads it to decide whether a saved session must be
        // closed.
        userViewModel.loadFromDatabase()

        progress = MessageFactory().setProgressDialogNoText(this)
        
        if (appLookAndFeel == "SPACE_LOOK_AND_FEEL"){
            loginBoxLayout = findViewById(R.id.login_box_layout)

        }

        mVisible = true

        requestGetAccountsPermission()

        // initLoginMode copies the starting mode here so it stays available after loginMode
        // changes.
        loginMode = loginViewModel.getLoginMode()
        initLoginMode = loginMode
        Utils().printLog("$debugTag: onCreate: loginMode = $loginMode")
        // AUTOMATIC skips the update check and goes straight to validateSession. The other named
        // modes check for updates and prepare the form. Any other mode gets no extra setup.
        when (loginMode) {
            LoginMode.AUTOMATIC -> validateSession()

            LoginMode.PASS_USER_BUTTON -> {
                loginViewModel.checkAppUpdates(this)
                // Checking the box here does not run its change listener, because that listener is
                // attached later in setUIListeners. The prefilled fields therefore stay as they
                // are.
                if (loginViewModel.isRememberUserEnable()) {
                    loginViewModel.loadLoggedUserCredentials()
                    with(loginViewModel.getLoggedUser()) {
                        textviewUser.setText(this.user)
                        textviewPassword.setText(this.password)
                    }
                    checkRememberUser.isChecked = true

                }
            }

            // In both biometric modes the remember-user box is unchecked and hidden and the
            // biometric button is shown. The saved credentials are loaded for the prompt title and
            // for the login after a biometric success.
            LoginMode.BIOMETRICS_FULL -> {
                loginViewModel.checkAppUpdates(this)
                loginViewModel.loadLoggedUserCredentials()
                checkRememberUser.isChecked = false
                btnBiometrics.visibility = View.VISIBLE
                checkRememberUser.visibility = View.GONE
            }

            LoginMode.BIOMETRICS_AUTO -> {
                loginViewModel.checkAppUpdates(this)
                checkRememberUser.isChecked = false
                userViewModel.loadFromDatabase()
                loginViewModel.loadLoggedUserCredentials()
                btnBiometrics.visibility = View.VISIBLE
                checkRememberUser.visibility = View.GONE
            }

            else -> {}

        }

        Utils().checkBiometricsAvailableResources(this)
        Utils().checkBiometrics(this)

        executor = ContextCompat.getMainExecutor(this)
        // Must follow the mode branch, because createPromptInfo reads the logged user loaded
        // there.
        biometricPrompt = createBiometricPrompt()
        promptInfo = createPromptInfo()

        setUIListeners()

        with(loginViewModel) {
            // Only a true value leads to navigation, using tempDataUser from the view model. False
            // is only logged.
            mIsCorrectUserToken.observe(this@LoginActivity, Observer {
                Utils().printLog("$debugTag: mIsCorrectUserToken")
                if (it) {
                    Utils().printLog("$debugTag: mIsCorrectUserToken: goToMainActivity")
                    goToMainActivity(tempDataUser)
                }
            })
            /**
             * Observe if the close session function has been completed successfully
             */
            mIsCloseSessionTaskCorrect.observe(this@LoginActivity, Observer {
                Utils().printLog("$debugTag: mIsCloseSessionTaskCorrect = $it")
                if (it) {
                    // Only PASS_USER_BUTTON continues after a closed session, going on to set up
                    // the new user. This completes the path in onResponseSuccessFullLogin that
                    // calls closeSavedSession before the new user is set up. In other modes a
                    // completed close does nothing here.
                    when (this@LoginActivity.loginMode) {
                        LoginMode.PASS_USER_BUTTON -> {
                            configNewLoggedUser()
                        }
                        else -> {

                        }
                    }

                }
            })
        }
        // Runs on every emission of mDataUser, whatever its value. In a biometric mode, and when
        // start-up biometrics are required, each emission schedules a click on the biometric
        // button through delayedClick.
        userViewModel.mDataUser.observe(this, Observer { data ->
            if ((loginMode == LoginMode.BIOMETRICS_FULL || loginMode == LoginMode.BIOMETRICS_AUTO) && requireBiometricsAtStart)
                delayedClick()
        })

        // Attaches ActivityObserver to this activity's lifecycle.
        lifecycle.addObserver(ActivityObserver())
    }

    /**
     * Reapplies the background after a configuration change, so a switch between day and night
     * picks the matching image.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Utils().printLog("$debugTag: onConfigurationChanged")
        applyDarkMode()
    }

    /**
     * Masks uiMode down to its night bits. Only UI_MODE_NIGHT_YES counts as dark; NIGHT_NO and an
     * undefined mode both give the light image.
     */
    private fun isDarkThemeEnabled(): Boolean{
        val nightMode =  resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return nightMode == Configuration.UI_MODE_NIGHT_YES
    }


    /**
     * For the space look only. When the cached file exists, the image is downloaded again if the
     * device is online and read from disk if it is offline. When the file is missing, a download
     * is started in any case. Other looks hide the background view.
     */
    private fun applyDarkMode(){
        Utils().printLog("$debugTag: applyDarkMode")
        // Both themes share one cached file name. Offline, the screen shows whichever variant was
        // downloaded last, even if it does not match the current theme.
        val file = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "imagen_bg_space.jpg")
        val urlOfImage = if (isDarkThemeEnabled()) "https://maps.vendor.example/Site/img/app3/bgdark.png" else "https://maps.vendor.example/Site/img/app3/bg.png"

        if (appLookAndFeel == "SPACE_LOOK_AND_FEEL"){
            // Verificar si la imagen ya existe
            if (file.exists()) {
                if(Utils().isInternetOn(this)){
                    Utils().printLog("$debugTag: con internet")
                    downloadAndSaveImage(urlOfImage, file, bg)
                }
                else {
                    Utils().printLog("$debugTag: sin internet")
                    bg.setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))
                }

            } else {
                Utils().printLog("$debugTag: applyDarkModeDemo: downloading image $urlOfImage")
                // Descargar y guardar la imagen
                downloadAndSaveImage(urlOfImage, file, bg)
            }
        }else{
            bg.visibility = ImageView.GONE
        }
    }

    // Picasso keeps only a weak reference to its target, so the screen holds the last one.
    private var backgroundTarget: com.squareup.picasso.Target? = null

    /**
     * Loads the image with Picasso into a Target. On success the bitmap is first written to the
     * cache file and then shown. Failure and preparation are only logged, so the view keeps its
     * previous image. Each call replaces the target held in backgroundTarget.
     */
    private fun downloadAndSaveImage(url: String, file: File, imageView: ImageView) {
        Utils().printLog("$debugTag: downloadAndSaveImage: $url")
        Picasso.get().load(url).into(object : com.squareup.picasso.Target {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                Utils().printLog("$debugTag: downloadAndSaveImage: onBitmapLoaded")
                // A null bitmap is neither saved nor shown. Picasso calls these methods on the
                // main thread, so the file write runs there too.
                if (bitmap != null) {
                    // Guardar la imagen en el dispositivo
                    Utils().saveBitmapToFile(bitmap, file)

                    // Cargar la imagen en el ImageView
                    imageView.setImageBitmap(bitmap)
                }
            }
            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                Utils().printLog("$debugTag: ImageDownload Error al descargar la imagen")
            }
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                Utils().printLog("$debugTag: ImageDownload Preparando para descargar la imagen")
            }
        }.also { backgroundTarget = it })

    }

    /**
     * Registers this activity as the app's current one and reapplies the background. Each return
     * to the screen while online triggers a new download.
     */
    override fun onResume() {
        super.onResume()
        Utils().printLog("$debugTag: onResume")
        AppSpace.instanceApp.currentActivity = this
        applyDarkMode()
    }

    /**
     * Setup listeners for UI(clicks, dialogs and configurations)
     */
    private fun setUIListeners() {
        //see password
        checkRememberUser.setOnCheckedChangeListener { _, isRememberUserDeactivated ->
            if(isRememberUserDeactivated) {
                // Checked: the password is forced back to masked and the eye icon is locked with
                // DISABLE. The fields keep the credentials that were filled in.
                textviewPassword.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                // Moves the cursor back to the end of the text after the transformation is
                // changed.
                textviewPassword.setSelection(textviewPassword.length())
                imgSeePass.setImageDrawable(getDrawable(R.drawable.ic_password_disable))
                seePassword = SeePassword.DISABLE
            } else {
                // Unchecked: both fields are emptied and the password is masked. The state goes to
                // INVISIBLE, so the eye icon works again.
                textviewUser.setText("")
                textviewPassword.setText("")
                // The saved credentials are erased only when the screen started in
                // PASS_USER_BUTTON and is still in that mode. In other modes only the form is
                // emptied.
                if(loginMode == LoginMode.PASS_USER_BUTTON &&
                    initLoginMode == LoginMode.PASS_USER_BUTTON) {
                    loginViewModel.clearUserCredentials()
                }
                textviewPassword.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                textviewPassword.setSelection(textviewPassword.length())
                imgSeePass.setImageDrawable(getDrawable(R.drawable.ic_password_invisible))
                seePassword = SeePassword.INVISIBLE
            }
        }

        // Works only while the remember-user box is unchecked. It toggles between masked and plain
        // text; DISABLE falls through and does nothing. Example: right after unchecking, the state
        // is INVISIBLE, so the first tap shows the password.
        imgSeePass.setOnClickListener {
            if(!checkRememberUser.isChecked) {
                when (seePassword) {
                    SeePassword.VISIBLE -> {
                        textviewPassword.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                        textviewPassword.setSelection(textviewPassword.length())
                        imgSeePass.setImageDrawable(getDrawable(R.drawable.ic_password_invisible))
                        seePassword = SeePassword.INVISIBLE
                    }

                    SeePassword.INVISIBLE -> {
                        textviewPassword.transformationMethod =
                            HideReturnsTransformationMethod.getInstance()
                        textviewPassword.setSelection(textviewPassword.length())
                        imgSeePass.setImageDrawable(getDrawable(R.drawable.ic_password_visible))
                        seePassword = SeePassword.VISIBLE
                    }

                    else -> {}
                }
            }
        }


        //Scanner
        btnScanQr.setOnClickListener {
            // Starts the ZXing scanner restricted to QR codes, showing the text_scan_qr prompt.
            // The scanned text comes back in onActivityResult.
            val IntentIntegrator =
                IntentIntegrator(this)      // en vez de this, se pondría Activity
            IntentIntegrator.setDesiredBarcodeFormats("QR_CODE")
            val scanInfo = this.getString(R.string.text_scan_qr)
            IntentIntegrator.setPrompt(scanInfo)
            IntentIntegrator.initiateScan()
        }

        // The progress dialog is shown before the asynchronous update check. It is dismissed by
        // goToMainActivity, onResponseErrorLogin, showNotAllowedUserMsg, or attemptLogin when a
        // field is empty or no request is sent.
        btnLogin.setOnClickListener {
            hideKeyboard()
            Utils().printLog("$debugTag: btnLogin")
            progress.show()
            // The login goes on asynchronously through UpdateCheckListener, which receives this
            // activity. Nothing else runs on the click after this call.
            loginViewModel.isAppUpdateAvailable(this, UpdateCheckListener(this))
        }

        // Opens the web login screen without finishing this one, so going back returns here.
        btnLoginMicrosoft.setOnClickListener {
            Utils().printLog("$debugTag: btnLoginMicrosoft")
            val intent = Intent(this, WebViewLoginMicrosoftActivity::class.java)
            startActivity(intent)
        }

        // Like the login button, the biometric button goes through the update check first, here
        // with BiometricCheckListener. No progress dialog is shown on this path.
        btnBiometrics.setOnClickListener{
            loginViewModel.isAppUpdateAvailable(
                this,
                BiometricCheckListener(this)
            )
        }

        /**
         * Detects whether the software keyboard is shown
         */
        val rootView = window.decorView
        rootView.viewTreeObserver.addOnGlobalLayoutListener(
            KeyboardVisibilityListener(rootView,
                150 /* threshold */,
                this)
        )
        // Finishes the login screen after opening account creation, so going back from there does
        // not return here.
        createAccountLayout.setOnClickListener {
            val intent = Intent(this, CreateAccountActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    /**
     * True shows the biometric button only when the screen started in a biometric mode; false
     * always hides it. Example: a screen started in PASS_USER_BUTTON leaves the button unchanged
     * on true. The logo and name are toggled only in the space look.
     */
    fun setVisibilityOfExtraUIElements(visible: Boolean){
        val visibility = if (visible) View.VISIBLE else View.GONE

        if (visible){
            if (initLoginMode == LoginMode.BIOMETRICS_AUTO || initLoginMode == LoginMode.BIOMETRICS_FULL) btnBiometrics.visibility = visibility
        }
        if (!visible) btnBiometrics.visibility = visibility

        if (appLookAndFeel == "SPACE_LOOK_AND_FEEL"){
            findViewById<ImageView>(R.id.spaceLogo).visibility = visibility
            findViewById<TextView>(R.id.melrevioName).visibility = visibility
        }
    }

    /**
     * On success, shows a toast and calls validateSession with the current loginMode.
     * BIOMETRICS_AUTO then checks the stored token, and BIOMETRICS_FULL logs in with the saved
     * credentials and saveUserData set to true.
     */
    private fun createBiometricPrompt():BiometricPrompt{
        val authenticationCallback = object: BiometricPrompt.AuthenticationCallback(){
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)

                val msg = resources.getString(com.co.melrevio.R.string.biometrics_authentication_success)
                Utils().showCustomToast(msg)
                Utils().printLog("$debugTag: AuthenticationType = ${result.authenticationType}")
                validateSession()
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                val msg =
                    resources.getString(com.co.melrevio.R.string.biometrics_authentication_error)
                Utils().showCustomToast(msg)

                // Every error code is recorded the same way, including the user pressing the
                // negative button, which BiometricPrompt reports as an error.
                loginViewModel.setBiometricsCanceledAtStart(true)
            }
        }

        // Bound to this activity and to the main executor, so both callbacks run on the main
        // thread and can update the UI.
        return BiometricPrompt(this, ContextCompat.getMainExecutor(this), authenticationCallback)
    }

    /**
     * The title is the logged user's name, or a fixed placeholder when it is blank.
     * BiometricPrompt needs a negative button text when device credentials are not allowed, so the
     * cancel string is set.
     */
    private fun createPromptInfo(): BiometricPrompt.PromptInfo {
        val user = loginViewModel.getLoggedUser().user
        val title = if (user.isBlank()) "UNk" else user
        val promptInfo = BiometricPrompt.PromptInfo.Builder().setTitle(title)
            .setSubtitle(resources.getString(R.string.biometrics_login_subtitle))
            .setNegativeButtonText(resources.getString(R.string.cancel))
            .build()
        return promptInfo
    }

    /**
     * Called when the QR scan is done after choosing the camera to scan the QR code (Space URL)
     * and when the app update flow returns
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // parseActivityResult returns null for request codes that do not belong to the scanner, so
        // update results skip the scan handling. A null content means the scan was cancelled.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            if (result.contents != null) {
                val scanContent = result.contents
                val scanUri = Uri.parse(scanContent.trim())
                // Only https links to the expected host are opened with ACTION_VIEW. Example:
                // plain text such as "ABC123" parses with a null scheme. Kotlin's nullable equals
                // then returns false, so a toast is shown. An http link to the same host is
                // rejected too.
                if(scanUri.scheme.equals("https", ignoreCase = true) &&
                    scanUri.host.equals("maps.vendor.example", ignoreCase = true)){
                    val urlScanIntent = Intent(Intent.ACTION_VIEW)
                    urlScanIntent.setData(scanUri)
                    startActivity(urlScanIntent)
                } else {
                    val scanError = getString(R.string.error_scan_fuec)
                    Utils().showCustomToast(scanError)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }

        super.onActivityResult(requestCode, resultCode, data)
        // App update request
        if (requestCode == 67) {
            when (resultCode) {
                RESULT_OK ->{
                    Utils().printLog("$debugTag: REQUEST_CODE_UPDATE_APP: accepted")
                }
                RESULT_CANCELED -> {
                    Utils().printLog("$debugTag: REQUEST_CODE_UPDATE_APP: canceled")
                    loginViewModel.updateCancelled()
                }
            }
        }
    }

    /**
     * Requests the location, phone state and (on API 33+) notification permissions at runtime
     */
    private fun requestGetAccountsPermission() {
        // Each helper returns true when its permission is still missing. POST_NOTIFICATIONS is
        // checked only from API 33, the first level where it is a runtime permission.
        fun finePermission(): Boolean {
            return this.let {
                ContextCompat
                    .checkSelfPermission(it, Manifest.permission.ACCESS_FINE_LOCATION)
            } != PackageManager.PERMISSION_GRANTED
        }
        fun readPhonePermission(): Boolean {
            return this.let {
                ContextCompat
                    .checkSelfPermission(it, Manifest.permission.READ_PHONE_STATE)
            } != PackageManager.PERMISSION_GRANTED
        }
        fun postNotificationPermission(): Boolean {
            return Build.VERSION.SDK_INT >= 33 && this.let {
                ContextCompat
                    .checkSelfPermission(it, Manifest.permission.POST_NOTIFICATIONS)
            } != PackageManager.PERMISSION_GRANTED
        }
        fun requestPermission(){
            // The whole group is requested at once with request code 1, which
            // onRequestPermissionsResult matches. The notification permission is included only
            // from API 33.
            if(Build.VERSION.SDK_INT >= 33){
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.POST_NOTIFICATIONS,
                        Manifest.permission.READ_PHONE_STATE
                    ), 1
                )
            }
            else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE
                    ), 1
                )
            }

        }

        val finePermission = finePermission()
        val readPhonePermission = readPhonePermission()

        val postsNotificationPermission =
            postNotificationPermission()

        // Example: location granted but phone state denied still sends the request, listing every
        // permission in the group.
        if (finePermission || postsNotificationPermission || readPhonePermission) {
            requestPermission()
        }
    }

    /**
     * Shows a dialog to request the permissions again when any of them was denied
     * @see requestGetAccountsPermission
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            // An empty grantResults array, reported when the request is interrupted, is ignored.
            // Otherwise any denial can lead to the dialog.
            if (grantResults.isNotEmpty() &&
                grantResults.any { it != PackageManager.PERMISSION_GRANTED }
            ) {
                fun showRequestPermissionRationale(): Boolean{
                    return shouldShowRequestPermissionRationale(
                        Manifest.permission.ACCESS_FINE_LOCATION) ||
                            (Build.VERSION.SDK_INT >= 33 &&
                                    shouldShowRequestPermissionRationale(
                                        Manifest.permission.POST_NOTIFICATIONS)) ||
                            shouldShowRequestPermissionRationale(
                                    Manifest.permission.READ_PHONE_STATE)
                }
                // The explanation dialog appears only when the system says a rationale should be
                // shown for at least one permission. After a permanent denial this is false and
                // nothing appears. Allow runs the whole permission check again.
                if (showRequestPermissionRationale()) {
                    val builder = android.app.AlertDialog.Builder(this)
                    builder.setMessage(R.string.permissions_necessary)
                        .setTitle(R.string.tittle_permission)

                    builder.setPositiveButton(R.string.allow) { _, _ ->
                        requestGetAccountsPermission()
                    }
                    val dialog = builder.create()
                    dialog.show()
                }


            }
        }
    }

    /**
     * AUTOMATIC opens the main screen only when INIT_SESSION is true; otherwise nothing happens
     * and the form stays. PASS_USER_BUTTON and BIOMETRICS_FULL log in with the saved credentials,
     * without and with saveUserData. BIOMETRICS_AUTO only checks the stored token, and the
     * mIsCorrectUserToken observer reacts to the result.
     */
    private fun validateSession() {
        Utils().printLog("$debugTag: validateSession: loginType = $loginMode")
        when (loginMode) {
            LoginMode.AUTOMATIC -> {
                val activeSession = ManagerPreferences().getBoolean(this, "INIT_SESSION", false)
                Utils().printLog("$debugTag: validateSession: active_session = $activeSession")
                if (activeSession) {
                    Utils().printLog("$debugTag: goToMainActivity 2")
                    // No DataUser is passed here, so goToMainActivity skips its distributor checks
                    // and picks the screen from START_MAP_MODE alone.
                    goToMainActivity()

                }
            }
            LoginMode.PASS_USER_BUTTON -> {
                requestLogin(
                    loginViewModel.getLoggedUser().user,
                    loginViewModel.getLoggedUser().password, saveUserData = false)
            }

            LoginMode.BIOMETRICS_AUTO -> {
                loginViewModel.checkUserToken()
            }

            LoginMode.BIOMETRICS_FULL -> {
                requestLogin(
                    loginViewModel.getLoggedUser().user,
                    loginViewModel.getLoggedUser().password, saveUserData = true)
            }

        }
    }

    /**
     * Validates the user and password fields and requests the login
     */
    internal fun attemptLogin() {
        Utils().printLog("$debugTag: attemptLogin")
        // Reset errors.

        textviewUser.error = null
        textviewPassword.error = null


        // Performs a user or password invalid check and informs the user about any errors.
        progress.show()
        val user = textviewUser.text.toString()
        val password = textviewPassword.text.toString()

        var focusView: View? = null
        var cancel = false // Used in the if's for the different logic for each use case

        //Check for an empty password
        if(TextUtils.isEmpty(password)) {
            focusView = textviewPassword
            cancel = true
        }
        //Check for a valid user
        if (TextUtils.isEmpty(user)) {
            focusView = textviewUser
            cancel = true
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first form field with an error.
            focusView?.requestFocus()
            progress.dismiss()
        } else {
            // Kick off the user login
            Utils().printLog("$debugTag: attemptLogin: correct fields")
            Utils().printLog("$debugTag: attemptLogin: loginMode = $loginMode")
            // Only PASS_USER_BUTTON sends a request from the form. Other modes only close the
            // dialog here.
            when (loginMode) {
                LoginMode.PASS_USER_BUTTON -> {
                    requestLogin(user, password, saveUserData = false)
                }
                else -> progress.dismiss()
            }

        }
    }

    /**
     * Requests the login with the given credentials
     */
    private fun requestLogin(user: String, pass: String, saveUserData: Boolean) {
        Utils().printLog("$debugTag: requestLogin: " +
                "user = $user, " +
                "saveData = $saveUserData")
        // The saved credentials are reloaded before the comparison below, so the typed user is
        // compared with the latest stored one.
        loginViewModel.loadLoggedUserCredentials()
        // Only the user name is trimmed; the password is sent as typed. Example: " user1 " becomes
        // "user1".
        val trimmedUser = user.trim()
        loginViewModel.newUser.setValues(
            trimmedUser,
            pass
        )
        // Same user as the active session: a screen that started in BIOMETRICS_AUTO switches to
        // AUTOMATIC and enters without a server request, provided INIT_SESSION is set. Otherwise
        // the new credentials are stored and the login runs from preferences. A different user
        // logs in directly with the typed values.
        if(loginViewModel.areNewCredentialsOfActiveUser()){
            Utils().printLog("$debugTag: requestLogin: areNewCredentialsOfActiveUser = true")
            if (initLoginMode == LoginMode.BIOMETRICS_AUTO) {
                loginMode = LoginMode.AUTOMATIC
                validateSession()
            }
            else{
                loginViewModel.setNewUserCredentialsInSharedPrefs()
                loginViewModel.getLoginUsingCredentialsFromSharedPreferences(
                    0,
                    "SPACEAPP",
                    saveUserData,
                    this)
            }
        } else {
            Utils().printLog("$debugTag: requestLogin: areNewCredentialsOfActiveUser = false")
            loginViewModel.getLogin(
                trimmedUser,
                pass,
                0,
                "SPACEAPP",
                saveUserData,
                this)
        }
    }

    /**
     * Only for the previous logged user. The logged user is still the same
     */
    private fun configPreviousLoggedUser() {
        Utils().printLog("$debugTag: configPreviousLoggedUser")
        /*
        If the user clicked the REMEMBER_USER_CHECK switch off, and a new user log-in in the app,
        then if the old user logs again it will come here. */
        loginViewModel.saveLoggedAuthTokenAndGetDataUser(this, true)
    }

    /**
     * The current logged user will change
     */
    private fun configNewLoggedUser() {
        Utils().printLog("$debugTag: configNewLoggedUser")
        // Save in SharedPreferences if the user check the REMEMBER_USER_CHECK switch
        if(initLoginMode == LoginMode.BIOMETRICS_FULL || initLoginMode == LoginMode.BIOMETRICS_AUTO)  ManagerPreferences().putBoolean(this, "REMEMBER_USER", true)
        else ManagerPreferences().putBoolean(this, "REMEMBER_USER", checkRememberUser.isChecked)

        ManagerPreferences().putBoolean(
            this, "REMEMBER_USER_CHECK",
            checkRememberUser.isChecked
        )

        ManagerPreferences().putInt(
            this,
            "CHANNEL_ID_NOTIFICATION",
            0
        )

        ManagerPreferences().putBoolean(
            this, "TRAFFIC_ENABLE_PREF",
            false
        )
        ManagerPreferences().putBoolean(
            this, "NIGHT_ENABLE_PREF", false
        )

        ManagerPreferences().putBoolean(
            this, "SATELLITE_ENABLE_PREF", false
        )

        ManagerPreferences().putBoolean(
            this, "LOGIN_USING_BIOMETRICS", false
        )


        /* Delete all group filters */
        filtersViewModel.clearAllFilters()


        /* This line MUST be execute before the line below, to determine if the user shared
        preferences will be set and stored in the SharedPreferences
        * In case of an error from the server, the credential are removed from the SharedPreferences
        * */
        loginViewModel.setNewUserCredentialsInSharedPrefs()
        loginViewModel.saveNewAuthTokenAndGetDataUser(this)

    }

    /**
     * Callback executed on success full login see [LoginViewModel.getLogin] or if the user does
     * a 'remember user', see [LoginViewModel.getLoginUsingCredentialsFromSharedPreferences]
     */
    override fun onResponseSuccessFullLogin(
        authToken: TokenAuthentication, updateRequest: Int, saveData: Boolean) {
        Utils().printLog("$debugTag: onResponseSuccessFullLogin: " +
                "updateRequest = $updateRequest, " +
                "saveDate = $saveData")
        Utils().printLog("$debugTag: onResponseSuccessFullLogin: " +
                "loginMode = $loginMode")
        Utils().printLog("$debugTag: onResponseSuccessFullLogin: " +
                "initLoginMode = $initLoginMode")
        // Example: an active session and the same credentials keep the returned token as the
        // logged user's. Different credentials with no cached DataUser go to the allowed-user
        // check and then configNewLoggedUser. With cached DataUser, the saved session is closed
        // first. Without an active session, the check runs and the token is stored as the new
        // user's. updateRequest is only logged.
        when (loginMode) {
            LoginMode.PASS_USER_BUTTON -> {
                if (loginViewModel.thereIsAnActiveSession()) {
                    if (loginViewModel.areNewCredentialsOfActiveUser()) {
                        /* userData and userToken are the same */
                        Utils().printLog("$debugTag: onResponseSuccessFullLogin: PASS_USER_BUTTON: CREDS_EQUAL: active session and " +
                                "credentials are equal from previous user")
                        loginViewModel.loggedUserToken = authToken
                        configPreviousLoggedUser()
                    } else { /* userData and userToken are distinct */
                        Utils().printLog("$debugTag: onResponseSuccessFullLogin: PASS_USER_BUTTON: CREDS_DIFF: active session and " +
                                "credentials are not equal from previous user")
                        loginViewModel.newUserAuthToken = authToken
                        /**
                         * If there is no saved user data, [configNewLoggedUser] is used directly;
                         * otherwise the saved session is closed first and the new user is
                         * configured afterwards
                         */
                        if (userViewModel.mDataUser.value == null) {
                            Utils().printLog("$debugTag: onResponseSuccessFullLogin: PASS_USER_BUTTON: CREDS_DIFF: mDataUser is null")
                            /* The function checkUserIsAllowedByAuthToken must be left by a callback
                             because its is needed to check asynchronously the database for an user */
                            loginViewModel.checkUserIsAllowedByAuthToken(authToken) {
                                if(it) configNewLoggedUser()
                                else showNotAllowedUserMsg()
                            }
                        } else {
                            Utils().printLog("$debugTag: onResponseSuccessFullLogin: PASS_USER_BUTTON: CREDS_DIFF: mDataUser is available")
                            loginViewModel.checkUserIsAllowedByAuthToken(authToken) {
                                // On success the close runs asynchronously. The
                                // mIsCloseSessionTaskCorrect observer in onCreate then calls
                                // configNewLoggedUser.
                                if(it) loginViewModel.closeSavedSession(userViewModel.mDataUser.value!!)
                                else showNotAllowedUserMsg()
                            }
                        }
                    }
                } else {  /* there is no active session */
                    Utils().printLog("$debugTag: onResponseSuccessFullLogin: PASS_USER_BUTTON: not an active session")
                    loginViewModel.checkUserIsAllowedByAuthToken(authToken) {
                        if (it)  {
                            loginViewModel.newUserAuthToken = authToken
                            configNewLoggedUser() }
                        else showNotAllowedUserMsg()
                    }
                }
            }
            // In the biometric modes the returned token is stored as the current user's token, and
            // the allowed-user check done for PASS_USER_BUTTON is not run here;
            // onResponseSuccessFullDataUser checks the user.
            LoginMode.BIOMETRICS_AUTO ,
            LoginMode.BIOMETRICS_FULL -> {
                loginViewModel.loggedUserToken = authToken
                configPreviousLoggedUser()
            }
            else -> {}
        }

    }

    /**
     * Requesting the DataUser was correct
     */
    override fun onResponseSuccessFullDataUser(dataUser: DataUser, saveData: Boolean){
        Utils().printLog("$debugTag: onResponseSuccessFullDataUser: " +
                "user = ${dataUser.User}")
        Utils().printLog("$debugTag: onResponseSuccessFullDataUser: " +
                "user PersonID = ${dataUser.PersonID}")
        Utils().printLog("$debugTag: onResponseSuccessFullDataUser: " +
                "saveData = $saveData")
        // Returning here, before INIT_SESSION is set, means a rejected user is never entered
        // automatically at the next start.
        val userIsAllowed = userViewModel.isAllowedToLogIn(dataUser)
        Utils().printLog("$debugTag: onResponseSuccessFullDataUser: " +
                "allowed = $userIsAllowed")
        if (!userIsAllowed) {
            showNotAllowedUserMsg()
            return
        }

        progress.dismiss()

        subscribePushNotification(dataUser)

        // With this flag set, a later start in AUTOMATIC mode goes straight to the main screen
        // through validateSession.
        ManagerPreferences().putBoolean(this, "INIT_SESSION", true)
        // With saveData false the biometric login preference is switched off. With true, as in
        // BIOMETRICS_FULL, the stored value is left unchanged.
        if(!saveData) ManagerPreferences().putBoolean(this, "LOGIN_USING_BIOMETRICS", false)
        Utils().printLog("$debugTag: goToMainActivity 3")

        goToMainActivity(dataUser)

    }

    /**
     * Notifies the stored users that the user is not allowed and shows an error message
     */
    private fun showNotAllowedUserMsg(){
        Utils().printLog("$debugTag: showNotAllowedUserMsg")
        // All stored users and tokens are read off the main thread. They are then passed, with
        // this activity, to notifyNotAllowedUsers on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val dataUsers = AppSpace(this@LoginActivity.application).dataUserDao().getAll()
            val accessToken = AppSpace(this@LoginActivity.application).tokenAuthenticationDao().getAll()
            launch(Dispatchers.Main) {
                notifyNotAllowedUsers( dataUsers, this@LoginActivity, accessToken)
            }
        }
        // The dialog closes and the error message appears at once, without waiting for the
        // database reads above.
        progress.dismiss()
        MessageFactory().dialogMessageAll(
            this,
            getString(R.string.error_login_no_allowed)
        ).show()
    }

    /**
     * Callback executed on error of login see [LoginViewModel.getLogin]
     */
    override fun onResponseErrorLogin(error: Int, message: String) {
        Utils().printLog("$debugTag: onResponseErrorLogin: " +
                "Error in Login: code = $error message = $message")
        when(error) {
            // Code 1 restores the previous credentials in preferences and shows the wrong user or
            // password message. This undoes the new credentials stored before the request. Other
            // codes are only logged, and the progress dialog closes in every case.
            1 -> {
                loginViewModel.setOldUserCredentialsInSharedPrefs()
                MessageFactory().dialogMessageAll(
                    this,
                    getString(R.string.error_login_wrong_user_password)
                ).show()
            }
            else -> {}
        }
        progress.dismiss()
    }

    //-----------------Push notification-----------------
    private fun subscribePushNotification(dataUser: DataUser){
        // Only a null result skips the subscription; any string that is returned is sent along
        // with the user's id and type.
        val tokenPush = ManagerPreferencesSecure.getInstance(this).getString("TOKEN_PUSH_NOTIFICATION", "")
        if (tokenPush != null) {
            pushViewModel.subscribeDevice(dataUser.UserID, tokenPush, dataUser.UserType)
        }
    }

    //-----------------Go to other activity main home-----------------
    /**
     * Go to the main activity when user has logged on
     */
    private fun goToMainActivity(dataUser: DataUser? = null) {
        Utils().printLog("$debugTag: gotoMainActivity")
        val user = ManagerPreferencesSecure.getInstance(this).getString("SESSION_USER", "")
        Utils().printLog("$debugTag: gotoMainActivity: user = $user")

        progress.dismiss()
        Utils().printLog("$debugTag: gotoMainActivity: " +
                "dataUser.isNull = ${dataUser == null}, " +
                "user.isEmail = ${Utils().isACorrectEmail(user ?: "")}")

        // Example: DistributorID 422 with an email-shaped SESSION_USER gives traquiloMode; 420
        // gives the fleet branch. Without DataUser or a stored user, both stay false.
        var traquiloMode = false
        var edinsaMode = false
        if (user != null && (dataUser != null)) {
            traquiloMode = (dataUser.DistributorID == 422) && Utils().isACorrectEmail(user)
            Utils().printLog("$debugTag: gotoMainActivity: " +
                    "precondintions are not null, " +
                    "DistributorID = ${dataUser.DistributorID == 422}, " +
                    "email = ${Utils().isACorrectEmail(user)}, " +
                    "traquiloMode = $traquiloMode")

            edinsaMode = (dataUser.DistributorID == 420)
            Utils().printLog(
                "$debugTag: DistributorID = ${dataUser.DistributorID}, " +
                        "fleetMode = $edinsaMode"
            )
        }
        val mapMode = ManagerPreferences().getBoolean(this, "START_MAP_MODE",false)
        Utils().printLog("$debugTag: gotoMainActivity: " +
                "traquiloMode = $traquiloMode, " +
                "mapMode = $mapMode")
        if(traquiloMode) {
            Utils().printLog("$debugTag: gotoMainActivity: go to TraquiloMapActivity")
            val nextActivity1 = Intent(applicationContext, TraquiloMapActivity::class.java)
            startActivity(nextActivity1)
            finish()
        } else if(edinsaMode) {
            val accessControl = dataUser?.AccessControl ?: ""
            Utils().printLog("LoginActivity.kt->goToMainActivity()->fleetMode->accessControl: $accessControl")
            val hasDriverPermission = dataUser != null && dataUser.isDriver
            Utils().printLog("LoginActivity.kt->goToMainActivity()->fleetMode->hasDriverPermission: $hasDriverPermission")
            val hasSupervisorPermission = Utils().userHasPermission(accessControl,"290")
            Utils().printLog("LoginActivity.kt->goToMainActivity()->fleetMode->hasSupervisorPermission: $hasSupervisorPermission")
            val hasAdminPermission = Utils().userHasPermission(accessControl, "289")
            Utils().printLog("LoginActivity.kt->goToMainActivity()->fleetMode->hasAdminPermission: $hasAdminPermission")

            // Drivers are checked before the "290" and "289" codes in AccessControl, so a driver
            // who also holds those codes goes to the driver screen. For both roles the forms must
            // load before the screen opens.
            if (hasDriverPermission){
                Utils().getImei(this)
                getDataEdinsa()
                viewModelForms.getForms(
                    {
                        Utils().printLog("$debugTag: gotoMainActivity: fleetMode: onSuccess: MainNavigationDriverActivity.kt")
                        val intent = Intent(applicationContext, MainNavigationDriverActivity::class.java)
                        startActivity(intent)
                        finish()
                    },
                    { code, message ->
                        Utils().printLog("$debugTag: gotoMainActivity: fleetMode: onError: error:$code, message: $message")
                        Utils().showCustomToast("forms-"+code)
                        PushRepository.getInstance(application).unSubscribeUserDevice(this, GoToMainActivityUnsubscribeListener2())
                        ManagerPreferences().putBoolean(this, "INIT_SESSION", false)
                    }
                )
            } else if (hasSupervisorPermission || hasAdminPermission){
                viewModelForms.getForms(
                    {
                        Utils().printLog("$debugTag: gotoMainActivity: fleetMode: onSuccess: MainNavigationAdminSupervisorActivity.kt")
                        val intent =
                            Intent(applicationContext, MainNavigationAdminSupervisorActivity::class.java)
                        startActivity(intent)
                        finish()
                    },
                    { code, message ->
                        Utils().printLog("$debugTag: gotoMainActivity: fleetMode: onError: error:$code, message: $message")
                        Utils().showCustomToast("forms-"+code)
                        PushRepository.getInstance(application).unSubscribeUserDevice(this, GoToMainActivityUnsubscribeListener4())
                        ManagerPreferences().putBoolean(this, "INIT_SESSION", false)
                    }
                )
            } else {
                Utils().printLog("$debugTag: gotoMainActivity: go to MainSpaceActivity")
                val nextActivity3 = Intent(applicationContext, MainSpaceActivity::class.java)
                // A new task with the old one cleared, together with finishAffinity, empties the
                // back stack, so going back cannot return to the login.
                nextActivity3.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(nextActivity3)
                finishAffinity()
            }
        } else {
            // traquiloMode is always false in this branch, so START_MAP_MODE alone picks between
            // the main screen and the map.
            if (traquiloMode || !mapMode) {
                Utils().printLog("$debugTag: gotoMainActivity: go to MainSpaceActivity")
                val nextActivity3 = Intent(applicationContext, MainSpaceActivity::class.java)
                nextActivity3.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(nextActivity3)
                finishAffinity()
            }
            else{
                Utils().printLog("$debugTag: gotoMainActivity: go to MapsActivity")
                startMapsActivity()
                finishAffinity()
            }

        }
    }
    /**
     * The map screen is started from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
     * The caller then calls finishAffinity.
     */
    private fun startMapsActivity(){
        val app = application
        val context = app.applicationContext
        val intent = Intent(context, MapsActivity::class.java)
        intent.putExtra("TYPE_MAP_DEVICE", 1)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun hideKeyboard() {
        val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Any view in the window would work here; the login button's token identifies the window
        // whose keyboard is hidden.
        imm.hideSoftInputFromWindow(btnLogin.windowToken, 0)
    }

    /**
     * The coroutine only creates the timer. BiometricsClickTask runs 100 ms later on the timer's
     * own non-daemon thread. Each call creates a new Timer.
     */
    private fun delayedClick(){
        lifecycleScope.launch(Dispatchers.IO) {
            Timer("Click in biometrics button",false).schedule(BiometricsClickTask(this,this@LoginActivity), 100L)
        }

    }

    override fun onPause() {
        Utils().printLog("$debugTag: onPause")
        super.onPause()
    }

    override fun onStop() {
        Utils().printLog("$debugTag: onStop")
        super.onStop()
    }

    fun getDataEdinsa(){
    }

}
