/*
 * Callable that opens the watch face's private preference file, named by the preference_file_key
 * string, each time it is invoked.
 */
package com.torvorix.designwatchface

import android.content.Context
import android.content.SharedPreferences

class SharedPrefProvider(private val service: DesignWatchFace): () -> SharedPreferences {

    override fun invoke(): SharedPreferences {
        return service.applicationContext.getSharedPreferences(service.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
    }

}
