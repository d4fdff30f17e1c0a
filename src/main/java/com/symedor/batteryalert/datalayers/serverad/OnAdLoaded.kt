package com.symedor.batteryalert.datalayers.serverad

/** Told when the launch ad has answered, loaded or not. */
interface OnAdLoaded {
    fun adLoad(load: Boolean)
}
