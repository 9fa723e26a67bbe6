/*
 * Binds activity_maps, which is rooted in a FrameLayout rather than the LinearLayout of the
 * sibling screens, and exposes 68 required views. These include action rows, image and frame
 * buttons, data TextViews, a search EditText, a recent-searches RecyclerView and several container
 * panels. The inflate overloads funnel into bind, which resolves each view in alphabetical field
 * order and aborts at the first absent one with a NullPointerException naming it. Only a fully
 * resolved tree reaches the private constructor, so every public field is non-null for the
 * binding's lifetime. The class holds no other state and sets up no listeners or data.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for activity_maps.
 */
public final class ActivityMapsBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot returns a FrameLayout here, unlike the LinearLayout roots of
   * the other bindings.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * All eleven action* fields are LinearLayout containers. bind requires every one, so removing
   * any of them from the layout makes bind throw even if the screen never uses it.
   */
  @NonNull
  public final LinearLayout actionCommands;

  @NonNull
  public final LinearLayout actionEvent;

  @NonNull
  public final LinearLayout actionGoogle;

  @NonNull
  public final LinearLayout actionHistories;

  @NonNull
  public final LinearLayout actionJourney;

  @NonNull
  public final LinearLayout actionNight;

  @NonNull
  public final LinearLayout actionSafeParking;

  @NonNull
  public final LinearLayout actionSatellite;

  @NonNull
  public final LinearLayout actionShareLocation;

  @NonNull
  public final LinearLayout actionTraffic;

  @NonNull
  public final LinearLayout actionWaze;

  /**
   * backNav is typed ImageView in every binding here, so code handling it can treat the type the
   * same way across these screens.
   */
  @NonNull
  public final ImageView backNav;

  @NonNull
  public final ImageView btnCloseSearch;

  /**
   * Here btnCommands is an ImageView, while ActivityJointTechHomeBinding types the same
   * R.id.btnCommands as a Button. Code shared between those screens cannot assume one type for it.
   */
  @NonNull
  public final ImageView btnCommands;

  /**
   * The only Button among the btn* fields; the others are ImageView or FrameLayout.
   */
  @NonNull
  public final Button btnDisableSafeParking;

  @NonNull
  public final ImageView btnGoogleMaps;

  @NonNull
  public final ImageView btnHistories;

  @NonNull
  public final ImageView btnHome;

  @NonNull
  public final ImageView btnJourney;

  @NonNull
  public final ImageView btnMapCenter;

  @NonNull
  public final ImageView btnMenu;

  /**
   * btnMenuFloating and btnSafeParking are FrameLayout containers despite the btn prefix. Changing
   * either to an image or button type needs the field, the constructor parameter and the local in
   * bind changed together with the layout.
   */
  @NonNull
  public final FrameLayout btnMenuFloating;

  @NonNull
  public final ImageView btnMyLocation;

  @NonNull
  public final ImageView btnNightMap;

  @NonNull
  public final FrameLayout btnSafeParking;

  @NonNull
  public final ImageView btnSatelliteMap;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ImageView btnShareLocation;

  @NonNull
  public final ImageView btnTraffic;

  @NonNull
  public final ImageView btnWaze;

  @NonNull
  public final LinearLayout clickSearchByFleet;

  @NonNull
  public final LinearLayout clickSearchByVehicle;

  @NonNull
  public final ImageView closeMapOptions;

  @NonNull
  public final ImageView closeSafeParkingPanel;

  /**
   * The thirteen data* fields are located here but never written by this class. Whatever text they
   * show is set by callers after bind returns.
   */
  @NonNull
  public final TextView dataAltitude;

  @NonNull
  public final TextView dataBattery;

  @NonNull
  public final TextView dataBatteryBack;

  @NonNull
  public final TextView dataGpsStatus;

  /**
   * dataImgCourse is the one ImageView in the data* group; the rest are TextViews.
   */
  @NonNull
  public final ImageView dataImgCourse;

  @NonNull
  public final TextView dataLastEvent;

  @NonNull
  public final TextView dataLastReportingGPS;

  @NonNull
  public final TextView dataLatitude;

  @NonNull
  public final TextView dataLongitude;

  @NonNull
  public final TextView dataOnTime;

  @NonNull
  public final TextView dataSpeed;

  @NonNull
  public final TextView dataStoppedTime;

  @NonNull
  public final TextView dataTracking;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final TextView fleetSearch;

  @NonNull
  public final ImageView imgBgMenuFloating;

  @NonNull
  public final ImageView imgMenuFloating;

  /**
   * The green and red safe-parking images are separate required ImageViews, so bind needs both
   * present in the layout at the same time.
   */
  @NonNull
  public final ImageView imgSafeParkingGreen;

  @NonNull
  public final ImageView imgSafeParkingRed;

  @NonNull
  public final TextView mapsActivityTitle;

  @NonNull
  public final TextView msgChild;

  @NonNull
  public final ImageView pointerOdometer;

  /**
   * A RecyclerView shows nothing until a layout manager and an adapter are set on it. bind only
   * finds the view.
   */
  @NonNull
  public final RecyclerView recyclerRecentSearches;

  @NonNull
  public final TextView textOdometer;

  @NonNull
  public final TextView textPlate;

  @NonNull
  public final TextView textTimer;

  @NonNull
  public final TextView vehicleSearch;

  /**
   * The seven view* fields are LinearLayout containers. Changing a container's visibility also
   * affects the bound views it contains, and their own fields stay valid either way.
   */
  @NonNull
  public final LinearLayout viewBtnActions;

  @NonNull
  public final LinearLayout viewBtnsFloating;

  @NonNull
  public final LinearLayout viewDataVehicle;

  @NonNull
  public final LinearLayout viewNavigateWith;

  @NonNull
  public final LinearLayout viewOdometerTimer;

  @NonNull
  public final LinearLayout viewSafeParkingPanel;

  @NonNull
  public final LinearLayout viewTypeSearch;

  /**
   * Private and reached only from bind. The parameter list has long runs of the same type, eleven
   * LinearLayouts at the start for example, so a reordered argument in bind would compile and
   * silently wire the wrong view. The order must match the call exactly.
   */
  private ActivityMapsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout actionCommands,
      @NonNull LinearLayout actionEvent, @NonNull LinearLayout actionGoogle,
      @NonNull LinearLayout actionHistories, @NonNull LinearLayout actionJourney,
      @NonNull LinearLayout actionNight, @NonNull LinearLayout actionSafeParking,
      @NonNull LinearLayout actionSatellite, @NonNull LinearLayout actionShareLocation,
      @NonNull LinearLayout actionTraffic, @NonNull LinearLayout actionWaze,
      @NonNull ImageView backNav, @NonNull ImageView btnCloseSearch, @NonNull ImageView btnCommands,
      @NonNull Button btnDisableSafeParking, @NonNull ImageView btnGoogleMaps,
      @NonNull ImageView btnHistories, @NonNull ImageView btnHome, @NonNull ImageView btnJourney,
      @NonNull ImageView btnMapCenter, @NonNull ImageView btnMenu,
      @NonNull FrameLayout btnMenuFloating, @NonNull ImageView btnMyLocation,
      @NonNull ImageView btnNightMap, @NonNull FrameLayout btnSafeParking,
      @NonNull ImageView btnSatelliteMap, @NonNull ImageView btnSearch,
      @NonNull ImageView btnShareLocation, @NonNull ImageView btnTraffic,
      @NonNull ImageView btnWaze, @NonNull LinearLayout clickSearchByFleet,
      @NonNull LinearLayout clickSearchByVehicle, @NonNull ImageView closeMapOptions,
      @NonNull ImageView closeSafeParkingPanel, @NonNull TextView dataAltitude,
      @NonNull TextView dataBattery, @NonNull TextView dataBatteryBack,
      @NonNull TextView dataGpsStatus, @NonNull ImageView dataImgCourse,
      @NonNull TextView dataLastEvent, @NonNull TextView dataLastReportingGPS,
      @NonNull TextView dataLatitude, @NonNull TextView dataLongitude, @NonNull TextView dataOnTime,
      @NonNull TextView dataSpeed, @NonNull TextView dataStoppedTime,
      @NonNull TextView dataTracking, @NonNull EditText editSearch, @NonNull TextView fleetSearch,
      @NonNull ImageView imgBgMenuFloating, @NonNull ImageView imgMenuFloating,
      @NonNull ImageView imgSafeParkingGreen, @NonNull ImageView imgSafeParkingRed,
      @NonNull TextView mapsActivityTitle, @NonNull TextView msgChild,
      @NonNull ImageView pointerOdometer, @NonNull RecyclerView recyclerRecentSearches,
      @NonNull TextView textOdometer, @NonNull TextView textPlate, @NonNull TextView textTimer,
      @NonNull TextView vehicleSearch, @NonNull LinearLayout viewBtnActions,
      @NonNull LinearLayout viewBtnsFloating, @NonNull LinearLayout viewDataVehicle,
      @NonNull LinearLayout viewNavigateWith, @NonNull LinearLayout viewOdometerTimer,
      @NonNull LinearLayout viewSafeParkingPanel, @NonNull LinearLayout viewTypeSearch) {
    // Plain assignments with no checks; non-null values rest entirely on bind having tested each
    // argument first.
    this.rootView = rootView;
    this.actionCommands = actionCommands;
    this.actionEvent = actionEvent;
    this.actionGoogle = actionGoogle;
    this.actionHistories = actionHistories;
    this.actionJourney = actionJourney;
    this.actionNight = actionNight;
    this.actionSafeParking = actionSafeParking;
    this.actionSatellite = actionSatellite;
    this.actionShareLocation = actionShareLocation;
    this.actionTraffic = actionTraffic;
    this.actionWaze = actionWaze;
    this.backNav = backNav;
    this.btnCloseSearch = btnCloseSearch;
    this.btnCommands = btnCommands;
    this.btnDisableSafeParking = btnDisableSafeParking;
    this.btnGoogleMaps = btnGoogleMaps;
    this.btnHistories = btnHistories;
    this.btnHome = btnHome;
    this.btnJourney = btnJourney;
    this.btnMapCenter = btnMapCenter;
    this.btnMenu = btnMenu;
    this.btnMenuFloating = btnMenuFloating;
    this.btnMyLocation = btnMyLocation;
    this.btnNightMap = btnNightMap;
    this.btnSafeParking = btnSafeParking;
    this.btnSatelliteMap = btnSatelliteMap;
    this.btnSearch = btnSearch;
    this.btnShareLocation = btnShareLocation;
    this.btnTraffic = btnTraffic;
    this.btnWaze = btnWaze;
    this.clickSearchByFleet = clickSearchByFleet;
    this.clickSearchByVehicle = clickSearchByVehicle;
    this.closeMapOptions = closeMapOptions;
    this.closeSafeParkingPanel = closeSafeParkingPanel;
    this.dataAltitude = dataAltitude;
    this.dataBattery = dataBattery;
    this.dataBatteryBack = dataBatteryBack;
    this.dataGpsStatus = dataGpsStatus;
    this.dataImgCourse = dataImgCourse;
    this.dataLastEvent = dataLastEvent;
    this.dataLastReportingGPS = dataLastReportingGPS;
    this.dataLatitude = dataLatitude;
    this.dataLongitude = dataLongitude;
    this.dataOnTime = dataOnTime;
    this.dataSpeed = dataSpeed;
    this.dataStoppedTime = dataStoppedTime;
    this.dataTracking = dataTracking;
    this.editSearch = editSearch;
    this.fleetSearch = fleetSearch;
    this.imgBgMenuFloating = imgBgMenuFloating;
    this.imgMenuFloating = imgMenuFloating;
    this.imgSafeParkingGreen = imgSafeParkingGreen;
    this.imgSafeParkingRed = imgSafeParkingRed;
    this.mapsActivityTitle = mapsActivityTitle;
    this.msgChild = msgChild;
    this.pointerOdometer = pointerOdometer;
    this.recyclerRecentSearches = recyclerRecentSearches;
    this.textOdometer = textOdometer;
    this.textPlate = textPlate;
    this.textTimer = textTimer;
    this.vehicleSearch = vehicleSearch;
    this.viewBtnActions = viewBtnActions;
    this.viewBtnsFloating = viewBtnsFloating;
    this.viewDataVehicle = viewDataVehicle;
    this.viewNavigateWith = viewNavigateWith;
    this.viewOdometerTimer = viewOdometerTimer;
    this.viewSafeParkingPanel = viewSafeParkingPanel;
    this.viewTypeSearch = viewTypeSearch;
  }

  /**
   * Returning FrameLayout is allowed because ViewBinding.getRoot is declared to return View, and
   * callers get the narrower type without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root element's layout_ attributes have no container to build params from
   * at inflation time, so whoever later adds the root decides its layout params.
   */
  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is what
    // bind needs. Attachment is done explicitly below and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the children of rootView and their subtrees, so rootView itself is never
   * matched. On a tree missing several views, only the first in this order, starting at
   * actionCommands, appears in the exception.
   */
  @NonNull
  public static ActivityMapsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.actionCommands;
      // The generic result is cast to LinearLayout at this assignment, so an actionCommands view
      // of another class throws ClassCastException instead of reaching the null check.
      LinearLayout actionCommands = ViewBindings.findChildViewById(rootView, id);
      if (actionCommands == null) {
        break missingId;
      }

      id = R.id.actionEvent;
      LinearLayout actionEvent = ViewBindings.findChildViewById(rootView, id);
      if (actionEvent == null) {
        break missingId;
      }

      id = R.id.actionGoogle;
      LinearLayout actionGoogle = ViewBindings.findChildViewById(rootView, id);
      if (actionGoogle == null) {
        break missingId;
      }

      id = R.id.actionHistories;
      LinearLayout actionHistories = ViewBindings.findChildViewById(rootView, id);
      if (actionHistories == null) {
        break missingId;
      }

      id = R.id.actionJourney;
      LinearLayout actionJourney = ViewBindings.findChildViewById(rootView, id);
      if (actionJourney == null) {
        break missingId;
      }

      id = R.id.actionNight;
      LinearLayout actionNight = ViewBindings.findChildViewById(rootView, id);
      if (actionNight == null) {
        break missingId;
      }

      id = R.id.actionSafeParking;
      LinearLayout actionSafeParking = ViewBindings.findChildViewById(rootView, id);
      if (actionSafeParking == null) {
        break missingId;
      }

      id = R.id.actionSatellite;
      LinearLayout actionSatellite = ViewBindings.findChildViewById(rootView, id);
      if (actionSatellite == null) {
        break missingId;
      }

      id = R.id.actionShareLocation;
      LinearLayout actionShareLocation = ViewBindings.findChildViewById(rootView, id);
      if (actionShareLocation == null) {
        break missingId;
      }

      id = R.id.actionTraffic;
      LinearLayout actionTraffic = ViewBindings.findChildViewById(rootView, id);
      if (actionTraffic == null) {
        break missingId;
      }

      id = R.id.actionWaze;
      LinearLayout actionWaze = ViewBindings.findChildViewById(rootView, id);
      if (actionWaze == null) {
        break missingId;
      }

      // backNav comes after the action* group because lookups follow field order, which is
      // alphabetical by name rather than by layout position. That order decides which absent view
      // is reported first.
      id = R.id.backNav;
      ImageView backNav = ViewBindings.findChildViewById(rootView, id);
      if (backNav == null) {
        break missingId;
      }

      id = R.id.btnCloseSearch;
      ImageView btnCloseSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseSearch == null) {
        break missingId;
      }

      id = R.id.btnCommands;
      ImageView btnCommands = ViewBindings.findChildViewById(rootView, id);
      if (btnCommands == null) {
        break missingId;
      }

      // Found as Button. If the layout makes this element an ImageView like its neighbours, this
      // line fails with ClassCastException.
      id = R.id.btnDisableSafeParking;
      Button btnDisableSafeParking = ViewBindings.findChildViewById(rootView, id);
      if (btnDisableSafeParking == null) {
        break missingId;
      }

      id = R.id.btnGoogleMaps;
      ImageView btnGoogleMaps = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleMaps == null) {
        break missingId;
      }

      id = R.id.btnHistories;
      ImageView btnHistories = ViewBindings.findChildViewById(rootView, id);
      if (btnHistories == null) {
        break missingId;
      }

      id = R.id.btnHome;
      ImageView btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btnJourney;
      ImageView btnJourney = ViewBindings.findChildViewById(rootView, id);
      if (btnJourney == null) {
        break missingId;
      }

      id = R.id.btnMapCenter;
      ImageView btnMapCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnMapCenter == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      // Typed FrameLayout here, so changing the layout element to another type requires changing
      // this local, the field and the constructor parameter together.
      id = R.id.btnMenuFloating;
      FrameLayout btnMenuFloating = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuFloating == null) {
        break missingId;
      }

      id = R.id.btnMyLocation;
      ImageView btnMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnMyLocation == null) {
        break missingId;
      }

      id = R.id.btnNightMap;
      ImageView btnNightMap = ViewBindings.findChildViewById(rootView, id);
      if (btnNightMap == null) {
        break missingId;
      }

      id = R.id.btnSafeParking;
      FrameLayout btnSafeParking = ViewBindings.findChildViewById(rootView, id);
      if (btnSafeParking == null) {
        break missingId;
      }

      id = R.id.btnSatelliteMap;
      ImageView btnSatelliteMap = ViewBindings.findChildViewById(rootView, id);
      if (btnSatelliteMap == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnShareLocation;
      ImageView btnShareLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnShareLocation == null) {
        break missingId;
      }

      id = R.id.btnTraffic;
      ImageView btnTraffic = ViewBindings.findChildViewById(rootView, id);
      if (btnTraffic == null) {
        break missingId;
      }

      id = R.id.btnWaze;
      ImageView btnWaze = ViewBindings.findChildViewById(rootView, id);
      if (btnWaze == null) {
        break missingId;
      }

      // Lookups keep their alphabetical order, so a layout missing both clickSearchByFleet and
      // editSearch reports clickSearchByFleet.
      id = R.id.clickSearchByFleet;
      LinearLayout clickSearchByFleet = ViewBindings.findChildViewById(rootView, id);
      if (clickSearchByFleet == null) {
        break missingId;
      }

      id = R.id.clickSearchByVehicle;
      LinearLayout clickSearchByVehicle = ViewBindings.findChildViewById(rootView, id);
      if (clickSearchByVehicle == null) {
        break missingId;
      }

      id = R.id.closeMapOptions;
      ImageView closeMapOptions = ViewBindings.findChildViewById(rootView, id);
      if (closeMapOptions == null) {
        break missingId;
      }

      id = R.id.closeSafeParkingPanel;
      ImageView closeSafeParkingPanel = ViewBindings.findChildViewById(rootView, id);
      if (closeSafeParkingPanel == null) {
        break missingId;
      }

      id = R.id.dataAltitude;
      TextView dataAltitude = ViewBindings.findChildViewById(rootView, id);
      if (dataAltitude == null) {
        break missingId;
      }

      id = R.id.dataBattery;
      TextView dataBattery = ViewBindings.findChildViewById(rootView, id);
      if (dataBattery == null) {
        break missingId;
      }

      id = R.id.dataBatteryBack;
      TextView dataBatteryBack = ViewBindings.findChildViewById(rootView, id);
      if (dataBatteryBack == null) {
        break missingId;
      }

      id = R.id.dataGpsStatus;
      TextView dataGpsStatus = ViewBindings.findChildViewById(rootView, id);
      if (dataGpsStatus == null) {
        break missingId;
      }

      // The cast target switches to ImageView in the middle of the data* group. The declared local
      // type, not the name prefix, decides what each lookup expects.
      id = R.id.dataImgCourse;
      ImageView dataImgCourse = ViewBindings.findChildViewById(rootView, id);
      if (dataImgCourse == null) {
        break missingId;
      }

      id = R.id.dataLastEvent;
      TextView dataLastEvent = ViewBindings.findChildViewById(rootView, id);
      if (dataLastEvent == null) {
        break missingId;
      }

      id = R.id.dataLastReportingGPS;
      TextView dataLastReportingGPS = ViewBindings.findChildViewById(rootView, id);
      if (dataLastReportingGPS == null) {
        break missingId;
      }

      id = R.id.dataLatitude;
      TextView dataLatitude = ViewBindings.findChildViewById(rootView, id);
      if (dataLatitude == null) {
        break missingId;
      }

      id = R.id.dataLongitude;
      TextView dataLongitude = ViewBindings.findChildViewById(rootView, id);
      if (dataLongitude == null) {
        break missingId;
      }

      id = R.id.dataOnTime;
      TextView dataOnTime = ViewBindings.findChildViewById(rootView, id);
      if (dataOnTime == null) {
        break missingId;
      }

      id = R.id.dataSpeed;
      TextView dataSpeed = ViewBindings.findChildViewById(rootView, id);
      if (dataSpeed == null) {
        break missingId;
      }

      id = R.id.dataStoppedTime;
      TextView dataStoppedTime = ViewBindings.findChildViewById(rootView, id);
      if (dataStoppedTime == null) {
        break missingId;
      }

      id = R.id.dataTracking;
      TextView dataTracking = ViewBindings.findChildViewById(rootView, id);
      if (dataTracking == null) {
        break missingId;
      }

      // Like every other view, editSearch is required, so a layout variant without it cannot be
      // bound by this class at all.
      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.fleetSearch;
      TextView fleetSearch = ViewBindings.findChildViewById(rootView, id);
      if (fleetSearch == null) {
        break missingId;
      }

      id = R.id.imgBgMenuFloating;
      ImageView imgBgMenuFloating = ViewBindings.findChildViewById(rootView, id);
      if (imgBgMenuFloating == null) {
        break missingId;
      }

      id = R.id.imgMenuFloating;
      ImageView imgMenuFloating = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuFloating == null) {
        break missingId;
      }

      id = R.id.imgSafeParkingGreen;
      ImageView imgSafeParkingGreen = ViewBindings.findChildViewById(rootView, id);
      if (imgSafeParkingGreen == null) {
        break missingId;
      }

      id = R.id.imgSafeParkingRed;
      ImageView imgSafeParkingRed = ViewBindings.findChildViewById(rootView, id);
      if (imgSafeParkingRed == null) {
        break missingId;
      }

      id = R.id.mapsActivityTitle;
      TextView mapsActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (mapsActivityTitle == null) {
        break missingId;
      }

      id = R.id.msgChild;
      TextView msgChild = ViewBindings.findChildViewById(rootView, id);
      if (msgChild == null) {
        break missingId;
      }

      id = R.id.pointerOdometer;
      ImageView pointerOdometer = ViewBindings.findChildViewById(rootView, id);
      if (pointerOdometer == null) {
        break missingId;
      }

      // The cast needs the androidx RecyclerView class, so a layout that uses another list widget
      // under this ID fails here.
      id = R.id.recyclerRecentSearches;
      RecyclerView recyclerRecentSearches = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRecentSearches == null) {
        break missingId;
      }

      id = R.id.textOdometer;
      TextView textOdometer = ViewBindings.findChildViewById(rootView, id);
      if (textOdometer == null) {
        break missingId;
      }

      id = R.id.textPlate;
      TextView textPlate = ViewBindings.findChildViewById(rootView, id);
      if (textPlate == null) {
        break missingId;
      }

      id = R.id.textTimer;
      TextView textTimer = ViewBindings.findChildViewById(rootView, id);
      if (textTimer == null) {
        break missingId;
      }

      // vehicleSearch and fleetSearch are looked up independently of the click* containers. bind
      // does not check how these views nest in the layout.
      id = R.id.vehicleSearch;
      TextView vehicleSearch = ViewBindings.findChildViewById(rootView, id);
      if (vehicleSearch == null) {
        break missingId;
      }

      id = R.id.viewBtnActions;
      LinearLayout viewBtnActions = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnActions == null) {
        break missingId;
      }

      // viewBtnsFloating is a separate ID from btnMenuFloating and imgMenuFloating, and all three
      // must exist for bind to succeed.
      id = R.id.viewBtnsFloating;
      LinearLayout viewBtnsFloating = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnsFloating == null) {
        break missingId;
      }

      id = R.id.viewDataVehicle;
      LinearLayout viewDataVehicle = ViewBindings.findChildViewById(rootView, id);
      if (viewDataVehicle == null) {
        break missingId;
      }

      id = R.id.viewNavigateWith;
      LinearLayout viewNavigateWith = ViewBindings.findChildViewById(rootView, id);
      if (viewNavigateWith == null) {
        break missingId;
      }

      id = R.id.viewOdometerTimer;
      LinearLayout viewOdometerTimer = ViewBindings.findChildViewById(rootView, id);
      if (viewOdometerTimer == null) {
        break missingId;
      }

      id = R.id.viewSafeParkingPanel;
      LinearLayout viewSafeParkingPanel = ViewBindings.findChildViewById(rootView, id);
      if (viewSafeParkingPanel == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 68 IDs resolved.
      id = R.id.viewTypeSearch;
      LinearLayout viewTypeSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewTypeSearch == null) {
        break missingId;
      }

      // The arguments follow field declaration order. The cast to FrameLayout assumes the layout's
      // root element, and a different root throws ClassCastException even after every child was
      // found.
      return new ActivityMapsBinding((FrameLayout) rootView, actionCommands, actionEvent,
          actionGoogle, actionHistories, actionJourney, actionNight, actionSafeParking,
          actionSatellite, actionShareLocation, actionTraffic, actionWaze, backNav, btnCloseSearch,
          btnCommands, btnDisableSafeParking, btnGoogleMaps, btnHistories, btnHome, btnJourney,
          btnMapCenter, btnMenu, btnMenuFloating, btnMyLocation, btnNightMap, btnSafeParking,
          btnSatelliteMap, btnSearch, btnShareLocation, btnTraffic, btnWaze, clickSearchByFleet,
          clickSearchByVehicle, closeMapOptions, closeSafeParkingPanel, dataAltitude, dataBattery,
          dataBatteryBack, dataGpsStatus, dataImgCourse, dataLastEvent, dataLastReportingGPS,
          dataLatitude, dataLongitude, dataOnTime, dataSpeed, dataStoppedTime, dataTracking,
          editSearch, fleetSearch, imgBgMenuFloating, imgMenuFloating, imgSafeParkingGreen,
          imgSafeParkingRed, mapsActivityTitle, msgChild, pointerOdometer, recyclerRecentSearches,
          textOdometer, textPlate, textTimer, vehicleSearch, viewBtnActions, viewBtnsFloating,
          viewDataVehicle, viewNavigateWith, viewOdometerTimer, viewSafeParkingPanel,
          viewTypeSearch);
    }
    // id still holds the ID tried last, so the message names exactly the view that broke the
    // chain. For example, a missing textTimer yields the package:id/textTimer form after the
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
