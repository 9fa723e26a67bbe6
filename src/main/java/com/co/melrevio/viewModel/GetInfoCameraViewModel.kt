/*
 * Drives a camera screen's network calls. Each request method shows progress and launches a
 * coroutine that starts the repository call on the main thread. Success callbacks become LiveData
 * values, and errors go to the parent's common handler. config must run first, because it creates
 * the main-thread Handler that the five-second dynamic-info polling loop depends on. Two requests
 * pass this view model itself to the repository instead of a listener.
 */
package com.co.melrevio.viewModel

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.co.melrevio.model.retrofit.Err
import com.co.melrevio.model.retrofit.InfoCamera
import com.co.melrevio.model.retrofit.LastStreaming
import com.co.melrevio.model.retrofit.ResponseInfoCamera
import com.co.melrevio.model.retrofit.ResponseLastStreaming
import com.co.melrevio.model.retrofit.ResponseTaskDynamicInfo
import com.co.melrevio.repositories.GetInfoCameraRepository
import com.co.melrevio.tools.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response

class GetInfoCameraViewModel(application: Application) : RequesterViewModel(application) {

    private val TAG = GetInfoCameraViewModel::class.simpleName
    private var getInfoCameraRepository = GetInfoCameraRepository.getInstance(application)

    /**
     * Created only in config, so startTaskDynamicInfo and stopTaskDynamicInfo throw
     * UninitializedPropertyAccessException if called before config.
     */
    private lateinit var mHandler: Handler
    /**
     * Kept so stopTaskDynamicInfo can remove the self-reposting task; stopping does not set it
     * back to null.
     */
    private var mRunnableTaskDynamicInfo: Runnable? = null

    /**
     * Internal rather than private, so other code in the module can write it; _initStreaming and
     * _taskDynamicInfo follow the same rule, and this class itself never assigns _taskDynamicInfo.
     */
    internal val _mShowProgress = MutableLiveData<Boolean>()
    val mShowProgress: LiveData<Boolean> = _mShowProgress

    private val _mInfoCamera = MutableLiveData<InfoCamera?>()
    val mInfoCameraLiveData: LiveData<InfoCamera?> = _mInfoCamera

    private val _lastStreaming = MutableLiveData<LastStreaming?>()

    val mLastStreamingData: LiveData<LastStreaming?> = _lastStreaming

    internal val _initStreaming = MutableLiveData<Err?>()
    val mInitStreaming: LiveData<Err?> = _initStreaming

    internal val _taskDynamicInfo = MutableLiveData<ResponseTaskDynamicInfo>()
    val mTaskDynamicInfo : LiveData<ResponseTaskDynamicInfo> = _taskDynamicInfo


    private val _messageDialog = MutableLiveData<String?>()
    val mMessageDialog: LiveData<String?> = _messageDialog


    override fun delayedTaskHandler() {
    }

    override fun afterTokenLoaded() {

    }

    fun config() {
        mHandler = Handler(Looper.getMainLooper())
        // Progress stays visible while the parent's mIsAuthLoaded has no value yet, and is hidden
        // once it holds any value, true or false.
        if (mIsAuthLoaded.value == null) {
            Utils().printLog("$TAG: config")
            _mShowProgress.value = true
        } else {
            _mShowProgress.value = false
        }

        this.parentConfig()
    }

    fun getInfoCameraRequest(
        mobileId: String,
        deviceId: String
    ) {
        _mShowProgress.value = true
        // The IO coroutine only hosts a Main child, so the repository call starts on the main
        // thread, where LiveData.value may be assigned.
        viewModelScope.launch(Dispatchers.IO) {

            launch(Dispatchers.Main) {
                getInfoCameraRepository.requestInfoCamera(
                    object : GetInfoCameraRepository.OnListenerGetInfoCamera {
                        override fun onResponseSuccessFullGetInfoCamera(response: Response<ResponseInfoCamera>) {
                            _mShowProgress.value = false
                            // A missing body and a missing dynamicJson both publish null, the same
                            // value cleanLiveData sets.
                            if (response.body()?.dynamicJson == null) {
                                _mInfoCamera.value = null
                            } else {
                                _mInfoCamera.value = response.body()?.dynamicJson
                            }
                        }

                        override fun onResponseErrorGetInfoCamera(error: Int, message: String) {
                            _mShowProgress.value = false
                            Utils().printLog(TAG + ": getInfoCameraRequest: onResponseError: response = " + message)
                            // Progress is cleared before the parent's shared error handling runs.
                            commonRequestErrorsHandler(error, message)
                        }
                    },
                    mobileId,
                    deviceId
                )
            }

        }
    }

    fun getLastStreamingRequest(
        intMobileID: String,
        intPCamera: Int
    ) {
        _mShowProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {

            launch(Dispatchers.Main) {
                getInfoCameraRepository.requestLastStreaming(
                    object : GetInfoCameraRepository.OnListenerLastStreaming {
                        override fun onResponseSuccessFullLastStreaming(response: Response<ResponseLastStreaming>) {
                            _mShowProgress.value = false
                            // As with camera info, a null body or null dynamicJson publishes null.
                            if (response.body()?.dynamicJson == null) {
                                _lastStreaming.value = null
                            } else {
                                _lastStreaming.value = response.body()?.dynamicJson
                            }
                        }

                        override fun onResponseErrorLastStreaming(error: Int, message: String) {
                            _mShowProgress.value = false
                            Utils().printLog(TAG + ": getInfoCameraRequest: onResponseError: response = " + message)
                            commonRequestErrorsHandler(error, message)
                        }
                    },
                    intMobileID,
                    intPCamera
                )
            }

        }

    }

    fun initStreaming(intMobileID: String,intNumCam : Int, intDeviceID: String) {
        _mShowProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {

            launch(Dispatchers.Main) {
                // The repository receives this view model instead of a listener, and this method
                // does not clear the progress it showed.
                getInfoCameraRepository.requestInitStreaming(
                    this@GetInfoCameraViewModel,
                    intMobileID,intNumCam,intDeviceID)
            }

        }

    }

    /**
     * Resets the three result streams to null; _taskDynamicInfo, progress and the dialog message
     * keep their values.
     */
    fun cleanLiveData(){
        _mInfoCamera.value = null
        _initStreaming.value = null
        _lastStreaming.value = null
    }


    // Requests the dynamic info every 5 seconds until stopTaskDynamicInfo is called
    fun startTaskDynamicInfo(mobileId: String){
        // Each run requests once and then reposts itself on the main looper, so the first request
        // comes 5000 ms after this call, not immediately.
        mRunnableTaskDynamicInfo = Runnable {
            taskDynamicInfo(mobileId)
            mHandler.postDelayed(mRunnableTaskDynamicInfo!!, 5000L)
        }
        mHandler.postDelayed(mRunnableTaskDynamicInfo!!, 5000L)
    }

    fun stopTaskDynamicInfo() {
        if(mRunnableTaskDynamicInfo != null)
            // Removing the runnable only stops future runs; a request already launched still
            // completes.
            mHandler.removeCallbacks(mRunnableTaskDynamicInfo!!)
    }

    fun taskDynamicInfo(mobileId:String) {
        // Every poll shows progress again, and this method never sets it back to false.
        _mShowProgress.value = true;
        viewModelScope.launch(Dispatchers.IO) {
            launch(Dispatchers.Main) {
                getInfoCameraRepository.requestTaskDynamicInfo(mobileId,this@GetInfoCameraViewModel)
            }
        }
    }


}
