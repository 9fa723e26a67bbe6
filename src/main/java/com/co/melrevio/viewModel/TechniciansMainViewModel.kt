/*
 * Shows a technician's service requests from the local database at once, then refreshes them from
 * the server. It publishes the list for the active filter, the active filter, today's date and a
 * progress flag. config runs once: it reads the stored services into techRequests, rebuilds the
 * per-filter counters and publishes the filtered list, then asks the repository for the user's
 * services with the session values from secure preferences, and reads the database again on
 * success. techRequests is the one snapshot that both filterTechRequests and buildFilters read, so
 * the counters and the list always agree. Changing the filter only re-filters that snapshot, with
 * no I/O.
 */
package com.co.melrevio.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.entities.TechRequestFilterType
import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.RequestGetServiceByUserTechnician
import com.co.melrevio.model.roomdao.TechRequest
import com.co.melrevio.model.roomdao.TechnicianServices
import com.co.melrevio.repositories.TechniciansRepository
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferencesSecure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Technician home: the requests of the technician, their counters by filter and the list of the
 * active filter. The stored requests show at once; the server's come after.
 */
class TechniciansMainViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The fallback keeps log lines a plain String even if the class has no simple name.
     */
    private val debugTag = TechniciansMainViewModel::class.simpleName ?: ""
    private val techniciansRepository = TechniciansRepository.getInstance(application)

    /**
     * All the requests of the technician, as last read from the local database.
     */
    private var techRequests: List<TechRequest> = emptyList()

    /**
     * One counter per filter, in the order of TechRequestFilterType.
     */
    var techRequestsFilters: List<TechRequestFilter> = buildFilters()
        /**
         * Built while the object is constructed from the still-empty techRequests, so every count
         * is 0 until the first database read. This depends on techRequests being declared above
         * it: moved below, it would still be null when buildFilters runs. Only loadTechRequests
         * rebuilds it afterwards.
         */
        private set

    private val _mTechRequests = MutableLiveData<List<TechRequest>>()
    val mTechRequests: LiveData<List<TechRequest>> get() = _mTechRequests

    private val _mActiveFilter = MutableLiveData<TechRequestFilterType>()
    val mActiveFilter: LiveData<TechRequestFilterType> get() = _mActiveFilter

    private val _mDateString = MutableLiveData<String>()
    val mDateString: LiveData<String> get() = _mDateString

    private val _mShowProgress = MutableLiveData<Boolean>()
    val mShowProgress: LiveData<Boolean> get() = _mShowProgress

    /**
     * First call only: today's date, every request, then the server's requests.
     */
    fun config() {
        // _mShowProgress is null only before the first config; after a refresh it is false, not
        // null, so a recreated screen keeps its data and does not reload.
        if (_mShowProgress.value != null) return
        _mShowProgress.value = true
        _mDateString.value = Utils().getDateTodayDay()
        // The filter is reset to ALL only on this first call; later screen recreations keep the
        // user's choice.
        _mActiveFilter.value = TechRequestFilterType.ALL
        // The local read is launched before the network call, so stored requests appear first.
        // Both paths publish through loadTechRequests on the main thread.
        loadTechRequests()
        requestTechRequests()
    }

    fun setActiveTechRequestFilter(type: TechRequestFilterType) {
        _mActiveFilter.value = type
        // Works on the in-memory snapshot only. For example, with 5 requests of which 2 have the
        // status equal to CLOSED's ordinal, choosing CLOSED publishes those 2.
        _mTechRequests.value = filterTechRequests(type)
    }

    fun getFilterName(type: TechRequestFilterType): String {
        val context = getApplication<Application>()
        // The when is exhaustive over the enum. A new type needs a branch here and in
        // filterTechRequests; buildFilters picks it up by itself.
        return when (type) {
            TechRequestFilterType.ALL -> context.getString(R.string.technicians_filter_all)
            TechRequestFilterType.CLOSED -> context.getString(R.string.technicians_filter_closed)
        }
    }

    private fun filterTechRequests(type: TechRequestFilterType): List<TechRequest> = when (type) {
        TechRequestFilterType.ALL -> techRequests
        // The stored status is compared with the enum's position, so reordering
        // TechRequestFilterType changes which status counts as closed. If CLOSED is second in the
        // enum, status 1 matches.
        TechRequestFilterType.CLOSED -> techRequests.filter { it.status == TechRequestFilterType.CLOSED.ordinal }
    }

    /**
     * One counter per enum value, in declaration order, each counting the same snapshot the list
     * is filtered from.
     */
    private fun buildFilters(): List<TechRequestFilter> = TechRequestFilterType.values().map {
        TechRequestFilter(it, getFilterName(it), filterTechRequests(it).size)
    }

    /**
     * Reads the stored services; the counters are rebuilt before the list is published, so the
     * screen reads them with it.
     */
    private fun loadTechRequests() {
        // viewModelScope runs on the main thread and is cancelled when the view model is cleared,
        // so a read that finishes after that publishes nothing.
        viewModelScope.launch {
            val services = withContext(Dispatchers.IO) {
                AppSpace(getApplication()).technicianServicesDao().getAll()
            }
            // The code after withContext is back on the main thread, where assigning the LiveData
            // values directly is allowed.
            techRequests = services.map { it.toTechRequest() }
            techRequestsFilters = buildFilters()
            // Falls back to ALL when no filter has been set yet.
            _mTechRequests.value = filterTechRequests(_mActiveFilter.value ?: TechRequestFilterType.ALL)
        }
    }

    private fun requestTechRequests() {
        // Each session value is read with an empty default, and the three values form the auth
        // object sent with the request.
        val secure = ManagerPreferencesSecure.getInstance(getApplication())
        val authObj = AuthObjX(
            secure.getString("SESSION_EXPIRATION", "").toString(),
            secure.getString("SESSION_SIGN", "").toString(),
            secure.getString("SESSION_TOKEN", "").toString()
        )
        techniciansRepository.getServicesByUser(RequestGetServiceByUserTechnician(authObj),
            object : TechniciansRepository.OnListenerTechnicians {
                override fun onResponseSuccessFull() {
                    // Progress is turned off on both outcomes; on error the stored list already
                    // shown stays as it is.
                    _mShowProgress.value = false
                    loadTechRequests()
                }

                override fun onResponseError(error: Int, message: String) {
                    Utils().printLog("$debugTag: requestTechRequests: error = $error, message = $message")
                    _mShowProgress.value = false
                }
            })
    }

    /**
     * A request of the list, from a stored service. A status that is not a number counts as 0.
     */
    private fun TechnicianServices.toTechRequest() = TechRequest(
        id = ID,
        service = ServiceType,
        mda = JiraIssueID,
        imei = IMEI,
        status = Status.toIntOrNull() ?: 0,
        plate = MobilePlate
    )

    /**
     * Counter of the dashboard: the filter, its name and how many requests it has.
     */
    data class TechRequestFilter(
        val type: TechRequestFilterType,
        val name: String,
        val count: Int
    )
}
