/*
 * Ties all entity tables to one Room database at schema version 19 and exposes one abstract
 * accessor per DAO, which is how other code reaches the tables. Changing any listed entity's
 * columns alters the schema Room checks when it opens the file, so the change has to come with a
 * higher version. A higher version needs a migration or a destructive fallback where the database
 * is built, or opening throws.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * The app's local database. Room's compiler is not run: DaoDatabase_Impl and the *_Impl DAOs
 * hold the schema (version 19) and the queries, so the accessor names below must match the ones
 * DaoDatabase_Impl overrides, case included.
 */
@Database(
    entities = [
        TokenAuthentication::class,
        DataUser::class,
        DataMobileConsole::class,
        DataMobileDevice::class,
        DataMobileDeviceDetail::class,
        DataMobileStatus::class,
        DataHST::class,
        DataFilterPref::class,
        DataPeriodDatesFilterPref::class,
        DataSpeedRangePref::class,
        DataRecentSearch::class,
        AvailableCommands::class,
        JourneyByMobileID::class,
        Chat::class,
        DataEventsNotifications::class,
        EventsUser::class,
        UserShareEmail::class,
        BLEDevice::class,
        DataMobileFleetRoom::class,
        TechnicianServices::class,
        ElapsedTime::class,
        MotivesReviewTechnician::class,
        Forms::class,
        ControlChildForm::class,
        DataImageSpecial::class,
        DataSpecialFile::class,
        DataSpecialForm::class,
        CronometroControlData::class,
        TravelsInfo::class,
        TravelsMobile::class,
        TravelsNP::class,
        TravelsPoints::class,
        TravelsTrailer::class,
        NotificationData::class,
        TextControlData::class,
        AutoCompleteControlData::class,
        DropDownListLastValue::class,
        TravelsDrivers::class,
        TravelsAppointments::class
    ],
    version = 19,
    exportSchema = false
)
/**
 * Abstract: Room supplies the concrete class, and an instance comes from Room's builder rather
 * than from constructing this type.
 */
abstract class DaoDatabase : RoomDatabase() {
    abstract fun tokenAuthenticationDao(): TokenAuthenticationDao
    abstract fun dataUserDao(): DataUserDao
    abstract fun dataMobileConsoleDao(): DataMobileConsoleDao
    abstract fun dataMobileDeviceDao(): DataMobileDeviceDao
    abstract fun dataMobileDeviceDetailDao(): DataMobileDeviceDetailDao
    abstract fun dataMobileStatusDao(): DataMobileStatusDao
    /**
     * DataHSTDao's methods block, so Room rejects calls on the main thread unless the builder
     * allows main-thread queries.
     */
    abstract fun dataHstDao(): DataHSTDao
    /**
     * Also blocking, like dataHstDao.
     */
    abstract fun dataFilterPrefDao(): DataFilterPrefDao
    abstract fun DataPeriodDatesFilterPrefDao(): DataPeriodDatesFilterPrefDao
    abstract fun DataSpeedRangePrefDao(): DataSpeedRangePrefDao
    abstract fun DataRecentSearchDao(): DataRecentSearchDao
    abstract fun availableCommandDao(): AvailableCommandsDao
    abstract fun journeyByMobileIdDao(): JourneyByMobileIdDao
    abstract fun chatDao(): ChatDao
    /**
     * Also blocking, like dataHstDao.
     */
    abstract fun dataEventsNotificationDao(): DataEventsNotificationDao
    abstract fun eventsUserDao(): EventsUserDao
    abstract fun userEmailsDao(): UserShareEmailDao
    abstract fun bleDeviceDao(): BLEDeviceDao
    abstract fun dataMobileDeviceFleetDao(): DataMobileDeviceFleetDao
    abstract fun technicianServicesDao(): TechnicianServicesDao
    abstract fun elapsedTimeDao(): ElapsedTimeDao
    abstract fun motivesReviewTechnicianDao(): MotivesReviewTechnicianDao
    abstract fun formsDao(): FormsDao
    /**
     * Its methods suspend; Room moves them off the calling thread, so coroutines may call them
     * from the main thread.
     */
    abstract fun controlChildFormDao(): ControlChildFormDao
    /**
     * Suspends too; each write runs in its own transaction, so a lookup followed by an update is
     * two separate transactions.
     */
    abstract fun dataImageSpecialDao(): DataImageSpecialDao
    abstract fun dataSpecialFileDao(): DataSpecialFileDao
    abstract fun dataSpecialFormDao(): DataSpecialFormDao
    /**
     * Suspends too, like controlChildFormDao.
     */
    abstract fun cronometroControlDataDao(): CronometroControlDataDao
    abstract fun travelsInfoDao(): TravelsInfoDao
    abstract fun travelsMobileDao(): TravelsMobileDao
    abstract fun travelsNPDao(): TravelsNPDao
    abstract fun travelsPointsDao(): TravelsPointsDao
    abstract fun travelsTrailerDao(): TravelsTrailerDao
    abstract fun notificationDataDao(): NotificationDataDao
    abstract fun textControlDataDao(): TextControlDataDao
    abstract fun autoCompleteControlDataDao(): AutoCompleteControlDataDao
    abstract fun dropDownListLastValueDao(): DropDownListLastValueDao
    abstract fun travelsDriversDao(): TravelsDriversDao
    abstract fun travelsAppointmensDao(): TravelsAppointmensDao
}
