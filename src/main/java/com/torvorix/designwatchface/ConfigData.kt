/*
 * A settings row: label, dispatch type code, and mutable switch state.
 */
package com.torvorix.designwatchface

data class ConfigData(val title: String, val type: Int, var state: Boolean = false)
