/*
 * Keeps the e-mails being entered on screen (at most three), the text of the input field and two
 * validity flags, plus the user's previously stored e-mails used as suggestions. config reads the
 * current user and that user's stored e-mails once on an IO thread and publishes them on the main
 * thread. The screen then pushes the field text with setEditTextContent, refreshes the flags with
 * checkEmailsAndSetStatus and moves a typed address into the list with addEmail. saveUIEmails
 * writes only the addresses not already known for ownerUser, so it relies on config having
 * finished.
 */
package com.co.melrevio.viewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.UserShareEmail
import com.co.melrevio.tools.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * E-mails a vehicle's data is sent to (safe parking alerts, shared location): up to three, typed
 * in one at a time and offered again later from the ones the user has already used.
 */
class UserEmailsViewModel(application: Application) : AndroidViewModel(application) {

    private val debugTag = UserEmailsViewModel::class.simpleName

    /**
     * The one limit used by both addEmail and checkEmailsAndSetStatus, so the add button and the
     * add action always agree.
     */
    private val maxEmails = 3

    /**
     * Login name of the user; the stored e-mails belong to it.
     */
    var ownerUser = ""
        /**
         * Stays "" until config's read finishes, and also when no current user is stored.
         */
        private set

    /**
     * Set before the coroutine starts, so a second call made while the read is still running does
     * not start another read.
     */
    private var isConfigured = false

    private val _mUserEmails = MutableLiveData<List<String>>()
    val mUserEmails: LiveData<List<String>> = _mUserEmails

    /**
     * Starts as an empty list, so uiEmails hands back this same list rather than a throwaway copy.
     */
    private val _mViewEmails = MutableLiveData<ArrayList<String>>(arrayListOf())
    val mViewEmails: LiveData<ArrayList<String>> = _mViewEmails

    private val _mEditTextEmail = MutableLiveData("")
    val mEditTextEmail: LiveData<String> = _mEditTextEmail

    private val _mIsEditTextEmailCorrect = MutableLiveData(false)
    val mIsEditTextEmailCorrect: LiveData<Boolean> = _mIsEditTextEmailCorrect

    /**
     * No initial value: it is null until checkEmailsAndSetStatus runs for the first time.
     */
    private val _mAreAllEmailsCorrect = MutableLiveData<Boolean>()
    val mAreAllEmailsCorrect: LiveData<Boolean> = _mAreAllEmailsCorrect

    /**
     * The e-mails added on screen.
     */
    val uiEmails: ArrayList<String>
        get() = _mViewEmails.value ?: arrayListOf()

    /**
     * Loads, once, the user and the e-mails stored for it.
     */
    fun config(context: Context) {
        if (isConfigured) return
        isConfigured = true
        viewModelScope.launch(Dispatchers.IO) {
            val database = AppSpace(context)
            // With no stored user the owner is "", and the e-mails are looked up for that empty
            // owner.
            val owner = database.dataUserDao().getCurrentUser()?.User ?: ""
            // distinct drops an address stored more than once, so each suggestion appears only
            // once.
            val emails = database.userEmailsDao().findByOwner(owner).map { it.email }.distinct()
            withContext(Dispatchers.Main) {
                ownerUser = owner
                _mUserEmails.value = emails
            }
        }
    }

    fun setEditTextContent(text: String) {
        _mEditTextEmail.value = text
    }

    /**
     * Adds a correct e-mail not yet on the list, up to three.
     */
    fun addEmail(email: String) {
        // uiEmails returns the list held by _mViewEmails, so add changes it in place, and
        // assigning it again notifies observers. For example, with two addresses a third is
        // accepted and a fourth is refused.
        val emails = uiEmails
        // contains compares exactly, so an address that differs only in letter case counts as new.
        if (Utils().isACorrectEmail(email) && !emails.contains(email) && emails.size < maxEmails) {
            emails.add(email)
            _mViewEmails.value = emails
        }
    }

    /**
     * The typed e-mail can be added when it is correct, new and there is room for it. All e-mails
     * are correct when every added one is and the field is empty or holds a correct one.
     */
    fun checkEmailsAndSetStatus() {
        val typed = _mEditTextEmail.value ?: ""
        val emails = uiEmails
        // Uses the same three conditions as addEmail, so the field is flagged correct exactly when
        // addEmail would accept it.
        _mIsEditTextEmailCorrect.value =
            Utils().isACorrectEmail(typed) && !emails.contains(typed) && emails.size < maxEmails
        // An empty field does not block the result. For example, one valid added address with the
        // field holding "abc" gives false; with the field empty it gives true.
        _mAreAllEmailsCorrect.value =
            emails.all { Utils().isACorrectEmail(it) } && (typed.isEmpty() || Utils().isACorrectEmail(typed))
    }

    /**
     * Stores the added e-mails the user had not used before, for later suggestions.
     */
    fun saveUIEmails() {
        // The owner is read on the main thread before the coroutine starts, so the insert uses the
        // value current at save time.
        val owner = ownerUser
        val known = _mUserEmails.value ?: emptyList()
        val newEmails = uiEmails.filter { !known.contains(it) }
        Utils().printLog("$debugTag: saveUIEmails: new = $newEmails")
        if (newEmails.isEmpty()) return
        // The known list is updated at once, so calling save again does not insert the same
        // addresses twice.
        _mUserEmails.value = known + newEmails
        // The screen closes right after saving, so this outlives the view model's scope
        CoroutineScope(Dispatchers.IO).launch {
            // The new addresses are spread as varargs into one insertAll call, each tagged with
            // the captured owner.
            AppSpace(getApplication()).userEmailsDao()
                .insertAll(*newEmails.map { UserShareEmail(email = it, owner = owner) }.toTypedArray())
        }
    }
}
