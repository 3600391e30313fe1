// Stands in for the common SDK's billing service: no session is ever active and no token is issued.
package com.mapbox.common

enum class BillingSessionStatus { NO_SESSION, SESSION_ACTIVE }

enum class SessionSKUIdentifier { NAV2_SES_TRIP, NAV2_SES_FDTRIP }

interface BillingServiceInterface {
    fun getSessionStatus(skuIdentifier: SessionSKUIdentifier): BillingSessionStatus
    fun getSessionSKUTokenIfValid(skuIdentifier: SessionSKUIdentifier): String?
}

object BillingServiceFactory {
    private val unpaid = object : BillingServiceInterface {
        override fun getSessionStatus(skuIdentifier: SessionSKUIdentifier) = BillingSessionStatus.NO_SESSION
        override fun getSessionSKUTokenIfValid(skuIdentifier: SessionSKUIdentifier): String? = null
    }

    @JvmStatic
    fun getInstance(): BillingServiceInterface = unpaid
}
