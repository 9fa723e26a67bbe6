package com.co.melrevio.view.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.co.melrevio.R
import com.co.melrevio.view.fragments.FragmentNotifications

/**
 * [AppCompatActivity] que sirve como contenedor principal para las notificaciones.
 *
 * ### Funcionalidad:
 *   - Si recibe extras, carga [FragmentNotifications] con la placa del vehículo.
 *   - Usa un único contenedor de fragmentos.
 */
class EventsActivity : AppCompatActivity() {

    /**
     * Metodo llamado cuando la actividad se crea por primera vez.
     *
     * Si hay extras, lee la placa del vehículo (o usa "DEVICE_PLATE_UNKNOWN"),
     * la envía a [FragmentNotifications] y carga ese fragmento.
     *
     * @param savedInstanceState Si la actividad se está recreando, este Bundle contiene el estado previo.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_events)

        val extras = intent.extras

        // Without extras no fragment is loaded and the container stays empty.
        if (extras != null) {

            // A missing plate key still loads the fragment, using the placeholder text as the
            // plate.
            val vPlateExtra = extras.getString("VEHICLE_PLATE_HST_SELECT") ?: "DEVICE_PLATE_UNKNOWN"

            val fragmentNotifications = FragmentNotifications()

            val bundle = bundleOf(
                "plate" to vPlateExtra
            )

            fragmentNotifications.arguments = bundle

            replaceFragment(fragmentNotifications)
        }
    }

    /**
     * Reemplaza el fragmento actual en el contenedor de eventos con un nuevo fragmento.
     *
     * @param fragment El nuevo [Fragment] que se mostrará (ej., [FragmentNotifications]).
     */
    private fun replaceFragment(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragmentContainerEvent, fragment)
        // Back then pops this transaction, emptying the container, before onBackPressed's finish
        // call runs.
        fragmentTransaction.addToBackStack(null)
        // commit is asynchronous, so the fragment is attached after onCreate returns.
        fragmentTransaction.commit()
    }


    /**
     * Maneja el evento cuando el usuario presiona el botón "Atrás" del dispositivo.
     *
     * Llama al metodo de la clase base y luego llama a [finish] directamente.
     */
    override fun onBackPressed() {
        // super pops the back-stack entry, then finish closes the activity anyway, so one press
        // always leaves the screen.
        super.onBackPressed()
        finish()
    }

    /**
     * Metodo simple para finalizar la Actividad.
     * Útil si se necesita llamar a [finish] desde los Fragmentos hijos.
     */
    fun finishedActivity(){
        finish()
    }
}
