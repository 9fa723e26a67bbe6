/*
 * Builds the home tab: it inflates the view binding, configures view models shared with the host
 * activity, and sets up a two-page pager with tabs, today's date and a greeting. It then wires
 * click listeners and LiveData observers. A BLE device screen can be opened two ways: through the
 * view model's launch flag and its stored device type, or through the device selector's item
 * callback. Both paths end in launchBLEContainerActivity, which hands off to
 * BLEDeviceStartActivityUseCase only when a mobile device detail exists. Each time the fragment
 * resumes, it asks the view model to check BLE devices again.
 */
package com.co.melrevio.view.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import com.co.melrevio.R
import com.co.melrevio.databinding.FragmentTabInitBinding
import com.co.melrevio.framework.bluetooth.BLEDeviceContainer
import com.co.melrevio.model.entities.BLEDeviceType
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ble.BLEDeviceStartActivityUseCase
import com.co.melrevio.usecases.ble.BLEManagerUseCase
import com.co.melrevio.view.activities.ProfileActivity
import com.co.melrevio.viewModel.BLEDeviceSelectorBottomSheetViewModel
import com.co.melrevio.viewModel.HelpViewModel
import com.co.melrevio.viewModel.TabInitViewModel
import com.co.melrevio.viewModel.UserViewModel

class FragmentTabInit : Fragment() {

    // Instance Vars
    private var _binding: FragmentTabInitBinding? = null
    /**
     * Tag used to prefix log lines; orEmpty turns a null class name into a non-null String.
     */
    private val debugTag = FragmentTabInit::class.simpleName.orEmpty()

    // View Binding
    private val binding get() = _binding!!

    // Models
    private val tabInitViewModel: TabInitViewModel by activityViewModels()
    /**
     * These are scoped to the activity, like the one above, so any other holder of the same
     * activity's view model sees values written here.
     */
    private val helpViewModel: HelpViewModel by activityViewModels()
    private val deviceSelectorViewModel: BLEDeviceSelectorBottomSheetViewModel by activityViewModels()
    private val userViewModel: UserViewModel by activityViewModels()

    //region: - FLOW
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the container here; the fragment manager adds the returned
        // root.
        _binding = FragmentTabInitBinding.inflate(
                inflater,
                container,
                false
        )
        val root: View = binding.root

        // Initialise TabInitViewModel
        tabInitViewModel.config()

        // Initialise BLEDeviceSelectorBottomSheetViewModel
        deviceSelectorViewModel.config()

        // Initialise UserViewModel
        userViewModel.loadFromDatabase()

        // ViewPager
        val viewPager: ViewPager = binding.viewPager
        // The adapter is set before the tab layout is linked, so the tabs are built from its page
        // titles.
        setupViewPager(viewPager)

        // Tab Layout
        binding.tabs.setupWithViewPager(binding.viewPager)

        // Setup date and greeting
        binding.txtDate.text = Utils().getDateTodayDay()
        // The helper returns a string resource id, which getString resolves for the current
        // locale.
        binding.txtSchedule.text =
                getString(Utils().getGreetingCurrentTime())

        // Listeners and observers are registered after the view models above are configured.
        setUIListeners()
        setLiveDataHandlers()

        return root
    }
    //endregion FLOW

    /**
     * Configures ViewModel event handlers.
     */
    private fun setLiveDataHandlers() {
        // Set BLE Icon Visibility handler
        tabInitViewModel.mBleIconVisible.observe(
                viewLifecycleOwner,
                { visibility ->
                    binding.imgBleDevicesShortcut.visibility = if (visibility)
                        // INVISIBLE hides the icon but keeps its space, so the header layout does
                        // not shift.
                        View.VISIBLE
                    else
                        View.INVISIBLE
                }
        )

        // Set BLE Icon Image handler
        tabInitViewModel.mBleIconType.observe(
                viewLifecycleOwner,
                { imgResId ->
                    binding.imgBleDevicesShortcut.setImageResource(imgResId)
                }
        )

        // Set BLE home activity launch handler
        tabInitViewModel.mLaunchBLEHomeActivity.observe(
                viewLifecycleOwner,
                { launch ->
                    if (!launch) {
                        // A false value means no launch is pending, so nothing happens.
                        return@observe
                    }
                    // Without a stored device type there is nothing to open, so the event is only
                    // logged.
                    if (tabInitViewModel.deviceTypeParam == null) {
                        Utils().printLog("$debugTag: mLaunchBLEHomeActivity: no action")
                        return@observe
                    }
                    // The view model is notified first; the stored detail may still be null, and
                    // then launchBLEContainerActivity drops the launch.
                    tabInitViewModel.launchingBLEDeviceActivity()
                    launchBLEContainerActivity(tabInitViewModel.deviceTypeParam!!, tabInitViewModel.mobileDeviceDetailParam)
                }
        )
    }

    /**
     * Configures ui event handlers.
     */
    private fun setUIListeners() {
        binding.imgHelp.setOnClickListener {
            // Setting the shared flag to true is the only action taken here.
            helpViewModel.mShowHelp.value = true
        }

        binding.imgSettings.setOnClickListener { v: View? ->
            startActivity(Intent(activity, ProfileActivity::class.java))
        }

        // The click only goes to the view model; any icon change or launch comes back through the
        // observers above.
        binding.imgBleDevicesShortcut.setOnClickListener { v: View? ->
            tabInitViewModel.onBleDevicesButtonClicked()
        }

        deviceSelectorViewModel.setOnItemClicked { bleDeviceContainer: BLEDeviceContainer ->
            val dataMobileDeviceDetail = BLEManagerUseCase(requireActivity().application)
                .getAssociatedMobile(bleDeviceContainer.getBLEDeviceInstance())
            // The detail lookup runs at once, but the launch is posted to the main looper and runs
            // 300 ms after this callback returns.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                launchBLEContainerActivity(bleDeviceContainer.deviceType(), dataMobileDeviceDetail)
            }, 300L)
        }
    }

    /**
     * Attempts to launch BLE Container activity, passing the given BLEDevice
     * type as a parameter.
     */
    private fun launchBLEContainerActivity(
            deviceType: BLEDeviceType,
            dataMobileDeviceDetail: DataMobileDeviceDetail? = null
    ) {
        // Abort if there is no device detail
        if (dataMobileDeviceDetail == null) {
            // With no associated detail, the launch is dropped without a message.
            return
        }

        // Launch new activity
        when (deviceType) {
            // Each listed type is passed through unchanged; for example, LOCK opens the home
            // activity with LOCK, and any other type does nothing.
            BLEDeviceType.VIRTUAL_KEY -> {
                jumpToBLEHomeActivity(dataMobileDeviceDetail, BLEDeviceType.VIRTUAL_KEY)
            }

            BLEDeviceType.LOCK -> {
                jumpToBLEHomeActivity(dataMobileDeviceDetail, BLEDeviceType.LOCK)
            }

            BLEDeviceType.TOPPFLY -> {
                jumpToBLEHomeActivity(dataMobileDeviceDetail, BLEDeviceType.TOPPFLY)
            }

            else -> {}
        }
    }

    private fun jumpToBLEHomeActivity(
            dataMobileDeviceDetail: DataMobileDeviceDetail,
            bleType: BLEDeviceType,
    ) {
        // The use case receives the host activity and does the actual start.
        BLEDeviceStartActivityUseCase(
                activity = requireActivity(),
                bleDeviceType = bleType,
                dataDeviceDetails = dataMobileDeviceDetail,
        ).launch()
    }

    override fun onResume() {
        super.onResume()
        // This also runs when the user returns from an activity launched above, so the shortcut
        // icon can be refreshed.
        tabInitViewModel.checkBleDevices()
    }

    // region:- HELPERS

    /**
     * Sets up the view pager with its fragments and titles.
     */
    private fun setupViewPager(viewPager: ViewPager) {
        // The child fragment manager keeps the pages nested under this fragment's lifecycle.
        val adapter = Adapter(childFragmentManager)
        adapter.addFragment(
                FragmentDashboard(),
                getString(R.string.generalTitleTab)
        )
        adapter.addFragment(
                FragmentSpeed(),
                getString(R.string.speed_title_tab)
        )
        viewPager.adapter = adapter
    }

    /**
     * Only the visible page reaches RESUMED; the other pages stay at STARTED. The two lists grow
     * together, so position 0 is the dashboard and position 1 is speed.
     */
    class Adapter(manager: FragmentManager) :
            FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        private val mFragmentList: MutableList<Fragment> = ArrayList()
        private val mFragmentTitleList: MutableList<String> = ArrayList()

        override fun getItem(position: Int): Fragment {
            // Returns the stored instance; a position outside the list throws
            // IndexOutOfBoundsException.
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            // Both lists are appended in the same call, so index i in each list refers to the same
            // page.
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Reads the title at the same index as the fragment returned by getItem.
            return mFragmentTitleList[position]
        }
    }

    //endregion
}
