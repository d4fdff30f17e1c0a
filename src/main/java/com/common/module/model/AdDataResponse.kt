package com.common.module.model

/** The stored ad data, read with Gson. */
class AdDataResponse(val changeStatus: ChangeStatus? = null) {

    class ChangeStatus(
        val playStoreUrl: String? = null,
        val appLogo: String? = null,
        val description: String? = null,
        val buttonText: String? = null
    )
}
