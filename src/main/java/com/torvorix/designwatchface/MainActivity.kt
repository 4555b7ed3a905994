/*
 * Activity that only runs base Activity creation and sets no content view.
 */
package com.torvorix.designwatchface

import android.app.Activity
import android.os.Bundle

class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
