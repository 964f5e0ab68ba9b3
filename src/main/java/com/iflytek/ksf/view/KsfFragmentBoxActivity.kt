package com.iflytek.ksf.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * An activity that only holds one fragment: the one [onCreateFragment] makes from the activity's
 * extras, filling the window. A recreated activity keeps the fragment it had.
 */
abstract class KsfFragmentBoxActivity : AppCompatActivity() {

    abstract fun onCreateFragment(arguments: Bundle): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, onCreateFragment(intent.extras ?: Bundle()))
                .commitNow()
        }
    }
}
