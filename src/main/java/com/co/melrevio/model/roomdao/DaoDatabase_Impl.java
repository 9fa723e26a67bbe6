/*
 * Persists the app's local data in 39 SQLite tables through Room, behind the DaoDatabase type.
 * createOpenHelper wires a RoomOpenHelper delegate that creates the tables at schema version 19,
 * drops them for destructive migrations, and checks the live schema column by column. onOpen
 * stores the opened handle and starts the invalidation tracker before any registered callback
 * runs; createInvalidationTracker lists every table so observers hear about writes. clearAllTables
 * empties every table in one transaction, then checkpoints and vacuums the file. Each DAO accessor
 * builds its implementation once, bound to this database, and caches it in a volatile field under
 * double-checked locking.
 */
package com.co.melrevio.model.roomdao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database that Room instantiates for DaoDatabase. Apart from the schema callbacks, its
 * own state is the 39 cached DAO references below. Each starts null and is set at most once by its
 * accessor, then shared by every caller for the life of this instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoDatabase_Impl extends DaoDatabase {
  // Each DAO field is volatile so the accessor's unlocked first read sees a fully built object
  // that another thread assigned under the lock. Without volatile, a reader could see a non-null
  // reference before the constructor's writes became visible. The same rule holds for every field
  // from here down to _travelsAppointmensDao.
  private volatile TokenAuthenticationDao _tokenAuthenticationDao;

  private volatile DataUserDao _dataUserDao;

  private volatile DataMobileConsoleDao _dataMobileConsoleDao;

  private volatile DataMobileDeviceDao _dataMobileDeviceDao;

  private volatile DataMobileDeviceDetailDao _dataMobileDeviceDetailDao;

  private volatile DataMobileStatusDao _dataMobileStatusDao;

  private volatile DataHSTDao _dataHSTDao;

  private volatile DataFilterPrefDao _dataFilterPrefDao;

  private volatile DataPeriodDatesFilterPrefDao _dataPeriodDatesFilterPrefDao;

  private volatile DataSpeedRangePrefDao _dataSpeedRangePrefDao;

  private volatile DataRecentSearchDao _dataRecentSearchDao;

  private volatile AvailableCommandsDao _availableCommandsDao;

  private volatile JourneyByMobileIdDao _journeyByMobileIdDao;

  private volatile ChatDao _chatDao;

  private volatile DataEventsNotificationDao _dataEventsNotificationDao;

  private volatile EventsUserDao _eventsUserDao;

  private volatile UserShareEmailDao _userShareEmailDao;

  private volatile BLEDeviceDao _bLEDeviceDao;

  private volatile DataMobileDeviceFleetDao _dataMobileDeviceFleetDao;

  private volatile TechnicianServicesDao _technicianServicesDao;

  private volatile ElapsedTimeDao _elapsedTimeDao;

  private volatile MotivesReviewTechnicianDao _motivesReviewTechnicianDao;

  private volatile FormsDao _formsDao;

  private volatile ControlChildFormDao _controlChildFormDao;

  private volatile DataImageSpecialDao _dataImageSpecialDao;

  private volatile DataSpecialFileDao _dataSpecialFileDao;

  private volatile DataSpecialFormDao _dataSpecialFormDao;

  private volatile CronometroControlDataDao _cronometroControlDataDao;

  private volatile TravelsInfoDao _travelsInfoDao;

  private volatile TravelsMobileDao _travelsMobileDao;

  private volatile TravelsNPDao _travelsNPDao;

  private volatile TravelsPointsDao _travelsPointsDao;

  private volatile TravelsTrailerDao _travelsTrailerDao;

  private volatile NotificationDataDao _notificationDataDao;

  private volatile TextControlDataDao _textControlDataDao;

  private volatile AutoCompleteControlDataDao _autoCompleteControlDataDao;

  private volatile DropDownListLastValueDao _dropDownListLastValueDao;

  private volatile TravelsDriversDao _travelsDriversDao;

  private volatile TravelsAppointmensDao _travelsAppointmensDao;

  // Builds the SQLiteOpenHelper Room uses for every connection. The open callback decides between
  // creating, migrating or validating the schema, and a factory taken from the configuration
  // creates the helper from it.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with schema version 19, and the call ends with two hash strings, the
    // first identical to the one written into room_master_table. RoomOpenHelper compares the
    // stored version and hash against these when the file opens. That comparison picks
    // createAllTables for a new file, migrations or dropAllTables for an older version, or an
    // error when the identity does not match. Changing any table or column here therefore also
    // needs a new version number and a migration path for existing installs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(19) {
      // Runs on a file with no schema, and again after dropAllTables in a destructive migration.
      // Every statement uses IF NOT EXISTS, so a rerun skips tables that already exist instead of
      // failing. Each index statement comes straight after its table, because CREATE INDEX fails
      // when the table is not there yet.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Names are wrapped in backquotes so words such as Desc, which SQLite also reads as the
        // DESC keyword, are taken as column names. AUTOINCREMENT makes SQLite track the highest id
        // ever used, so ids of deleted rows are never handed out again. NOT NULL on every column
        // means an insert that passes null for, for example, Token is rejected by SQLite itself.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TokenAuthentication` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Code` INTEGER NOT NULL, `Desc` TEXT NOT NULL, `ExpirationDate` TEXT NOT NULL, `Sign` TEXT NOT NULL, `Token` TEXT NOT NULL)");
        // DataUser mixes INTEGER and TEXT columns with no defaults; the column list must stay
        // identical to the DataUser check in onValidateSchema, or every open after a migration
        // fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DataUser` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbbreviationCountry` TEXT NOT NULL, `AccessControl` TEXT NOT NULL, `ConsoleID` INTEGER NOT NULL, `CurrencySymbol` TEXT NOT NULL, `DateTime1` TEXT NOT NULL, `DateTime2` TEXT NOT NULL, `DistributorID` INTEGER NOT NULL, `Lang` INTEGER NOT NULL, `LastLogin` TEXT NOT NULL, `Latlng` TEXT NOT NULL, `MapTypeId` INTEGER NOT NULL, `PersonID` INTEGER NOT NULL, `Profile` INTEGER NOT NULL, `UDistance` INTEGER NOT NULL, `UFuel` INTEGER NOT NULL, `User` TEXT NOT NULL, `UserID` INTEGER NOT NULL, `UserIDParent` INTEGER NOT NULL, `UserName` TEXT NOT NULL, `ViewAdmin` TEXT NOT NULL, `ZoneTime` INTEGER NOT NULL, `MobileContact` TEXT NOT NULL, `isDriver` INTEGER NOT NULL, `UserType` INTEGER NOT NULL)");
        // DataMobileConsole is the widest table, with 61 columns that are all TEXT apart from the
        // integer id. Adding a column means changing this statement, the 61-entry check in
        // onValidateSchema and the version number together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DataMobileConsole` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `VEHID` TEXT NOT NULL, `VEH_LCNS` TEXT NOT NULL, `VEH_NAM` TEXT NOT NULL, `Fecha` TEXT NOT NULL, `FechaInsert` TEXT NOT NULL, `Longitude` TEXT NOT NULL, `Latitude` TEXT NOT NULL, `Location` TEXT NOT NULL, `WayPoint` TEXT NOT NULL, `Velocidad` TEXT NOT NULL, `Rumbo` TEXT NOT NULL, `GPSFix` TEXT NOT NULL, `Traking` TEXT NOT NULL, `HashTableID` TEXT NOT NULL, `LastLog` TEXT NOT NULL, `MSG` TEXT NOT NULL, `Heading` TEXT NOT NULL, `DeviceID` TEXT NOT NULL, `TChat` TEXT NOT NULL, `Pax` TEXT NOT NULL, `StateIgnition` TEXT NOT NULL, `DistanceCMD` TEXT NOT NULL, `Value2` TEXT NOT NULL, `Value3` TEXT NOT NULL, `Value7` TEXT NOT NULL, `Sensors` TEXT NOT NULL, `StatusCMD` TEXT NOT NULL, `TrackingOn` TEXT NOT NULL, `Battery2` TEXT NOT NULL, `vehNewTable` TEXT NOT NULL, `vehPassword` TEXT NOT NULL, `Status` TEXT NOT NULL, `Zones` TEXT NOT NULL, `fltName2` TEXT NOT NULL, `Value5` TEXT NOT NULL, `BatteryAvrg` TEXT NOT NULL, `vehDateTimeUTC` TEXT NOT NULL, `vehDBServer` TEXT NOT NULL, `LastUpdate` TEXT NOT NULL, `Value4` TEXT NOT NULL, `STATUSDEVICE` TEXT NOT NULL, `vehMapID` TEXT NOT NULL, `vehTag` TEXT NOT NULL, `LastOn` TEXT NOT NULL, `LastOff` TEXT NOT NULL, `LastIdleStop` TEXT NOT NULL, `vehImgPath` TEXT NOT NULL, `MSGID` TEXT NOT NULL, `vhpSpeedMeasure` TEXT NOT NULL, `vhpLenghtMeasure` TEXT NOT NULL, `mfcFuelType` TEXT NOT NULL, `mfcFuelMeasure` TEXT NOT NULL, `vehLanguage` TEXT NOT NULL, `mphCamera` TEXT NOT NULL, `vhuNotificationView` TEXT NOT NULL, `vhuUserID` TEXT NOT NULL, `Suspended` TEXT NOT NULL, `FileID` TEXT NOT NULL, `vehImgPath1` TEXT NOT NULL, `fltName` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DataMobileDevice` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vehId` TEXT NOT NULL, `vehPlate` TEXT NOT NULL, `longitude` TEXT NOT NULL, `latitude` TEXT NOT NULL, `location` TEXT NOT NULL, `sensors` TEXT NOT NULL, `speed` TEXT NOT NULL, `route` TEXT NOT NULL, `msg` TEXT NOT NULL, `heading` TEXT NOT NULL, `deployed` TEXT NOT NULL, `vhpSafeParking` TEXT NOT NULL, `vehImgPath` TEXT NOT NULL, `fleetId` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DataMobileDeviceDetail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vehId` TEXT NOT NULL, `vehPlate` TEXT NOT NULL, `vehName` TEXT NOT NULL, `fecha` TEXT NOT NULL, `longitude` TEXT NOT NULL, `latitude` TEXT NOT NULL, `location` TEXT NOT NULL, `speed` TEXT NOT NULL, `sensors` TEXT NOT NULL, `route` TEXT NOT NULL, `msg` TEXT NOT NULL, `heading` TEXT NOT NULL, `vehPassword` TEXT NOT NULL, `vehLcns` TEXT NOT NULL, `cmpID` TEXT NOT NULL, `configVirtualKey` TEXT NOT NULL, `virtualKeyID` TEXT NOT NULL, `mobokeyMasterKey` TEXT NOT NULL, `configJointTechLock` TEXT NOT NULL, `configToppfly` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, `fleetId` TEXT NOT NULL, `mphCamera` TEXT NOT NULL, `DeviceID` TEXT NOT NULL)");
        // DataMobileStatus keeps perc as TEXT, so an SQL ORDER BY perc sorts by characters: "9"
        // sorts after "10" because '9' > '1'.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DataMobileStatus` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL, `perc` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DataHST` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_ID` TEXT NOT NULL, `Location` TEXT NOT NULL, `DateGPS` TEXT NOT NULL, `DateInsert` TEXT NOT NULL, `Course` TEXT NOT NULL, `Vel` TEXT NOT NULL, `Mensage` TEXT NOT NULL, `DeviceID` TEXT NOT NULL, `Value1` TEXT NOT NULL, `Latitude` TEXT NOT NULL, `Longitude` TEXT NOT NULL, `Heading` TEXT NOT NULL, `Value2` TEXT NOT NULL, `Value3` TEXT NOT NULL, `MSGID` TEXT NOT NULL, `Value6` TEXT NOT NULL, `Value7` TEXT NOT NULL, `Distance` TEXT NOT NULL, `vehTag` TEXT NOT NULL, `Zones` TEXT NOT NULL, `VEHLCNS` TEXT NOT NULL, `VEHID` TEXT NOT NULL, `vehDriverID` TEXT NOT NULL, `ImgPath` TEXT NOT NULL, `Altitud` TEXT NOT NULL, `Sensors` TEXT NOT NULL, `GPSFix` TEXT NOT NULL, `MSG` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DataFilterPref` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `humidity` INTEGER NOT NULL, `datalink` INTEGER NOT NULL, `fuel` INTEGER NOT NULL, `temp` INTEGER NOT NULL, `tire` INTEGER NOT NULL, `pax` INTEGER NOT NULL, `volt` INTEGER NOT NULL, `idle` INTEGER NOT NULL, `rpm` INTEGER NOT NULL, `onLine` INTEGER NOT NULL, `noLocation` INTEGER NOT NULL, `noGps` INTEGER NOT NULL, `noBattery` INTEGER NOT NULL, `sleeping` INTEGER NOT NULL, `enables` INTEGER NOT NULL, `disables` INTEGER NOT NULL, `cmdOff` INTEGER NOT NULL, `safeParking` INTEGER NOT NULL, `bluetoothDevices` INTEGER NOT NULL, `mphCamera` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DataPeriodDatesFilterPref` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `today` INTEGER NOT NULL, `yesterday` INTEGER NOT NULL, `last30` INTEGER NOT NULL, `personalized` INTEGER NOT NULL, `startDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `startTime` TEXT NOT NULL, `endTime` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DataSpeedRangePref` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `speed` TEXT NOT NULL, `enable` INTEGER NOT NULL, `fixed` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DataRecentSearch` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `search` TEXT NOT NULL, `byFleet` INTEGER NOT NULL, `byVehicle` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AvailableCommands` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cmdID` TEXT NOT NULL, `cmdDiviceID` TEXT NOT NULL, `cmdName` TEXT NOT NULL, `cmdAvailableApp` TEXT NOT NULL, `cmsAccessControlID` INTEGER NOT NULL, `password` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JourneyByMobileID` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rhwDateOn` TEXT NOT NULL, `rhwLocationOn` TEXT NOT NULL, `rhwDateOff` TEXT NOT NULL, `rhwLocationOff` TEXT NOT NULL, `rhwTimeStr` TEXT NOT NULL, `rhwDistance` TEXT NOT NULL, `rhwLatOn` TEXT NOT NULL, `rhwLngOn` TEXT NOT NULL, `rhwLatOff` TEXT NOT NULL, `rhwLngOff` TEXT NOT NULL, `rhwExcVel` TEXT NOT NULL, `rhwAcelerated` TEXT NOT NULL, `rhwBraking` TEXT NOT NULL, `rhwMaxSpeed` TEXT NOT NULL, `rhwAverageSpeed` TEXT NOT NULL, `rhwFuelConsumption` TEXT NOT NULL, `rhwTimeIdle` TEXT NOT NULL, `rhwID` TEXT NOT NULL, `rhwGeometry` TEXT NOT NULL)");
        // Chat stores its date as TEXT, so ordering by date in SQL is only chronological if every
        // stored string uses a format whose character order matches time order.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Chat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `typeUser` INTEGER NOT NULL, `nameUser` TEXT NOT NULL, `message` TEXT NOT NULL, `date` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DataEventsNotifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device` TEXT NOT NULL, `message` TEXT NOT NULL, `date` TEXT NOT NULL, `statusViewed` INTEGER NOT NULL, `vehId` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EventsUser` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `emuID` INTEGER NOT NULL, `emuMobileID` INTEGER NOT NULL, `emuEventName` TEXT NOT NULL, `emuUserID` INTEGER NOT NULL, `emuState` TEXT NOT NULL, `emuComment` TEXT NOT NULL, `emuDateTime` TEXT NOT NULL, `emuLocation` TEXT NOT NULL, `emuLat` REAL NOT NULL, `emuLng` REAL NOT NULL, `emuEventID` INTEGER NOT NULL, `emuTimeUTC` TEXT NOT NULL, `emuCatalogEventID` INTEGER NOT NULL, `emuCatalogJudgmentID` INTEGER NOT NULL, `emuSpeed` TEXT NOT NULL, `emuHeading` TEXT NOT NULL, `emuColor` TEXT NOT NULL, `VEH_LCNS` TEXT NOT NULL, `VEH_NAM` TEXT NOT NULL, `statusViewed` INTEGER NOT NULL, `emuLocID` TEXT NOT NULL, `emuAuxData` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserShareEmail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `email` TEXT NOT NULL, `owner` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BLEDevice` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `vehicleID` TEXT NOT NULL, `connectionStatus` INTEGER NOT NULL, `configDetails` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DataMobileFleetRoom` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fleetId` TEXT NOT NULL, `name` TEXT NOT NULL, `vehCant` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL)");
        // TechnicianServices names its primary key `ID` rather than `id`; the matching check in
        // onValidateSchema uses the same spelling, and both must change together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TechnicianServices` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ServiceType` TEXT NOT NULL, `Status` TEXT NOT NULL, `MobilePlate` TEXT NOT NULL, `JiraIssueID` TEXT NOT NULL, `IMEI` TEXT NOT NULL, `ContactName` TEXT NOT NULL, `TechnicalObservations` TEXT NOT NULL, `DateCreated` TEXT NOT NULL, `DateFinish` TEXT NOT NULL, `DateLastModified` TEXT NOT NULL, `DateStart` TEXT NOT NULL, `DeadLine` TEXT NOT NULL, `timeInManagement` TEXT NOT NULL, `InstalledAccessories` TEXT NOT NULL, `BeforePhotosJson` TEXT NOT NULL, `AfterPhotosJson` TEXT NOT NULL, `OrderNumber` TEXT NOT NULL, `InstallationJson` TEXT NOT NULL, `UninstalledAccessories` TEXT NOT NULL, `NewDevice` TEXT NOT NULL, `NewDeviceRef` TEXT NOT NULL, `OldDevice` TEXT NOT NULL, `OldDeviceRef` TEXT NOT NULL)");
        // ElapsedTime is keyed by IdService, an AUTOINCREMENT INTEGER, instead of a column named
        // id. A row inserted with an explicit IdService keeps that value; SQLite only assigns one
        // when none is given.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ElapsedTime` (`IdService` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Days` INTEGER NOT NULL, `Hours` INTEGER NOT NULL, `Milliseconds` INTEGER NOT NULL, `Minutes` INTEGER NOT NULL, `Seconds` INTEGER NOT NULL, `Ticks` INTEGER NOT NULL, `TotalDays` INTEGER NOT NULL, `TotalHours` INTEGER NOT NULL, `TotalMilliseconds` INTEGER NOT NULL, `TotalMinutes` INTEGER NOT NULL, `TotalSeconds` INTEGER NOT NULL)");
        // `select` is an SQL keyword, so the backquotes are what let SQLite accept it as a column
        // name; any hand-written query on this column needs the same quoting.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MotivesReviewTechnician` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `motive` TEXT NOT NULL, `select` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Forms` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `frmID` TEXT NOT NULL, `frmName` TEXT NOT NULL, `frmDateInsert` TEXT NOT NULL, `frmPersonID` TEXT NOT NULL, `frmTableName` TEXT NOT NULL, `frmModuleID` TEXT NOT NULL, `frmProcess` TEXT NOT NULL, `frmProcessFunction` TEXT NOT NULL, `frmVisible` TEXT NOT NULL, `frmEditable` TEXT NOT NULL, `frmParentForm` TEXT NOT NULL, `FrmWithoutMobile` TEXT NOT NULL, `frmSellerID` TEXT NOT NULL, `frmStatus` TEXT NOT NULL, `frmGroupName` TEXT NOT NULL, `frmIcon` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ControlChildForm` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `proID` TEXT NOT NULL, `proNameLabel` TEXT NOT NULL, `proControlType` TEXT NOT NULL, `proDataDefault` TEXT NOT NULL, `proNewDataDefault` TEXT NOT NULL, `proTypeData` TEXT NOT NULL, `proRequired` TEXT NOT NULL, `proProcessFunction` TEXT NOT NULL, `proSize` TEXT NOT NULL, `proOrder` TEXT NOT NULL, `proGroup` TEXT NOT NULL, `proLabelPosition` TEXT NOT NULL, `cfgConfForms` TEXT NOT NULL, `cfgForms` TEXT NOT NULL, `cfgProperty` TEXT NOT NULL, `TpID` TEXT NOT NULL, `TpValue` TEXT NOT NULL, `TpName` TEXT NOT NULL, `TpSpecialControl` TEXT NOT NULL, `TpDescription` TEXT NOT NULL)");
        // DataImageSpecial gets a unique index on Base64 in the next statement, so the table
        // cannot hold two rows with the same Base64 text. How a duplicate insert is resolved
        // depends on the conflict strategy of the insert that runs it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DataImageSpecial` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `FileName` TEXT NOT NULL, `Base64` TEXT NOT NULL, `strFormID` TEXT NOT NULL, `destinationRoute` TEXT NOT NULL, `uuid` TEXT NOT NULL)");
        // The index name must match the one expected in onValidateSchema exactly; a differently
        // named index, or a non-unique one, makes validation of DataImageSpecial fail.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DataImageSpecial_Base64` ON `DataImageSpecial` (`Base64`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DataSpecialFile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT NOT NULL, `filePath` TEXT NOT NULL, `strFormID` TEXT NOT NULL, `destinationRoute` TEXT NOT NULL, `type` TEXT NOT NULL, `uuid` TEXT NOT NULL)");
        // Unique index on filePath: two DataSpecialFile rows cannot share a path, and the name and
        // uniqueness are checked again in onValidateSchema.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DataSpecialFile_filePath` ON `DataSpecialFile` (`filePath`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DataSpecialForm` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `intMobileID` INTEGER NOT NULL, `dtForm` TEXT NOT NULL, `dtDate` TEXT NOT NULL, `sJSON` TEXT NOT NULL, `dtDateName` TEXT NOT NULL, `iForm` INTEGER NOT NULL, `dtDateValidity` TEXT NOT NULL, `intNotification` INTEGER NOT NULL, `uuid` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CronometroControlData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userID` INTEGER NOT NULL, `formID` TEXT NOT NULL, `proID` INTEGER NOT NULL, `startTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TravelsInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Code` TEXT NOT NULL, `Origin` TEXT NOT NULL, `Destiny` TEXT NOT NULL, `ETA` TEXT NOT NULL, `Status` TEXT NOT NULL, `StatusID` INTEGER NOT NULL, `OperationStatus` TEXT NOT NULL, `OperationStatusID` INTEGER NOT NULL, `Product` TEXT NOT NULL, `TypeDestination` INTEGER NOT NULL, `Fuel` TEXT NOT NULL, `EDS` TEXT NOT NULL, `DIni` TEXT NOT NULL, `DEnd` TEXT NOT NULL, `ItineraryID` INTEGER NOT NULL, `JOWID` INTEGER NOT NULL, `Route` TEXT NOT NULL, `numPoints` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TravelsMobile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `IDMobile` INTEGER NOT NULL, `Code` TEXT NOT NULL, `Plate` TEXT NOT NULL, `Type` TEXT NOT NULL, `Ope` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TravelsNP` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Code` TEXT NOT NULL, `ETA` TEXT NOT NULL, `N` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TravelsPoints` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Code` TEXT NOT NULL, `A` TEXT NOT NULL, `D` TEXT NOT NULL, `N` TEXT NOT NULL, `NX` INTEGER NOT NULL, `S` INTEGER NOT NULL, `X` TEXT NOT NULL, `y` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TravelsTrailer` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `IDTrailer` INTEGER NOT NULL, `Code` TEXT NOT NULL, `Type` TEXT NOT NULL, `Plate` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NotificationData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `message` TEXT NOT NULL, `dateTime` TEXT NOT NULL, `type` INTEGER NOT NULL, `userID` INTEGER NOT NULL)");
        // TextControlData, AutoCompleteControlData and DropDownListLastValue all key their rows by
        // the INTEGER columns userID, proID and jowID plus the TEXT frmID. ControlChildForm, by
        // contrast, stores proID as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TextControlData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userID` INTEGER NOT NULL, `frmID` TEXT NOT NULL, `proID` INTEGER NOT NULL, `proControlType` TEXT NOT NULL, `jowID` INTEGER NOT NULL, `text` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AutoCompleteControlData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userID` INTEGER NOT NULL, `frmID` TEXT NOT NULL, `proID` INTEGER NOT NULL, `proControlType` TEXT NOT NULL, `jowID` INTEGER NOT NULL, `itemId` TEXT NOT NULL, `itemName` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DropDownListLastValue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userID` INTEGER NOT NULL, `frmID` TEXT NOT NULL, `proID` INTEGER NOT NULL, `jowID` INTEGER NOT NULL, `value` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TravelsDrivers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `IDDriver` INTEGER NOT NULL, `Code` TEXT NOT NULL, `Name` TEXT NOT NULL, `Point` TEXT NOT NULL, `PointID` TEXT NOT NULL, `Sequence` INTEGER NOT NULL, `Identification` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TravelsAppointments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Code` TEXT NOT NULL, `Type` TEXT NOT NULL, `DK` TEXT NOT NULL, `D` TEXT NOT NULL, `C` TEXT NOT NULL, `S` INTEGER NOT NULL, `P` TEXT NOT NULL)");
        // room_master_table holds the schema identity. The INSERT OR REPLACE with a fixed id of 42
        // keeps exactly one row, so rerunning after a destructive migration overwrites the stored
        // hash instead of adding a second row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '82e1ceaec8500948a8fd2d9bfccdd4d1')");
      }

      // Used when Room falls back to a destructive migration: every entity table is dropped, then
      // RoomOpenHelper runs createAllTables to rebuild them empty. room_master_table is not
      // dropped here; createAllTables overwrites its single row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets the drop run even on a file where some tables never existed, such as one
        // that is several versions behind.
        _db.execSQL("DROP TABLE IF EXISTS `TokenAuthentication`");
        _db.execSQL("DROP TABLE IF EXISTS `DataUser`");
        _db.execSQL("DROP TABLE IF EXISTS `DataMobileConsole`");
        _db.execSQL("DROP TABLE IF EXISTS `DataMobileDevice`");
        _db.execSQL("DROP TABLE IF EXISTS `DataMobileDeviceDetail`");
        _db.execSQL("DROP TABLE IF EXISTS `DataMobileStatus`");
        _db.execSQL("DROP TABLE IF EXISTS `DataHST`");
        _db.execSQL("DROP TABLE IF EXISTS `DataFilterPref`");
        _db.execSQL("DROP TABLE IF EXISTS `DataPeriodDatesFilterPref`");
        _db.execSQL("DROP TABLE IF EXISTS `DataSpeedRangePref`");
        _db.execSQL("DROP TABLE IF EXISTS `DataRecentSearch`");
        _db.execSQL("DROP TABLE IF EXISTS `AvailableCommands`");
        _db.execSQL("DROP TABLE IF EXISTS `JourneyByMobileID`");
        _db.execSQL("DROP TABLE IF EXISTS `Chat`");
        _db.execSQL("DROP TABLE IF EXISTS `DataEventsNotifications`");
        _db.execSQL("DROP TABLE IF EXISTS `EventsUser`");
        _db.execSQL("DROP TABLE IF EXISTS `UserShareEmail`");
        _db.execSQL("DROP TABLE IF EXISTS `BLEDevice`");
        _db.execSQL("DROP TABLE IF EXISTS `DataMobileFleetRoom`");
        _db.execSQL("DROP TABLE IF EXISTS `TechnicianServices`");
        _db.execSQL("DROP TABLE IF EXISTS `ElapsedTime`");
        _db.execSQL("DROP TABLE IF EXISTS `MotivesReviewTechnician`");
        _db.execSQL("DROP TABLE IF EXISTS `Forms`");
        _db.execSQL("DROP TABLE IF EXISTS `ControlChildForm`");
        _db.execSQL("DROP TABLE IF EXISTS `DataImageSpecial`");
        _db.execSQL("DROP TABLE IF EXISTS `DataSpecialFile`");
        _db.execSQL("DROP TABLE IF EXISTS `DataSpecialForm`");
        _db.execSQL("DROP TABLE IF EXISTS `CronometroControlData`");
        _db.execSQL("DROP TABLE IF EXISTS `TravelsInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `TravelsMobile`");
        _db.execSQL("DROP TABLE IF EXISTS `TravelsNP`");
        _db.execSQL("DROP TABLE IF EXISTS `TravelsPoints`");
        _db.execSQL("DROP TABLE IF EXISTS `TravelsTrailer`");
        _db.execSQL("DROP TABLE IF EXISTS `NotificationData`");
        _db.execSQL("DROP TABLE IF EXISTS `TextControlData`");
        _db.execSQL("DROP TABLE IF EXISTS `AutoCompleteControlData`");
        _db.execSQL("DROP TABLE IF EXISTS `DropDownListLastValue`");
        _db.execSQL("DROP TABLE IF EXISTS `TravelsDrivers`");
        _db.execSQL("DROP TABLE IF EXISTS `TravelsAppointments`");
        // mCallbacks is the list of callbacks registered on the Room builder and is null when none
        // were added. The loop notifies each one, in registration order, after all tables are
        // gone, so a callback sees the empty state and can, for example, reseed data.
        if (mCallbacks != null) {
          // The size is read once before the loop, so a callback that changes the list during the
          // loop does not change how many callbacks are notified here.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a fresh file and only forwards the event to each registered
      // callback, in registration order, so they can insert seed rows into the empty tables.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time the file is opened, after any create or migrate step has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle in the base class's mDatabase before anything else, so code that
        // runs during the callbacks below already finds an open database.
        mDatabase = _db;
        // The invalidation tracker is started before user callbacks run, so writes those callbacks
        // make are seen by observers of the tables listed in createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step; it removes Room's FTS sync triggers so that migrations
      // altering tables do not fire them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Returns valid only if all 39 tables match their expected shape; on the first mismatch it
      // returns invalid with a message, and RoomOpenHelper treats an invalid result as an error
      // carrying that text. Checks run in the order written, so a mismatch in an early table hides
      // any later one until it is fixed.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table check follows one pattern: build the expected columns, foreign keys and
        // indices, read the live table, and compare. In each Column, true is the NOT NULL flag, 1
        // marks the single primary-key column, 0 means the column is outside the key, and null
        // means no default. The map's initial capacity equals the column count, here 6, and is
        // only a sizing hint.
        final HashMap<String, TableInfo.Column> _columnsTokenAuthentication = new HashMap<String, TableInfo.Column>(6);
        _columnsTokenAuthentication.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenAuthentication.put("Code", new TableInfo.Column("Code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenAuthentication.put("Desc", new TableInfo.Column("Desc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenAuthentication.put("ExpirationDate", new TableInfo.Column("ExpirationDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenAuthentication.put("Sign", new TableInfo.Column("Sign", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenAuthentication.put("Token", new TableInfo.Column("Token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No table here declares foreign keys, so each expected foreign-key set is empty; a
        // foreign key added to the live table by hand would make that table fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTokenAuthentication = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTokenAuthentication = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTokenAuthentication = new TableInfo("TokenAuthentication", _columnsTokenAuthentication, _foreignKeysTokenAuthentication, _indicesTokenAuthentication);
        // TableInfo.read asks SQLite for the table's current columns and indices. A table that
        // does not exist reads back with no columns and so fails the comparison below.
        final TableInfo _existingTokenAuthentication = TableInfo.read(_db, "TokenAuthentication");
        // The comparison covers column names, type affinities, NOT NULL flags and primary-key
        // positions, so renaming Code, making it TEXT or dropping NOT NULL from Token in a
        // migration all fail here. The message names the table and its entity class and prints
        // both descriptions, so the differing column can be found by reading Expected against
        // Found.
        if (! _infoTokenAuthentication.equals(_existingTokenAuthentication)) {
          return new RoomOpenHelper.ValidationResult(false, "TokenAuthentication(com.co.melrevio.model.roomdao.TokenAuthentication).\n"
                  + " Expected:\n" + _infoTokenAuthentication + "\n"
                  + " Found:\n" + _existingTokenAuthentication);
        }
        // DataUser expects 25 columns. Fourteen are INTEGER: id, ConsoleID, DistributorID, Lang,
        // MapTypeId, PersonID, Profile, UDistance, UFuel, UserID, UserIDParent, ZoneTime, isDriver
        // and UserType. The other 11 are TEXT, and all 25 are NOT NULL. SQLite's ALTER TABLE ADD
        // COLUMN only accepts a NOT NULL column when the statement also gives a non-null default,
        // so any migration that adds one of these columns must include one.
        final HashMap<String, TableInfo.Column> _columnsDataUser = new HashMap<String, TableInfo.Column>(25);
        _columnsDataUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataUser.put("AbbreviationCountry", new TableInfo.Column("AbbreviationCountry", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataUser.put("AccessControl", new TableInfo.Column("AccessControl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataUser.put("ConsoleID", new TableInfo.Column("ConsoleID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataUser.put("CurrencySymbol", new TableInfo.Column("CurrencySymbol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataUser.put("DateTime1", new TableInfo.Column("DateTime1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataUser.put("DateTime2", new TableInfo.Column("DateTime2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataUser.put("DistributorID", new TableInfo.Column("DistributorID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataUser.put("Lang", new TableInfo.Column("Lang", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataUser.put("LastLogin", new TableInfo.Column("LastLogin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataUser.put("Latlng", new TableInfo.Column("Latlng", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataUser.put("MapTypeId", new TableInfo.Column("MapTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataUser.put("PersonID", new TableInfo.Column("PersonID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataUser.put("Profile", new TableInfo.Column("Profile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataUser.put("UDistance", new TableInfo.Column("UDistance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataUser.put("UFuel", new TableInfo.Column("UFuel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataUser.put("User", new TableInfo.Column("User", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataUser.put("UserID", new TableInfo.Column("UserID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataUser.put("UserIDParent", new TableInfo.Column("UserIDParent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataUser.put("UserName", new TableInfo.Column("UserName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataUser.put("ViewAdmin", new TableInfo.Column("ViewAdmin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataUser.put("ZoneTime", new TableInfo.Column("ZoneTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataUser.put("MobileContact", new TableInfo.Column("MobileContact", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataUser.put("isDriver", new TableInfo.Column("isDriver", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataUser.put("UserType", new TableInfo.Column("UserType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataUser = new TableInfo("DataUser", _columnsDataUser, _foreignKeysDataUser, _indicesDataUser);
        final TableInfo _existingDataUser = TableInfo.read(_db, "DataUser");
        // A DataUser mismatch returns here, before the remaining 37 tables are looked at, so the
        // message only ever reports one table even when several differ.
        if (! _infoDataUser.equals(_existingDataUser)) {
          return new RoomOpenHelper.ValidationResult(false, "DataUser(com.co.melrevio.model.roomdao.DataUser).\n"
                  + " Expected:\n" + _infoDataUser + "\n"
                  + " Found:\n" + _existingDataUser);
        }
        // DataMobileConsole expects 61 columns, all TEXT except the INTEGER primary key id. Names
        // that differ only by a suffix, such as fltName and fltName2 or vehImgPath and
        // vehImgPath1, are separate columns, and each must exist under its exact spelling.
        final HashMap<String, TableInfo.Column> _columnsDataMobileConsole = new HashMap<String, TableInfo.Column>(61);
        _columnsDataMobileConsole.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("VEHID", new TableInfo.Column("VEHID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("VEH_LCNS", new TableInfo.Column("VEH_LCNS", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("VEH_NAM", new TableInfo.Column("VEH_NAM", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("Fecha", new TableInfo.Column("Fecha", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("FechaInsert", new TableInfo.Column("FechaInsert", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("Longitude", new TableInfo.Column("Longitude", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("Latitude", new TableInfo.Column("Latitude", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("Location", new TableInfo.Column("Location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("WayPoint", new TableInfo.Column("WayPoint", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("Velocidad", new TableInfo.Column("Velocidad", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("Rumbo", new TableInfo.Column("Rumbo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("GPSFix", new TableInfo.Column("GPSFix", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("Traking", new TableInfo.Column("Traking", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("HashTableID", new TableInfo.Column("HashTableID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("LastLog", new TableInfo.Column("LastLog", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("MSG", new TableInfo.Column("MSG", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("Heading", new TableInfo.Column("Heading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("DeviceID", new TableInfo.Column("DeviceID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("TChat", new TableInfo.Column("TChat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("Pax", new TableInfo.Column("Pax", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("StateIgnition", new TableInfo.Column("StateIgnition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("DistanceCMD", new TableInfo.Column("DistanceCMD", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("Value2", new TableInfo.Column("Value2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("Value3", new TableInfo.Column("Value3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("Value7", new TableInfo.Column("Value7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("Sensors", new TableInfo.Column("Sensors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("StatusCMD", new TableInfo.Column("StatusCMD", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("TrackingOn", new TableInfo.Column("TrackingOn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("Battery2", new TableInfo.Column("Battery2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("vehNewTable", new TableInfo.Column("vehNewTable", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("vehPassword", new TableInfo.Column("vehPassword", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("Status", new TableInfo.Column("Status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("Zones", new TableInfo.Column("Zones", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("fltName2", new TableInfo.Column("fltName2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("Value5", new TableInfo.Column("Value5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("BatteryAvrg", new TableInfo.Column("BatteryAvrg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("vehDateTimeUTC", new TableInfo.Column("vehDateTimeUTC", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("vehDBServer", new TableInfo.Column("vehDBServer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("LastUpdate", new TableInfo.Column("LastUpdate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("Value4", new TableInfo.Column("Value4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("STATUSDEVICE", new TableInfo.Column("STATUSDEVICE", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("vehMapID", new TableInfo.Column("vehMapID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("vehTag", new TableInfo.Column("vehTag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("LastOn", new TableInfo.Column("LastOn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("LastOff", new TableInfo.Column("LastOff", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("LastIdleStop", new TableInfo.Column("LastIdleStop", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("vehImgPath", new TableInfo.Column("vehImgPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("MSGID", new TableInfo.Column("MSGID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("vhpSpeedMeasure", new TableInfo.Column("vhpSpeedMeasure", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("vhpLenghtMeasure", new TableInfo.Column("vhpLenghtMeasure", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("mfcFuelType", new TableInfo.Column("mfcFuelType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("mfcFuelMeasure", new TableInfo.Column("mfcFuelMeasure", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("vehLanguage", new TableInfo.Column("vehLanguage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("mphCamera", new TableInfo.Column("mphCamera", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("vhuNotificationView", new TableInfo.Column("vhuNotificationView", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("vhuUserID", new TableInfo.Column("vhuUserID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("Suspended", new TableInfo.Column("Suspended", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("FileID", new TableInfo.Column("FileID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("vehImgPath1", new TableInfo.Column("vehImgPath1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileConsole.put("fltName", new TableInfo.Column("fltName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataMobileConsole = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataMobileConsole = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataMobileConsole = new TableInfo("DataMobileConsole", _columnsDataMobileConsole, _foreignKeysDataMobileConsole, _indicesDataMobileConsole);
        final TableInfo _existingDataMobileConsole = TableInfo.read(_db, "DataMobileConsole");
        // Because every column here is TEXT, changing one entity field to a numeric type would
        // turn its expected affinity into INTEGER and fail this check until a migration rebuilds
        // the table.
        if (! _infoDataMobileConsole.equals(_existingDataMobileConsole)) {
          return new RoomOpenHelper.ValidationResult(false, "DataMobileConsole(com.co.melrevio.model.roomdao.DataMobileConsole).\n"
                  + " Expected:\n" + _infoDataMobileConsole + "\n"
                  + " Found:\n" + _existingDataMobileConsole);
        }
        // DataMobileDevice expects 16 columns: id and timeStamp are INTEGER, and the other 14,
        // including fleetId and vehId, are TEXT. fleetId is also TEXT in DataMobileDeviceDetail
        // and DataMobileFleetRoom, so values compared across those tables in SQL are compared as
        // text.
        final HashMap<String, TableInfo.Column> _columnsDataMobileDevice = new HashMap<String, TableInfo.Column>(16);
        _columnsDataMobileDevice.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDevice.put("vehId", new TableInfo.Column("vehId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDevice.put("vehPlate", new TableInfo.Column("vehPlate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDevice.put("longitude", new TableInfo.Column("longitude", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDevice.put("latitude", new TableInfo.Column("latitude", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDevice.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDevice.put("sensors", new TableInfo.Column("sensors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDevice.put("speed", new TableInfo.Column("speed", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDevice.put("route", new TableInfo.Column("route", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDevice.put("msg", new TableInfo.Column("msg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDevice.put("heading", new TableInfo.Column("heading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDevice.put("deployed", new TableInfo.Column("deployed", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDevice.put("vhpSafeParking", new TableInfo.Column("vhpSafeParking", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDevice.put("vehImgPath", new TableInfo.Column("vehImgPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDevice.put("fleetId", new TableInfo.Column("fleetId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDevice.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataMobileDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataMobileDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataMobileDevice = new TableInfo("DataMobileDevice", _columnsDataMobileDevice, _foreignKeysDataMobileDevice, _indicesDataMobileDevice);
        final TableInfo _existingDataMobileDevice = TableInfo.read(_db, "DataMobileDevice");
        if (! _infoDataMobileDevice.equals(_existingDataMobileDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "DataMobileDevice(com.co.melrevio.model.roomdao.DataMobileDevice).\n"
                  + " Expected:\n" + _infoDataMobileDevice + "\n"
                  + " Found:\n" + _existingDataMobileDevice);
        }
        // DataMobileDeviceDetail expects 25 columns: id and timeStamp are INTEGER and the other 23
        // are TEXT. Both lowercase vehId and capitalised DeviceID appear, and the check uses the
        // exact spelling of each.
        final HashMap<String, TableInfo.Column> _columnsDataMobileDeviceDetail = new HashMap<String, TableInfo.Column>(25);
        _columnsDataMobileDeviceDetail.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDeviceDetail.put("vehId", new TableInfo.Column("vehId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDeviceDetail.put("vehPlate", new TableInfo.Column("vehPlate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDeviceDetail.put("vehName", new TableInfo.Column("vehName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDeviceDetail.put("fecha", new TableInfo.Column("fecha", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDeviceDetail.put("longitude", new TableInfo.Column("longitude", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDeviceDetail.put("latitude", new TableInfo.Column("latitude", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDeviceDetail.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDeviceDetail.put("speed", new TableInfo.Column("speed", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDeviceDetail.put("sensors", new TableInfo.Column("sensors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDeviceDetail.put("route", new TableInfo.Column("route", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDeviceDetail.put("msg", new TableInfo.Column("msg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDeviceDetail.put("heading", new TableInfo.Column("heading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDeviceDetail.put("vehPassword", new TableInfo.Column("vehPassword", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDeviceDetail.put("vehLcns", new TableInfo.Column("vehLcns", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDeviceDetail.put("cmpID", new TableInfo.Column("cmpID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDeviceDetail.put("configVirtualKey", new TableInfo.Column("configVirtualKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDeviceDetail.put("virtualKeyID", new TableInfo.Column("virtualKeyID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDeviceDetail.put("mobokeyMasterKey", new TableInfo.Column("mobokeyMasterKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDeviceDetail.put("configJointTechLock", new TableInfo.Column("configJointTechLock", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDeviceDetail.put("configToppfly", new TableInfo.Column("configToppfly", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDeviceDetail.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDeviceDetail.put("fleetId", new TableInfo.Column("fleetId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDeviceDetail.put("mphCamera", new TableInfo.Column("mphCamera", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileDeviceDetail.put("DeviceID", new TableInfo.Column("DeviceID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataMobileDeviceDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataMobileDeviceDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataMobileDeviceDetail = new TableInfo("DataMobileDeviceDetail", _columnsDataMobileDeviceDetail, _foreignKeysDataMobileDeviceDetail, _indicesDataMobileDeviceDetail);
        final TableInfo _existingDataMobileDeviceDetail = TableInfo.read(_db, "DataMobileDeviceDetail");
        if (! _infoDataMobileDeviceDetail.equals(_existingDataMobileDeviceDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "DataMobileDeviceDetail(com.co.melrevio.model.roomdao.DataMobileDeviceDetail).\n"
                  + " Expected:\n" + _infoDataMobileDeviceDetail + "\n"
                  + " Found:\n" + _existingDataMobileDeviceDetail);
        }
        // DataMobileStatus expects 4 columns: the INTEGER id plus name, value and perc, all TEXT
        // and NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsDataMobileStatus = new HashMap<String, TableInfo.Column>(4);
        _columnsDataMobileStatus.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileStatus.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileStatus.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileStatus.put("perc", new TableInfo.Column("perc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataMobileStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataMobileStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataMobileStatus = new TableInfo("DataMobileStatus", _columnsDataMobileStatus, _foreignKeysDataMobileStatus, _indicesDataMobileStatus);
        final TableInfo _existingDataMobileStatus = TableInfo.read(_db, "DataMobileStatus");
        if (! _infoDataMobileStatus.equals(_existingDataMobileStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "DataMobileStatus(com.co.melrevio.model.roomdao.DataMobileStatus).\n"
                  + " Expected:\n" + _infoDataMobileStatus + "\n"
                  + " Found:\n" + _existingDataMobileStatus);
        }
        // DataHST expects 29 columns. The INTEGER primary key is id, while _ID is an ordinary TEXT
        // column that SQLite does not enforce as unique. The other 27 are TEXT as well, including
        // both MSG and Mensage and both VEHID and VEHLCNS.
        final HashMap<String, TableInfo.Column> _columnsDataHST = new HashMap<String, TableInfo.Column>(29);
        _columnsDataHST.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("_ID", new TableInfo.Column("_ID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("Location", new TableInfo.Column("Location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("DateGPS", new TableInfo.Column("DateGPS", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("DateInsert", new TableInfo.Column("DateInsert", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("Course", new TableInfo.Column("Course", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("Vel", new TableInfo.Column("Vel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("Mensage", new TableInfo.Column("Mensage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("DeviceID", new TableInfo.Column("DeviceID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("Value1", new TableInfo.Column("Value1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("Latitude", new TableInfo.Column("Latitude", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("Longitude", new TableInfo.Column("Longitude", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("Heading", new TableInfo.Column("Heading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("Value2", new TableInfo.Column("Value2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("Value3", new TableInfo.Column("Value3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("MSGID", new TableInfo.Column("MSGID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("Value6", new TableInfo.Column("Value6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("Value7", new TableInfo.Column("Value7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("Distance", new TableInfo.Column("Distance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("vehTag", new TableInfo.Column("vehTag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("Zones", new TableInfo.Column("Zones", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("VEHLCNS", new TableInfo.Column("VEHLCNS", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("VEHID", new TableInfo.Column("VEHID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("vehDriverID", new TableInfo.Column("vehDriverID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("ImgPath", new TableInfo.Column("ImgPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("Altitud", new TableInfo.Column("Altitud", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("Sensors", new TableInfo.Column("Sensors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("GPSFix", new TableInfo.Column("GPSFix", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataHST.put("MSG", new TableInfo.Column("MSG", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataHST = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataHST = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataHST = new TableInfo("DataHST", _columnsDataHST, _foreignKeysDataHST, _indicesDataHST);
        final TableInfo _existingDataHST = TableInfo.read(_db, "DataHST");
        if (! _infoDataHST.equals(_existingDataHST)) {
          return new RoomOpenHelper.ValidationResult(false, "DataHST(com.co.melrevio.model.roomdao.DataHST).\n"
                  + " Expected:\n" + _infoDataHST + "\n"
                  + " Found:\n" + _existingDataHST);
        }
        // DataFilterPref expects 21 columns, every one INTEGER and NOT NULL: id plus 20 value
        // columns from humidity to mphCamera. Because nothing has a default, each insert must
        // supply all 20 values.
        final HashMap<String, TableInfo.Column> _columnsDataFilterPref = new HashMap<String, TableInfo.Column>(21);
        _columnsDataFilterPref.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataFilterPref.put("humidity", new TableInfo.Column("humidity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataFilterPref.put("datalink", new TableInfo.Column("datalink", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataFilterPref.put("fuel", new TableInfo.Column("fuel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataFilterPref.put("temp", new TableInfo.Column("temp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataFilterPref.put("tire", new TableInfo.Column("tire", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataFilterPref.put("pax", new TableInfo.Column("pax", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataFilterPref.put("volt", new TableInfo.Column("volt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataFilterPref.put("idle", new TableInfo.Column("idle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataFilterPref.put("rpm", new TableInfo.Column("rpm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataFilterPref.put("onLine", new TableInfo.Column("onLine", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataFilterPref.put("noLocation", new TableInfo.Column("noLocation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataFilterPref.put("noGps", new TableInfo.Column("noGps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataFilterPref.put("noBattery", new TableInfo.Column("noBattery", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataFilterPref.put("sleeping", new TableInfo.Column("sleeping", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataFilterPref.put("enables", new TableInfo.Column("enables", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataFilterPref.put("disables", new TableInfo.Column("disables", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataFilterPref.put("cmdOff", new TableInfo.Column("cmdOff", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataFilterPref.put("safeParking", new TableInfo.Column("safeParking", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataFilterPref.put("bluetoothDevices", new TableInfo.Column("bluetoothDevices", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataFilterPref.put("mphCamera", new TableInfo.Column("mphCamera", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataFilterPref = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataFilterPref = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataFilterPref = new TableInfo("DataFilterPref", _columnsDataFilterPref, _foreignKeysDataFilterPref, _indicesDataFilterPref);
        final TableInfo _existingDataFilterPref = TableInfo.read(_db, "DataFilterPref");
        if (! _infoDataFilterPref.equals(_existingDataFilterPref)) {
          return new RoomOpenHelper.ValidationResult(false, "DataFilterPref(com.co.melrevio.model.roomdao.DataFilterPref).\n"
                  + " Expected:\n" + _infoDataFilterPref + "\n"
                  + " Found:\n" + _existingDataFilterPref);
        }
        // DataPeriodDatesFilterPref expects 9 columns: id plus today, yesterday, last30 and
        // personalized as INTEGER, then startDate, endDate, startTime and endTime as TEXT.
        final HashMap<String, TableInfo.Column> _columnsDataPeriodDatesFilterPref = new HashMap<String, TableInfo.Column>(9);
        _columnsDataPeriodDatesFilterPref.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPeriodDatesFilterPref.put("today", new TableInfo.Column("today", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPeriodDatesFilterPref.put("yesterday", new TableInfo.Column("yesterday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPeriodDatesFilterPref.put("last30", new TableInfo.Column("last30", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPeriodDatesFilterPref.put("personalized", new TableInfo.Column("personalized", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPeriodDatesFilterPref.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPeriodDatesFilterPref.put("endDate", new TableInfo.Column("endDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPeriodDatesFilterPref.put("startTime", new TableInfo.Column("startTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPeriodDatesFilterPref.put("endTime", new TableInfo.Column("endTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataPeriodDatesFilterPref = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataPeriodDatesFilterPref = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataPeriodDatesFilterPref = new TableInfo("DataPeriodDatesFilterPref", _columnsDataPeriodDatesFilterPref, _foreignKeysDataPeriodDatesFilterPref, _indicesDataPeriodDatesFilterPref);
        final TableInfo _existingDataPeriodDatesFilterPref = TableInfo.read(_db, "DataPeriodDatesFilterPref");
        if (! _infoDataPeriodDatesFilterPref.equals(_existingDataPeriodDatesFilterPref)) {
          return new RoomOpenHelper.ValidationResult(false, "DataPeriodDatesFilterPref(com.co.melrevio.model.roomdao.DataPeriodDatesFilterPref).\n"
                  + " Expected:\n" + _infoDataPeriodDatesFilterPref + "\n"
                  + " Found:\n" + _existingDataPeriodDatesFilterPref);
        }
        // DataSpeedRangePref expects 4 columns: speed is TEXT while enable and fixed are INTEGER.
        // A numeric comparison on speed in SQL would therefore compare strings unless the query
        // casts it.
        final HashMap<String, TableInfo.Column> _columnsDataSpeedRangePref = new HashMap<String, TableInfo.Column>(4);
        _columnsDataSpeedRangePref.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataSpeedRangePref.put("speed", new TableInfo.Column("speed", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataSpeedRangePref.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataSpeedRangePref.put("fixed", new TableInfo.Column("fixed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataSpeedRangePref = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataSpeedRangePref = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataSpeedRangePref = new TableInfo("DataSpeedRangePref", _columnsDataSpeedRangePref, _foreignKeysDataSpeedRangePref, _indicesDataSpeedRangePref);
        final TableInfo _existingDataSpeedRangePref = TableInfo.read(_db, "DataSpeedRangePref");
        if (! _infoDataSpeedRangePref.equals(_existingDataSpeedRangePref)) {
          return new RoomOpenHelper.ValidationResult(false, "DataSpeedRangePref(com.co.melrevio.model.roomdao.DataSpeedRangePref).\n"
                  + " Expected:\n" + _infoDataSpeedRangePref + "\n"
                  + " Found:\n" + _existingDataSpeedRangePref);
        }
        // DataRecentSearch expects 5 columns: the search text, the INTEGER byFleet and byVehicle,
        // and an INTEGER timeStamp. Ordering by timeStamp in SQL is numeric because of that
        // INTEGER affinity.
        final HashMap<String, TableInfo.Column> _columnsDataRecentSearch = new HashMap<String, TableInfo.Column>(5);
        _columnsDataRecentSearch.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataRecentSearch.put("search", new TableInfo.Column("search", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataRecentSearch.put("byFleet", new TableInfo.Column("byFleet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataRecentSearch.put("byVehicle", new TableInfo.Column("byVehicle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataRecentSearch.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataRecentSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataRecentSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataRecentSearch = new TableInfo("DataRecentSearch", _columnsDataRecentSearch, _foreignKeysDataRecentSearch, _indicesDataRecentSearch);
        final TableInfo _existingDataRecentSearch = TableInfo.read(_db, "DataRecentSearch");
        if (! _infoDataRecentSearch.equals(_existingDataRecentSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "DataRecentSearch(com.co.melrevio.model.roomdao.DataRecentSearch).\n"
                  + " Expected:\n" + _infoDataRecentSearch + "\n"
                  + " Found:\n" + _existingDataRecentSearch);
        }
        // AvailableCommands expects 7 columns. cmdID, cmdDiviceID, cmdName, cmdAvailableApp and
        // password are TEXT, and cmsAccessControlID is INTEGER. The table's own INTEGER id is
        // separate from cmdID and unrelated to it as far as SQLite is concerned.
        final HashMap<String, TableInfo.Column> _columnsAvailableCommands = new HashMap<String, TableInfo.Column>(7);
        _columnsAvailableCommands.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableCommands.put("cmdID", new TableInfo.Column("cmdID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableCommands.put("cmdDiviceID", new TableInfo.Column("cmdDiviceID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableCommands.put("cmdName", new TableInfo.Column("cmdName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableCommands.put("cmdAvailableApp", new TableInfo.Column("cmdAvailableApp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableCommands.put("cmsAccessControlID", new TableInfo.Column("cmsAccessControlID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableCommands.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAvailableCommands = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAvailableCommands = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAvailableCommands = new TableInfo("AvailableCommands", _columnsAvailableCommands, _foreignKeysAvailableCommands, _indicesAvailableCommands);
        final TableInfo _existingAvailableCommands = TableInfo.read(_db, "AvailableCommands");
        if (! _infoAvailableCommands.equals(_existingAvailableCommands)) {
          return new RoomOpenHelper.ValidationResult(false, "AvailableCommands(com.co.melrevio.model.roomdao.AvailableCommands).\n"
                  + " Expected:\n" + _infoAvailableCommands + "\n"
                  + " Found:\n" + _existingAvailableCommands);
        }
        // JourneyByMobileID expects 20 columns: the INTEGER id and 19 TEXT columns prefixed rhw.
        // rhwID is TEXT and not a key, so duplicates of it are allowed.
        final HashMap<String, TableInfo.Column> _columnsJourneyByMobileID = new HashMap<String, TableInfo.Column>(20);
        _columnsJourneyByMobileID.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyByMobileID.put("rhwDateOn", new TableInfo.Column("rhwDateOn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyByMobileID.put("rhwLocationOn", new TableInfo.Column("rhwLocationOn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyByMobileID.put("rhwDateOff", new TableInfo.Column("rhwDateOff", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyByMobileID.put("rhwLocationOff", new TableInfo.Column("rhwLocationOff", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyByMobileID.put("rhwTimeStr", new TableInfo.Column("rhwTimeStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyByMobileID.put("rhwDistance", new TableInfo.Column("rhwDistance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyByMobileID.put("rhwLatOn", new TableInfo.Column("rhwLatOn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyByMobileID.put("rhwLngOn", new TableInfo.Column("rhwLngOn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyByMobileID.put("rhwLatOff", new TableInfo.Column("rhwLatOff", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyByMobileID.put("rhwLngOff", new TableInfo.Column("rhwLngOff", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyByMobileID.put("rhwExcVel", new TableInfo.Column("rhwExcVel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyByMobileID.put("rhwAcelerated", new TableInfo.Column("rhwAcelerated", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyByMobileID.put("rhwBraking", new TableInfo.Column("rhwBraking", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyByMobileID.put("rhwMaxSpeed", new TableInfo.Column("rhwMaxSpeed", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyByMobileID.put("rhwAverageSpeed", new TableInfo.Column("rhwAverageSpeed", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyByMobileID.put("rhwFuelConsumption", new TableInfo.Column("rhwFuelConsumption", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyByMobileID.put("rhwTimeIdle", new TableInfo.Column("rhwTimeIdle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyByMobileID.put("rhwID", new TableInfo.Column("rhwID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyByMobileID.put("rhwGeometry", new TableInfo.Column("rhwGeometry", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJourneyByMobileID = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJourneyByMobileID = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJourneyByMobileID = new TableInfo("JourneyByMobileID", _columnsJourneyByMobileID, _foreignKeysJourneyByMobileID, _indicesJourneyByMobileID);
        final TableInfo _existingJourneyByMobileID = TableInfo.read(_db, "JourneyByMobileID");
        if (! _infoJourneyByMobileID.equals(_existingJourneyByMobileID)) {
          return new RoomOpenHelper.ValidationResult(false, "JourneyByMobileID(com.co.melrevio.model.roomdao.JourneyByMobileID).\n"
                  + " Expected:\n" + _infoJourneyByMobileID + "\n"
                  + " Found:\n" + _existingJourneyByMobileID);
        }
        // Chat expects 5 columns: typeUser is INTEGER while nameUser, message and date are TEXT.
        final HashMap<String, TableInfo.Column> _columnsChat = new HashMap<String, TableInfo.Column>(5);
        _columnsChat.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("typeUser", new TableInfo.Column("typeUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("nameUser", new TableInfo.Column("nameUser", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChat = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChat = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChat = new TableInfo("Chat", _columnsChat, _foreignKeysChat, _indicesChat);
        final TableInfo _existingChat = TableInfo.read(_db, "Chat");
        if (! _infoChat.equals(_existingChat)) {
          return new RoomOpenHelper.ValidationResult(false, "Chat(com.co.melrevio.model.roomdao.Chat).\n"
                  + " Expected:\n" + _infoChat + "\n"
                  + " Found:\n" + _existingChat);
        }
        // DataEventsNotifications expects 6 columns: statusViewed is INTEGER, and device, message,
        // date and vehId are TEXT. The table name ends in s, unlike the accessor's DAO type name;
        // only the table name matters for this check.
        final HashMap<String, TableInfo.Column> _columnsDataEventsNotifications = new HashMap<String, TableInfo.Column>(6);
        _columnsDataEventsNotifications.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataEventsNotifications.put("device", new TableInfo.Column("device", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataEventsNotifications.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataEventsNotifications.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataEventsNotifications.put("statusViewed", new TableInfo.Column("statusViewed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataEventsNotifications.put("vehId", new TableInfo.Column("vehId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataEventsNotifications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataEventsNotifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataEventsNotifications = new TableInfo("DataEventsNotifications", _columnsDataEventsNotifications, _foreignKeysDataEventsNotifications, _indicesDataEventsNotifications);
        final TableInfo _existingDataEventsNotifications = TableInfo.read(_db, "DataEventsNotifications");
        if (! _infoDataEventsNotifications.equals(_existingDataEventsNotifications)) {
          return new RoomOpenHelper.ValidationResult(false, "DataEventsNotifications(com.co.melrevio.model.roomdao.DataEventsNotifications).\n"
                  + " Expected:\n" + _infoDataEventsNotifications + "\n"
                  + " Found:\n" + _existingDataEventsNotifications);
        }
        // EventsUser expects 23 columns and is the only table with REAL columns, emuLat and
        // emuLng. Eight columns are INTEGER (id, emuID, emuMobileID, emuUserID, emuEventID,
        // emuCatalogEventID, emuCatalogJudgmentID, statusViewed) and 13 are TEXT, including
        // emuSpeed and emuHeading. Changing emuLat to TEXT would change its affinity and fail the
        // check.
        final HashMap<String, TableInfo.Column> _columnsEventsUser = new HashMap<String, TableInfo.Column>(23);
        _columnsEventsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsUser.put("emuID", new TableInfo.Column("emuID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsUser.put("emuMobileID", new TableInfo.Column("emuMobileID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsUser.put("emuEventName", new TableInfo.Column("emuEventName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsUser.put("emuUserID", new TableInfo.Column("emuUserID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsUser.put("emuState", new TableInfo.Column("emuState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsUser.put("emuComment", new TableInfo.Column("emuComment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsUser.put("emuDateTime", new TableInfo.Column("emuDateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsUser.put("emuLocation", new TableInfo.Column("emuLocation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsUser.put("emuLat", new TableInfo.Column("emuLat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsUser.put("emuLng", new TableInfo.Column("emuLng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsUser.put("emuEventID", new TableInfo.Column("emuEventID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsUser.put("emuTimeUTC", new TableInfo.Column("emuTimeUTC", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsUser.put("emuCatalogEventID", new TableInfo.Column("emuCatalogEventID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsUser.put("emuCatalogJudgmentID", new TableInfo.Column("emuCatalogJudgmentID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsUser.put("emuSpeed", new TableInfo.Column("emuSpeed", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsUser.put("emuHeading", new TableInfo.Column("emuHeading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsUser.put("emuColor", new TableInfo.Column("emuColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsUser.put("VEH_LCNS", new TableInfo.Column("VEH_LCNS", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsUser.put("VEH_NAM", new TableInfo.Column("VEH_NAM", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsUser.put("statusViewed", new TableInfo.Column("statusViewed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsUser.put("emuLocID", new TableInfo.Column("emuLocID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsUser.put("emuAuxData", new TableInfo.Column("emuAuxData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventsUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventsUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventsUser = new TableInfo("EventsUser", _columnsEventsUser, _foreignKeysEventsUser, _indicesEventsUser);
        final TableInfo _existingEventsUser = TableInfo.read(_db, "EventsUser");
        if (! _infoEventsUser.equals(_existingEventsUser)) {
          return new RoomOpenHelper.ValidationResult(false, "EventsUser(com.co.melrevio.model.roomdao.EventsUser).\n"
                  + " Expected:\n" + _infoEventsUser + "\n"
                  + " Found:\n" + _existingEventsUser);
        }
        // UserShareEmail expects 3 columns: id plus email and owner, both TEXT. No unique index
        // exists, so the same email can be stored more than once for one owner.
        final HashMap<String, TableInfo.Column> _columnsUserShareEmail = new HashMap<String, TableInfo.Column>(3);
        _columnsUserShareEmail.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserShareEmail.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserShareEmail.put("owner", new TableInfo.Column("owner", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserShareEmail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserShareEmail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserShareEmail = new TableInfo("UserShareEmail", _columnsUserShareEmail, _foreignKeysUserShareEmail, _indicesUserShareEmail);
        final TableInfo _existingUserShareEmail = TableInfo.read(_db, "UserShareEmail");
        if (! _infoUserShareEmail.equals(_existingUserShareEmail)) {
          return new RoomOpenHelper.ValidationResult(false, "UserShareEmail(com.co.melrevio.model.roomdao.UserShareEmail).\n"
                  + " Expected:\n" + _infoUserShareEmail + "\n"
                  + " Found:\n" + _existingUserShareEmail);
        }
        // BLEDevice expects 5 columns: type, vehicleID and configDetails as TEXT and
        // connectionStatus as INTEGER.
        final HashMap<String, TableInfo.Column> _columnsBLEDevice = new HashMap<String, TableInfo.Column>(5);
        _columnsBLEDevice.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBLEDevice.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBLEDevice.put("vehicleID", new TableInfo.Column("vehicleID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBLEDevice.put("connectionStatus", new TableInfo.Column("connectionStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBLEDevice.put("configDetails", new TableInfo.Column("configDetails", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBLEDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBLEDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBLEDevice = new TableInfo("BLEDevice", _columnsBLEDevice, _foreignKeysBLEDevice, _indicesBLEDevice);
        final TableInfo _existingBLEDevice = TableInfo.read(_db, "BLEDevice");
        if (! _infoBLEDevice.equals(_existingBLEDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "BLEDevice(com.co.melrevio.model.roomdao.BLEDevice).\n"
                  + " Expected:\n" + _infoBLEDevice + "\n"
                  + " Found:\n" + _existingBLEDevice);
        }
        // DataMobileFleetRoom expects 5 columns: fleetId and name as TEXT, vehCant and timeStamp
        // as INTEGER.
        final HashMap<String, TableInfo.Column> _columnsDataMobileFleetRoom = new HashMap<String, TableInfo.Column>(5);
        _columnsDataMobileFleetRoom.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileFleetRoom.put("fleetId", new TableInfo.Column("fleetId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileFleetRoom.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileFleetRoom.put("vehCant", new TableInfo.Column("vehCant", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataMobileFleetRoom.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataMobileFleetRoom = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataMobileFleetRoom = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataMobileFleetRoom = new TableInfo("DataMobileFleetRoom", _columnsDataMobileFleetRoom, _foreignKeysDataMobileFleetRoom, _indicesDataMobileFleetRoom);
        final TableInfo _existingDataMobileFleetRoom = TableInfo.read(_db, "DataMobileFleetRoom");
        if (! _infoDataMobileFleetRoom.equals(_existingDataMobileFleetRoom)) {
          return new RoomOpenHelper.ValidationResult(false, "DataMobileFleetRoom(com.co.melrevio.model.roomdao.DataMobileFleetRoom).\n"
                  + " Expected:\n" + _infoDataMobileFleetRoom + "\n"
                  + " Found:\n" + _existingDataMobileFleetRoom);
        }
        // TechnicianServices expects 24 columns. Its primary key is spelled ID, so the map key,
        // the Column name and the CREATE statement must all use that exact name. The other 23
        // columns, including every date and the *Json columns, are TEXT.
        final HashMap<String, TableInfo.Column> _columnsTechnicianServices = new HashMap<String, TableInfo.Column>(24);
        _columnsTechnicianServices.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTechnicianServices.put("ServiceType", new TableInfo.Column("ServiceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTechnicianServices.put("Status", new TableInfo.Column("Status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTechnicianServices.put("MobilePlate", new TableInfo.Column("MobilePlate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTechnicianServices.put("JiraIssueID", new TableInfo.Column("JiraIssueID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTechnicianServices.put("IMEI", new TableInfo.Column("IMEI", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTechnicianServices.put("ContactName", new TableInfo.Column("ContactName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTechnicianServices.put("TechnicalObservations", new TableInfo.Column("TechnicalObservations", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTechnicianServices.put("DateCreated", new TableInfo.Column("DateCreated", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTechnicianServices.put("DateFinish", new TableInfo.Column("DateFinish", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTechnicianServices.put("DateLastModified", new TableInfo.Column("DateLastModified", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTechnicianServices.put("DateStart", new TableInfo.Column("DateStart", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTechnicianServices.put("DeadLine", new TableInfo.Column("DeadLine", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTechnicianServices.put("timeInManagement", new TableInfo.Column("timeInManagement", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTechnicianServices.put("InstalledAccessories", new TableInfo.Column("InstalledAccessories", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTechnicianServices.put("BeforePhotosJson", new TableInfo.Column("BeforePhotosJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTechnicianServices.put("AfterPhotosJson", new TableInfo.Column("AfterPhotosJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTechnicianServices.put("OrderNumber", new TableInfo.Column("OrderNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTechnicianServices.put("InstallationJson", new TableInfo.Column("InstallationJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTechnicianServices.put("UninstalledAccessories", new TableInfo.Column("UninstalledAccessories", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTechnicianServices.put("NewDevice", new TableInfo.Column("NewDevice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTechnicianServices.put("NewDeviceRef", new TableInfo.Column("NewDeviceRef", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTechnicianServices.put("OldDevice", new TableInfo.Column("OldDevice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTechnicianServices.put("OldDeviceRef", new TableInfo.Column("OldDeviceRef", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTechnicianServices = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTechnicianServices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTechnicianServices = new TableInfo("TechnicianServices", _columnsTechnicianServices, _foreignKeysTechnicianServices, _indicesTechnicianServices);
        final TableInfo _existingTechnicianServices = TableInfo.read(_db, "TechnicianServices");
        if (! _infoTechnicianServices.equals(_existingTechnicianServices)) {
          return new RoomOpenHelper.ValidationResult(false, "TechnicianServices(com.co.melrevio.model.roomdao.TechnicianServices).\n"
                  + " Expected:\n" + _infoTechnicianServices + "\n"
                  + " Found:\n" + _existingTechnicianServices);
        }
        // ElapsedTime expects 12 columns, all INTEGER. IdService is the primary key, at position
        // 1; Days through TotalSeconds are ordinary NOT NULL columns.
        final HashMap<String, TableInfo.Column> _columnsElapsedTime = new HashMap<String, TableInfo.Column>(12);
        _columnsElapsedTime.put("IdService", new TableInfo.Column("IdService", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElapsedTime.put("Days", new TableInfo.Column("Days", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElapsedTime.put("Hours", new TableInfo.Column("Hours", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElapsedTime.put("Milliseconds", new TableInfo.Column("Milliseconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElapsedTime.put("Minutes", new TableInfo.Column("Minutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElapsedTime.put("Seconds", new TableInfo.Column("Seconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElapsedTime.put("Ticks", new TableInfo.Column("Ticks", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElapsedTime.put("TotalDays", new TableInfo.Column("TotalDays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElapsedTime.put("TotalHours", new TableInfo.Column("TotalHours", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElapsedTime.put("TotalMilliseconds", new TableInfo.Column("TotalMilliseconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElapsedTime.put("TotalMinutes", new TableInfo.Column("TotalMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElapsedTime.put("TotalSeconds", new TableInfo.Column("TotalSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysElapsedTime = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesElapsedTime = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoElapsedTime = new TableInfo("ElapsedTime", _columnsElapsedTime, _foreignKeysElapsedTime, _indicesElapsedTime);
        final TableInfo _existingElapsedTime = TableInfo.read(_db, "ElapsedTime");
        if (! _infoElapsedTime.equals(_existingElapsedTime)) {
          return new RoomOpenHelper.ValidationResult(false, "ElapsedTime(com.co.melrevio.model.roomdao.ElapsedTime).\n"
                  + " Expected:\n" + _infoElapsedTime + "\n"
                  + " Found:\n" + _existingElapsedTime);
        }
        // MotivesReviewTechnician expects 3 columns: motive TEXT and the keyword-named select
        // INTEGER. The map key is plain select because TableInfo compares names, not quoted SQL.
        final HashMap<String, TableInfo.Column> _columnsMotivesReviewTechnician = new HashMap<String, TableInfo.Column>(3);
        _columnsMotivesReviewTechnician.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMotivesReviewTechnician.put("motive", new TableInfo.Column("motive", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMotivesReviewTechnician.put("select", new TableInfo.Column("select", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMotivesReviewTechnician = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMotivesReviewTechnician = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMotivesReviewTechnician = new TableInfo("MotivesReviewTechnician", _columnsMotivesReviewTechnician, _foreignKeysMotivesReviewTechnician, _indicesMotivesReviewTechnician);
        final TableInfo _existingMotivesReviewTechnician = TableInfo.read(_db, "MotivesReviewTechnician");
        if (! _infoMotivesReviewTechnician.equals(_existingMotivesReviewTechnician)) {
          return new RoomOpenHelper.ValidationResult(false, "MotivesReviewTechnician(com.co.melrevio.model.roomdao.MotivesReviewTechnician).\n"
                  + " Expected:\n" + _infoMotivesReviewTechnician + "\n"
                  + " Found:\n" + _existingMotivesReviewTechnician);
        }
        // Forms expects 17 columns, all TEXT apart from id. FrmWithoutMobile starts with a capital
        // F while the other frm columns start lowercase, and the check uses that spelling.
        final HashMap<String, TableInfo.Column> _columnsForms = new HashMap<String, TableInfo.Column>(17);
        _columnsForms.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForms.put("frmID", new TableInfo.Column("frmID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForms.put("frmName", new TableInfo.Column("frmName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForms.put("frmDateInsert", new TableInfo.Column("frmDateInsert", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForms.put("frmPersonID", new TableInfo.Column("frmPersonID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForms.put("frmTableName", new TableInfo.Column("frmTableName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForms.put("frmModuleID", new TableInfo.Column("frmModuleID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForms.put("frmProcess", new TableInfo.Column("frmProcess", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForms.put("frmProcessFunction", new TableInfo.Column("frmProcessFunction", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForms.put("frmVisible", new TableInfo.Column("frmVisible", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForms.put("frmEditable", new TableInfo.Column("frmEditable", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForms.put("frmParentForm", new TableInfo.Column("frmParentForm", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForms.put("FrmWithoutMobile", new TableInfo.Column("FrmWithoutMobile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForms.put("frmSellerID", new TableInfo.Column("frmSellerID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForms.put("frmStatus", new TableInfo.Column("frmStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForms.put("frmGroupName", new TableInfo.Column("frmGroupName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForms.put("frmIcon", new TableInfo.Column("frmIcon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysForms = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesForms = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoForms = new TableInfo("Forms", _columnsForms, _foreignKeysForms, _indicesForms);
        final TableInfo _existingForms = TableInfo.read(_db, "Forms");
        if (! _infoForms.equals(_existingForms)) {
          return new RoomOpenHelper.ValidationResult(false, "Forms(com.co.melrevio.model.roomdao.Forms).\n"
                  + " Expected:\n" + _infoForms + "\n"
                  + " Found:\n" + _existingForms);
        }
        // ControlChildForm expects 21 columns, all TEXT apart from id. proID is TEXT here but
        // INTEGER in CronometroControlData, TextControlData, AutoCompleteControlData and
        // DropDownListLastValue. An SQL join between them on proID therefore compares values of
        // different types.
        final HashMap<String, TableInfo.Column> _columnsControlChildForm = new HashMap<String, TableInfo.Column>(21);
        _columnsControlChildForm.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlChildForm.put("proID", new TableInfo.Column("proID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlChildForm.put("proNameLabel", new TableInfo.Column("proNameLabel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlChildForm.put("proControlType", new TableInfo.Column("proControlType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlChildForm.put("proDataDefault", new TableInfo.Column("proDataDefault", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlChildForm.put("proNewDataDefault", new TableInfo.Column("proNewDataDefault", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlChildForm.put("proTypeData", new TableInfo.Column("proTypeData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlChildForm.put("proRequired", new TableInfo.Column("proRequired", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlChildForm.put("proProcessFunction", new TableInfo.Column("proProcessFunction", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlChildForm.put("proSize", new TableInfo.Column("proSize", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlChildForm.put("proOrder", new TableInfo.Column("proOrder", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlChildForm.put("proGroup", new TableInfo.Column("proGroup", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlChildForm.put("proLabelPosition", new TableInfo.Column("proLabelPosition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlChildForm.put("cfgConfForms", new TableInfo.Column("cfgConfForms", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlChildForm.put("cfgForms", new TableInfo.Column("cfgForms", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlChildForm.put("cfgProperty", new TableInfo.Column("cfgProperty", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlChildForm.put("TpID", new TableInfo.Column("TpID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlChildForm.put("TpValue", new TableInfo.Column("TpValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlChildForm.put("TpName", new TableInfo.Column("TpName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlChildForm.put("TpSpecialControl", new TableInfo.Column("TpSpecialControl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlChildForm.put("TpDescription", new TableInfo.Column("TpDescription", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysControlChildForm = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesControlChildForm = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoControlChildForm = new TableInfo("ControlChildForm", _columnsControlChildForm, _foreignKeysControlChildForm, _indicesControlChildForm);
        final TableInfo _existingControlChildForm = TableInfo.read(_db, "ControlChildForm");
        if (! _infoControlChildForm.equals(_existingControlChildForm)) {
          return new RoomOpenHelper.ValidationResult(false, "ControlChildForm(com.co.melrevio.model.roomdao.ControlChildForm).\n"
                  + " Expected:\n" + _infoControlChildForm + "\n"
                  + " Found:\n" + _existingControlChildForm);
        }
        // DataImageSpecial expects 6 columns, all TEXT apart from id, plus the unique Base64 index
        // below.
        final HashMap<String, TableInfo.Column> _columnsDataImageSpecial = new HashMap<String, TableInfo.Column>(6);
        _columnsDataImageSpecial.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataImageSpecial.put("FileName", new TableInfo.Column("FileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataImageSpecial.put("Base64", new TableInfo.Column("Base64", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataImageSpecial.put("strFormID", new TableInfo.Column("strFormID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataImageSpecial.put("destinationRoute", new TableInfo.Column("destinationRoute", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataImageSpecial.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataImageSpecial = new HashSet<TableInfo.ForeignKey>(0);
        // Unlike most tables, this one expects one index, so the set is sized 1. If the live
        // table's index set differs, for example the index is missing or not unique, validation
        // fails even when every column matches.
        final HashSet<TableInfo.Index> _indicesDataImageSpecial = new HashSet<TableInfo.Index>(1);
        // The index is expected to be unique (true), on the single column Base64, in ascending
        // order, under the exact name used in createAllTables.
        _indicesDataImageSpecial.add(new TableInfo.Index("index_DataImageSpecial_Base64", true, Arrays.asList("Base64"), Arrays.asList("ASC")));
        final TableInfo _infoDataImageSpecial = new TableInfo("DataImageSpecial", _columnsDataImageSpecial, _foreignKeysDataImageSpecial, _indicesDataImageSpecial);
        final TableInfo _existingDataImageSpecial = TableInfo.read(_db, "DataImageSpecial");
        if (! _infoDataImageSpecial.equals(_existingDataImageSpecial)) {
          return new RoomOpenHelper.ValidationResult(false, "DataImageSpecial(com.co.melrevio.model.roomdao.DataImageSpecial).\n"
                  + " Expected:\n" + _infoDataImageSpecial + "\n"
                  + " Found:\n" + _existingDataImageSpecial);
        }
        // DataSpecialFile expects 7 columns, all TEXT apart from id, and the unique filePath index
        // added below.
        final HashMap<String, TableInfo.Column> _columnsDataSpecialFile = new HashMap<String, TableInfo.Column>(7);
        _columnsDataSpecialFile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataSpecialFile.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataSpecialFile.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataSpecialFile.put("strFormID", new TableInfo.Column("strFormID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataSpecialFile.put("destinationRoute", new TableInfo.Column("destinationRoute", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataSpecialFile.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataSpecialFile.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataSpecialFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataSpecialFile = new HashSet<TableInfo.Index>(1);
        // Expected index: unique, over filePath only, ascending, named as in createAllTables. A
        // second row with a filePath already stored cannot be inserted as a new row.
        _indicesDataSpecialFile.add(new TableInfo.Index("index_DataSpecialFile_filePath", true, Arrays.asList("filePath"), Arrays.asList("ASC")));
        final TableInfo _infoDataSpecialFile = new TableInfo("DataSpecialFile", _columnsDataSpecialFile, _foreignKeysDataSpecialFile, _indicesDataSpecialFile);
        final TableInfo _existingDataSpecialFile = TableInfo.read(_db, "DataSpecialFile");
        if (! _infoDataSpecialFile.equals(_existingDataSpecialFile)) {
          return new RoomOpenHelper.ValidationResult(false, "DataSpecialFile(com.co.melrevio.model.roomdao.DataSpecialFile).\n"
                  + " Expected:\n" + _infoDataSpecialFile + "\n"
                  + " Found:\n" + _existingDataSpecialFile);
        }
        // DataSpecialForm expects 10 columns: intMobileID, iForm and intNotification are INTEGER,
        // and dtForm, dtDate, sJSON, dtDateName, dtDateValidity and uuid are TEXT.
        final HashMap<String, TableInfo.Column> _columnsDataSpecialForm = new HashMap<String, TableInfo.Column>(10);
        _columnsDataSpecialForm.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataSpecialForm.put("intMobileID", new TableInfo.Column("intMobileID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataSpecialForm.put("dtForm", new TableInfo.Column("dtForm", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataSpecialForm.put("dtDate", new TableInfo.Column("dtDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataSpecialForm.put("sJSON", new TableInfo.Column("sJSON", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataSpecialForm.put("dtDateName", new TableInfo.Column("dtDateName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataSpecialForm.put("iForm", new TableInfo.Column("iForm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataSpecialForm.put("dtDateValidity", new TableInfo.Column("dtDateValidity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataSpecialForm.put("intNotification", new TableInfo.Column("intNotification", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataSpecialForm.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataSpecialForm = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataSpecialForm = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataSpecialForm = new TableInfo("DataSpecialForm", _columnsDataSpecialForm, _foreignKeysDataSpecialForm, _indicesDataSpecialForm);
        final TableInfo _existingDataSpecialForm = TableInfo.read(_db, "DataSpecialForm");
        if (! _infoDataSpecialForm.equals(_existingDataSpecialForm)) {
          return new RoomOpenHelper.ValidationResult(false, "DataSpecialForm(com.co.melrevio.model.roomdao.DataSpecialForm).\n"
                  + " Expected:\n" + _infoDataSpecialForm + "\n"
                  + " Found:\n" + _existingDataSpecialForm);
        }
        // CronometroControlData expects 5 columns: userID, proID and startTime are INTEGER and
        // formID is TEXT. Because startTime is INTEGER, SQL comparisons and ordering on it are
        // numeric.
        final HashMap<String, TableInfo.Column> _columnsCronometroControlData = new HashMap<String, TableInfo.Column>(5);
        _columnsCronometroControlData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCronometroControlData.put("userID", new TableInfo.Column("userID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCronometroControlData.put("formID", new TableInfo.Column("formID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCronometroControlData.put("proID", new TableInfo.Column("proID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCronometroControlData.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCronometroControlData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCronometroControlData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCronometroControlData = new TableInfo("CronometroControlData", _columnsCronometroControlData, _foreignKeysCronometroControlData, _indicesCronometroControlData);
        final TableInfo _existingCronometroControlData = TableInfo.read(_db, "CronometroControlData");
        if (! _infoCronometroControlData.equals(_existingCronometroControlData)) {
          return new RoomOpenHelper.ValidationResult(false, "CronometroControlData(com.co.melrevio.model.roomdao.CronometroControlData).\n"
                  + " Expected:\n" + _infoCronometroControlData + "\n"
                  + " Found:\n" + _existingCronometroControlData);
        }
        // TravelsInfo expects 19 columns. Seven are INTEGER: id, StatusID, OperationStatusID,
        // TypeDestination, ItineraryID, JOWID and numPoints. The other 12, including Code, ETA,
        // DIni and DEnd, are TEXT, so Status and StatusID are stored with different types.
        final HashMap<String, TableInfo.Column> _columnsTravelsInfo = new HashMap<String, TableInfo.Column>(19);
        _columnsTravelsInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsInfo.put("Code", new TableInfo.Column("Code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsInfo.put("Origin", new TableInfo.Column("Origin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsInfo.put("Destiny", new TableInfo.Column("Destiny", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsInfo.put("ETA", new TableInfo.Column("ETA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsInfo.put("Status", new TableInfo.Column("Status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsInfo.put("StatusID", new TableInfo.Column("StatusID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsInfo.put("OperationStatus", new TableInfo.Column("OperationStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsInfo.put("OperationStatusID", new TableInfo.Column("OperationStatusID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsInfo.put("Product", new TableInfo.Column("Product", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsInfo.put("TypeDestination", new TableInfo.Column("TypeDestination", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsInfo.put("Fuel", new TableInfo.Column("Fuel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsInfo.put("EDS", new TableInfo.Column("EDS", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsInfo.put("DIni", new TableInfo.Column("DIni", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsInfo.put("DEnd", new TableInfo.Column("DEnd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsInfo.put("ItineraryID", new TableInfo.Column("ItineraryID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsInfo.put("JOWID", new TableInfo.Column("JOWID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsInfo.put("Route", new TableInfo.Column("Route", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsInfo.put("numPoints", new TableInfo.Column("numPoints", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTravelsInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTravelsInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTravelsInfo = new TableInfo("TravelsInfo", _columnsTravelsInfo, _foreignKeysTravelsInfo, _indicesTravelsInfo);
        final TableInfo _existingTravelsInfo = TableInfo.read(_db, "TravelsInfo");
        if (! _infoTravelsInfo.equals(_existingTravelsInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "TravelsInfo(com.co.melrevio.model.roomdao.TravelsInfo).\n"
                  + " Expected:\n" + _infoTravelsInfo + "\n"
                  + " Found:\n" + _existingTravelsInfo);
        }
        // TravelsMobile expects 6 columns: IDMobile is INTEGER while Code, Plate, Type and Ope are
        // TEXT. Code is TEXT in every Travels table, so SQL comparisons of Code between them are
        // comparisons of strings.
        final HashMap<String, TableInfo.Column> _columnsTravelsMobile = new HashMap<String, TableInfo.Column>(6);
        _columnsTravelsMobile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsMobile.put("IDMobile", new TableInfo.Column("IDMobile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsMobile.put("Code", new TableInfo.Column("Code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsMobile.put("Plate", new TableInfo.Column("Plate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsMobile.put("Type", new TableInfo.Column("Type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsMobile.put("Ope", new TableInfo.Column("Ope", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTravelsMobile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTravelsMobile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTravelsMobile = new TableInfo("TravelsMobile", _columnsTravelsMobile, _foreignKeysTravelsMobile, _indicesTravelsMobile);
        final TableInfo _existingTravelsMobile = TableInfo.read(_db, "TravelsMobile");
        if (! _infoTravelsMobile.equals(_existingTravelsMobile)) {
          return new RoomOpenHelper.ValidationResult(false, "TravelsMobile(com.co.melrevio.model.roomdao.TravelsMobile).\n"
                  + " Expected:\n" + _infoTravelsMobile + "\n"
                  + " Found:\n" + _existingTravelsMobile);
        }
        // TravelsNP expects 4 columns: id plus Code, ETA and N, all TEXT.
        final HashMap<String, TableInfo.Column> _columnsTravelsNP = new HashMap<String, TableInfo.Column>(4);
        _columnsTravelsNP.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsNP.put("Code", new TableInfo.Column("Code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsNP.put("ETA", new TableInfo.Column("ETA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsNP.put("N", new TableInfo.Column("N", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTravelsNP = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTravelsNP = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTravelsNP = new TableInfo("TravelsNP", _columnsTravelsNP, _foreignKeysTravelsNP, _indicesTravelsNP);
        final TableInfo _existingTravelsNP = TableInfo.read(_db, "TravelsNP");
        if (! _infoTravelsNP.equals(_existingTravelsNP)) {
          return new RoomOpenHelper.ValidationResult(false, "TravelsNP(com.co.melrevio.model.roomdao.TravelsNP).\n"
                  + " Expected:\n" + _infoTravelsNP + "\n"
                  + " Found:\n" + _existingTravelsNP);
        }
        // TravelsPoints expects 9 columns: NX and S are INTEGER, and Code, A, D, N, X and y are
        // TEXT. y is lowercase and X uppercase, and the check matches those names exactly.
        final HashMap<String, TableInfo.Column> _columnsTravelsPoints = new HashMap<String, TableInfo.Column>(9);
        _columnsTravelsPoints.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsPoints.put("Code", new TableInfo.Column("Code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsPoints.put("A", new TableInfo.Column("A", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsPoints.put("D", new TableInfo.Column("D", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsPoints.put("N", new TableInfo.Column("N", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsPoints.put("NX", new TableInfo.Column("NX", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsPoints.put("S", new TableInfo.Column("S", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsPoints.put("X", new TableInfo.Column("X", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsPoints.put("y", new TableInfo.Column("y", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTravelsPoints = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTravelsPoints = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTravelsPoints = new TableInfo("TravelsPoints", _columnsTravelsPoints, _foreignKeysTravelsPoints, _indicesTravelsPoints);
        final TableInfo _existingTravelsPoints = TableInfo.read(_db, "TravelsPoints");
        if (! _infoTravelsPoints.equals(_existingTravelsPoints)) {
          return new RoomOpenHelper.ValidationResult(false, "TravelsPoints(com.co.melrevio.model.roomdao.TravelsPoints).\n"
                  + " Expected:\n" + _infoTravelsPoints + "\n"
                  + " Found:\n" + _existingTravelsPoints);
        }
        // TravelsTrailer expects 5 columns: IDTrailer is INTEGER while Code, Type and Plate are
        // TEXT.
        final HashMap<String, TableInfo.Column> _columnsTravelsTrailer = new HashMap<String, TableInfo.Column>(5);
        _columnsTravelsTrailer.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsTrailer.put("IDTrailer", new TableInfo.Column("IDTrailer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsTrailer.put("Code", new TableInfo.Column("Code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsTrailer.put("Type", new TableInfo.Column("Type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsTrailer.put("Plate", new TableInfo.Column("Plate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTravelsTrailer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTravelsTrailer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTravelsTrailer = new TableInfo("TravelsTrailer", _columnsTravelsTrailer, _foreignKeysTravelsTrailer, _indicesTravelsTrailer);
        final TableInfo _existingTravelsTrailer = TableInfo.read(_db, "TravelsTrailer");
        if (! _infoTravelsTrailer.equals(_existingTravelsTrailer)) {
          return new RoomOpenHelper.ValidationResult(false, "TravelsTrailer(com.co.melrevio.model.roomdao.TravelsTrailer).\n"
                  + " Expected:\n" + _infoTravelsTrailer + "\n"
                  + " Found:\n" + _existingTravelsTrailer);
        }
        // NotificationData expects 6 columns: title, message and dateTime are TEXT, and type and
        // userID are INTEGER.
        final HashMap<String, TableInfo.Column> _columnsNotificationData = new HashMap<String, TableInfo.Column>(6);
        _columnsNotificationData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("dateTime", new TableInfo.Column("dateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("userID", new TableInfo.Column("userID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationData = new TableInfo("NotificationData", _columnsNotificationData, _foreignKeysNotificationData, _indicesNotificationData);
        final TableInfo _existingNotificationData = TableInfo.read(_db, "NotificationData");
        if (! _infoNotificationData.equals(_existingNotificationData)) {
          return new RoomOpenHelper.ValidationResult(false, "NotificationData(com.co.melrevio.model.roomdao.NotificationData).\n"
                  + " Expected:\n" + _infoNotificationData + "\n"
                  + " Found:\n" + _existingNotificationData);
        }
        // TextControlData expects 7 columns: userID, proID and jowID are INTEGER, and frmID,
        // proControlType and text are TEXT.
        final HashMap<String, TableInfo.Column> _columnsTextControlData = new HashMap<String, TableInfo.Column>(7);
        _columnsTextControlData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextControlData.put("userID", new TableInfo.Column("userID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextControlData.put("frmID", new TableInfo.Column("frmID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextControlData.put("proID", new TableInfo.Column("proID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextControlData.put("proControlType", new TableInfo.Column("proControlType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextControlData.put("jowID", new TableInfo.Column("jowID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextControlData.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTextControlData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTextControlData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTextControlData = new TableInfo("TextControlData", _columnsTextControlData, _foreignKeysTextControlData, _indicesTextControlData);
        final TableInfo _existingTextControlData = TableInfo.read(_db, "TextControlData");
        if (! _infoTextControlData.equals(_existingTextControlData)) {
          return new RoomOpenHelper.ValidationResult(false, "TextControlData(com.co.melrevio.model.roomdao.TextControlData).\n"
                  + " Expected:\n" + _infoTextControlData + "\n"
                  + " Found:\n" + _existingTextControlData);
        }
        // AutoCompleteControlData expects 8 columns. It has the same five key columns as
        // TextControlData, with the same types, but stores itemId and itemName as TEXT in place of
        // text.
        final HashMap<String, TableInfo.Column> _columnsAutoCompleteControlData = new HashMap<String, TableInfo.Column>(8);
        _columnsAutoCompleteControlData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoCompleteControlData.put("userID", new TableInfo.Column("userID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoCompleteControlData.put("frmID", new TableInfo.Column("frmID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoCompleteControlData.put("proID", new TableInfo.Column("proID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoCompleteControlData.put("proControlType", new TableInfo.Column("proControlType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoCompleteControlData.put("jowID", new TableInfo.Column("jowID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoCompleteControlData.put("itemId", new TableInfo.Column("itemId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoCompleteControlData.put("itemName", new TableInfo.Column("itemName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAutoCompleteControlData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAutoCompleteControlData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAutoCompleteControlData = new TableInfo("AutoCompleteControlData", _columnsAutoCompleteControlData, _foreignKeysAutoCompleteControlData, _indicesAutoCompleteControlData);
        final TableInfo _existingAutoCompleteControlData = TableInfo.read(_db, "AutoCompleteControlData");
        if (! _infoAutoCompleteControlData.equals(_existingAutoCompleteControlData)) {
          return new RoomOpenHelper.ValidationResult(false, "AutoCompleteControlData(com.co.melrevio.model.roomdao.AutoCompleteControlData).\n"
                  + " Expected:\n" + _infoAutoCompleteControlData + "\n"
                  + " Found:\n" + _existingAutoCompleteControlData);
        }
        // DropDownListLastValue expects 6 columns: userID, proID and jowID are INTEGER, and frmID
        // and value are TEXT. Unlike its two sibling tables, it has no proControlType column.
        final HashMap<String, TableInfo.Column> _columnsDropDownListLastValue = new HashMap<String, TableInfo.Column>(6);
        _columnsDropDownListLastValue.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDropDownListLastValue.put("userID", new TableInfo.Column("userID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDropDownListLastValue.put("frmID", new TableInfo.Column("frmID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDropDownListLastValue.put("proID", new TableInfo.Column("proID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDropDownListLastValue.put("jowID", new TableInfo.Column("jowID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDropDownListLastValue.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDropDownListLastValue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDropDownListLastValue = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDropDownListLastValue = new TableInfo("DropDownListLastValue", _columnsDropDownListLastValue, _foreignKeysDropDownListLastValue, _indicesDropDownListLastValue);
        final TableInfo _existingDropDownListLastValue = TableInfo.read(_db, "DropDownListLastValue");
        if (! _infoDropDownListLastValue.equals(_existingDropDownListLastValue)) {
          return new RoomOpenHelper.ValidationResult(false, "DropDownListLastValue(com.co.melrevio.model.roomdao.DropDownListLastValue).\n"
                  + " Expected:\n" + _infoDropDownListLastValue + "\n"
                  + " Found:\n" + _existingDropDownListLastValue);
        }
        // TravelsDrivers expects 8 columns: IDDriver and Sequence are INTEGER, and Code, Name,
        // Point, PointID and Identification are TEXT. PointID is TEXT even though its name ends in
        // ID.
        final HashMap<String, TableInfo.Column> _columnsTravelsDrivers = new HashMap<String, TableInfo.Column>(8);
        _columnsTravelsDrivers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsDrivers.put("IDDriver", new TableInfo.Column("IDDriver", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsDrivers.put("Code", new TableInfo.Column("Code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsDrivers.put("Name", new TableInfo.Column("Name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsDrivers.put("Point", new TableInfo.Column("Point", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsDrivers.put("PointID", new TableInfo.Column("PointID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsDrivers.put("Sequence", new TableInfo.Column("Sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsDrivers.put("Identification", new TableInfo.Column("Identification", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTravelsDrivers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTravelsDrivers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTravelsDrivers = new TableInfo("TravelsDrivers", _columnsTravelsDrivers, _foreignKeysTravelsDrivers, _indicesTravelsDrivers);
        final TableInfo _existingTravelsDrivers = TableInfo.read(_db, "TravelsDrivers");
        if (! _infoTravelsDrivers.equals(_existingTravelsDrivers)) {
          return new RoomOpenHelper.ValidationResult(false, "TravelsDrivers(com.co.melrevio.model.roomdao.TravelsDrivers).\n"
                  + " Expected:\n" + _infoTravelsDrivers + "\n"
                  + " Found:\n" + _existingTravelsDrivers);
        }
        // TravelsAppointments expects 8 columns: S is INTEGER, and Code, Type, DK, D, C and P are
        // TEXT.
        final HashMap<String, TableInfo.Column> _columnsTravelsAppointments = new HashMap<String, TableInfo.Column>(8);
        _columnsTravelsAppointments.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsAppointments.put("Code", new TableInfo.Column("Code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsAppointments.put("Type", new TableInfo.Column("Type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsAppointments.put("DK", new TableInfo.Column("DK", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsAppointments.put("D", new TableInfo.Column("D", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsAppointments.put("C", new TableInfo.Column("C", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsAppointments.put("S", new TableInfo.Column("S", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelsAppointments.put("P", new TableInfo.Column("P", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTravelsAppointments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTravelsAppointments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTravelsAppointments = new TableInfo("TravelsAppointments", _columnsTravelsAppointments, _foreignKeysTravelsAppointments, _indicesTravelsAppointments);
        final TableInfo _existingTravelsAppointments = TableInfo.read(_db, "TravelsAppointments");
        if (! _infoTravelsAppointments.equals(_existingTravelsAppointments)) {
          return new RoomOpenHelper.ValidationResult(false, "TravelsAppointments(com.co.melrevio.model.roomdao.TravelsAppointments).\n"
                  + " Expected:\n" + _infoTravelsAppointments + "\n"
                  + " Found:\n" + _existingTravelsAppointments);
        }
        // Reached only when all 39 tables matched, so the open can go on to onOpen with no error
        // message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "82e1ceaec8500948a8fd2d9bfccdd4d1", "85aec62c57c570c7047c4bc9f3e2b479");
    // The configuration carries the Android context, the database name and the open callback
    // above. Room opens an in-memory database when the name is null, so the same wiring serves
    // both file-backed and in-memory builds.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so the helper type, and with it how
    // files are opened, is chosen by whoever built the database rather than here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists every table whose writes must reach observers, in the same order as createAllTables. A
  // table created above but missing from this list would never trigger refreshes of queries that
  // read it.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS tables needing shadow names and no views
    // built over other tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TokenAuthentication","DataUser","DataMobileConsole","DataMobileDevice","DataMobileDeviceDetail","DataMobileStatus","DataHST","DataFilterPref","DataPeriodDatesFilterPref","DataSpeedRangePref","DataRecentSearch","AvailableCommands","JourneyByMobileID","Chat","DataEventsNotifications","EventsUser","UserShareEmail","BLEDevice","DataMobileFleetRoom","TechnicianServices","ElapsedTime","MotivesReviewTechnician","Forms","ControlChildForm","DataImageSpecial","DataSpecialFile","DataSpecialForm","CronometroControlData","TravelsInfo","TravelsMobile","TravelsNP","TravelsPoints","TravelsTrailer","NotificationData","TextControlData","AutoCompleteControlData","DropDownListLastValue","TravelsDrivers","TravelsAppointments");
  }

  // Deletes every row from all 39 tables but keeps the schema, as one transaction followed by file
  // compaction.
  @Override
  public void clearAllTables() {
    // Fails when called on the main thread unless the builder allowed main-thread queries, because
    // 39 deletes plus a VACUUM can block for a long time.
    super.assertNotMainThread();
    // Uses the writable handle from the same helper, so the deletes share the connection that the
    // transaction below is opened on.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the database's own beginTransaction rather than _db's, so
      // Room's invalidation bookkeeping runs and observers are told about the deletes when it
      // ends.
      super.beginTransaction();
      // Plain DELETE empties each table but leaves SQLite's AUTOINCREMENT counters in place: if
      // TokenAuthentication's highest id was 10, the next insert after clearing still gets 11, not
      // 1.
      _db.execSQL("DELETE FROM `TokenAuthentication`");
      _db.execSQL("DELETE FROM `DataUser`");
      _db.execSQL("DELETE FROM `DataMobileConsole`");
      _db.execSQL("DELETE FROM `DataMobileDevice`");
      _db.execSQL("DELETE FROM `DataMobileDeviceDetail`");
      _db.execSQL("DELETE FROM `DataMobileStatus`");
      _db.execSQL("DELETE FROM `DataHST`");
      _db.execSQL("DELETE FROM `DataFilterPref`");
      _db.execSQL("DELETE FROM `DataPeriodDatesFilterPref`");
      _db.execSQL("DELETE FROM `DataSpeedRangePref`");
      _db.execSQL("DELETE FROM `DataRecentSearch`");
      _db.execSQL("DELETE FROM `AvailableCommands`");
      _db.execSQL("DELETE FROM `JourneyByMobileID`");
      _db.execSQL("DELETE FROM `Chat`");
      _db.execSQL("DELETE FROM `DataEventsNotifications`");
      _db.execSQL("DELETE FROM `EventsUser`");
      _db.execSQL("DELETE FROM `UserShareEmail`");
      _db.execSQL("DELETE FROM `BLEDevice`");
      _db.execSQL("DELETE FROM `DataMobileFleetRoom`");
      _db.execSQL("DELETE FROM `TechnicianServices`");
      _db.execSQL("DELETE FROM `ElapsedTime`");
      _db.execSQL("DELETE FROM `MotivesReviewTechnician`");
      _db.execSQL("DELETE FROM `Forms`");
      _db.execSQL("DELETE FROM `ControlChildForm`");
      _db.execSQL("DELETE FROM `DataImageSpecial`");
      _db.execSQL("DELETE FROM `DataSpecialFile`");
      _db.execSQL("DELETE FROM `DataSpecialForm`");
      _db.execSQL("DELETE FROM `CronometroControlData`");
      _db.execSQL("DELETE FROM `TravelsInfo`");
      _db.execSQL("DELETE FROM `TravelsMobile`");
      _db.execSQL("DELETE FROM `TravelsNP`");
      _db.execSQL("DELETE FROM `TravelsPoints`");
      _db.execSQL("DELETE FROM `TravelsTrailer`");
      _db.execSQL("DELETE FROM `NotificationData`");
      _db.execSQL("DELETE FROM `TextControlData`");
      _db.execSQL("DELETE FROM `AutoCompleteControlData`");
      _db.execSQL("DELETE FROM `DropDownListLastValue`");
      _db.execSQL("DELETE FROM `TravelsDrivers`");
      _db.execSQL("DELETE FROM `TravelsAppointments`");
      // Reached only if all 39 deletes succeeded. If any DELETE throws, this is skipped,
      // endTransaction rolls every table back, and the exception propagates after the finally
      // block.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, so a failure never leaves the transaction open
      // on this thread.
      super.endTransaction();
      // In WAL mode this copies the write-ahead log back into the main file before compaction; on
      // a non-WAL file it does nothing. The cursor it returns is closed at once because only the
      // side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller had opened an outer transaction,
      // endTransaction above only closed the nested one, so inTransaction stays true and the
      // compaction is skipped for this call.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converters its implementation needs. Room checks this
  // against converters given to the builder and raises an error when a required one is missing.
  // There are 39 entries, one per accessor below, and a DAO added without an entry here would skip
  // that check.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // No initial capacity is given; with 39 entries the map simply grows while they are added.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each value comes from the implementation class's static getRequiredConverters, so the list
    // stays tied to what that DAO's own code declares it needs.
    _typeConvertersMap.put(TokenAuthenticationDao.class, TokenAuthenticationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DataUserDao.class, DataUserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DataMobileConsoleDao.class, DataMobileConsoleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DataMobileDeviceDao.class, DataMobileDeviceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DataMobileDeviceDetailDao.class, DataMobileDeviceDetailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DataMobileStatusDao.class, DataMobileStatusDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DataHSTDao.class, DataHSTDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DataFilterPrefDao.class, DataFilterPrefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DataPeriodDatesFilterPrefDao.class, DataPeriodDatesFilterPrefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DataSpeedRangePrefDao.class, DataSpeedRangePrefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DataRecentSearchDao.class, DataRecentSearchDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AvailableCommandsDao.class, AvailableCommandsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(JourneyByMobileIdDao.class, JourneyByMobileIdDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatDao.class, ChatDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DataEventsNotificationDao.class, DataEventsNotificationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EventsUserDao.class, EventsUserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserShareEmailDao.class, UserShareEmailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BLEDeviceDao.class, BLEDeviceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DataMobileDeviceFleetDao.class, DataMobileDeviceFleetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TechnicianServicesDao.class, TechnicianServicesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ElapsedTimeDao.class, ElapsedTimeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MotivesReviewTechnicianDao.class, MotivesReviewTechnicianDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FormsDao.class, FormsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ControlChildFormDao.class, ControlChildFormDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DataImageSpecialDao.class, DataImageSpecialDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DataSpecialFileDao.class, DataSpecialFileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DataSpecialFormDao.class, DataSpecialFormDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CronometroControlDataDao.class, CronometroControlDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TravelsInfoDao.class, TravelsInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TravelsMobileDao.class, TravelsMobileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TravelsNPDao.class, TravelsNPDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TravelsPointsDao.class, TravelsPointsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TravelsTrailerDao.class, TravelsTrailerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDataDao.class, NotificationDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TextControlDataDao.class, TextControlDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AutoCompleteControlDataDao.class, AutoCompleteControlDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DropDownListLastValueDao.class, DropDownListLastValueDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TravelsDriversDao.class, TravelsDriversDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TravelsAppointmensDao.class, TravelsAppointmensDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set: no auto-migration spec classes are declared, so the builder is not
  // required to supply any spec instances.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Always returns an empty list and ignores the given specs, so version changes rely only on
  // migrations added to the builder or on the destructive fallback through dropAllTables.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  // Each accessor below uses the same double-checked locking shown here. Only the first call, or
  // calls racing with it, take the lock; later calls return the cached field directly.
  @Override
  public TokenAuthenticationDao tokenAuthenticationDao() {
    // Fast path: once the field is set, no lock is taken, and volatile guarantees the returned
    // object is fully built.
    if (_tokenAuthenticationDao != null) {
      return _tokenAuthenticationDao;
    } else {
      // All 39 accessors lock on this same instance, so first-time creation of different DAOs is
      // serialised as well, which only costs time during the first calls.
      synchronized(this) {
        // Checked again under the lock because another thread may have created the DAO between the
        // unlocked test and acquiring the lock. Without this, two implementations could be built
        // and callers would hold different instances.
        if(_tokenAuthenticationDao == null) {
          // The implementation receives this database, so every query it runs uses this instance's
          // helper, transactions and invalidation tracker.
          _tokenAuthenticationDao = new TokenAuthenticationDao_Impl(this);
        }
        // The return happens inside the lock, so the caller gets the instance assigned under it,
        // whether this thread or an earlier one built it.
        return _tokenAuthenticationDao;
      }
    }
  }

  // Returns the one DataUserDao_Impl bound to this database, building it on the first call under
  // the shared lock; every later call returns the same object without locking.
  @Override
  public DataUserDao dataUserDao() {
    if (_dataUserDao != null) {
      return _dataUserDao;
    } else {
      synchronized(this) {
        if(_dataUserDao == null) {
          _dataUserDao = new DataUserDao_Impl(this);
        }
        return _dataUserDao;
      }
    }
  }

  // Lazily builds DataMobileConsoleDao_Impl once and returns that cached instance afterwards. Two
  // threads calling at once still receive a single shared object because of the second null check
  // under the lock.
  @Override
  public DataMobileConsoleDao dataMobileConsoleDao() {
    if (_dataMobileConsoleDao != null) {
      return _dataMobileConsoleDao;
    } else {
      synchronized(this) {
        if(_dataMobileConsoleDao == null) {
          _dataMobileConsoleDao = new DataMobileConsoleDao_Impl(this);
        }
        return _dataMobileConsoleDao;
      }
    }
  }

  // Returns the cached DataMobileDeviceDao, creating DataMobileDeviceDao_Impl with this database
  // on the first call only.
  @Override
  public DataMobileDeviceDao dataMobileDeviceDao() {
    if (_dataMobileDeviceDao != null) {
      return _dataMobileDeviceDao;
    } else {
      synchronized(this) {
        if(_dataMobileDeviceDao == null) {
          _dataMobileDeviceDao = new DataMobileDeviceDao_Impl(this);
        }
        return _dataMobileDeviceDao;
      }
    }
  }

  // Same once-only construction for DataMobileDeviceDetailDao_Impl. The instance lives as long as
  // this database object, and nothing in this class resets the field to null.
  @Override
  public DataMobileDeviceDetailDao dataMobileDeviceDetailDao() {
    if (_dataMobileDeviceDetailDao != null) {
      return _dataMobileDeviceDetailDao;
    } else {
      synchronized(this) {
        if(_dataMobileDeviceDetailDao == null) {
          _dataMobileDeviceDetailDao = new DataMobileDeviceDetailDao_Impl(this);
        }
        return _dataMobileDeviceDetailDao;
      }
    }
  }

  // Returns the shared DataMobileStatusDao; the first caller pays for constructing
  // DataMobileStatusDao_Impl while holding the database-wide lock.
  @Override
  public DataMobileStatusDao dataMobileStatusDao() {
    if (_dataMobileStatusDao != null) {
      return _dataMobileStatusDao;
    } else {
      synchronized(this) {
        if(_dataMobileStatusDao == null) {
          _dataMobileStatusDao = new DataMobileStatusDao_Impl(this);
        }
        return _dataMobileStatusDao;
      }
    }
  }

  // Builds DataHSTDao_Impl on first use and caches it in _dataHSTDao; the accessor's name differs
  // in case from the field but they refer to the same DAO.
  @Override
  public DataHSTDao dataHstDao() {
    if (_dataHSTDao != null) {
      return _dataHSTDao;
    } else {
      synchronized(this) {
        if(_dataHSTDao == null) {
          _dataHSTDao = new DataHSTDao_Impl(this);
        }
        return _dataHSTDao;
      }
    }
  }

  // Returns the single DataFilterPrefDao bound to this database. After the first successful call
  // the result never changes, so callers may keep the reference.
  @Override
  public DataFilterPrefDao dataFilterPrefDao() {
    if (_dataFilterPrefDao != null) {
      return _dataFilterPrefDao;
    } else {
      synchronized(this) {
        if(_dataFilterPrefDao == null) {
          _dataFilterPrefDao = new DataFilterPrefDao_Impl(this);
        }
        return _dataFilterPrefDao;
      }
    }
  }

  // Lazily builds and caches DataPeriodDatesFilterPrefDao_Impl; the accessor name is capitalised
  // like its return type, and it works exactly like the others.
  @Override
  public DataPeriodDatesFilterPrefDao DataPeriodDatesFilterPrefDao() {
    if (_dataPeriodDatesFilterPrefDao != null) {
      return _dataPeriodDatesFilterPrefDao;
    } else {
      synchronized(this) {
        if(_dataPeriodDatesFilterPrefDao == null) {
          _dataPeriodDatesFilterPrefDao = new DataPeriodDatesFilterPrefDao_Impl(this);
        }
        return _dataPeriodDatesFilterPrefDao;
      }
    }
  }

  // Returns the cached DataSpeedRangePrefDao, constructing DataSpeedRangePrefDao_Impl with this
  // database only when the field is still null under the lock.
  @Override
  public DataSpeedRangePrefDao DataSpeedRangePrefDao() {
    if (_dataSpeedRangePrefDao != null) {
      return _dataSpeedRangePrefDao;
    } else {
      synchronized(this) {
        if(_dataSpeedRangePrefDao == null) {
          _dataSpeedRangePrefDao = new DataSpeedRangePrefDao_Impl(this);
        }
        return _dataSpeedRangePrefDao;
      }
    }
  }

  // Once-only creation of DataRecentSearchDao_Impl. Concurrent first calls serialise on the
  // database lock, and only the first one actually constructs.
  @Override
  public DataRecentSearchDao DataRecentSearchDao() {
    if (_dataRecentSearchDao != null) {
      return _dataRecentSearchDao;
    } else {
      synchronized(this) {
        if(_dataRecentSearchDao == null) {
          _dataRecentSearchDao = new DataRecentSearchDao_Impl(this);
        }
        return _dataRecentSearchDao;
      }
    }
  }

  // Returns the AvailableCommandsDao stored in _availableCommandsDao, building
  // AvailableCommandsDao_Impl the first time. The method name is singular while the type is
  // plural; only the type matters to callers.
  @Override
  public AvailableCommandsDao availableCommandDao() {
    if (_availableCommandsDao != null) {
      return _availableCommandsDao;
    } else {
      synchronized(this) {
        if(_availableCommandsDao == null) {
          _availableCommandsDao = new AvailableCommandsDao_Impl(this);
        }
        return _availableCommandsDao;
      }
    }
  }

  // Lazily builds JourneyByMobileIdDao_Impl bound to this database and returns the same instance
  // on every later call.
  @Override
  public JourneyByMobileIdDao journeyByMobileIdDao() {
    if (_journeyByMobileIdDao != null) {
      return _journeyByMobileIdDao;
    } else {
      synchronized(this) {
        if(_journeyByMobileIdDao == null) {
          _journeyByMobileIdDao = new JourneyByMobileIdDao_Impl(this);
        }
        return _journeyByMobileIdDao;
      }
    }
  }

  // Returns the shared ChatDao. Construction happens at most once because the assignment only runs
  // while the field is null inside the synchronized block.
  @Override
  public ChatDao chatDao() {
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        if(_chatDao == null) {
          _chatDao = new ChatDao_Impl(this);
        }
        return _chatDao;
      }
    }
  }

  // Caches DataEventsNotificationDao_Impl after its first construction, so repeated calls cost one
  // volatile read.
  @Override
  public DataEventsNotificationDao dataEventsNotificationDao() {
    if (_dataEventsNotificationDao != null) {
      return _dataEventsNotificationDao;
    } else {
      synchronized(this) {
        if(_dataEventsNotificationDao == null) {
          _dataEventsNotificationDao = new DataEventsNotificationDao_Impl(this);
        }
        return _dataEventsNotificationDao;
      }
    }
  }

  // Returns the single EventsUserDao for this database, creating EventsUserDao_Impl under the
  // shared lock on the first call.
  @Override
  public EventsUserDao eventsUserDao() {
    if (_eventsUserDao != null) {
      return _eventsUserDao;
    } else {
      synchronized(this) {
        if(_eventsUserDao == null) {
          _eventsUserDao = new EventsUserDao_Impl(this);
        }
        return _eventsUserDao;
      }
    }
  }

  // Returns a UserShareEmailDao even though the method is named userEmailsDao; it builds
  // UserShareEmailDao_Impl once and caches it in _userShareEmailDao.
  @Override
  public UserShareEmailDao userEmailsDao() {
    if (_userShareEmailDao != null) {
      return _userShareEmailDao;
    } else {
      synchronized(this) {
        if(_userShareEmailDao == null) {
          _userShareEmailDao = new UserShareEmailDao_Impl(this);
        }
        return _userShareEmailDao;
      }
    }
  }

  // Lazily builds BLEDeviceDao_Impl and stores it in _bLEDeviceDao, whose name keeps the
  // capitalisation of the type; later calls return it without locking.
  @Override
  public BLEDeviceDao bleDeviceDao() {
    if (_bLEDeviceDao != null) {
      return _bLEDeviceDao;
    } else {
      synchronized(this) {
        if(_bLEDeviceDao == null) {
          _bLEDeviceDao = new BLEDeviceDao_Impl(this);
        }
        return _bLEDeviceDao;
      }
    }
  }

  // Returns the cached DataMobileDeviceFleetDao, built once from DataMobileDeviceFleetDao_Impl
  // with this database as its only argument.
  @Override
  public DataMobileDeviceFleetDao dataMobileDeviceFleetDao() {
    if (_dataMobileDeviceFleetDao != null) {
      return _dataMobileDeviceFleetDao;
    } else {
      synchronized(this) {
        if(_dataMobileDeviceFleetDao == null) {
          _dataMobileDeviceFleetDao = new DataMobileDeviceFleetDao_Impl(this);
        }
        return _dataMobileDeviceFleetDao;
      }
    }
  }

  // Builds TechnicianServicesDao_Impl on first request and returns that same instance to every
  // caller from then on.
  @Override
  public TechnicianServicesDao technicianServicesDao() {
    if (_technicianServicesDao != null) {
      return _technicianServicesDao;
    } else {
      synchronized(this) {
        if(_technicianServicesDao == null) {
          _technicianServicesDao = new TechnicianServicesDao_Impl(this);
        }
        return _technicianServicesDao;
      }
    }
  }

  // Returns the shared ElapsedTimeDao. The double null check means the constructor runs once even
  // when several threads ask at the same moment.
  @Override
  public ElapsedTimeDao elapsedTimeDao() {
    if (_elapsedTimeDao != null) {
      return _elapsedTimeDao;
    } else {
      synchronized(this) {
        if(_elapsedTimeDao == null) {
          _elapsedTimeDao = new ElapsedTimeDao_Impl(this);
        }
        return _elapsedTimeDao;
      }
    }
  }

  // Lazily constructs MotivesReviewTechnicianDao_Impl bound to this database and caches it for the
  // database's lifetime.
  @Override
  public MotivesReviewTechnicianDao motivesReviewTechnicianDao() {
    if (_motivesReviewTechnicianDao != null) {
      return _motivesReviewTechnicianDao;
    } else {
      synchronized(this) {
        if(_motivesReviewTechnicianDao == null) {
          _motivesReviewTechnicianDao = new MotivesReviewTechnicianDao_Impl(this);
        }
        return _motivesReviewTechnicianDao;
      }
    }
  }

  // Returns the single FormsDao; the first call constructs FormsDao_Impl while holding the lock
  // shared by all accessors.
  @Override
  public FormsDao formsDao() {
    if (_formsDao != null) {
      return _formsDao;
    } else {
      synchronized(this) {
        if(_formsDao == null) {
          _formsDao = new FormsDao_Impl(this);
        }
        return _formsDao;
      }
    }
  }

  // Once-only creation of ControlChildFormDao_Impl; afterwards the volatile field is returned
  // directly on the fast path.
  @Override
  public ControlChildFormDao controlChildFormDao() {
    if (_controlChildFormDao != null) {
      return _controlChildFormDao;
    } else {
      synchronized(this) {
        if(_controlChildFormDao == null) {
          _controlChildFormDao = new ControlChildFormDao_Impl(this);
        }
        return _controlChildFormDao;
      }
    }
  }

  // Returns the cached DataImageSpecialDao, building DataImageSpecialDao_Impl with this database
  // the first time the field is found null under the lock.
  @Override
  public DataImageSpecialDao dataImageSpecialDao() {
    if (_dataImageSpecialDao != null) {
      return _dataImageSpecialDao;
    } else {
      synchronized(this) {
        if(_dataImageSpecialDao == null) {
          _dataImageSpecialDao = new DataImageSpecialDao_Impl(this);
        }
        return _dataImageSpecialDao;
      }
    }
  }

  // Builds DataSpecialFileDao_Impl once and returns the same object on later calls, so all callers
  // share one DAO for this database.
  @Override
  public DataSpecialFileDao dataSpecialFileDao() {
    if (_dataSpecialFileDao != null) {
      return _dataSpecialFileDao;
    } else {
      synchronized(this) {
        if(_dataSpecialFileDao == null) {
          _dataSpecialFileDao = new DataSpecialFileDao_Impl(this);
        }
        return _dataSpecialFileDao;
      }
    }
  }

  // Returns the single DataSpecialFormDao, created lazily under the database-wide lock and cached
  // in a volatile field.
  @Override
  public DataSpecialFormDao dataSpecialFormDao() {
    if (_dataSpecialFormDao != null) {
      return _dataSpecialFormDao;
    } else {
      synchronized(this) {
        if(_dataSpecialFormDao == null) {
          _dataSpecialFormDao = new DataSpecialFormDao_Impl(this);
        }
        return _dataSpecialFormDao;
      }
    }
  }

  // Lazily constructs CronometroControlDataDao_Impl on first use; subsequent calls skip the lock
  // and return the cached instance.
  @Override
  public CronometroControlDataDao cronometroControlDataDao() {
    if (_cronometroControlDataDao != null) {
      return _cronometroControlDataDao;
    } else {
      synchronized(this) {
        if(_cronometroControlDataDao == null) {
          _cronometroControlDataDao = new CronometroControlDataDao_Impl(this);
        }
        return _cronometroControlDataDao;
      }
    }
  }

  // Returns the TravelsInfoDao built once from TravelsInfoDao_Impl. The field is never cleared
  // here, so the same object is returned until this database instance is discarded.
  @Override
  public TravelsInfoDao travelsInfoDao() {
    if (_travelsInfoDao != null) {
      return _travelsInfoDao;
    } else {
      synchronized(this) {
        if(_travelsInfoDao == null) {
          _travelsInfoDao = new TravelsInfoDao_Impl(this);
        }
        return _travelsInfoDao;
      }
    }
  }

  // Caches TravelsMobileDao_Impl after its first construction and hands that instance to every
  // later caller.
  @Override
  public TravelsMobileDao travelsMobileDao() {
    if (_travelsMobileDao != null) {
      return _travelsMobileDao;
    } else {
      synchronized(this) {
        if(_travelsMobileDao == null) {
          _travelsMobileDao = new TravelsMobileDao_Impl(this);
        }
        return _travelsMobileDao;
      }
    }
  }

  // Returns the shared TravelsNPDao, building TravelsNPDao_Impl only while the field is still null
  // inside the synchronized block.
  @Override
  public TravelsNPDao travelsNPDao() {
    if (_travelsNPDao != null) {
      return _travelsNPDao;
    } else {
      synchronized(this) {
        if(_travelsNPDao == null) {
          _travelsNPDao = new TravelsNPDao_Impl(this);
        }
        return _travelsNPDao;
      }
    }
  }

  // Once-only construction of TravelsPointsDao_Impl bound to this database, then the cached
  // reference on every later call.
  @Override
  public TravelsPointsDao travelsPointsDao() {
    if (_travelsPointsDao != null) {
      return _travelsPointsDao;
    } else {
      synchronized(this) {
        if(_travelsPointsDao == null) {
          _travelsPointsDao = new TravelsPointsDao_Impl(this);
        }
        return _travelsPointsDao;
      }
    }
  }

  // Returns the cached TravelsTrailerDao; concurrent first calls wait on the lock and then all
  // receive the instance the first thread built.
  @Override
  public TravelsTrailerDao travelsTrailerDao() {
    if (_travelsTrailerDao != null) {
      return _travelsTrailerDao;
    } else {
      synchronized(this) {
        if(_travelsTrailerDao == null) {
          _travelsTrailerDao = new TravelsTrailerDao_Impl(this);
        }
        return _travelsTrailerDao;
      }
    }
  }

  // Lazily builds NotificationDataDao_Impl and returns that same instance afterwards, reading the
  // volatile field without locking once it is set.
  @Override
  public NotificationDataDao notificationDataDao() {
    if (_notificationDataDao != null) {
      return _notificationDataDao;
    } else {
      synchronized(this) {
        if(_notificationDataDao == null) {
          _notificationDataDao = new NotificationDataDao_Impl(this);
        }
        return _notificationDataDao;
      }
    }
  }

  // Returns the single TextControlDataDao, constructing TextControlDataDao_Impl with this database
  // on the first call only.
  @Override
  public TextControlDataDao textControlDataDao() {
    if (_textControlDataDao != null) {
      return _textControlDataDao;
    } else {
      synchronized(this) {
        if(_textControlDataDao == null) {
          _textControlDataDao = new TextControlDataDao_Impl(this);
        }
        return _textControlDataDao;
      }
    }
  }

  // Builds AutoCompleteControlDataDao_Impl once under the shared lock and caches it for every
  // later caller.
  @Override
  public AutoCompleteControlDataDao autoCompleteControlDataDao() {
    if (_autoCompleteControlDataDao != null) {
      return _autoCompleteControlDataDao;
    } else {
      synchronized(this) {
        if(_autoCompleteControlDataDao == null) {
          _autoCompleteControlDataDao = new AutoCompleteControlDataDao_Impl(this);
        }
        return _autoCompleteControlDataDao;
      }
    }
  }

  // Returns the shared DropDownListLastValueDao, created the first time the field is still null
  // under the lock.
  @Override
  public DropDownListLastValueDao dropDownListLastValueDao() {
    if (_dropDownListLastValueDao != null) {
      return _dropDownListLastValueDao;
    } else {
      synchronized(this) {
        if(_dropDownListLastValueDao == null) {
          _dropDownListLastValueDao = new DropDownListLastValueDao_Impl(this);
        }
        return _dropDownListLastValueDao;
      }
    }
  }

  // Lazily constructs TravelsDriversDao_Impl bound to this database and returns the cached object
  // on all later calls.
  @Override
  public TravelsDriversDao travelsDriversDao() {
    if (_travelsDriversDao != null) {
      return _travelsDriversDao;
    } else {
      synchronized(this) {
        if(_travelsDriversDao == null) {
          _travelsDriversDao = new TravelsDriversDao_Impl(this);
        }
        return _travelsDriversDao;
      }
    }
  }

  // Last accessor: builds TravelsAppointmensDao_Impl once and caches it. The type name is spelled
  // Appointmens while its table is TravelsAppointments; callers only see the type.
  @Override
  public TravelsAppointmensDao travelsAppointmensDao() {
    if (_travelsAppointmensDao != null) {
      return _travelsAppointmensDao;
    } else {
      synchronized(this) {
        if(_travelsAppointmensDao == null) {
          _travelsAppointmensDao = new TravelsAppointmensDao_Impl(this);
        }
        return _travelsAppointmensDao;
      }
    }
  }
}
