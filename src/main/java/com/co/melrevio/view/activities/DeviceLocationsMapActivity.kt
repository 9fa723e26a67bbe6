package com.co.melrevio.view.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.co.melrevio.model.entities.MapDevicesList
import com.co.melrevio.view.screens.DeviceLocationsMapScreen
import com.co.melrevio.view.theme.TraquiloTheme
import com.co.melrevio.viewModel.DeviceLocationsMapViewModel
import kotlinx.coroutines.launch

// =============================================================================
// ACTIVITY
// =============================================================================

/**
 * Actividad principal del mapa. Solo orquesta el ciclo de vida y delega
 * todo el estado y la lógica al [DeviceLocationsMapViewModel].
 *
 * La pantalla se construye con la función [DeviceLocationsMapScreen].
 */
class DeviceLocationsMapActivity : ComponentActivity() {

    /**
     * viewModels() keeps the same instance across configuration changes, but config below runs on
     * every onCreate with the same intent extras.
     */
    private val vm: DeviceLocationsMapViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 1. Leer datos del intent
        val (devices, selectedIndex) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 (TIRAMISU) the typed getParcelableExtra overload is used. Both branches
            // give null devices if the extra is missing, and index 0 if "selected" is absent.
            intent.getParcelableExtra("devices", MapDevicesList::class.java) to
                    intent.getIntExtra("selected", 0)
        } else {
            // The suppression covers only the generic getParcelableExtra call used before API 33.
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<MapDevicesList>("devices") to intent.getIntExtra("selected", 0)
        }

        // 2. Configurar el ViewModel
        vm.config(devices, selectedIndex)

        // 3. Encender la UI
        setContent {
            TraquiloTheme {
                // Delegar el renderizado de la pantalla a la función separada
                DeviceLocationsMapScreen(

                    /** Modifier */
                    modifier = Modifier,

                    /** Dispositivo seleccionado actualmente */
                    initialSelectedDeviceIndex = vm.selectedDevice,

                    /** Lista de dispositivos para el selector */
                    devices = vm.getDevices(),

                    /** Estado de habilitación de WhatsApp */
                    isWhatsAppAllowed = vm.mWhatsAppAllowed.collectAsState().value,

                    /** Mapa de ubicaciones a dibujar */
                    locations = vm.mLocations,

                    /** Al seleccionar un nuevo dispositivo desde el mapa, actualiza el ViewModel por índice */
                    onCenterItemChanged = vm::updateLocationsOfDeviceByIndex,

                    /** Al hacer clic en el botón de ir al perfil, lo delega al ViewModel */
                    onTopMenuClicked = vm::goToProfile,

                    /** Al hacer clic en el botón de cerrar, cierra la actividad */
                    onBackClicked = ::finish,

                    /** Al hacer clic en el botón de WhatsApp, lo delega al ViewModel */
                    onWhatsappButtonClicked = vm::goToWhatsApp
                )
            }
        }

        // 4. Observar estados mientras la actividad esté al menos en STARTED
        lifecycleScope.launch {
            // The block is cancelled when the activity drops below STARTED and relaunched on the
            // next start. Collection therefore pauses while the screen is not visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                this@DeviceLocationsMapActivity.observeDeviceLocations()
            }
        }
        // Each observer has its own coroutine so both run at once. Calling them in sequence in one
        // block would make the second wait for the first to finish.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                this@DeviceLocationsMapActivity.observeWhatsAppState()
            }
        }
        // Botón de perfil: abre el menú
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.mGoToProfile.collect { if (it) startActivity(Intent(this@DeviceLocationsMapActivity, MenuActivity::class.java)) }
            }
        }
    }
}
