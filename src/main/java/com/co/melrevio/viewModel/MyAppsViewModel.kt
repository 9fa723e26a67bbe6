package com.co.melrevio.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.co.melrevio.R
import com.co.melrevio.model.entities.MyApps
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.user.UserDetailsUseCase

/** My Apps ViewModel */
class MyAppsViewModel (application: Application) : AndroidViewModel(application) {

    /** log tag  */
    private val debugTag = this::class.simpleName?:""

    /** list of available apps */
    private val _mAppsList = MutableLiveData<ArrayList<MyApps>>()
    /**
     * Exposed read-only; only this class replaces the list.
     */
    val mAppsList: LiveData<ArrayList<MyApps>>
        get() {return _mAppsList}

    /** user's permissions  */
    private lateinit var userDetailsUseCase : UserDetailsUseCase

    /** app's permissions  */
    var showAppDashboard : Boolean = false
    /**
     * Both flags start false and are only ever set to true; nothing in this class resets them.
     */
    var showAppTechnical : Boolean = false

    /** VM Configuration  */
    fun config(){
        // check if the list of apps is already initialized:
        if (_mAppsList.value == null){
            // A null value means config has not run yet. The empty list assigned next makes later
            // calls skip this block, even before the user details finish loading.
            Utils().printLog("$debugTag: config")

            // create a new list of apps:
            _mAppsList.value = ArrayList()

            // init user use case instance:
            userDetailsUseCase = UserDetailsUseCase(getApplication())

            // load user details from local DB:
            userDetailsUseCase.loadUserFromLocalDatabase(){
                // check this user's permissions
                checkUserPermissions()
            }
        }
    }

    /** check permissions of current user to set the apps */
    private fun checkUserPermissions(){
        // get the permissions of user to show or not the apps
        // check if user is allowed to see Technicians app
        if(userDetailsUseCase.isSeeTechniciansAllowed()){
            // With this flag set, the technicians item is added when loadDataList builds the list.
            showAppTechnical = true
        }

        // check if user is allowed to access to Dashboard app
        if(userDetailsUseCase.isDashboardAccessAllowed()){
            // With this flag set, the dashboard item is added first. The FUEC item is always added
            // last, whatever the permissions.
            showAppDashboard = true
        }

        // load data list
        loadDataList()
    }


    /** load data list into LD view to show  */
    private fun loadDataList(){
        // context
        val context = getApplication<Application>()

        // set an array list
        val dataList : ArrayList<MyApps> = ArrayList()

        // dashboard app item:
        if(showAppDashboard){
            // dashboard item
            val dashboardMyApp = MyApps("1",
                                        context.getString(R.string.title_my_apps_dashboard),
                                        context.getString(R.string.msg_dashboard),
                                        context.getString(R.string.title_my_apps_start),
                                        "url:app/app",
                                        R.drawable.icons_dashboard_myapps)
            // add:
            dataList.add(dashboardMyApp)
        }

        // technicians app item:
        if(showAppTechnical){
            // technicians item
            val technicianMyApp = MyApps("2",
                    context.getString(R.string.title_technicians),
                    context.getString(R.string.msg_technicians),
                    context.getString(R.string.title_my_apps_start),
                    "url:app/app",
                    R.drawable.icons_technician_myapps)
            // add:
            dataList.add(technicianMyApp)
        }

        // by default add the FUEC app
        // FUEC item
        val fuecMyApp = MyApps("3",
                context.getString(R.string.title_fuec),
                context.getString(R.string.msg_fuec),
                context.getString(R.string.title_validate),
                "url:app/app",
                R.drawable.icons_fuec_myapps)

        // add:
        dataList.add(fuecMyApp)

        // at last set into live data view
        _mAppsList.value = dataList
    }
}
