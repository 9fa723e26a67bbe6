/*
 * Shows the signed-in user's profile screen, with name and user type, the active travel's HSEQ
 * driving figures, and buttons for the start or end-of-day form, closing the session and sending
 * an SOS location. onCreateView inflates the binding, configures ProfileViewModel, attaches
 * observers and sets the form button label. Driver-only parts first read the current user from the
 * Room user DAO. The "HAS_SEND_STARTED_FORM" preference picks both the button label and which form
 * opens. Closing the session passes a pending-row check, then a confirmation dialog, then the view
 * model, and ends in closeSession when mCloseSession emits true.
 */
package com.co.melrevio.view.fragments.editrack.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.FragmentEditrackProfileBinding
import com.co.melrevio.model.retrofit.DynamicHSEQTTravelID
import com.co.melrevio.tools.EditrackUtils
import com.co.melrevio.tools.RoomUtils
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.view.fragments.editrack.dialogs.CustomFormEditrackDialog
import com.co.melrevio.viewModel.ProfileViewModel
import com.co.melrevio.viewModel.ViewModelSendLocation
import com.co.melrevio.viewModel.ViewModelTravels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FragmentProfile : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws if read outside
     * that span, so view work in coroutines relies on the view still existing.
     */
    private var _binding: FragmentEditrackProfileBinding? = null
    private val binding get() = _binding!!
    lateinit var contextApp: AppSpace
    /**
     * activityViewModels scopes these three to the host activity, so they outlive this fragment's
     * view and are shared with other fragments of the same activity.
     */
    internal val profileViewModel: ProfileViewModel by activityViewModels()
    private val viewModelTravels: ViewModelTravels by activityViewModels()
    private val viewModelSendLocation: ViewModelSendLocation by activityViewModels()
    /**
     * Kept so that opening a form again dismisses the earlier dialog before a new one is shown.
     */
    var customFormEditrackDialog: CustomFormEditrackDialog? = null
    /**
     * Stays 0 until onResume stores the value returned by showHidePanicButton; it is sent along
     * with each SOS location.
     */
    var mobileId: Int = 0
    /**
     * Kept so onDestroyView can dismiss the dialog if it is still on screen.
     */
    var pendingDataDialog: AlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditrackProfileBinding.inflate(inflater, container, false)
        val root: View = binding.root

        contextApp = AppSpace.instanceApp
        binding.txtTestingVersion.text = "1.2.0"

        profileViewModel.config()
        setLiveDataHandlers()
        setFormBtnText()

        // Start button visibility depends on a suspend DAO lookup, so it is applied after the view
        // is returned.
        viewLifecycleOwner.lifecycleScope.launch {
            showHideBtnStart()
        }

        binding.btnStart.setOnClickListener {
            // The form lookup reads Room through a suspend call, so it runs in a coroutine.
            lifecycleScope.launch {
                showCurrentFormIfExists()
            }
        }
        binding.btnCloseSession.setOnClickListener {
            lifecycleScope.launch {
                // The pending-row count is read on the IO dispatcher, and the branch below runs
                // back on the main thread.
                val totalPendingRows = withContext(Dispatchers.IO) {
                    RoomUtils.totalPendingRows(requireContext())
                }
                // Closing the session is only offered once no data is left to send
                if (totalPendingRows > 0) {
                    pendingDataDialog = showPendingDataDialog(requireContext())
                    pendingDataDialog?.show()
                } else {
                    showCloseSessionDialog()
                }
            }

        }
        binding.imgSos.setOnClickListener { sendSOSLocation() }

        return root
    }

    /**
     * With no current user stored, the button keeps whatever visibility the layout gave it.
     */
    private suspend fun showHideBtnStart(){
        val dao = AppSpace.invoke(requireContext()).dataUserDao()
        val currentUser = dao.getCurrentUser()
        if (currentUser != null){
            if (currentUser.isDriver){
                binding.btnStart.visibility = View.VISIBLE
            }else{
                binding.btnStart.visibility = View.GONE
            }
        }
    }

    /**
     * If no location is found, nothing is sent and no toast is shown; a null context also skips
     * the send.
     */
    private fun sendSOSLocation() {
        val location = context?.let { contextApp.getLocation(it) }

        if (location != null) {
            context?.let {
                viewModelSendLocation.sendLocationData(it, location, 11, "", mobileId)
            }
            // The toast is shown only when a location was found and sent.
            Toast.makeText(this.context, "SOS Enviado.", Toast.LENGTH_LONG).show()
        }
    }

    private fun setLiveDataHandlers() {
        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and attached again on the next onCreateView.
        profileViewModel.mReadUserValues.observe(viewLifecycleOwner) {
            if (it) {
                binding.textNameUser.text = profileViewModel.getUserName()
                binding.textTypeUser.text = profileViewModel.getUserTypeEdinsa()
            }
        }
        profileViewModel.mShowCloseSessionWarning.observe(viewLifecycleOwner) {
            if (it) {
                showCloseSessionDialog()
            }
        }
        // When mCloseSession emits true, the session is closed; a false value does nothing.
        profileViewModel.mCloseSession.observe(viewLifecycleOwner) {
            if (it) {
                context?.let { it1 ->
                    profileViewModel.closeSession(it1)
                }
            }
        }
        // Delivers the figures requested through getHSEQTravelID in listenerLiveData.
        profileViewModel.mHSEQTravelID.observe(viewLifecycleOwner) {
            loadDataHSEQTravelID(it)
        }

        // The travels observer is attached only for drivers; for other users, or with no stored
        // user, the travel card keeps its layout default.
        viewLifecycleOwner.lifecycleScope.launch {
            val dao = AppSpace.invoke(requireContext()).dataUserDao()
            val currentUser = dao.getCurrentUser()
            Utils().printLog("FragmentProfile.kt->setLiveDataHandlers()->currentUser: $currentUser")
            if (currentUser != null) {
                if (currentUser.isDriver) {
                    Utils().printLog("FragmentProfile.kt->setLiveDataHandlers()->Es conductor")
                    listenerLiveData()
                }else{
                    Utils().printLog("FragmentProfile.kt->setLiveDataHandlers()->NO es conductor")
                }
            }
        }
    }

    private fun listenerLiveData() {
        // On each emission the active travel is picked from the list. The title is Route unless it
        // is empty; for example Route "" with Origin "A" and Destiny "B" shows "A - B". A null
        // JOWID is requested as 0.
        viewModelTravels.mTravelsByDriver.observe(viewLifecycleOwner) { it ->
            val currentTravel = EditrackUtils.getCurrentActiveTravelByList(it)
            Utils().printLog("FragmentProfile.kt->listenerLiveData()->currentTravel: $currentTravel")
            if (currentTravel != null) {
                if (currentTravel.Route != "") {
                    binding.textTitleTravel.text = currentTravel.Route
                } else {
                    binding.textTitleTravel.text =
                        currentTravel.Origin.toString() + " - " + currentTravel.Destiny.toString()
                }
                val travelID = currentTravel.JOWID ?: 0
                binding.cardViewTravel.visibility = View.VISIBLE
                getHSEQTravelID(travelID)
            } else {
                binding.cardViewTravel.visibility = View.GONE
            }
        }
    }

    private fun getHSEQTravelID(travelID: Int) {
        profileViewModel.getHSEQTravelID(travelID)
    }

    private fun loadDataHSEQTravelID(hseqtTravelID: DynamicHSEQTTravelID) {
        // Distance gets a " km" suffix, so d = 12.5 shows "12.5 km". IDLE is converted with
        // toString, and the other fields are shown as they arrive.
        binding.textDistance.text = hseqtTravelID.d.toString() + " km"
        binding.textTime.text = hseqtTravelID.t
        binding.textAccelerated.text = hseqtTravelID.a
        binding.textBraking.text = hseqtTravelID.b
        binding.textSpeed.text = hseqtTravelID.s
        binding.textTurns.text = hseqtTravelID.TW
        binding.textTimeout.text = hseqtTravelID.IDLE.toString()
    }

    private fun showCloseSessionDialog() {
        // This uses the platform AlertDialog builder, unlike the androidx one in
        // showPendingDataDialog. setCancelable(false) forces the user to pick a button.
        val builder = android.app.AlertDialog.Builder(context, R.style.AlertTheme)
        val title = getString(R.string.title_sure_command)
        val message = getString(R.string.msg_sure_close_session)
        val textButtonOK = getString(R.string.text_yes_cmd)
        val textButtonCancel = getString(R.string.text_no_cmd)

        builder.setMessage(message)
            .setCancelable(false)
            .setTitle(title)
            .setPositiveButton(textButtonOK) { dialog, id ->
                profileViewModel.closeSessionDialogClossed()
                profileViewModel.checkConnectionWithVirtualKeyDevices()
            }
            .setNegativeButton(textButtonCancel) { dialog, id ->
                profileViewModel.closeSessionDialogClossed()
                dialog.dismiss()
            }
        val alert = builder.create()
        alert.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared first, then any pending-data dialog still showing is dismissed.
        _binding = null
        dismissPendingDataDialog()
    }

    fun setFormBtnText() {
        // The default false means that, until a start form has been sent, the button offers
        // starting the day.
        val hasSendStartedForm = ManagerPreferences().getBoolean(requireContext(), "HAS_SEND_STARTED_FORM", false)
        Utils().printLog("FragmentProfile.kt->setupBtnText()->hasSendStartedForm: $hasSendStartedForm")
        if (!hasSendStartedForm) {
            binding.btnStart.text = getString(R.string.start_day)
        } else {
            binding.btnStart.text = getString(R.string.finish_day)
        }
    }

    internal suspend fun showCurrentFormIfExists() {
        val hasSendStartedForm = ManagerPreferences().getBoolean(requireContext(), "HAS_SEND_STARTED_FORM", false)
        Utils().printLog("FragmentProfile.kt->showCurrentFormIfExists()->hasSendStartedForm: $hasSendStartedForm")
        // "3046" is the start-of-day form, "3085" the end-of-day form
        val formID = if (!hasSendStartedForm) "3046" else "3085"
        Utils().printLog("FragmentProfile.kt->showCurrentFormIfExists()->formID: $formID")
        val form =
            AppSpace.invoke(requireContext()).formsDao().getByFrmID(formID)
        Utils().printLog("FragmentProfile.kt->showCurrentFormIfExists()->form: $form")
        if (form != null) {
            // Null form fields are passed on as empty strings.
            showCustomEditrackDialog(form.frmID ?: "", form.frmName ?: "")
        } else {
            // A missing form row in Room only shows a toast with the ID that was looked up.
            Toast.makeText(requireContext(), "NO existe formID: $formID", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showCustomEditrackDialog(frmID: String, frmName: String) {
        // Any earlier instance is dismissed, so at most one form dialog from this fragment is
        // open.
        customFormEditrackDialog?.dismiss()
        // The first-tab name is set only for the two known form IDs; any other ID leaves it empty.
        var nameToFirstTab = ""
        if (frmID == "3046") {
            nameToFirstTab = getString(R.string.start_day)
        } else if (frmID == "3085") {
            nameToFirstTab = getString(R.string.finish_day)
        }
        customFormEditrackDialog =
            CustomFormEditrackDialog.newInstance(frmID, frmName, false, nameToFirstTab, "")
        val fragmentManager = this.activity?.supportFragmentManager
        // Without an attached activity the dialog is created but not shown.
        if (fragmentManager != null) {
            customFormEditrackDialog?.show(
                fragmentManager,
                customFormEditrackDialog?.CUSTOM_FORM_EDITRACK_DIALOG_TAG
            )
        }
    }

    /**
     * Only builds the dialog; the caller shows it and keeps it in pendingDataDialog.
     */
    internal fun showPendingDataDialog(context: Context): AlertDialog {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(context.getString(R.string.information))
        builder.setMessage("Tienes datos pendientes, verifica que tengas conexión a Internet y espera a que la notificación '${context.resources.getString(R.string.sending_data)}' desaparezca")
        // The empty handler still closes the dialog, because AlertDialog buttons dismiss on click.
        builder.setPositiveButton(R.string.agree) { dialog, _ ->
        }
        val dialog = builder.create()
        return dialog
    }

    private fun dismissPendingDataDialog() {
        if (pendingDataDialog != null) {
            val dialog = pendingDataDialog!!
            // Dismissing is skipped when the dialog was already closed by its button.
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }

    override fun onResume() {
        lifecycleScope.launch {
            super.onResume()
            // Refreshed on every resume, so mobileId follows the current state of the panic
            // button.
            mobileId = EditrackUtils.showHidePanicButton(requireContext(), binding.imgSos)
        }
    }
}
