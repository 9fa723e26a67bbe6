/*
 * Runs the sign-up screen: it reads seven form fields, hands them to CreateAccountViewModel for
 * checking and account creation, and shows the view model's answers as field error markers, a
 * progress dialog or an info dialog. The view model asks for navigation, QR scanning, the privacy
 * page and dialogs by setting boolean LiveData that the observers here act on. A QR scan comes
 * back through resultLauncher and fills the IMEI field. Password visibility is held in the view
 * model, so configPasswordFields must run after every change to it. The binding and the progress
 * dialog are created in onCreate before any observer or listener can use them.
 */
package com.co.melrevio.view.activities

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import com.co.melrevio.R
import com.co.melrevio.databinding.ActivityCreateAccountBinding
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.customviews.TraquiloCustomDialog
import com.co.melrevio.view.dialogsFragment.MessageFactory
import com.co.melrevio.viewModel.CreateAccountViewModel
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult

class CreateAccountActivity : AppCompatActivity() {
    lateinit var binding: ActivityCreateAccountBinding
    val debugTag = CreateAccountActivity::class.simpleName

    /**
     * Obtained through viewModels(), so the same instance survives configuration changes, and the
     * password visibility flags it holds survive with it.
     */
    private val vm: CreateAccountViewModel by viewModels()
    /**
     * Kept as a field so onDestroy can dismiss an info dialog that is still open.
     */
    private var infoDialog: TraquiloCustomDialog? = null

    /**
     * Assigned in onCreate before the click listeners are set, because the create-account handler
     * shows and hides it.
     */
    lateinit var progress: AlertDialog

    /**
     * Registered while the field is initialised, since activity result launchers have to be
     * registered before the activity is started.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val scanResult: IntentResult =
            IntentIntegrator.parseActivityResult(result.resultCode, result.data) ?: run {
                // If the result cannot be parsed into a scan result, the callback ends here and
                // the form is left unchanged.
                return@registerForActivityResult
            }

        // A null contents means the scan returned no code, for example when the user backed out of
        // the scanner.
        if (scanResult.contents == null) {
            Utils().printLog("${debugTag}: resultLauncher: cancelled")
        } else {
            var scannedContent = scanResult.contents
            val formatName = scanResult.formatName
            Utils().printLog("${debugTag}: resultLauncher: scannedContent = $scannedContent, formatName = $formatName")

            // Replaces whatever the user had already typed in the IMEI field with the scanned
            // text.
            binding.txtImei.setText(scannedContent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Utils().printLog("${debugTag}: onCreate")

        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        binding = ActivityCreateAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val views = listOf(binding.txtAccess, binding.txtPrivacy)
        for (view in views) {
            // OR-ing the flag adds an underline to each link-like text and keeps the paint flags
            // already set.
            view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        progress = MessageFactory().setProgressDialogNoText(actContext = this)

        // Applies the visibility state currently held by the view model, so a recreated screen
        // matches it instead of the layout default.
        configPasswordFields()

        setLiveDataObservers()
        setUIListeners()
    }

    private fun setLiveDataObservers() {
        // Every observer below acts only on true and ignores false.
        vm.mGoToLogin.observe(this) {
            if (it) {
                val intent = Utils().getLoginIntent(this)
                startActivity(intent)
                // Finishing removes the sign-up form from the back stack, so Back does not return
                // to it.
                finish()
            }
        }
        vm.mScanQR.observe(this) {
            if (it) {
                val intentIntegrator = IntentIntegrator(this)
                intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                intentIntegrator.setPrompt(getString(R.string.imei_qr))
                // The scanner is limited to QR codes and its result arrives in resultLauncher.
                resultLauncher.launch(intentIntegrator.createScanIntent())
            }
        }
        vm.mGoToPrivacyView.observe(this) {
            if (it) {
                val intent = Intent(this, WebViewActivity::class.java).apply {
                    putExtra(
                        "TITTLE_NOTIFICATION",
                        getString(R.string.dataTreatmentPolitics)
                    )
                    putExtra(
                        "URL_NOTIFICATION",
                        resources.getString(R.string.url_politic_data)
                    )
                }

                // This activity is not finished here, so Back from the privacy page returns to the
                // filled-in form.
                startActivity(intent)
            }
        }
        vm.mGoToSuccessView.observe(this) {
            if (it) {
                val intent = Intent(this, SuccessCreationAccountActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
        vm.mShowInfoDialog.observe(this) {
            if (it) {
                // The progress spinner is hidden first so it does not stay up behind the info
                // dialog.
                progress.hide()
                infoDialog = TraquiloCustomDialog(
                    context = this,
                    dialogTitle = vm.infoDialogTitle,
                    dialogMsg = vm.infoDialogMsg,
                    onClose = { dialog ->
                        dialog.dismiss()
                        vm.hideInfoDialog()
                    })
                // Closing the dialog dismisses it and then calls hideInfoDialog on the view model.
                infoDialog?.show()
            }
        }
    }

    private fun setUIListeners() {
        binding.btnCreateAccount.setOnClickListener {
            vm.hidePasswords()
            // hidePasswords only changes the view model's state, so configPasswordFields has to
            // re-apply it to the two fields before the form is sent.
            configPasswordFields()

            progress.show()

            // Three callbacks report the outcome: onInputError turns off the spinner and marks the
            // bad fields, onCorrectInputs hides the keyboard, and onCorrectAccountCreation turns
            // off the spinner and clears the markers. Moving to the success screen is left to the
            // mGoToSuccessView observer.
            vm.checkInputsAndTryToCreateAccount(
                name = binding.txtName.text.toString(),
                lastname = binding.txtLastname.text.toString(),
                email = binding.txtEmail.text.toString(),
                phone = binding.txtPhone.text.toString(),
                imei = binding.txtImei.text.toString(),
                password1 = binding.txtPassword1.text.toString(),
                password2 = binding.txtPassword2.text.toString(),
                onInputError = { inputErrors ->
                    progress.hide()
                    Utils().printLog("${debugTag}: btnCreateAccount: inputErrors = $inputErrors")

                    clearErrorIndicators()
                    for (inputError in inputErrors) {
                        // All markers are cleared first, and each listed error then shows its own
                        // marker. For example, [EMAIL, PASSWORD_MISMATCH] shows emailError,
                        // password1Error and password2Error. The three password errors all mark
                        // both password fields.
                        when (inputError) {
                            CreateAccountViewModel.InputError.NAME -> {
                                binding.nameError.visibility = View.VISIBLE
                            }

                            CreateAccountViewModel.InputError.LASTNAME -> {
                                binding.lastnameError.visibility = View.VISIBLE
                            }

                            CreateAccountViewModel.InputError.EMAIL -> {
                                binding.emailError.visibility = View.VISIBLE
                            }

                            CreateAccountViewModel.InputError.PHONE -> {
                                binding.phoneError.visibility = View.VISIBLE
                            }

                            CreateAccountViewModel.InputError.IMEI -> {
                                binding.imeiError.visibility = View.VISIBLE
                            }

                            CreateAccountViewModel.InputError.PASSWORD_MISMATCH -> {
                                binding.password1Error.visibility = View.VISIBLE
                                binding.password2Error.visibility = View.VISIBLE
                            }

                            CreateAccountViewModel.InputError.PASSWORD_EMPTY -> {
                                binding.password1Error.visibility = View.VISIBLE
                                binding.password2Error.visibility = View.VISIBLE
                            }

                            CreateAccountViewModel.InputError.PASSWORD_LENGTH -> {
                                binding.password1Error.visibility = View.VISIBLE
                                binding.password2Error.visibility = View.VISIBLE
                            }
                            else -> {}
                        }
                    }
                },
                onCorrectInputs = {
                    Utils().hideKeyboard(this, binding.root)
                },
                onCorrectAccountCreation = {
                    progress.hide()
                    clearErrorIndicators()
                }
            )
        }

        binding.access.setOnClickListener {
            // This and the next two listeners only notify the view model, and the LiveData
            // observers then start the navigation or the scanner.
            vm.goToLogin()
        }

        binding.btnQr.setOnClickListener {
            vm.goQRScanner()
        }

        binding.txtPrivacy.setOnClickListener {
            vm.goToPrivacyPolicy()
        }

        // Toggle para password1 y password2
        listOf(
            Pair(0, binding.imgSeePassword1),
            Pair(1, binding.imgSeePassword2)
        ).forEach { (index, imageView) ->
            imageView.setOnClickListener {
                // Index 0 is the first password field and 1 the second, and these must match the
                // indices used in configPasswordFields.
                vm.togglePasswordVisibility(index)
                configPasswordFields()
            }
        }
    }

    private fun clearErrorIndicators() {
        listOf(
            binding.nameError,
            binding.lastnameError,
            binding.emailError,
            binding.phoneError,
            binding.imeiError,
            binding.password1Error,
            binding.password2Error
        ).forEach {
            // INVISIBLE rather than GONE keeps the space the markers take up, so the form does not
            // shift when errors appear.
            it.visibility = View.INVISIBLE
        }
    }


    private fun configPasswordFields() {
        listOf(
            Triple(0, binding.imgSeePassword1, binding.txtPassword1),
            Triple(1, binding.imgSeePassword2, binding.txtPassword2)
        ).forEach { (index, view, editText) ->
            val inputType = vm.isPasswordVisible(index)

            // A false flag masks the field and shows the closed-eye icon, and a true flag shows
            // the plain text and the open-eye icon.
            when (inputType) {
                false -> {
                    editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    // Moves the cursor back to the end of the text after the transformation method
                    // is swapped.
                    editText.setSelection(editText.length())
                    view.setImageDrawable(
                        AppCompatResources.getDrawable(
                            this,
                            R.drawable.ic_password_invisible
                        )
                    )
                }

                true -> {
                    editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    editText.setSelection(editText.length())
                    view.setImageDrawable(
                        AppCompatResources.getDrawable(
                            this,
                            R.drawable.ic_password_visible
                        )
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing the dialogs when the activity is destroyed stops them from outliving their
        // window. The info dialog is reached through safe calls because it may never have been
        // created.
        progress.dismiss()
        infoDialog?.dialog?.dismiss()
    }
}
