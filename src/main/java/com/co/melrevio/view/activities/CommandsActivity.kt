/*
 * Shows the commands available for one vehicle and sends the one the user picks. The vehicle id
 * and plate come from the launching intent and go to CommandsViewModel. The activity then reacts
 * to the view model's LiveData: the command list fills the RecyclerView, a flag shows or hides the
 * progress dialog, the device password is stored here, and a successful send closes the screen.
 * The adapter forwards a selected item to the view model and checks typed passwords through a
 * lambda against the stored password.
 */
package com.co.melrevio.view.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivityCommandsBinding
import com.co.melrevio.model.roomdao.AvailableCommands
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.adapters.AdapterCommands
import com.co.melrevio.view.dialogsFragment.MessageFactory
import com.co.melrevio.viewModel.CommandsViewModel

class CommandsActivity : AppCompatActivity() {
    private val debugTag = CommandsActivity::class.simpleName

    private lateinit var binding: ActivityCommandsBinding
    private val commandsViewModel: CommandsViewModel by viewModels()
    lateinit var progress: AlertDialog
    /**
     * Replaced each time mDevicePassword emits.
     */
    private var devicePassword = ""

    /**
     * This same instance is handed to the adapter, so it is refilled in place rather than
     * reassigned.
     */
    private var listCommands = ArrayList<AvailableCommands>()
    private lateinit var adapterCommands: AdapterCommands

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommandsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

        commandsViewModel.config()
        progress = MessageFactory().setProgressDialogNoText(this)

        adapterCommands = AdapterCommands(
            this,
            listCommands,
            object : AdapterCommands.OnCommandsListener {
                override fun onCommandsSelect(item: AvailableCommands) {
                    commandsViewModel.requestSendCommand(item)
                }
            }
        )
        // The lambda reads devicePassword when it is called, not when it is set, so later password
        // updates are used without rebuilding the adapter.
        adapterCommands.setCheckPasswordLambda {
            it == devicePassword
        }

        binding.recyclerAvailableCommands.layoutManager = LinearLayoutManager(applicationContext)
        binding.recyclerAvailableCommands.setHasFixedSize(true)

        setUIListeners()
        loadExtras()

        commandsViewModel.mIsAuthLoaded.observe(this) {}

        commandsViewModel.mCommandsList.observe(this) {
            // Clearing and refilling keeps the adapter's reference valid, and a new emission
            // replaces the old rows instead of adding to them.
            listCommands.clear()
            listCommands.addAll(it)
            displayCommands()
        }

        commandsViewModel.mShowProgress.observe(this) {
            Utils().printLog(debugTag + ": mShowProgress = " + it)
            if (it) progress.show()
            if (!it) progress.dismiss()
        }

        commandsViewModel.mCommandSent.observe(this) {
            // A false value leaves the screen open.
            if (it) finish()
        }

        commandsViewModel.mDevicePassword.observe(this) {
            devicePassword = it
            Utils().printLog(debugTag + ": device password updated")
        }

        lifecycle.addObserver(ActivityObserver())
    }

    private fun setUIListeners() {
        binding.backNav.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen makes it the app's current activity
        // again.
        AppSpace.instanceApp.currentActivity = this
    }

    private fun loadExtras() {
        val extras = intent.extras
        if (extras != null) {
            // Bundle.getInt returns 0 for a missing key, so extras without a start type also take
            // this branch.
            if (extras.getInt("TYPE_START_COMMAND_ACTIVITY") == 0) {
                // A missing id or plate becomes an empty string instead of null.
                val vehId = extras.getString("VEHICLE_ID_COMMANDS_ACTIVITY") ?: ""
                val vehPlate = extras.getString("VEHICLE_PLATE_COMMANDS_ACTIVITY") ?: ""

                binding.vehiclePlateCommands.text = vehPlate
                commandsViewModel.setVehPlate(vehPlate)
                commandsViewModel.setDeviceId(vehId)
            }

        }
    }

    /**
     * Each case dismisses the progress dialog, so a list arriving ends any visible loading state.
     */
    private fun displayCommands() {
        if (listCommands.isNotEmpty()) {
            binding.emptyCommandsMsg.visibility = View.GONE
            binding.recyclerAvailableCommands.visibility = View.VISIBLE
            updateListCommands()
        } else {
            binding.emptyCommandsMsg.visibility = View.VISIBLE
            binding.recyclerAvailableCommands.visibility = View.GONE
        }
        progress.dismiss()
    }

    private fun updateListCommands() {
        // The adapter is attached on the first non-empty list; notifyDataSetChanged then redraws
        // every row from listCommands.
        binding.recyclerAvailableCommands.adapter = adapterCommands
        adapterCommands.notifyDataSetChanged()
    }

}
