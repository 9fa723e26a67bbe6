/*
 * Loads form definitions for fixed group names into LiveData, and saves a filled-in form locally
 * for later sending. sendDataFormToServices turns the control values into a JSON object, adds the
 * origin and the travel ids, and copies the photo, signature and file lists into the fields. It
 * then starts a chain of suspend calls that share those fields: images and signatures are inserted
 * as Room rows, then PDFs and videos, then one DataSpecialForm row. The chain ends by updating the
 * shift preferences, starting PendingServiceNew and calling onSaveForm. specialFormUuid is written
 * on every row, so the rows of one form can be matched.
 */
package com.co.melrevio.viewModel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.co.melrevio.application.AppSpace
import com.co.melrevio.framework.session.EdinsaSessionManager
import com.co.melrevio.model.entities.editrack.FileList
import com.co.melrevio.model.entities.editrack.PhotoList
import com.co.melrevio.model.entities.editrack.b64File
import com.co.melrevio.model.entities.editrack.b64Image
import com.co.melrevio.model.roomdao.ControlChildForm
import com.co.melrevio.model.roomdao.DataImageSpecial
import com.co.melrevio.model.roomdao.DataSpecialFile
import com.co.melrevio.model.roomdao.DataSpecialForm
import com.co.melrevio.model.roomdao.Forms
import com.co.melrevio.services.PendingServiceNew
import com.co.melrevio.tools.DateUtils
import com.co.melrevio.tools.EditrackUtils
import com.co.melrevio.tools.JSONUtils
import com.co.melrevio.tools.LocalNotificationsUtils
import com.co.melrevio.tools.ServiceUtils
import com.co.melrevio.tools.SystemUtils
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Holds the attachment lists of the form being saved between the steps of the save chain. Only one
 * save should run at a time, because each save overwrites those lists.
 */
class ViewModelForms(application: Application) : AndroidViewModel(application) {

    /**
     * Used only by getForms, which asks it to download the forms assigned to the person.
     */
    private val sessionManager: EdinsaSessionManager = AppSpace.getEdinsaSessionManager(getApplication())

    /**
     * Written only from the main dispatcher; observers read mLogisticsEventsForms.
     */
    private val _mLogisticsEventsForms = MutableLiveData<List<Forms>>()
    val mLogisticsEventsForms : LiveData<List<Forms>> = _mLogisticsEventsForms

    /**
     * Same pattern as the logistics list, filled by getAllIncidentsForms.
     */
    private val _mIncidentsForms = MutableLiveData<List<Forms>>()
    val mIncidentsForms : LiveData<List<Forms>> = _mIncidentsForms

    /**
     * Replaced by the caller's list in sendDataFormToServices and read by fillImagesArrays and
     * sendDataSpecialForm. The assignment shares the list object; it does not copy it.
     */
    var photoListArray: ArrayList<PhotoList> = ArrayList()
    /**
     * Flat list of every image in photoListArray, rebuilt on each save; checkSpecialImages may
     * also put the signatures into it.
     */
    var pathImageList: ArrayList<b64Image> = ArrayList()

    /**
     * Signature groups of the current save; their images are flattened into pathSignList.
     */
    var signListArray: ArrayList<PhotoList> = ArrayList()
    var pathSignList: ArrayList<b64Image> = ArrayList()

    /**
     * Copied onto each DataImageSpecial, DataSpecialFile and DataSpecialForm row of one save.
     */
    var specialFormUuid: String = ""

    /**
     * PDF and video groups of the current save; their entries are flattened into pathFileList.
     */
    var fileListArray: ArrayList<FileList> = ArrayList()
    var pathFileList: ArrayList<b64File> = ArrayList()


    /**
     * Runs the download on Dispatchers.IO and passes both callbacks straight through, so the
     * thread they run on is decided by getAllFormsByPerson.
     */
    fun getForms(onSuccess: () -> Unit, onError: (errorCode: Int, source: String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // bolIsEdelivery is false, so the request is the non-edelivery variant.
            sessionManager.getAllFormsByPerson(
                bolIsEdelivery = false,
                onSuccess = {
                    onSuccess()
                },
                onError = { code, source ->
                    onError(code,source)
                }
            )
        }
    }

    /**
     * Reads the stored forms whose group name is "Eventos logísticos" and publishes them to
     * mLogisticsEventsForms.
     */
    fun getAllLogisticsEventsForms() {
        viewModelScope.launch(Dispatchers.IO) {
            val listGroups = mutableListOf<String>()
            listGroups.add("Eventos logísticos")

            val getAllForms = AppSpace(getApplication()).formsDao().getAllByGroupNames(listGroups)
            Utils().printLog("ViewModelForms.kt->getAllLogisticsEventsForms()->" + getAllForms)
            // LiveData.value may only be set on the main thread, so the result read on IO is
            // assigned inside a child coroutine on Dispatchers.Main.
            launch(Dispatchers.Main) {
                _mLogisticsEventsForms.value = getAllForms
            }
        }
    }

    /**
     * Same as getAllLogisticsEventsForms, but for the group "Incidentes", published to
     * mIncidentsForms.
     */
    fun getAllIncidentsForms() {
        viewModelScope.launch(Dispatchers.IO) {
            val listGroups = mutableListOf<String>()
            listGroups.add("Incidentes")

            val getAllForms = AppSpace(getApplication()).formsDao().getAllByGroupNames(listGroups)
            Utils().printLog("ViewModelForms.kt->getAllIncidentsForms()->" + getAllForms)
            launch(Dispatchers.Main) {
                _mIncidentsForms.value = getAllForms
            }
        }
    }

    /**
     * Thin suspend pass-through to the DAO; it does not switch dispatchers, so the caller's
     * coroutine context applies.
     */
    suspend fun getControlsByFormId(frmID: String): List<ControlChildForm> {
        return AppSpace(getApplication()).controlChildFormDao().getByChildFormId(frmID)
    }

    /**
     * Same as the DAO query that the two group loaders use, but with any list of group names and
     * with the result returned directly.
     */
    suspend fun getAllByGroupNames(frmGroupNames: List<String>): List<Forms> {
        return AppSpace(getApplication()).formsDao().getAllByGroupNames(frmGroupNames)
    }


    /**
     * mAllControlsData: Datos de los controles del formulario
     * frmID: Id del formulario
     * mPhotoListArray: Lista de archivos de imagenes
     * mSignListArray: Lista de archivos con firmas
     * mSpecialFormUuid: UUID para identificar el formulario especial
     * mFileListArray: Lista de archivos PDF y/o Video
     * idTravel: El Id del viaje al que está asignado este formulario (puede venir vacío)
     * */

    suspend fun sendDataFormToServices(
        context: Context,
        mAllControlsData: HashMap<String, String>,
        frmID: String,
        mPhotoListArray: java.util.ArrayList<PhotoList>,
        mSignListArray: java.util.ArrayList<PhotoList>,
        mSpecialFormUuid: String,
        mFileListArray: java.util.ArrayList<FileList>,
        idTravel: String,
        onSaveForm: () -> Unit
    ) {

        // Each control value becomes a string property. The later puts of "Origin", "ItineraryID",
        // "JOWID" and "trailerID" replace any control with the same key, because JSONObject.put
        // overwrites.
        val objectAllData = JSONObject()
        mAllControlsData.forEach { (key, value) ->
            objectAllData.put(key, value)
        }

        Utils().printLog("ViewModelForms.kt->sendDataFormToServices()->mSpecialFormUuid: " + mSpecialFormUuid)
        Utils().printLog("ViewModelForms.kt->sendDataFormToServices()->idTravel: " + idTravel)

        // Se agrega al JSON del formulario el origen 'Editrack'
        objectAllData.put("Origin", "Editrack")

        // Se agregan al JSON del formulario los Id del viaje asociado (ItineraryID, JOWID y trailerID)
        var itineraryID = 0
        var JOWID = 0
        var trailerID = 0

        // The travel ids come from the rows for idTravel when one is given, and from
        // EditrackUtils.getCurrentTravel otherwise. For example, an empty idTravel with no current
        // travel leaves ItineraryID and JOWID at 0.
        if (idTravel != "") {
            Utils().printLog("ViewModelForms.kt->sendDataFormToServices()->Si hay un Id de viaje")
            // Se saca el itineraryId y el JOWID por el Id de viaje del formulario
            val currentTravelInfo = AppSpace(context).travelsInfoDao().getByCode(idTravel)
            // With an explicit travel id, the travel row for that code supplies ItineraryID and
            // JOWID; without a row they stay 0.
            itineraryID = currentTravelInfo?.ItineraryID ?: 0
            JOWID = currentTravelInfo?.JOWID ?: 0

            // The trailer row is looked up with the same travel code, and IDTrailer falls back to
            // 0 when there is no row.
            val currentTrailerInfo = AppSpace(context).travelsTrailerDao().getByCode(idTravel)
            trailerID = currentTrailerInfo?.IDTrailer ?: 0
        }
        else {
            Utils().printLog("ViewModelForms.kt->sendDataFormToServices()->NO hay Id de viaje")
            // Se saca el itineraryId y el JOWID del viaje actual
            val currentTravelInfo = EditrackUtils.getCurrentTravel(context)
            Utils().printLog("ViewModelForms.kt->sendDataFormToServices()->currentTravelInfo: " + currentTravelInfo)
            // code stays empty unless a current travel exists; when it exists, its Code is used
            // for the trailer lookup below.
            var code = ""
            if (currentTravelInfo != null) {
                itineraryID = currentTravelInfo.ItineraryID
                JOWID = currentTravelInfo.JOWID
                code = currentTravelInfo.Code
            }

            val currentTrailerInfo = AppSpace(context).travelsTrailerDao().getByCode(code)
            trailerID = currentTrailerInfo?.IDTrailer ?: 0
        }

        // The ids are stored as strings, so a missing travel gives "0" rather than a number or
        // null.
        objectAllData.put("ItineraryID", itineraryID.toString())
        objectAllData.put("JOWID", JOWID.toString())
        objectAllData.put("trailerID", trailerID.toString())

        // The rest of the chain reads these fields instead of taking parameters, so they must be
        // set before checkSpecialImages runs.
        photoListArray = mPhotoListArray
        signListArray = mSignListArray
        specialFormUuid = mSpecialFormUuid
        fileListArray = mFileListArray

        // Se guardan imágenes, firmas y archivos antes de guardar los datos del formulario
        checkSpecialImages(context, objectAllData, frmID, idTravel, onSaveForm)

    }

    /**
     * Clears pathImageList and then appends every image of every PhotoList in order. For example,
     * groups holding 2 and 1 images give a pathImageList of size 3. Without the clear, a second
     * save on the same ViewModel would insert the first save's images again.
     */
    private fun fillImagesArrays() {

        pathImageList.clear()

        for (i in 0 until this.photoListArray.size) {
            val photo = this.photoListArray[i]
            val pathImageList = photo.pathImageList
            this.pathImageList.addAll(pathImageList)
        }

        Utils().printLog("pathImageList.size: " + this.pathImageList.size)
    }


    /**
     * Same flattening for signatures into pathSignList; the local named pathImageList is each
     * signature group's own list.
     */
    private fun fillSignsArrays() {

        pathSignList.clear()

        for (i in 0 until this.signListArray.size) {
            val photo = this.signListArray[i]
            val pathImageList = photo.pathImageList
            this.pathSignList.addAll(pathImageList)
        }

        Utils().printLog("pathSignList.size: " + this.pathSignList.size)
    }


    /**
     * Decides what images to store. With no photos and no signatures it goes straight to the file
     * step. With both, the signatures are appended after the photos. With only signatures,
     * pathImageList becomes a copy of them. With only photos, the list is used as is. For example,
     * 2 photos and 1 signature give 3 image rows.
     */
    private suspend fun checkSpecialImages(
        context: Context,
        rootObject: JSONObject,
        frmID: String,
        idTravel: String,
        onSaveForm: () -> Unit
    ) {

        fillImagesArrays()
        fillSignsArrays()

        if (pathImageList.size == 0 && pathSignList.size == 0) {
            Utils().printLog("ViewModelForms.kt->checkSpecialImages(): No hay ni fotos ni firmas para guardar del formulario especial")

            checkSpecialFiles(context, rootObject, frmID, idTravel, onSaveForm)
        }
        else {

            if (pathImageList.size == 0 && pathSignList.size == 0) return

            Utils().printLog("ViewModelForms.kt->checkSpecialImages(): SI hay fotos o firmas para guardar del formulario especial")

            if (pathImageList.size != 0 && pathSignList.size != 0) {
                Utils().printLog("ViewModelForms.kt->checkSpecialImages(): SI hay fotos Y firmas para guardar del formulario especial")

                // This modifies the field itself, so pathImageList now holds the signatures too
                // until the next fillImagesArrays clears it.
                pathImageList.addAll(pathSignList)
            }
            else if (pathSignList.size != 0 && pathImageList.size == 0) {
                Utils().printLog("ViewModelForms.kt->checkSpecialImages(): SI hay firmas pero NO hay fotos para guardar del formulario especial")
                // The signatures are copied into a new list, so the two fields stay separate
                // objects.
                pathImageList = ArrayList(pathSignList)
            }

            // The merged field is passed as the list to insert, and the chain continues from there
            // to the files.
            saveSpecialImages(context, rootObject, frmID, idTravel, pathImageList, onSaveForm)
        }
    }


    /**
     * Builds the image folder "specialForms/<personId>/<frmID>/img/". For example, person 12 and
     * form "7" give "specialForms/12/7/img/". personId is 0 when there is no current user.
     */
    private suspend fun saveSpecialImages(context: Context, rootObject: JSONObject, frmID: String,
                                          idTravel: String,
                                                     pathImageList: ArrayList<b64Image>,
                                                     onSaveForm: () -> Unit) {

        val currentUser = AppSpace(context).dataUserDao().getCurrentUser()
        val personId = currentUser?.PersonID ?: 0
        Utils().printLog("ViewModelForms.kt->saveSpecialImages()-> personId: " + personId)
        val root = "specialForms/" + personId + "/" + frmID + "/img/"

        Utils().printLog("ViewModelForms.kt->saveSpecialImages(): Se guardarán (" + pathImageList.size + ") fotos y/o firmas del formulario especial")

        // Se guarda/inserta cada imagen en la database de Room
        saveSpecialImagesInRoom(context, rootObject, frmID, idTravel, pathImageList, root, onSaveForm)

    }


    /**
     * Creates one DataImageSpecial with the form id and uuid, then for each image sets its name,
     * destination route and base64 content and inserts it. After the loop it always continues to
     * checkSpecialFiles.
     */
    private suspend fun saveSpecialImagesInRoom(
        context: Context,
        rootObject: JSONObject,
        frmID: String,
        idTravel: String,
        pathList: ArrayList<b64Image>,
        rootSpecialImagePath: String,
        onSaveForm: () -> Unit
    ) {
        val mDataImageSpecialDao = AppSpace(context).dataImageSpecialDao()
        var dataImageSpecial = DataImageSpecial()

        dataImageSpecial.strFormID = frmID

        // Se agrega el parámetro uuid para saber de cuál formulario especial es esta imagen
        dataImageSpecial.uuid = specialFormUuid

        for (i in 0 until pathList.size) {

            // The destination route is the folder plus the file name; for example, "photo1.jpg"
            // gives "specialForms/12/7/img/photo1.jpg".
            dataImageSpecial.FileName = pathList[i].fileName
            dataImageSpecial.destinationRoute = rootSpecialImagePath + pathList[i].fileName
            dataImageSpecial.Base64 = pathList[i].base64

            // One insert per list entry, with the same object reused and only its name, route and
            // Base64 fields changed.
            mDataImageSpecialDao.insert(dataImageSpecial)

            Utils().printLog("ViewModelForms.kt->saveSpecialImagesInRoom(): Se guarda la imagen en Room: " + dataImageSpecial)
        }

        checkSpecialFiles(context, rootObject, frmID, idTravel, onSaveForm)

    }

    /**
     * Clears pathFileList and then appends the entries of every FileList in order, so PDFs and
     * videos end up in one list.
     */
    private fun fillFilesArrays() {

        pathFileList.clear()

        for (i in 0 until this.fileListArray.size) {
            val file = this.fileListArray[i]
            val pathFileList = file.pathFileList
            this.pathFileList.addAll(pathFileList)
        }

        Utils().printLog("pathFileList.size: " + this.pathFileList.size)
    }


    /**
     * Stores the files first when there are any, and otherwise goes straight to writing the form
     * row. Both paths reach sendDataSpecialForm, which needs frmID to be a decimal integer string,
     * since toInt throws NumberFormatException otherwise.
     */
    private suspend fun checkSpecialFiles(
        context: Context,
        rootObject: JSONObject,
        frmID: String,
        idTravel: String,
        onSaveForm: () -> Unit
    ) {

        fillFilesArrays()

        // mPdfList is the same list object as pathFileList, and it holds videos as well as PDFs.
        val mPdfList = pathFileList
        Utils().printLog("ViewModelForms.kt->checkSpecialFiles(): Se guardarán " + pathFileList.size + " archivos del formulario especial")

        if (mPdfList.size != 0) {
            Utils().printLog("ViewModelForms.kt->checkSpecialFiles(): SI hay archivos para guardar del formulario especial")
            saveSpecialFiles(context, rootObject, frmID, idTravel, mPdfList, onSaveForm)
        }
        else {
            Utils().printLog("ViewModelForms.kt->checkSpecialFiles(): NO hay archivos para guardar")

            sendDataSpecialForm(context, rootObject, frmID.toInt(), idTravel, onSaveForm)
        }
    }


    /**
     * Builds one folder per file kind under the same person and form,
     * "specialForms/<personId>/<formId>/pdf/" and ".../video/"; personId is 0 when there is no
     * current user.
     */
    private suspend fun saveSpecialFiles(context: Context, rootObject: JSONObject, strFormID: String,
                                                      idTravel: String,
                                                      pathFileList: ArrayList<b64File>,
                                                      onSaveForm: () -> Unit) {

        val currentUser = AppSpace(context).dataUserDao().getCurrentUser()
        val personId = currentUser?.PersonID ?: 0
        Utils().printLog("ViewModelForms.kt->saveSpecialFiles()->personId: " + personId)
        val rootPdf = "specialForms/" + personId + "/" + strFormID + "/pdf/"
        val rootVideo = "specialForms/" + personId + "/" + strFormID + "/video/"

        Utils().printLog("ViewModelForms.kt->saveSpecialFiles(): Se guardarán en Room (" + pathFileList.size + ") archivos (pdfs y/o videos) del formulario especial")

        saveSpecialFilesInRoom(context, rootObject, strFormID, idTravel, pathFileList, rootPdf, rootVideo, onSaveForm)

    }


    /**
     * Inserts one DataSpecialFile per entry, sharing the form id and uuid. The destination folder
     * depends on the entry's type. Only the exact string "PDF" selects the pdf folder; any other
     * type, including "pdf" in lowercase, goes to the video folder.
     */
    private suspend fun saveSpecialFilesInRoom(
        context: Context,
        rootObject: JSONObject,
        strFormID: String,
        idTravel: String,
        pathList: ArrayList<b64File>,
        rootSpecialPdfPath: String,
        rootSpecialVideoPath: String,
        onSaveForm: () -> Unit
    ) {
        val mDataSpecialFileDao = AppSpace(context).dataSpecialFileDao()
        var dataSpecialFile = DataSpecialFile()

        dataSpecialFile.strFormID = strFormID

        // Se agrega el parámetro uuid para saber de cuál formulario especial es este archivo
        dataSpecialFile.uuid = specialFormUuid

        for (i in 0 until pathList.size) {

            dataSpecialFile.fileName = pathList[i].fileName
            // filePath receives the entry's base64 value, not a file-system path.
            dataSpecialFile.filePath = pathList[i].base64
            dataSpecialFile.type = pathList[i].type

            if (pathList[i].type == "PDF")
                dataSpecialFile.destinationRoute = rootSpecialPdfPath + pathList[i].fileName
            else
                dataSpecialFile.destinationRoute = rootSpecialVideoPath + pathList[i].fileName

            mDataSpecialFileDao.insert(dataSpecialFile)

            Utils().printLog("ViewModelForms.kt->saveSpecialFilesInRoom(): Se guarda archivo en Room: " + dataSpecialFile)

        }

        // Se envían los datos del formulario especial para guardar en la tabla DataSpecialForm
        sendDataSpecialForm(context, rootObject, strFormID.toInt(), idTravel, onSaveForm)

    }


    /**
     * Writes the final DataSpecialForm row. The JSON gets the attachment data and all date fields
     * get one timestamp. The row gets the mobile id of the travel and the shared uuid. After the
     * insert it clears the stopwatch rows, updates the shift preferences for forms 3046 and 3085,
     * starts the service and calls onSaveForm.
     */
    private suspend fun sendDataSpecialForm(context: Context, rootObject: JSONObject, iForm: Int,
                                            idTravel: String,
                                            onSaveForm: () -> Unit) {

        // Se agregan al JSON del formulario los datos de imágenes, firmas y archivos
        val allDataObject = JSONUtils.addImageAndSignAndFileDataToJSONObject(photoListArray, signListArray, fileListArray, rootObject)

        // se obtiene la fecha actual de este momento
        val fechaEpoch = DateUtils.convertDateTodayToEpoch()

        val mDataSpecialFormDao = AppSpace(context).dataSpecialFormDao()
        val mTravelsMobileDao = AppSpace(context).travelsMobileDao()

        var dataSpecialForm = DataSpecialForm()
        // dtForm, dtDate, dtDateName and dtDateValidity all receive the same epoch value taken
        // once above.
        dataSpecialForm.dtForm = fechaEpoch
        dataSpecialForm.dtDate = fechaEpoch
        dataSpecialForm.sJSON = allDataObject.toString()
        dataSpecialForm.dtDateName = fechaEpoch
        dataSpecialForm.iForm = iForm
        dataSpecialForm.dtDateValidity = fechaEpoch
        dataSpecialForm.intNotification = 0

        /*****************************************************************************************************************/

        // Se obtiene el IDMobile del viaje para guardarlo en el DataSpecialForm

        var IDMobile = 0

        // Same selection rule as for the travel ids: use the travel row for idTravel when one is
        // given, otherwise the current mobile. In both cases the id is 0 when nothing is found.
        if (idTravel != "") {
            Utils().printLog("ViewModelForms.kt->sendDataSpecialForm()->Si hay un Id de viaje")

            val currentTravelMobileInfo = AppSpace(context).travelsMobileDao().getByCode(idTravel)
            IDMobile = currentTravelMobileInfo?.IDMobile ?: 0
        }
        else {
            Utils().printLog("ViewModelForms.kt->sendDataSpecialForm()->NO hay Id de viaje")
            // Se saca el IDMobile del móvil actual
            val currentMobileInfo = EditrackUtils.getCurrentMobile(context)
            Utils().printLog("ViewModelForms.kt->sendDataSpecialForm()->currentMobile: " + currentMobileInfo)
            if (currentMobileInfo != null)
                IDMobile = currentMobileInfo.IDMobile
        }

        dataSpecialForm.intMobileID = IDMobile

        /*****************************************************************************************************************/

        dataSpecialForm.uuid = specialFormUuid

        // The form row is inserted only after every image and file row of this save, and it
        // carries the same uuid.
        mDataSpecialFormDao.insert(dataSpecialForm)
        Utils().printLog("ViewModelForms.kt->sendDataSpecialForm(): Se guardan datos del formulario especial en Room: " + dataSpecialForm)

        // Toast.makeText needs a thread with a Looper, and nothing in this chain switches
        // dispatchers, so the chain must be called from such a thread, such as the main thread.
        Toast.makeText(context, "Enviando formulario...", Toast.LENGTH_LONG).show()

        /*
        * Borro los registros del cronometro relacionados al usuario actual y a este formulario
        * */

        deleteAllCronometroData(context, iForm.toString())

        /*
        * Formulario 'Inicio de jornada' (3046) y 'Fin de jornada' (3085)
        * */

        if (iForm == 3046) {
            Utils().printLog("ViewModelForms.kt->sendDataSpecialForm()->Se envía formulario 'Inicio de jornada'")
            // Marks the shift as started; the 'Fin de jornada' branch sets this back to false.
            ManagerPreferences().putBoolean(context, "HAS_SEND_STARTED_FORM", true)
            // Se cancela la notificación de recordatorio de inicio de jornada
            LocalNotificationsUtils.cancelNotification(context, 104)

            // Se guarda la fecha-hora de envío de este formulario
            val currentDateTimeMillisStartedForm = System.currentTimeMillis()
            // Stores the send time in epoch milliseconds; the 'Fin de jornada' branch resets it to
            // 0.
            ManagerPreferences().putLong(context, "STARTED_FORM_DATE_TIME", currentDateTimeMillisStartedForm)

            Utils().printLog("ViewModelForms.kt->sendDataSpecialForm()->Se guarda la fecha-hora de envío del formulario 'Inicio de jornada'")
        }
        else if (iForm == 3085) {
            Utils().printLog("ViewModelForms.kt->sendDataSpecialForm()->Se envía formulario 'Fin de jornada'")
            // Ending the shift clears the started flag so the next 'Inicio de jornada' can set it
            // again.
            ManagerPreferences().putBoolean(context, "HAS_SEND_STARTED_FORM", false)

            // Se cancela la notificación de recordatorio de fin de jornada
            LocalNotificationsUtils.cancelNotification(context, 105)

            // Se borra la fecha-hora del formulario 'Inicio de jornada' (se deja en 0)
            ManagerPreferences().putLong(context, "STARTED_FORM_DATE_TIME", 0L)
            Utils().printLog("ViewModelForms.kt->sendDataSpecialForm()->Se borra la fecha-hora de envío del formulario 'Inicio de jornada'")


            // Se reinicia el boolean que se usa para mostrar la notificación de 'Fin de jornada' desde el service
            ManagerPreferences().putBoolean(context, "HAS_SHOWN_END_REMINDER_FROM_SERVICE", false)
            Utils().printLog("ViewModelForms.kt->sendDataSpecialForm()->Se reinicia el boolean que se usa para mostrar la notificación del formulario 'Fin de jornada' desde el service")
        }

        // Both preferences are read back here only to log the values just written.
        val hasSendStartedForm = ManagerPreferences().getBoolean(context, "HAS_SEND_STARTED_FORM", false)
        Utils().printLog("ViewModelForms.kt->sendDataSpecialForm()->hasSendStartedForm: " + hasSendStartedForm)

        val startedFormDateTime = ManagerPreferences().getLong(context, "STARTED_FORM_DATE_TIME", 0)
        Utils().printLog("ViewModelForms.kt->sendDataSpecialForm()->startedFormDateTime: " + startedFormDateTime)

        // The service is started only after the row insert and the preference writes are done.
        startPendingService(context)

        // Called last, after all rows are inserted and the service start has been requested.
        onSaveForm()
    }


    /**
     * Deletes the CronometroControlData rows for this user and form on Dispatchers.IO, then
     * returns to the caller's dispatcher. The current user's UserID, or 0 without a user, is
     * passed as the person argument. frmID must parse as an Int.
     */
    private suspend fun deleteAllCronometroData(context: Context, frmID: String) {
        val currentUser = AppSpace(context).dataUserDao().getCurrentUser()
        val iPersonID = currentUser?.UserID ?: 0
        val iForm = frmID.toInt()

        withContext(Dispatchers.IO) {
            // Se borran todos los registros de la tabla CronometroControlData que estén asociados a este usuario y a este formulario
            SystemUtils.deleteCronometroControlData(context, iPersonID, iForm)
        }

        Utils().printLog("ViewModelForms.kt->deleteAllCronometroData()->Se borran todos los registros de la tabla: CronometroControlData que tengan datos asociados al usuario y formulario actual en caso de que existan registros")
    }


    /**
     * Starts PendingServiceNew only when ServiceUtils reports that it is not running, so repeated
     * saves do not start it twice.
     */
    private fun startPendingService(context: Context) {
        if (!ServiceUtils.isServiceRunning(context, PendingServiceNew::class.java)) {
            Utils().printLog("ViewModelForms.kt->startPendingService()->Se lanza servicio de envío de pendientes: [${PendingServiceNew::class.java.name}]")
            // Se solicita ignorar la optimización de batería antes de lanzar el servicio en primer plano
            SystemUtils.ignoringBatteryOptimizations(context)
            // ContextCompat.startForegroundService calls startForegroundService on API 26 and
            // above, and startService below that.
            ContextCompat.startForegroundService(context, Intent(context, PendingServiceNew::class.java))
        }
        else {
            Utils().printLog("ViewModelForms.kt->startPendingService()->El servicio de envío de pendientes: [${PendingServiceNew::class.java.name}] ya se lanzó antes, NO se vuelve a lanzar")
        }
    }

}
