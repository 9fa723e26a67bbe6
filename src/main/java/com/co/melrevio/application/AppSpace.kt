/*
 * Holds process-wide state: onCreate publishes the instance in instanceApp, and the companion
 * builds each shared object on its first request. Those objects are one Room database, one
 * connection status, two session managers and three BLE containers. Every builder except the lazy
 * status checks the field, locks the companion object, then checks again, so concurrent first
 * calls share one instance. The session managers reach the database through the invoke operator,
 * because AppSpace(app) yields the DaoDatabase rather than a new application. Anything that reads
 * instanceApp, such as MKDeviceInstance and bleDeviceContainerList, must run after onCreate.
 */
package com.co.melrevio.application

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.room.Room
import com.co.melrevio.framework.bluetooth.BLEDeviceContainer
import com.co.melrevio.framework.bluetooth.JointTechBluetoothContainer
import com.co.melrevio.framework.bluetooth.MobokeyBluetoothContainer
import com.co.melrevio.framework.bluetooth.ToppflyBluetoothContainer
import com.co.melrevio.framework.session.EdinsaSessionManager
import com.co.melrevio.framework.session.TraquiloSessionManager
import com.co.melrevio.model.entities.ConnectionStatus
import com.co.melrevio.model.roomdao.DaoDatabase
import com.co.melrevio.repositories.AppConfigRepository
import com.co.melrevio.repositories.DataMobileConsoleRepository
import com.co.melrevio.repositories.DataMobileHistoryRepository
import com.co.melrevio.repositories.DataMobileLocationCacheRepository
import com.co.melrevio.repositories.EventsRepository
import com.co.melrevio.repositories.FormsRepository
import com.co.melrevio.repositories.GetOurLocationRepo
import com.co.melrevio.repositories.SendDataAsyncFormRepository
import com.co.melrevio.repositories.SendLocationRepository
import com.co.melrevio.repositories.TravelsRepository
import com.co.melrevio.repositories.UserRepository
import com.co.melrevio.repositories.ZonesPointsRepository

/**
 * The application: keeps the screen in front, the Room database and the process-wide singletons
 * (session managers, BLE containers, connection status).
 */
class AppSpace : Application() {

    /** Activity in front, set by each activity in onResume. */
    var currentActivity: Activity? = null

    /** Fragment in front, set by the fragments that react to background answers. */
    var currentFragment: Fragment? = null

    override fun onCreate() {
        super.onCreate()
        // This must run before anything reads the lateinit instanceApp; a read before this
        // assignment throws UninitializedPropertyAccessException.
        instanceApp = this
    }

    /**
     * Most recent last known fix among the enabled providers, or null without location permission
     * or without any cached fix.
     */
    @SuppressLint("MissingPermission")
    fun getLocation(context: Context): Location? {
        val fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        val coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Either permission is enough, so null comes back only when both fine and coarse location
        // are denied.
        if (fine != PackageManager.PERMISSION_GRANTED && coarse != PackageManager.PERMISSION_GRANTED) {
            return null
        }
        // The cast to a nullable type turns a missing location service into a null result instead
        // of an exception.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return null
        // Only enabled providers are asked, providers with no cached fix give null and are
        // dropped, and the fix with the largest time wins. For example, a gps fix at time 1000 and
        // a network fix at 2500 yield the network fix, whatever their accuracy; no fixes at all
        // yield null.
        return locationManager.getProviders(true)
            .mapNotNull { provider -> locationManager.getLastKnownLocation(provider) }
            .maxByOrNull { it.time }
    }

    companion object {

        /**
         * Room stores the database on the device under this name, so a different name opens a
         * different, new database.
         */
        private const val DATABASE_NAME = "melrevio_database"

        lateinit var instanceApp: AppSpace

        /**
         * Volatile, so a thread that takes the lock-free path in invoke sees the database only
         * once it is fully built and stored.
         */
        @Volatile
        private var database: DaoDatabase? = null

        /**
         * The one Room database. Main-thread queries are allowed: the session managers clear the
         * stored token from Retrofit callbacks, which run on the main thread.
         */
        operator fun invoke(context: Context): DaoDatabase {
            // This first check runs without the lock, and the field is checked again inside it, so
            // two threads racing on the first call still build one database.
            return database ?: synchronized(this) {
                // The application context is used so the database never holds on to an activity.
                database ?: Room.databaseBuilder(
                    context.applicationContext,
                    DaoDatabase::class.java,
                    DATABASE_NAME
                )
                    .allowMainThreadQueries()
                    .build()
                    .also { database = it }
            }
        }

        /**
         * Kotlin's default lazy is synchronized, so the status object is built once, on first
         * read.
         */
        val connectionStatusInstance: ConnectionStatus by lazy { ConnectionStatus() }

        private var edinsaSessionManager: EdinsaSessionManager? = null
        private var traquiloSessionManager: TraquiloSessionManager? = null

        /**
         * The app argument counts only on the first call; later calls return the stored manager
         * whatever application is passed.
         */
        fun getEdinsaSessionManager(app: Application): EdinsaSessionManager {
            return edinsaSessionManager ?: synchronized(this) {
                // AppSpace(app) below calls the companion's invoke and yields the DaoDatabase,
                // taking the same companion lock again; JVM monitors are reentrant, so this
                // nesting does not deadlock.
                edinsaSessionManager ?: EdinsaSessionManager(
                    application = app,
                    appConfigRepository = AppConfigRepository(app, AppSpace(app)),
                    travelsRepository = TravelsRepository.getInstance(app),
                    userRepository = UserRepository.getInstance(app),
                    dataMobileLocationCacheRepository = DataMobileLocationCacheRepository.getInstance(app),
                    zonesPointsRepository = ZonesPointsRepository.getInstance(app),
                    formsRepository = FormsRepository.getInstance(app),
                    sendDataAsyncFormRepository = SendDataAsyncFormRepository.getInstance(app),
                    sendLocationRepository = SendLocationRepository.getInstance(app),
                    getOurLocationRepo = GetOurLocationRepo.getInstance()
                ).also { edinsaSessionManager = it }
            }
        }

        /**
         * Built like the Edinsa manager, with its own repositories; only the first call's app is
         * used.
         */
        fun getTraquiloSessionManager(app: Application): TraquiloSessionManager {
            return traquiloSessionManager ?: synchronized(this) {
                traquiloSessionManager ?: TraquiloSessionManager(
                    application = app,
                    appConfigRepository = AppConfigRepository(app, AppSpace(app)),
                    userRepository = UserRepository.getInstance(app),
                    dataMobileConsoleRepository = DataMobileConsoleRepository.getInstance(app),
                    eventsRepository = EventsRepository.getInstance(app),
                    dataMobileHistoryRepository = DataMobileHistoryRepository.getInstance(app)
                ).also { traquiloSessionManager = it }
            }
        }

        // BLE containers: one of each kind per process, built on first use.
        private var mkDevice: MobokeyBluetoothContainer? = null
        private var jointTechDevice: JointTechBluetoothContainer? = null
        private var toppflyDevice: ToppflyBluetoothContainer? = null

        /**
         * Unlike the other two containers, this one is built from instanceApp, so its first read
         * must come after onCreate.
         */
        val MKDeviceInstance: MobokeyBluetoothContainer
            get() = mkDevice ?: synchronized(this) {
                mkDevice ?: MobokeyBluetoothContainer(instanceApp).also { mkDevice = it }
            }

        fun getJointTechDeviceInstance(app: Application): JointTechBluetoothContainer {
            return jointTechDevice ?: synchronized(this) {
                jointTechDevice ?: JointTechBluetoothContainer(app).also { jointTechDevice = it }
            }
        }

        fun getToppflyDeviceInstance(app: Application): ToppflyBluetoothContainer {
            return toppflyDevice ?: synchronized(this) {
                toppflyDevice ?: ToppflyBluetoothContainer(app).also { toppflyDevice = it }
            }
        }

        /** Every BLE container, so they can be subscribed or disconnected together. */
        val bleDeviceContainerList: List<BLEDeviceContainer>
            get() = listOf(
                MKDeviceInstance,
                getJointTechDeviceInstance(instanceApp),
                getToppflyDeviceInstance(instanceApp)
            )
    }
}
