package com.co.melrevio.view.fragments.editrack.dialogs

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.entities.editrack.CalendarData
import com.co.melrevio.model.entities.editrack.ListViewAdapter
import com.co.melrevio.model.entities.editrack.Photo
import com.co.melrevio.model.entities.editrack.PhotoList
import com.co.melrevio.model.roomdao.ControlChildForm
import com.co.melrevio.tools.DateUtils
import com.co.melrevio.tools.FileUtils
import com.co.melrevio.tools.FormatUtils
import com.co.melrevio.tools.ListViewUtils
import com.co.melrevio.tools.MySearchTextWatcher
import com.co.melrevio.tools.TextViewUtils
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.adapters.editrack.AdapterPhotos
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CustomFormEditrackDialog : DialogFragment(), MySearchTextWatcher.OnServiceListener {

    companion object {
        private const val ARG_FRMID = "frmID"
        private const val ARG_FRMNAME = "frmName"
        private const val ARG_SHOW_FORM_ICON = "showIconForm"

        fun newInstance(
            frmID: String,
            frmName: String,
            showIconForm: Boolean,
            btnText: String,
            idTravel: String
        ): CustomFormEditrackDialog {
            // The values go into the arguments Bundle so they survive when the fragment is
            // recreated.
            val fragment = CustomFormEditrackDialog()
            val args = Bundle()
            args.putString(ARG_FRMID, frmID)
            args.putString(ARG_FRMNAME, frmName)
            args.putBoolean(ARG_SHOW_FORM_ICON, showIconForm)
            args.putString("btnText", btnText)
            args.putString("idTravel", idTravel)
            fragment.arguments = args
            return fragment
        }
    }

 
    // Add a member variable to hold the AlertDialog instance
    private var noLocationAccessDialog: AlertDialog? = null

    internal lateinit var frmID: String

    /**
     * Calendar controls are matched to proID through calendar.id.
     */
    private val calendarList: ArrayList<CalendarData> = ArrayList()

    private var photoListArray: ArrayList<PhotoList> = ArrayList()
    private val listViewAdapterList: ArrayList<ListViewAdapter> = ArrayList()

    private val hourList: ArrayList<TextView> = ArrayList()
    private lateinit var mConfigControls: ArrayList<ControlChildForm>
    private var btnText:String ?= ""

    private fun onCronometerClick(
        isRunning: Ref.BooleanRef,
        startTime: Ref.LongRef,
        timerJob: Ref.ObjectRef<Job?>,
        context: Context,
        FrmID: Int,
        txtCronometerMsg: TextView,
        elapsedTime: Ref.LongRef,
        cronometro: TextView,
        it: View?
    ) {

        Utils().printLog("CustomFormEditrackDialog.kt->loadControls()->Cronometro->isRunning: ${isRunning.element}")
        // A click while the timer is running does nothing; it neither restarts nor stops the
        // timer.
        if (!isRunning.element) {
            Utils().printLog("CustomFormEditrackDialog.kt->loadControls()->Cronometro->Se inicia el cronómetro...")
            // startTime is set before isRunning so the first tick already reads a fresh start.
            startTime.element = System.currentTimeMillis()
            isRunning.element = true
            Utils().printLog("CustomFormEditrackDialog.kt->loadControls()->Cronometro->isRunning: ${isRunning.element}")
            // Inicia el trabajo que actualiza el cronómetro mientras esté en ejecución
            timerJob.element = CoroutineScope(Dispatchers.Main).launch {
                // The message is set once when the timer starts, with isRunning already true, so
                // it shows the started text.
                setCronometroMsg(context, txtCronometerMsg, isRunning.element)
                // The loop ends only when isRunning.element turns false. Nothing in this method
                // clears it, so the job keeps ticking until another caller sets it.
                while (isRunning.element) {
                    // Elapsed time comes from startTime on every tick rather than being added up,
                    // so a late delay does not build drift.
                    elapsedTime.element = System.currentTimeMillis() - startTime.element
                    // For example, 3,725,000 ms gives 3725 s, shown as 01:02:05. Hours are not
                    // wrapped, so 100 hours or more shows three digits.
                    val seconds = elapsedTime.element / 1000
                    cronometro.text = String.format(
                        "%02d:%02d:%02d",
                        seconds / 3600,
                        (seconds % 3600) / 60,
                        seconds % 60
                    )
                    delay(1000)
                }
            }
        }
    }

    private fun showDialogIfGetLocationExists(context: Context) {
        // Obtiene el control de tipo "GetLocation" del formulario, si existe
        val getLocationControl =
            mConfigControls.find { it.proControlType == "GetLocation" }
        Utils().printLog("CustomFormEditrackDialog.kt->showDialogIfGetLocationExists()->getLocationControl: $getLocationControl")

        // Verifica si el control existe
        if (getLocationControl != null) {
            Utils().printLog("CustomFormEditrackDialog.kt->showDialogIfGetLocationExists()->El control de tipo 'getLocation' existe en el formulario")

            // Obtiene la ubicación actual
            val currentLocation = getLocation()
            Utils().printLog("CustomFormEditrackDialog.kt->showDialogIfGetLocationExists()->currentLocation: $currentLocation")

            // Realiza acciones con la ubicación actual
            if (currentLocation != null) {
                val latitud = currentLocation.latitude
                val longitud = currentLocation.longitude

                // Verifica si la ubicación es válida
                if (latitud == 0.0 && longitud == 0.0) {
                    // Mostrar el AlertDialog en caso de ubicación inválida
                    noLocationAccessDialog = SystemDialog.showNoLocationAccessDialog(
                        requireContext(),
                        context.getString(R.string.no_device_location_message_short)
                    )
                    noLocationAccessDialog?.show()
                }
            } else {
                // Mostrar el AlertDialog en caso de ubicación inválida
                noLocationAccessDialog = SystemDialog.showNoLocationAccessDialog(
                    requireContext(),
                    context.getString(R.string.no_device_location_message_short)
                )
                noLocationAccessDialog?.show()
            }
        }
    }

    /**
     * Actualiza el mensaje del cronómetro en la vista en función del estado de ejecución.
     */
    internal suspend fun setCronometroMsg(context: Context, txtCronometerMsg: TextView, isRunning: Boolean) {
        var frmGroupName: String? = null
        val msg: String

        // frmID must be set before this runs or the lateinit access throws. The form lookup runs
        // on the caller's dispatcher.
        val formForCurrentUser = AppSpace.invoke(context).formsDao().getByFrmID(frmID)

        if (formForCurrentUser != null) {
            frmGroupName = formForCurrentUser.frmGroupName
        }

        // The group names must match exactly, accents included. Any other name or a null form
        // gives an empty message, and the view is then hidden.
        msg = when (frmGroupName) {
            "Eventos logísticos" -> "evento logístico"
            "Incidentes" -> "incidente"
            else -> {
                ""
            }
        }

        if (msg != "") {
            if (!isRunning) {
                txtCronometerMsg.text = getString(R.string.cronometer_msg_not_started, msg)
            } else {
                txtCronometerMsg.text = getString(R.string.cronometer_msg_started, msg, btnText)
            }
            txtCronometerMsg.visibility = View.VISIBLE
        } else {
            txtCronometerMsg.visibility = View.GONE
        }
    }

    private fun showDatePickerDialog(context: Context, proID: Int) {

        val datePickerFragment = DatePickerFragment.newInstance { _, year, month, day ->

            val selectedDate = "$year/${FormatUtils.twoDigits(month + 1)}/${FormatUtils.twoDigits(day)} ${DateUtils.getCurrentTime()}"

            // listar el calendario que se va modificar
            val largaList = calendarList.find { it.calendar.id == proID}

            // A selection for a proID with no calendar control is dropped without notice.
            if(largaList != null){
                largaList.stringCalendar = selectedDate
                // caja de texto para mostrar la fecha seleccionada en el respectivo control calendario
                val fecha = largaList.calendar
                fecha.text = selectedDate

                with(largaList) {
                    with(calendar) {
                        background = ContextCompat.getDrawable(
                            context,
                            R.drawable.corner_radius_edit_text_filled
                        )
                    }
                }
            }
        }
        datePickerFragment.show(parentFragmentManager, "datePicker")
    }

    private fun showTimePickerDialog(proID: Int) {

        val timePickerFragment = TimePickerFragment.newInstance { _, hourOfDay, minute ->

            val selectedTime = "${FormatUtils.twoDigits(hourOfDay)}:${FormatUtils.twoDigits(minute)}"

            // The time control is found by view id, so each TextView in hourList must have its id
            // set to its proID.
            val contol = hourList.find { it.id == proID }

            // Do something with the selected time
            contol?.text = selectedTime
        }
        timePickerFragment.show(parentFragmentManager, "timePicker")
    }

    fun imageOptionsDialog(context: Context, proID: Int
    ): Int {

        val builder = AlertDialog.Builder(context)

        builder.setTitle(getString(R.string.which_option_do_you_want_to_use))
            .setItems(R.array.options) { p0, p1 ->
                // Camara = 0
                // Galeria = cualquier otra opción
                when (p1) {
                    // Index 0 of R.array.options is the camera. Every other index goes to the
                    // gallery, so the array order must stay in step.
                    0 -> {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            Utils().printLog("CustomFormEditrackDialog.kt->imageOptionsDialog()->'Camara'->Menor a API 33, [API ${Build.VERSION.SDK_INT}]")
                            Utils().printLog("CustomFormEditrackDialog.kt->imageOptionsDialog()->'Camara'->Se solicitan los permisos: CAMERA y WRITE_EXTERNAL_STORAGE si no se han otorgado")
                            // Only one permission is requested per tap. CAMERA is checked first,
                            // then storage, and the photo is taken only when both are already
                            // granted, so the user taps again after granting.
                            if (ContextCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.CAMERA
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                launchPermissionRequest("Camera")
                            } else if (ContextCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                // The write permission is requested under the "Gallery" key, not a
                                // camera one.
                                launchPermissionRequest("Gallery")
                            } else {
                                takePhoto(context, proID)
                            }
                        } else {
                            Utils().printLog("CustomFormEditrackDialog.kt->imageOptionsDialog()->'Camara'->Mayor o igual a API 33, [API ${Build.VERSION.SDK_INT}]")
                            Utils().printLog("CustomFormEditrackDialog.kt->imageOptionsDialog()->'Camara'->Se solicitan solo el permiso CAMERA si no se ha otorgado")
                            // From API 33, only CAMERA is checked because the file goes to the
                            // app's own external files dir.
                            if (ContextCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.CAMERA
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                launchPermissionRequest("Camera")
                            } else {
                                takePhoto(context, proID)
                            }
                        }
                    }

                    else -> {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            Utils().printLog("CustomFormEditrackDialog.kt->imageOptionsDialog()->'Galería'->Menor a API 33, [API ${Build.VERSION.SDK_INT}]")
                            Utils().printLog("CustomFormEditrackDialog.kt->imageOptionsDialog()->'Galería'->Se solicita el permiso READ_EXTERNAL_STORAGE si no se ha otorgado")
                            if (ContextCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                launchPermissionRequest("Gallery")
                            } else {
                                pickImage(proID)
                            }
                        } else {
                            Utils().printLog("CustomFormEditrackDialog.kt->imageOptionsDialog()->'Galeria'->Mayor o igual a API 33, [API ${Build.VERSION.SDK_INT}]")
                            Utils().printLog("CustomFormEditrackDialog.kt->imageOptionsDialog()->'Galeria'->Se solicita el permiso READ_MEDIA_IMAGES si no se ha otorgado")
                            // From API 33, READ_MEDIA_IMAGES takes the place of
                            // READ_EXTERNAL_STORAGE for reading images.
                            if (ContextCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.READ_MEDIA_IMAGES
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                launchPermissionRequest("Gallery")
                            } else {
                                pickImage(proID)
                            }
                        }
                    }

                }
            }
        val options = builder.create()
        options.show()
        // proID is returned at once. The chosen action runs later in the click callback.
        return proID
    }

    /**
     * Removing a photo keeps three things in step for the same proID: pathImageList, photosList
     * and the list adapter.
     */
    private fun createEmptyAdapter(context: Context, proID: Int, mutableList: MutableList<Photo>): AdapterPhotos {

        return AdapterPhotos(context, mutableList, object : AdapterPhotos.OnPhotoListener {
            override fun onClickRemovePhoto(photo: Photo) {
                // Aqui se obtiene la lista de fotos del control con el proID dado
                getPhotoListArray().firstOrNull { photoList2 ->
                    photoList2.proID == proID
                }.let { photoList ->
                    if(photoList != null){
                        // Entries are matched by comparing their base64 field with the photo's
                        // fullPath. findLast removes only one match per click, so duplicates stay.
                        val b64Imagen =
                            photoList.pathImageList.findLast { b64Image ->
                                photo.fullPath == b64Image.base64
                            }

                        if(b64Imagen != null){
                            photoList.pathImageList.remove(b64Imagen)
                        }
                        Utils().printLog("CustomFormEditrackDialog.kt->createEmptyAdapter()-> photoList.pathImageList.size:${photoList.pathImageList.size}")

                        val pho =
                            photoList.photosList.findLast { photo1 ->
                                photo.fullPath == photo1.fullPath
                            }

                        if(pho != null) {
                            photoList.photosList.remove(pho)
                        }

                        Utils().printLog("CustomFormEditrackDialog.kt->createEmptyAdapter()-> photoList.photosList.size:${photoList.photosList.size}")

                        // aqui se obtiene la lista de adaptadores por proID
                        getListViewAdapterList().firstOrNull { listViewAdapter ->
                            listViewAdapter.proID == proID
                        }.let { adapter ->


                            if(adapter != null){
                                // The adapter item is removed before notifying, so the list
                                // redraws without it.
                                adapter.adapterPhotos.remove(photo)
                                adapter.adapterPhotos.notifyDataSetChanged()
                                // Mostrar la lista solo si hay elementos para mostrar
                                ListViewUtils.showOrHideListViewPhoto(
                                    getPhotoListArray(),
                                    adapter.listViewPhotos,
                                    proID
                                )
                                Toast.makeText(
                                    context,
                                    getString(R.string.deleted_image),
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                                Utils().printLog("Se borra el la imagen")

                                Utils().printLog("createEmptyAdapter()->onClickRemovePhoto(): ***************************")
                                Utils().printLog("proID: ${photoList.proID}")
                                getPhotoListArray().flatMap { photoListCountedPhoto ->
                                    photoListCountedPhoto.pathImageList
                                }.forEach { pathImage ->
                                    Utils().printLog("Lista-2-pathImageList-Remove: ${pathImage.fileName}")
                                }
                                Utils().printLog("createEmptyAdapter()->onClickRemovePhoto(): ***************************")
                            }
                        }
                        // These two calls run even when no adapter is found for proID, so the
                        // indicator and container still follow the list sizes.
                        TextViewUtils.setTextViewIndicatorText(photoList)
                        showOrHideLayoutContainerImage(proID, photoList)
                    }
                }
            }
        })
    }

    private fun showOrHideLayoutContainerImage(proID: Int, photoList: PhotoList) {
        val listViewAdapter = listViewAdapterList.firstOrNull { listViewAdapter ->
            listViewAdapter.proID == proID
        }

        if(listViewAdapter != null){
            // The add-image container hides at or above the limit. With maxPhotos 3, three paths
            // hide it, and removing one shows it again.
            if(photoList.pathImageList.size >= listViewAdapter.maxPhotos){
                listViewAdapter.layoutContainerImage.visibility = View.GONE
            } else {
                listViewAdapter.layoutContainerImage.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Set before the camera starts because a capture with EXTRA_OUTPUT returns no path. Each call
     * overwrites it, so only the latest capture is kept.
     */
    private var fullPhotoPath: String? = null
    /**
     * Esta función me permite tomar una foto para añadir al formulario.
     * @param context Contexto de la aplicación.
     * @param proID Identificador proID de la imagen.
     * @return Devuelve el valor proID.
     * */
    private fun takePhoto(context: Context, proID: Int): Int {
        // 1. Abre la cámara y toma la foto
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // 2. Obtiene la ruta donde guardar la foto
        val mainPath = "${context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)}${File.separator}Photos"
        Utils().printLog("CustomFormEditrackDialog.kt->takePhoto()->mainPath: $mainPath")

        val mainDirectory = File(mainPath)
        // The result is ignored; mkdirs returns false when the folder already exists.
        mainDirectory.mkdirs()

        // Se genera el nombre del archivo
        val namePhoto = FileUtils.generateMediaFileName("PHOTO", "jpg")
        fullPhotoPath = "$mainPath/$namePhoto"

        val photoFile = File(mainDirectory, namePhoto)
        // 3. Obtiene la URI del archivo donde la cámara guardará la foto
        val providerName = "${context.packageName}.provider"
        val photoUri: Uri = FileProvider.getUriForFile(context.applicationContext, providerName, photoFile)
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // With no activity able to handle the capture intent, nothing starts and there is no
        // message.
        if (takePictureIntent.resolveActivity(context.packageManager) != null) {
            // Request code 2 marks this result as a camera capture.
            startActivityForResult(
                takePictureIntent,
                2
            ) // Inicia la actividad con startActivityForResult
        }
        // proID is returned before any photo exists; the capture completes later.
        return proID
    }

}
