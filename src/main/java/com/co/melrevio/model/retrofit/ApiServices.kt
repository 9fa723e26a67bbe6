/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method binds one relative path
 * to a request object that the configured converter serializes as the body, or to query parameters
 * for the one GET. Each method returns a Call that does nothing until a caller runs execute() or
 * enqueue(). No path starts with a slash, so each is appended to the base URL's own path, and
 * services such as ServiceAA, ServiceCommand and Itinerary share one host and prefix. Every method
 * except getRoadSpeed sends the Accept and NameApp:space headers, and a few add headers of their
 * own. Many endpoints share response types such as ResponseDataList or Err, so a reply is parsed
 * by the declared type, not by the path.
 */
package com.co.melrevio.model.retrofit

import com.co.melrevio.model.entities.editrack.RequestAutoComplete
import com.co.melrevio.model.entities.editrack.RequestDataSpecialForm
import com.co.melrevio.model.entities.editrack.RequestGetOurLocation
import com.co.melrevio.model.roomdao.DataUser

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit generates the implementation when retrofit.create(ApiServices::class.java) is called.
 * Each returned Call can run only once, so a retry needs call.clone().
 */
interface ApiServices {

    /**
     * Same path and body as getDataUserExt; the two differ only in the type the reply is parsed
     * into.
     */
    @POST("ServiceAA/rest/getDataUser")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getDataUser(@Body data: AuthObj): Call<DataUser>

    /**
     * Reads the reply into DataUserExt, which also carries Email, Err and IsMobile; its
     * toDataUser() gives the DataUser that getDataUser would return, minus those fields.
     */
    @POST("ServiceAA/rest/getDataUser")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getDataUserExt(@Body data: AuthObj): Call<DataUserExt>

    @POST("ServiceAA/rest/getTA")
    @Headers("Accept:Application/json", "NameApp:space")
    fun login(@Body data: RequestLogin): Call<Authentication>

    @POST("ServiceAA/rest/SetAppSpaceConfig")
    @Headers("Accept:Application/json", "NameApp:space")
    fun setDataSpeedConfig(@Body data: RequestSetAppSpaceConfig): Call<ResponseDataList>

    @POST("ServiceSpaceBO/rest/GetEventUserByEventID")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getEventUserByEventID(@Body data: RequestGetEventsByUser): Call<ResponseDataList>

    @POST("ServiceSpaceBO/rest/GetURLsEvidences")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getUrlsEvidences(@Body data: RequestGetUrlsEvidences): Call<ResponseUrlsEvidences>

    @POST("ServiceCommand/rest/GetAvailableCommandsApp")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getAvailableCommandsApp(@Body data: RequestGetAvailableCommands): Call<ResponseDataList>

    @POST("ServiceCommand/rest/GetInfoCamera")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getInfoCamera(@Body data: RequestGetInfoCamera): Call<ResponseInfoCamera>

    @POST("ServiceCommand/REST/SendCommand")
    @Headers("Accept:Application/json", "NameApp:space")
    fun sendCommand(@Body data: RequestSendCommand): Call<Err>

    @POST("ServiceCommand/rest/InitStreaming")
    @Headers("Accept:Application/json", "NameApp:space")
    fun initStreaming(@Body data: RequestInitStreaming): Call<Err>

    @POST("ServiceCommand/rest/GetLastStreaming")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getLastStreaming(@Body data: RequestGetLastStreaming): Call<ResponseLastStreaming>

    /**
     * Pairs with unSubscribeUserDevice: both take a SubscribeDevice body and reply with Err,
     * differing only in path.
     */
    @POST("ChatNotification/rest/SubscribeUserDevice")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getSubscribeDevice(@Body data: SubscribeDevice): Call<Err>

    @POST("ChatNotification/rest/UnSubscribeUserDevice")
    @Headers("Accept:Application/json", "NameApp:space")
    fun unSubscribeUserDevice(@Body data: SubscribeDevice): Call<Err>

    @POST("ServiceForms/rest/SendDataFormAsync")
    @Headers("Accept:Application/json", "NameApp:space")
    fun sendDataFormAsync(@Body data: RequestDataSpecialForm): Call<Err>

    @POST("Itinerary/rest/GetTravelByDriverID")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getTravelByDriverID(@Body data: RequestGetTravelByDriverID): Call<ResponseTravelsByDriver>

    @POST("Itinerary/rest/GetETAByTravelID")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getETAByTravelID(@Body data: RequestETAByTravelID): Call<ResponseETAByTravel>



    @POST("Itinerary/rest/GetHSEQTravelID")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getHSEQTravelID(@Body data: RequestDataByTravelID): Call<ResponseHSEQTTravelID>

    @POST("ServiceMaps/rest/GetPoints")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getPoints(@Body data: RequestPointsByNameLatLng): Call<ResponseDataList>

    @POST("ServiceMaps/rest/GetZones")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getZones(@Body data: RequestZonesByName): Call<ResponseDataList>

    @POST("ServiceGeofencing/rest/SaveSafeParking")
    @Headers("Accept:Application/json", "NameApp:space")
    fun safeParkingRequest(@Body data: RequestSaveSafeParking): Call<ResponseCodeDesc>

    @POST("ServiceGeofencing/rest/GetSafeParking")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getSafeParking(@Body data: RequestGetSafeParking): Call<ResponseSafeParking>

    @POST("ServiceCommand/REST/GetStatusCommand")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getStatusCommand(@Body data: RequestGetStatusCommand): Call<Err>

    @GET("Roadspeed")
    fun getRoadSpeed(@Query("Lat") lat: Double,@Query("Lng") lng: Double): Call<RoadSpeedResponse>

    /**
     * Unlike most paths, this one has no service segment before the method name, so it resolves
     * directly under the base URL's path.
     */
    @POST("GetMobileLocation")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getLocationDevice(@Body data: LocationManualRequest): Call<LocationDriverResponse>

    /**
     * GetMotives, GetUnitsBrand and GetUnitReferences all parse into ResponseGetMotives. The first
     * two send the same RequestAuthObj body and differ only by path.
     */
    @POST("TechnicianApi_Test/rest/GetMotives")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getGetMotives(@Body data: RequestAuthObj): Call<ResponseGetMotives>

    @POST("TechnicianApi_Test/rest/GetUnitsBrand")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getUnitsBrand(@Body data: RequestAuthObj): Call<ResponseGetMotives>

    @POST("TechnicianApi_Test/rest/GetUnitReferences")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getUnitReferences(@Body data: RequestGetUnitReferences): Call<ResponseGetMotives>

    @POST("TechnicianApi_Test/rest/GetTechnicianDetails")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getTechnicianDetails(@Body data: RequestAuthObj): Call<ResponseTechnicianDetails>

    @POST("TechnicianApi_Test/rest/GetServiceByUser")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getServiceByUserTechnician(@Body data: RequestGetServiceByUserTechnician): Call<ResponseTechnicianServicesByUser>

    @POST("ChatNotification/rest/SendRawPushNotification")
    @Headers("Accept:Application/json", "NameApp:space")
    fun sendRawPushNotification(@Body data: RequestSendRowPush): Call<Err>

    @POST("ServiceForms/rest/GetAllFormsByPerson")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getAllFormsByPerson(@Body data: RequestAllFormsByPerson): Call<ResponseDataList>

    /**
     * Alone among these methods, it adds AddLine:true to the shared headers, sent as the literal
     * string true.
     */
    @POST("ServiceLastLocation/rest/GetLocationByMobileList")
    @Headers("Accept:Application/json", "AddLine:true", "NameApp:space")
    fun getDataMobileLocationCache(@Body data: RequestDataMobileLocationCache): Call<ResponseDataList>

    @POST("ServiceBL/rest/GetDataMobileConsole")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getDataMobileConsole(@Body data: RequestDataMobileConsole): Call<ResponseDataList>

    @POST("ServiceBL/rest/GetDataMobileStatus")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getDataMobileStatus(@Body data: RequestDataMobileStatus): Call<ResponseDataList>

    @POST("ServiceReport/Rest/GetJourneyByMobileID")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getJourneyByMobileID(@Body data: RequestJourneyByMobileID): Call<ResponseDataList>

    @POST("TraQuiloApi/rest/checkIMEI")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getIMEIExistence(@Body data: RequestIMEIInfo): Call<ResponseIMEI>

    @POST("TraQuiloApi/rest/RegisterUser")
    @Headers("Accept:Application/json", "Content-Type:application/wt", "NameApp:space")
    fun registerUser(@Body data: RequestRegisterUser): Call<ResponseRegisterUser>

    @POST("ServiceBL/rest/GetDataHSTText")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getDataHST(@Body data: RequestDataHST): Call<ResponseDataList>

    @POST("ServiceBL/rest/SendSharePosition")
    @Headers("Accept:Application/json", "NameApp:space")
    fun shareLocationRequest(@Body data: RequestShareLocation): Call<ResponseCodeDesc>

    @POST("ServiceForms/rest/GetFormGenericAutoComplete")
    @Headers("Accept:Application/json", "NameApp:space")
    fun GetFormGenericAutoComplete(@Body data: RequestAutoComplete): Call<ResponseDataList>

    @POST("ServiceForms_Test/rest/GetOurLocation")
    @Headers("Accept:Application/json", "NameApp:space")
    fun GetOurLocation(@Body data: RequestGetOurLocation): Call<Err>


    /**
     * Has no parameters, yet as a POST Retrofit still sends it with an empty request body.
     */
    @POST("wsalerts.asmx/GetQueue?")
    @Headers("Accept:Application/json", "NameApp:space")
    fun getMelrevioServerAlerts(): Call<ResponseWSAlert>



    @POST("ServiceSpaceBO/rest/SuggestionsSpace")
    @Headers("Accept:Application/json", "NameApp:space")
    fun suggestionsSpace(@Body data: RequestSuggestionsSpace): Call<Err>


    /**
     * Like registerUser, it overrides the body's Content-Type, here with application/DataWT.
     */
    @POST("TaskDynamicInfo")
    @Headers("Accept:Application/json", "Content-Type:application/DataWT", "NameApp:space")
    fun taskDynamicInfo(@Body data: RequestTaskDynamicInfo): Call<ResponseTaskDynamicInfo>




    /**
     * Location report of the phone (SOS and events of Editrack drivers); the path goes under the
     * repository's base URL, which already ends in API/rest/.
     */
    @POST("SendLocation")
    @Headers("Accept:Application/json", "NameApp:space")
    fun sendLocation(@Body requestSendLocation: RequestSendLocation): Call<Err>

}
