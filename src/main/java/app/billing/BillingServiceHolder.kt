/*
 * Holds a single billing service from BillingServiceFactory.getInstance(), created when the
 * companion object initializes and exposed as a static field.
 */
package app.billing

import com.mapbox.common.BillingServiceFactory
import com.mapbox.common.BillingServiceInterface

class BillingServiceHolder {
    companion object {
        @JvmField
        val billingService: BillingServiceInterface = BillingServiceFactory.getInstance()
    }
}
