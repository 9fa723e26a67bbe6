/*
 * Shows a confirmation screen after an account is created. Its single button opens the login
 * intent from Utils and finishes this screen, so pressing Back does not return here.
 */
package com.co.melrevio.view.activities

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.co.melrevio.databinding.ActivitySuccessCreatingAccountBinding
import com.co.melrevio.tools.Utils

class SuccessCreationAccountActivity : AppCompatActivity() {

    private val debugTag = this::class.simpleName
    private lateinit var binding: ActivitySuccessCreatingAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {

        Utils().printLog("$debugTag: onCreate")

        enableEdgeToEdge()

        super.onCreate(savedInstanceState)
        // The binding is lateinit and must be inflated before setContentView and before the button
        // listener can read btnLogin.
        binding = ActivitySuccessCreatingAccountBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        binding.btnLogin.setOnClickListener {
            // Get the intent spaceLogin
            val spaceLogin= Utils().getLoginIntent(this)

            // Start the login activity
            startActivity(spaceLogin)
            finish()
        }




    }

}
