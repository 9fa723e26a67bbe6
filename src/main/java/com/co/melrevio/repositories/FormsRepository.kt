/*
 * Fetches a person's form definitions from a Retrofit backend and replaces the locally stored Room
 * copies with them. getAllFormsByPerson enqueues the call. On an accepted code with a non-empty
 * dataList, a coroutine on the IO dispatcher clears and rebuilds the parent forms from the first
 * Data bucket and the control child forms from each later bucket. It then switches to Main to
 * notify the listener. Each row is built by passing a column name, the row and the bucket's struct
 * to Utils().findStringInArray. Rejected codes, empty lists, null bodies and transport failures
 * are reported through onResponseErrorAllForms.
 */
package com.co.melrevio.repositories

import android.app.Application
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.retrofit.ApiServices
import com.co.melrevio.model.retrofit.Data
import com.co.melrevio.model.retrofit.RequestAllFormsByPerson
import com.co.melrevio.model.retrofit.ResponseDataList
import com.co.melrevio.model.roomdao.ControlChildForm
import com.co.melrevio.model.roomdao.ControlChildFormDao
import com.co.melrevio.model.roomdao.Forms
import com.co.melrevio.model.roomdao.FormsDao
import com.co.melrevio.tools.Utils
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Implements CoroutineScope, so the bare launch calls inside the Retrofit callback use the
 * coroutineContext defined at the bottom of the class.
 */
class FormsRepository(application: Application) : CoroutineScope {

    /**
     * Prefix for the log lines written by getAllFormsByPerson.
     */
    val debugTag: String? = FormsRepository::class.simpleName
    private val controlChildFormDao: ControlChildFormDao = AppSpace(application).controlChildFormDao()
    private val formsDao: FormsDao = AppSpace(application).formsDao()
    private val context: Application = application
    var apiServices: ApiServices

    /**
     * Not used directly as the base URL; it is handed to Utils().getBackendUrl, and that result
     * becomes Retrofit's base URL.
     */
    val BASE_URL = "https://api.example/"

    companion object {
        @Volatile private var instance: FormsRepository? = null
        private val LOCK = Any()
        /**
         * Double-checked locking: the second null check under LOCK ensures only one repository is
         * created when two threads race. The Application passed on later calls is ignored once an
         * instance exists.
         */
        fun getInstance(context: Application): FormsRepository =
            instance ?: synchronized(LOCK) {
                instance ?: FormsRepository(context).also { instance = it }
            }
    }

    init {

        val loggingInterceptor = HttpLoggingInterceptor()
        // BODY level logs full request and response bodies, including headers.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        // Read, connect and write each get a 60-second timeout.
        val client = OkHttpClient.Builder()
        client.readTimeout(60, TimeUnit.SECONDS)
        client.connectTimeout(60, TimeUnit.SECONDS)
        client.writeTimeout(60, TimeUnit.SECONDS)
        client.addInterceptor(loggingInterceptor)

        // The Gson converter turns JSON replies into types such as ResponseDataList.
        apiServices = Retrofit.Builder()
            .baseUrl(Utils().getBackendUrl(BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .client(client.build())
            .build()
            .create(ApiServices::class.java)
    }

    // interface získať všetky formuláre pre používateľa
    interface OnListenerAllForms {
        /**
         * Called with the full response once every bucket has been saved.
         */
        fun onResponseSuccessFullAllForms(response: ResponseDataList)
        /**
         * error is either the API's codeField or -103 for a null body or a transport failure.
         */
        fun onResponseErrorAllForms(error: Int, message: String)
    }


    // ----------- Get Methods ------------------------------------------
    // request - metoda pre žiadosť získať všetky formuláre pre používateľa
    fun getAllFormsByPerson(
        request: RequestAllFormsByPerson,
        listener: OnListenerAllForms
    ) {

        // Only builds the Call; nothing is sent until enqueue below.
        val responseApi = apiServices.getAllFormsByPerson(request)

        Utils().printLog("$debugTag getAllFormsByPerson URL: ${responseApi.request().url}")
        Utils().printLog("$debugTag: getAllFormsByPerson: request = ${Gson().toJson(request)}")
        // enqueue runs the request asynchronously; on Android, Retrofit delivers these callbacks
        // on the main thread by default.
        responseApi.enqueue(object : Callback<ResponseDataList> {
            override fun onResponse(
                call: Call<ResponseDataList>,
                response: Response<ResponseDataList>
            ) {
                Utils().printLog("$debugTag: getAllFormsByPerson: response = ${Gson().toJson(response.body())}")
                val dataResponse = response.body()
                if (dataResponse != null) {
                    val error = dataResponse.err
                    val code = error.codeField
                    Utils().printLog("$debugTag: getAllFormsByPerson: codeField = $code")

                    // Both 0 and 110 count as success. For example, code 110 with three buckets
                    // still rebuilds both tables.
                    if(code == 0 || code == 110){
                        // An empty dataList is reported as an error with the API's own code and
                        // description, even when the code is 0.
                        if (dataResponse.dataList.isNotEmpty()) {
                            // Database work is moved off the main thread. The deletes run before
                            // the saves, so the exists checks in the save methods only skip
                            // duplicates within this one response.
                            launch(Dispatchers.IO) {
                                // primary
                                deleteAllParentForms()
                                // If the first bucket has no rows, the parent table is left empty
                                // after the delete.
                                if (dataResponse.dataList[0].data.size != 0) {
                                    saveParentForm(dataResponse.dataList[0])
                                }

                                // child
                                deleteAllControlChildForm()
                                // Index 0 is the parent bucket; every later index holds controls.
                                // For example, with dataList size 3, buckets 1 and 2 are saved
                                // here.
                                for (i in 1 until dataResponse.dataList.size) {
                                    if (dataResponse.dataList[i].data.size != 0) {
                                        saveControlChildForms(dataResponse.dataList[i])
                                    }
                                }

                                // Launched only after the sequential suspend saves finish, so the
                                // listener runs on the UI thread with the tables already rebuilt.
                                launch(Dispatchers.Main) {
                                    listener.onResponseSuccessFullAllForms(dataResponse)
                                }
                            }
                        }
                        else{
                            listener.onResponseErrorAllForms(code, error.descField)
                            return
                        }
                    }
                    else{
                        // controlovaná chyba z API
                        listener.onResponseErrorAllForms(code, error.descField)
                        return
                    }

                } else {
                    // A null body, such as a non-2xx reply, is reported with -103.
                    val errorCode = -103
                    listener.onResponseErrorAllForms(errorCode, "getAllFormsByPerson: null")
                    return
                }
            }

            // Covers network errors and unparseable replies. It uses the same -103 code as a null
            // body, so callers cannot tell the two apart, and the message shown is a fixed
            // user-facing text.
            override fun onFailure(call: Call<ResponseDataList>, t: Throwable) {
                // Logs the request body, not the Throwable.
                Utils().printLog("$debugTag: getAllFormsByPerson: onFailure = ${call.request().body}")
                val errorCode = -103
                listener.onResponseErrorAllForms(
                    errorCode,
                    "Ocurrio un error, por favor intente nuevamente más tarde."
                )
                return
            }
        })
    }

    // ----------- Save Methods ------------------------------------------
    // -- Menu Forms -- (parent form)
    // response - pole Forms v kbelíku dataList
    private suspend fun saveParentForm(response: Data){

        // data holds the rows and struct describes the columns; both are needed for each field
        // lookup.
        val forms = response.data
        val struct = response.struct
        for(valuesForm in forms){
            val form = Forms()
            form.frmID = Utils().findStringInArray("frmID", valuesForm, struct)
            form.frmName = Utils().findStringInArray("frmName", valuesForm, struct)
            form.frmDateInsert = Utils().findStringInArray("frmDateInsert", valuesForm, struct)
            form.frmPersonID = Utils().findStringInArray("frmPersonID", valuesForm, struct)
            form.frmTableName = Utils().findStringInArray("frmTableName", valuesForm, struct)
            form.frmModuleID = Utils().findStringInArray("frmModuleID", valuesForm, struct)
            form.frmProcess = Utils().findStringInArray("frmProcess", valuesForm, struct)
            form.frmProcessFunction = Utils().findStringInArray( "frmProcessFunction", valuesForm, struct )
            form.frmVisible = Utils().findStringInArray("frmVisible", valuesForm, struct)
            form.frmEditable = Utils().findStringInArray("frmEditable", valuesForm, struct)
            form.frmParentForm = Utils().findStringInArray("frmParentForm", valuesForm, struct)
            form.frmWithoutMobile = Utils().findStringInArray("FrmWithoutMobile", valuesForm, struct)
            form.frmSellerID = Utils().findStringInArray("frmSellerID", valuesForm, struct)
            form.frmStatus = Utils().findStringInArray("frmStatus", valuesForm, struct)
            form.frmGroupName = Utils().findStringInArray("frmGroupName", valuesForm, struct)
            form.frmIcon = Utils().findStringInArray("frmIcon", valuesForm, struct)

            // Looks the form up by frmID, so if two rows share an frmID, only the first one in the
            // bucket is stored.
            val existingForm = formsDao.getByFrmID(form.frmID)
            Utils().printLog("FormsRepository.kt->saveParentForm()->existingForm: $existingForm")

            // insert only if it doesn't exist yet (== null)
            if (existingForm == null) {
                formsDao.insertForm(form)
            }
        }
    }

    /**
     * Deletes every parent form so the next save starts from an empty table.
     */
    private suspend fun deleteAllParentForms(){
        formsDao.deleteAll()
    }

    // -- Control Child Forms --
    // response - arrayList Controller v kbelíku dataList
    private suspend fun saveControlChildForms(response: Data){

        // Called once per child bucket; rows from all buckets go into the same table.
        val controlChildForms = response.data
        val struct = response.struct
        for(valuesControl in controlChildForms){
            val control = ControlChildForm()
            control.proID = Utils().findStringInArray( "proID", valuesControl, struct )
            control.proNameLabel = Utils().findStringInArray( "proNameLabel", valuesControl, struct )
            control.proControlType = Utils().findStringInArray( "proControlType", valuesControl, struct )
            control.proDataDefault = Utils().findStringInArray( "proDataDefault", valuesControl, struct )
            control.proNewDataDefault = Utils().findStringInArray( "proNewDataDefault", valuesControl, struct )
            control.proTypeData = Utils().findStringInArray( "proTypeData", valuesControl, struct )
            control.proRequired = Utils().findStringInArray( "proRequired", valuesControl, struct )
            control.proProcessFunction = Utils().findStringInArray( "proProcessFunction", valuesControl, struct )
            control.proSize = Utils().findStringInArray( "proSize", valuesControl, struct )
            control.proOrder = Utils().findStringInArray( "proOrder", valuesControl, struct )
            // The lookup is done twice. If it returns an empty string, the group comes from
            // Utils().setTypeGroup using proID. In that case proID must parse as an Int, or toInt
            // throws inside the coroutine and the listener is never called.
            control.proGroup = if(Utils().findStringInArray( "proGroup", valuesControl, struct ).length > 0) Utils().findStringInArray( "proGroup", valuesControl, struct ) else Utils().setTypeGroup( control.proID.toInt() )
            control.proLabelPosition = Utils().findStringInArray( "proLabelPosition", valuesControl, struct )
            control.cfgConfForms = Utils().findStringInArray( "cfgConfForms", valuesControl, struct )
            control.cfgForms = Utils().findStringInArray( "cfgForms", valuesControl, struct )
            control.cfgProperty = Utils().findStringInArray( "cfgProperty", valuesControl, struct )
            control.tpID = Utils().findStringInArray( "TpID", valuesControl, struct )
            control.tpValue = Utils().findStringInArray( "TpValue", valuesControl, struct )
            control.tpName = Utils().findStringInArray( "TpName", valuesControl, struct )
            control.tpSpecialControl = Utils().findStringInArray( "TpSpecialControl", valuesControl, struct )
            control.tpDescription = Utils().findStringInArray( "TpDescription", valuesControl, struct )

            // The table is cleared once before all child buckets are processed. So a proID that
            // appears in both bucket 1 and bucket 2 is stored only from bucket 1.
            val existingControl = controlChildFormDao.getControlById(control.proID)
            Utils().printLog("FormsRepository.kt->saveControlChildForms()->existingControl: $existingControl")

            // insert only if it doesn't exist yet (== null)
            if (existingControl == null) {
                controlChildFormDao.insert(control)
            }
        }

    }

    /**
     * Deletes every control so the child buckets are stored fresh.
     */
    private suspend fun deleteAllControlChildForm(){
        controlChildFormDao.deleteAll()
    }

    // coroutáče -----------------------------------------------------------------------------------------------

    var job: Job = SupervisorJob()

    /**
     * Any launch without an explicit dispatcher runs on IO; the nested launch(Dispatchers.Main)
     * overrides this for listener delivery.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

}
