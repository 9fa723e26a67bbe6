/*
 * Drives a technician's service-request screen. It holds the request being handled and walks the
 * technician through edit screens chosen by the request's service type. A step counter is turned
 * into a percentage for a progress bar. It also loads a service record from the local Room
 * database into a label-to-value map and an accessory list, and asks the server for review motives
 * before reading them back from the database. config() must run first, because it seeds the
 * counter, screen mode and total that setTechRequest, nextEditionStep and the button handlers
 * read; the button handlers also need setTechRequest, since they force-unwrap the request.
 */
package com.co.melrevio.viewModel

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.entities.TechTextSuggestedImageType
import com.co.melrevio.model.entities.TypeImagesTechnicianService
import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.RequestAuthObj
import com.co.melrevio.model.roomdao.MotivesReviewTechnician
import com.co.melrevio.model.roomdao.Peripherals
import com.co.melrevio.model.roomdao.TechRequest
import com.co.melrevio.model.roomdao.TechnicianServices
import com.co.melrevio.repositories.TechniciansRepository
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferencesSecure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * Each underscored MutableLiveData is written only inside this class and exposed to observers
 * through its read-only LiveData twin.
 */
class TechniciansServiceDetailsViewModel(application: Application) : RequesterViewModel(application) {

    //on below line we are creating variables.
    private val debugTag = TechniciansServiceDetailsViewModel::class.simpleName ?: ""
    /**
     * The Application context outlives any activity, so it is kept for resource strings, the
     * database and secure preferences.
     */
    private val context: Application = application
    /**
     * Shared repository instance, used only by loadMotives to call the motives endpoint.
     */
    private var techniciansRepository: TechniciansRepository = TechniciansRepository.getInstance(application)
    private val _mTechRequest = MutableLiveData<TechRequest>()
    val mTechRequest: LiveData<TechRequest> = _mTechRequest
    private val _mActivityTitle = MutableLiveData<String>()
    val mActivityTitle: LiveData<String> = _mActivityTitle
    private val _mScreenMode = MutableLiveData<ScreenMode>()
    val mScreenMode: LiveData<ScreenMode> = _mScreenMode
    /**
     * Holds a ScreenMode ordinal rather than the enum; the button handlers switch on this number,
     * and a null value means config() has not set the screen up yet.
     */
    private val _mCurrentEditStep = MutableLiveData<Int>()
    val mCurrentEditStep: LiveData<Int> = _mCurrentEditStep
    /**
     * Progress counter, separate from the screen step: config() leaves it at 1, addEditionSteps
     * and removeEditionSteps move it by one, returnFromEdition sets it to 0, and nextEditionStep
     * divides it by the total.
     */
    private val _newCurrentEditStep = MutableLiveData<Int>()
    private val newCurrentEditStep: LiveData<Int> = _newCurrentEditStep
    private val _mHorizontalProgress = MutableLiveData<Int>()
    val mHorizontalProgress: LiveData<Int> = _mHorizontalProgress
    /**
     * Becomes true when the flow passes its last step, either through nextEditionStep overflowing
     * or through continue on CLOSING.
     */
    private val _mRequestEnded = MutableLiveData<Boolean>()
    val mRequestEnded: LiveData<Boolean> = _mRequestEnded
    /**
     * Last record read by getDataDetailTechnician or getBasicDetailService; it is read back right
     * after being set to build the detail map.
     */
    private val _mServicesByTechnician = MutableLiveData<TechnicianServices>()
    private val mServicesByTechnician: LiveData<TechnicianServices> = _mServicesByTechnician
    private val _mMapDetailsService = MutableLiveData<Map<String, String>>()
    /**
     * Id of the request given to setTechRequest; stays 0 until then.
     */
    var idServiceSelect = 0
    val mMapDetailService : LiveData<Map<String, String>> = _mMapDetailsService
    private val _mPeripherals = MutableLiveData<List<Peripherals>>()
    val mPeripherals : LiveData<List<Peripherals>> =  _mPeripherals
    /**
     * Marks that a review replaces the unit: it sends REVIEW on to UNINSTALLATION instead of
     * TESTING, and sends back from TESTING to INSTALLATION instead of REVIEW.
     */
    private val _mChangeUnit = MutableLiveData<Boolean>()
    val mChangeUnit : LiveData<Boolean> = _mChangeUnit
    /**
     * Number of edit screens for the service type: 4 for installation or review, 3 for
     * uninstallation, and 0 from config() until setTechRequest picks one.
     */
    private val _mTotalEditionSteps = MutableLiveData<Int>()
    val mTotalEditionSteps : LiveData<Int> = _mTotalEditionSteps
    private val _mMotivesReview = MutableLiveData<List<MotivesReviewTechnician>>()
    val mMotivesReview : LiveData<List<MotivesReviewTechnician>> = _mMotivesReview
    private val _mShowProgress = MutableLiveData<Boolean>()
    val mShowProgress : LiveData<Boolean> = _mShowProgress



    /**
     * This function configs view model parent and initializes main states of the details view.
     * On first configuration it resets the edition steps, progress and change unit states
     * and loads the review motives.
     */
    fun config() {

        // A non-null inherited mIsAuthLoaded means authentication is ready, so the progress
        // indicator is hidden; null shows it.
        mIsAuthLoaded.value?.let {
            _mShowProgress.value = false
        } ?: run {
            Utils().printLog("$debugTag: config")
            _mShowProgress.value = true
        }

        parentConfig()

        // The step is null only before the first config(). Later calls, such as after the activity
        // is recreated while this ViewModel survives, skip the reset so the current screen and
        // progress are kept.
        if (_mCurrentEditStep.value == null) {

            // Starting at 0 and adding one leaves the counter at 1, so the first progress after
            // setTechRequest is 1/total, e.g. 100/4 = 25.
            _newCurrentEditStep.value       = 0
            addEditionSteps()
            _mCurrentEditStep.value         = ScreenMode.DETAILS.ordinal
            _mRequestEnded.value            = false
            _mScreenMode.value              = ScreenMode.DETAILS
            _mHorizontalProgress.value      = 0
            _mChangeUnit.value              = false
            // While the total is 0, nextEditionStep treats any positive counter as past the end.
            _mTotalEditionSteps.value       = 0
            // Motives are requested once per ViewModel, inside this first-time block.
            getMotives()
        }
    }

    /**
     * Set tech request into entity live data.
     *
     * @param value Request selected to handle
     */
    fun setTechRequest(value : TechRequest) {
        val context = getApplication<Application>()
        _mTechRequest.value = value
        idServiceSelect = value.id
        // Title is the localized request label, a space and the id, e.g. label + " 57".
        _mActivityTitle.value = context.getString(R.string.request) + " " + value.id
        // These are separate contains checks, not else-if: a service matching more than one
        // recalculates progress each time and the last total wins; a service matching none keeps
        // the old total and progress is not recalculated. Example:
        // "Programacion_de_Desinstalacion" gives total 3, and counter 1 gives 100/3 = 33.
        if (value.service.contains("Programacion_de_Instalacion")) setTotalEditionSteps(4)
        if (value.service.contains("Programacion_de_Revision")) setTotalEditionSteps(4)
        if (value.service.contains("Programacion_de_Desinstalacion")) setTotalEditionSteps(3)
    }

    /**
     * Set total of the edition steps ios necessary for complete a request service
     *
     * @param value total of edit steps.
     */
    fun setTotalEditionSteps(value: Int) {
        _mTotalEditionSteps.value       = value
        // Progress is recomputed at once from the current counter against the new total.
        nextEditionStep()
    }

    /**
     * Add one edition step to current edition step for managing progress bar
     *
     */
    fun addEditionSteps(){
        // The safe call keeps a null counter null, so before config() this does nothing and
        // nextEditionStep then skips its work too.
        _newCurrentEditStep.value = newCurrentEditStep.value?.plus(1)
        Utils().printLog("newCurrentEditStep: ${newCurrentEditStep.value.toString()}")
    }

    /**
     * Remove one edition step to current edition step for managing progress bar
     *
     */
    fun removeEditionSteps(){
        // Same null behavior as addEditionSteps; the counter is not clamped at 0.
        _newCurrentEditStep.value = newCurrentEditStep.value?.minus(1)
        Utils().printLog("newCurrentEditStep: ${newCurrentEditStep.value.toString()}")
    }

    /* Scheduled screen options */

    /**
     * Scheduled screen close.
     *
     */
    fun statusClosed(){
        // Unlike the edit screens, this changes only the screen and leaves progress untouched.
        _mCurrentEditStep.value     = ScreenMode.STATUS_CLOSED.ordinal
        _mScreenMode.value          =  ScreenMode.STATUS_CLOSED
    }


    /* Edition screen options */

    /**
     * Return from edition screen.
     *
     */
    fun returnFromEdition(){
        // The counter goes to 0, not the 1 that config() gives, and progress is not recomputed, so
        // the bar keeps its last percentage until nextEditionStep runs again.
        _mCurrentEditStep.value     = ScreenMode.DETAILS.ordinal
        _mScreenMode.value          = ScreenMode.DETAILS
        _newCurrentEditStep.value   = 0
    }

    /**
     * Edition screen start.
     *
     */
    fun statusStart(){
        // Each status method sets the step ordinal and the mode together, so the button handlers'
        // branches and mScreenMode observers agree. It then recomputes progress from the counter,
        // which these methods never change themselves.
        _mCurrentEditStep.value     = ScreenMode.START.ordinal
        _mScreenMode.value          = ScreenMode.START
        nextEditionStep()
    }

    /**
     * Edition screen installation.
     *
     */
    fun statusInstallation(){
        _mCurrentEditStep.value     = ScreenMode.INSTALLATION.ordinal
        _mScreenMode.value          = ScreenMode.INSTALLATION
        nextEditionStep()
    }

    /**
     * Edition screen review.
     *
     */
    fun statusReview(){
        _mCurrentEditStep.value     = ScreenMode.REVIEW.ordinal
        _mScreenMode.value          = ScreenMode.REVIEW
        nextEditionStep()
    }

    /**
     * Edition screen uninstallation.
     *
     */
    fun statusUninstallation(){
        _mCurrentEditStep.value     = ScreenMode.UNINSTALLATION.ordinal
        _mScreenMode.value          = ScreenMode.UNINSTALLATION
        nextEditionStep()
    }

    /**
     * Edition screen testing.
     *
     */
    fun statusTesting(){
        _mCurrentEditStep.value     = ScreenMode.TESTING.ordinal
        _mScreenMode.value          = ScreenMode.TESTING
        nextEditionStep()
    }

    /**
     * Edition screen close.
     *
     */
    fun statusClose(){
        _mCurrentEditStep.value     = ScreenMode.CLOSING.ordinal
        _mScreenMode.value          = ScreenMode.CLOSING
        nextEditionStep()
    }

    /**
     * Following the edition step, add the value progress bar
     *
     */
    fun nextEditionStep(){
        // Does nothing if the counter is null. The total is force-unwrapped, so it must have been
        // set, as config() does. Integer division truncates: 2 of 3 gives 66. A counter equal to
        // the total gives 100 and stays in range; only a larger one, e.g. 5 of 4, takes the end
        // branch.
        newCurrentEditStep.value?.let { steps ->
            if(steps <= mTotalEditionSteps.value!!){
                _mHorizontalProgress.value = (steps * 100) / mTotalEditionSteps.value!!
            }else{
                val context = this.getApplication<Application>()
                // The end branch marks the request ended and shows a long toast made of the
                // request label, the id and the closed suffix; progress is left as it was.
                _mRequestEnded.value = true
                val message = context.getString(R.string.request) + " " + _mTechRequest.value?.id.toString() + " " + context.getString(R.string.request_clossed_suffix)
                Utils().showCustomToast(message, Toast.LENGTH_LONG)
            }
        }
    }

    /**
     * Action for button continuous edition
     *
     */
    fun actionContinueButton(){
        // Throws if setTechRequest was never called. Routes: installation
        // START→INSTALLATION→TESTING→CLOSING; review START→REVIEW→TESTING→CLOSING, or
        // REVIEW→UNINSTALLATION→INSTALLATION→TESTING when the unit changes; uninstallation
        // START→UNINSTALLATION→CLOSING. DETAILS and STATUS_CLOSED have no branch, so continue does
        // nothing there.
        mTechRequest.value!!.let { request ->
            val service = request.service
            when(mCurrentEditStep.value){
                ScreenMode.START.ordinal -> {
                    Utils().printLog("typeService $service")
                    // The step matched once above, so if the service text matched several checks,
                    // each transition runs in turn and the last one decides the screen.
                    if (service.contains("Programacion_de_Instalacion")) statusInstallation()
                    if (service.contains("Programacion_de_Revision")) statusReview()
                    if (service.contains("Programacion_de_Desinstalacion")) statusUninstallation()
                }
                ScreenMode.REVIEW.ordinal -> {
                    // Only review services leave REVIEW; any other service type stays on it.
                    when {
                        service.contains("Programacion_de_Revision") -> {
                            if(_mChangeUnit.value == true){
                                statusUninstallation()
                            }else{
                                statusTesting()
                            }
                        }
                    }
                }
                ScreenMode.UNINSTALLATION.ordinal -> {
                    // UNINSTALLATION is shared: a review goes on to install the new unit, while an
                    // uninstallation goes straight to closing.
                    if (service.contains("Programacion_de_Revision")) statusInstallation()
                    if (service.contains("Programacion_de_Desinstalacion")) statusClose()
                }
                // INSTALLATION and TESTING lead to the same next screen for every service type.
                ScreenMode.INSTALLATION.ordinal -> {
                    statusTesting()
                }
                ScreenMode.TESTING.ordinal -> {
                    statusClose()
                }
                ScreenMode.CLOSING.ordinal -> {
                    // Ends the request directly, without the toast or progress change that
                    // nextEditionStep's end branch gives.
                    _mRequestEnded.value = true
                }
            }
        }
    }

    /**
     * Action for button backward edition
     *
     */
    fun actionBackButton() {
        // Back mirrors continue: each branch returns to the screen that continue came from for the
        // service type, and START leaves the edit flow for DETAILS. Also throws if no request was
        // set.
        mTechRequest.value!!.let { request ->
            val service = request.service
            when(mCurrentEditStep.value) {
                ScreenMode.START.ordinal ->
                    returnFromEdition()

                ScreenMode.REVIEW.ordinal ->
                    when {
                        service.contains("Programacion_de_Revision") -> statusStart()
                    }

                ScreenMode.UNINSTALLATION.ordinal -> {
                    if (service.contains("Programacion_de_Revision")) statusReview()
                    if (service.contains("Programacion_de_Desinstalacion")) statusStart()
                }

                ScreenMode.INSTALLATION.ordinal -> {
                    if (service.contains("Programacion_de_Instalacion")) statusStart()
                    if (service.contains("Programacion_de_Revision")) statusUninstallation()
                }

                ScreenMode.TESTING.ordinal -> {
                    if (service.contains("Programacion_de_Instalacion")) statusInstallation()
                    if (service.contains("Programacion_de_Revision")) {
                        // In a review, TESTING was reached from INSTALLATION when the unit changed
                        // and from REVIEW otherwise, so back reads the same flag.
                        if (_mChangeUnit.value == true) {
                            statusInstallation()
                        } else {
                            statusReview()
                        }
                    }
                }

                // Installation and review reached CLOSING from TESTING, and uninstallation from
                // UNINSTALLATION.
                ScreenMode.CLOSING.ordinal -> {
                    if (service.contains("Programacion_de_Instalacion")) statusTesting()
                    if (service.contains("Programacion_de_Desinstalacion")) statusUninstallation()
                    if (service.contains("Programacion_de_Revision")) statusTesting()
                }
            }
        }
    }

    /**
     * Builds a new list on each call with four suggested photo types and their localized captions,
     * in fixed order: front plate, instrument panel, surface condition, new vehicle.
     */
    fun getSuggestedImagesTechnician() : MutableList<TypeImagesTechnicianService>{
        val imagesSuggested = mutableListOf<TypeImagesTechnicianService>()
        context.let {
            val typeImageFrontPlate = TechTextSuggestedImageType.FRONT_PLATE
            val textFrontPlate = context.resources.getString(R.string.text_suggested_front_plate)
            imagesSuggested.add(TypeImagesTechnicianService(typeImageFrontPlate, textFrontPlate))
            val typeImageInstrumentPanel = TechTextSuggestedImageType.INSTRUMENT_PANEL
            val textInstrumentPanel = context.resources.getString(R.string.text_suggested_instrument_panel)
            imagesSuggested.add(TypeImagesTechnicianService(typeImageInstrumentPanel, textInstrumentPanel))
            val typeImageSurfaceCondition = TechTextSuggestedImageType.SURFACE_CONDITION
            val textSurfaceCondition = context.resources.getString(R.string.text_suggested_surface_condition)
            imagesSuggested.add(TypeImagesTechnicianService(typeImageSurfaceCondition, textSurfaceCondition))
            val typeImageVehicleNew = TechTextSuggestedImageType.VEHICLE_NEW
            val textVehicleNew = context.resources.getString(R.string.text_suggested_vehicle_news)
            imagesSuggested.add(TypeImagesTechnicianService(typeImageVehicleNew, textVehicleNew))
        }

        return imagesSuggested
    }

    fun getDataDetailTechnician(idService: Int) {
        // The DAO read runs on the IO dispatcher; the result goes to a Main child coroutine
        // because LiveData.value may only be set on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val db = AppSpace.invoke(context = getApplication()).technicianServicesDao()
            val servicesByTechnician = db.findById(
                id = idService
            )
            launch(Dispatchers.Main) {
                _mServicesByTechnician.value = servicesByTechnician
                val data = mServicesByTechnician.value
                // mutableMapOf keeps insertion order, so rows come out in the order added below.
                // Keys are localized labels, so two labels with the same text would merge into one
                // entry.
                val dataDetailService = mutableMapOf<String, String>()
                // If no row matches the id, the map stays empty, and the empty map is still
                // published.
                data?.let {
                        val keyTypeRequest = context.resources.getString(R.string.text_type_request)
                        // Underscores become spaces, e.g. "Programacion_de_Revision" shows as
                        // "Programacion de Revision".
                        dataDetailService[keyTypeRequest] = data.ServiceType.replace("_", " ")

                        val keyTStatus = context.resources.getString(R.string.text_status)
                        dataDetailService[keyTStatus] = data.Status

                        val keyTPlate = context.resources.getString(R.string.text_plate)
                        dataDetailService[keyTPlate] = data.MobilePlate

                        val keyTDM = context.resources.getString(R.string.text_mda)
                        dataDetailService[keyTDM] = data.JiraIssueID

                        val keyTImei = context.resources.getString(R.string.text_imei)
                        dataDetailService[keyTImei] = data.IMEI

                        val keyTContact = context.resources.getString(R.string.text_contact)
                        dataDetailService[keyTContact] = data.ContactName

                        val keyTObservations = context.resources.getString(R.string.text_observations)
                        dataDetailService[keyTObservations] = data.TechnicalObservations

                        // Epoch value is wrapped in parentheses inside the start date text
                        val regex = data.DateStart.split("(")[1].split(")")[0].toLong()
                        // The epoch is the text after the first "(" up to the next ")", e.g.
                        // "a(123)b" gives 123. A missing "(" throws IndexOutOfBoundsException and
                        // non-digits throw NumberFormatException. The same epoch fills both the
                        // program-start and start-date rows.
                        val keyTProgramStart = context.resources.getString(R.string.text_program_start)
                        dataDetailService[keyTProgramStart] = Utils().convertEpochToDate(regex)

                        val keyTDeadLine = context.resources.getString(R.string.text_limit_date)
                        // DeadLine and DateFinish are shown as stored, without epoch conversion.
                        dataDetailService[keyTDeadLine] = data.DeadLine

                        val keyTDateStart = context.resources.getString(R.string.text_start_date)
                        dataDetailService[keyTDateStart] = Utils().convertEpochToDate(regex)

                        val keyTDateFinish = context.resources.getString(R.string.text_ending)
                        dataDetailService[keyTDateFinish] = data.DateFinish

                        val keyTimeInManagement = context.resources.getString(R.string.text_time_management)
                        dataDetailService[keyTimeInManagement] = data.timeInManagement

                        // Accessories are parsed only when the text is non-empty; otherwise
                        // mPeripherals keeps whatever list an earlier load published.
                        if(data.InstalledAccessories.isNotEmpty()) {
                            parseJsonString(data.InstalledAccessories)
                        }
                    }
                _mMapDetailsService.value = dataDetailService
            }
        }
    }

    /**
     * Same load as getDataDetailTechnician, but the map holds only the plate, issue id and IMEI
     * rows, plus the accessory list.
     */
    fun getBasicDetailService(idService: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val db = AppSpace.invoke(context = getApplication()).technicianServicesDao()
            val servicesByTechnician = db.findById(
                id = idService
            )
            launch(Dispatchers.Main) {
                _mServicesByTechnician.value = servicesByTechnician
                val data = mServicesByTechnician.value
                val dataDetailService = mutableMapOf<String, String>()
                data?.let {

                    val keyTPlate = context.resources.getString(R.string.text_plate)
                    dataDetailService[keyTPlate] = data.MobilePlate

                    val keyTDM = context.resources.getString(R.string.text_mda)
                    dataDetailService[keyTDM] = data.JiraIssueID

                    val keyTImei = context.resources.getString(R.string.text_imei)
                    dataDetailService[keyTImei] = data.IMEI

                    if(data.InstalledAccessories.isNotEmpty()) {
                        parseJsonString(data.InstalledAccessories)
                    }
                }
                _mMapDetailsService.value = dataDetailService
            }
        }
    }

    /**
     * Called only from the Main coroutines above, so setting the value directly is allowed.
     * Expects a JSON array of objects, each with string fields id, msType and msDescription. A
     * missing key or non-array text throws JSONException before anything is published. "[]"
     * publishes an empty list, and each call replaces the whole list.
     */
    private fun parseJsonString(stringJson: String) {
        val jsonArray = JSONArray(stringJson)
        val peripherals = mutableListOf<Peripherals>()
        for(i in 0 until jsonArray.length()){
            val jsonObject = jsonArray.getJSONObject(i)
            val id = jsonObject.getString("id")
            val type = jsonObject.getString("msType")
            val description = jsonObject.getString("msDescription")
            val accessory = Peripherals(id, type, description)
            Utils().printLog("accessory $accessory")
            peripherals.add(accessory)
        }
        _mPeripherals.value = peripherals
    }

    /**
     * Must be set before continue or back leaves REVIEW or TESTING in a review, since both
     * handlers read it there.
     */
    fun setChangeUnit(value : Boolean) {
        _mChangeUnit.value = value
    }

    /**
     * Function for getting review motives
     *
     */
    private fun getMotives() {
        // Session values are read with empty defaults before launching, so the coroutine captures
        // plain strings.
        val sign = ManagerPreferencesSecure.getInstance(this.context).getString("SESSION_SIGN", "").toString()
        val token = ManagerPreferencesSecure.getInstance(this.context).getString("SESSION_TOKEN", "").toString()
        val expiration = ManagerPreferencesSecure.getInstance(this.context).getString("SESSION_EXPIRATION", "").toString()
        // The IO coroutine switches to Main at once, so loadMotives and the repository call start
        // on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            launch(Dispatchers.Main) {
                loadMotives(expiration = expiration, sign=sign, token = token, viewModel = this@TechniciansServiceDetailsViewModel)
            }
        }
    }

    /**
     * Reads every stored motive on IO and publishes the list on Main; loadMotives calls it on both
     * success and error.
     */
    fun getListMotives() {
        viewModelScope.launch(Dispatchers.IO) {
            val db = AppSpace.invoke(context = this@TechniciansServiceDetailsViewModel.getApplication<Application>()).motivesReviewTechnicianDao()
            val listMotives = db.getAll()
            launch(Dispatchers.Main){
                showMotivesReview(viewModel = this@TechniciansServiceDetailsViewModel, motives = listMotives)
            }
        }
    }

    /**
     * Inherited hook; this screen has no work to do after the token loads.
     */
    override fun afterTokenLoaded() {

    }

    /**
     * Asks the server for the review motives with the session credentials, then shows the stored
     * ones, which the server's answer has replaced when it came.
     */
    private fun loadMotives(expiration: String, sign: String, token: String, viewModel: TechniciansServiceDetailsViewModel) {
        // Credentials go into AuthObjX in the order expiration, sign, token.
        val request = RequestAuthObj(AuthObjX(expiration, sign, token))
        techniciansRepository.getMotives(request, object : TechniciansRepository.OnListenerTechnicians {
            override fun onResponseSuccessFull() {
                viewModel.getListMotives()
            }

            // The error is only logged; stored motives are still shown, so the list may come from
            // an earlier sync or be empty.
            override fun onResponseError(error: Int, message: String) {
                Utils().printLog("$debugTag: loadMotives: error = $error, message = $message")
                viewModel.getListMotives()
            }
        })
    }

    /**
     * Sets the motives on the instance it is given, which getListMotives passes as this same
     * ViewModel.
     */
    private fun showMotivesReview(viewModel: TechniciansServiceDetailsViewModel, motives: List<MotivesReviewTechnician>) {
        viewModel._mMotivesReview.value = motives
    }

    /**
     * Inherited hook left empty for this screen.
     */
    override fun delayedTaskHandler() {
    }


    /**
     * The ordinals are the values mCurrentEditStep holds: STATUS_CLOSED 0, DETAILS 1, START 2,
     * REVIEW 3, UNINSTALLATION 4, INSTALLATION 5, TESTING 6, CLOSING 7. Reordering the entries
     * changes the numbers observers receive.
     */
    enum class ScreenMode{
        STATUS_CLOSED,
        DETAILS,
        START,
        REVIEW,
        UNINSTALLATION,
        INSTALLATION,
        TESTING,
        CLOSING
    }
}
