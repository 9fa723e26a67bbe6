package com.co.melrevio.view.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivityVirtualkeyShareBinding
import com.co.melrevio.model.entities.VirtualKeyUser
import com.co.melrevio.model.parcelable.toVirtualKeyParcelable
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.adapters.AdapterVirtualKeyUsers

class VirtualKeyShareVehicleActivity : AppCompatActivity() {
    private val debugTag = VirtualKeyShareVehicleActivity::class.simpleName //a fancier way to get the name of the class
    private lateinit var binding: ActivityVirtualkeyShareBinding //binding variable
    private lateinit var adapter: AdapterVirtualKeyUsers //Recycler view adapter
    private val usersList: ArrayList<VirtualKeyUser> = ArrayList() //Recycler view data array
    private var plate: String = "UNKNOWN" //Vehicle plate
    private var editUserTask: (VirtualKeyUser) -> Unit = {} //lambda Expression to be assigned to editUserTask in the adapter
    private var afterDeleteTask: () -> Unit = {} //lambda Expression to be assigned to afterDeleteItemTask in the adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Binding initialization
        binding = ActivityVirtualkeyShareBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //Extracting plate
        this.intent.extras?.let {
            // With extras present but no VEHICLE_PLATE key, the plate becomes an empty string;
            // with no extras at all it stays "UNKNOWN".
            plate = it.getString("VEHICLE_PLATE") ?: ""
        }
        binding.txtPlate.text = plate

        //Generating test data
        for(i in 1..10){
            usersList.add(VirtualKeyUser("User $i", "test$i@test.com", "07/07/2022", "17/07/2022"))
        }

        //adapter initialization
        adapter = AdapterVirtualKeyUsers(usersList)

        //Setting a layout manager
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerviewUsers.layoutManager = layoutManager

        //setting the adapter attached to the recycler view
        binding.recyclerviewUsers.adapter = adapter

        // Must come after the adapter is assigned, because it sets the adapter's lambdas and
        // reading the lateinit adapter earlier would throw.
        setUIListeners()

        //Initializing the lifeCycleObserver
        lifecycle.addObserver(ActivityObserver())
    }

    //Handling of UI listeners
    private fun setUIListeners() {
        //navigation back
        binding.backNav.setOnClickListener{
            finish()
        }

        //Setting an action when clicking on item
        adapter.editUserTask = { virtualKeyUser ->
            Utils().printLog("VirtualKey: $virtualKeyUser")
            val intent = Intent(this, VirtualKeyEditGuestActivity::class.java)
            intent.putExtra("VEHICLE_PLATE", plate)
            intent.putExtra("VIRTUALKEY_GUEST_ACTIVITY_MODE", "EDIT_MODE")
            intent.putExtra("VIRTUALKEY_GUEST_STRING", virtualKeyUser.toVirtualKeyParcelable())

            startActivity(intent)
        }

        //Setting an action after delete a user
        adapter.afterDeleteItemTask = {
            adapter.notifyDataSetChanged()
        }

        binding.btnAddGuest.setOnClickListener{
            // Add mode sends only the mode and plate; the guest parcelable is passed only in
            // EDIT_MODE.
            val intent = Intent(this, VirtualKeyEditGuestActivity::class.java)
            intent.putExtra("VIRTUALKEY_GUEST_ACTIVITY_MODE", "ADD_MODE")
            intent.putExtra("VEHICLE_PLATE", plate)

            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Done in onResume so the registration is repeated each time this screen returns to the
        // foreground.
        AppSpace.instanceApp.currentActivity = this
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar Up arrow behaves exactly like the system Back.
        onBackPressed()
        return true
    }
}
