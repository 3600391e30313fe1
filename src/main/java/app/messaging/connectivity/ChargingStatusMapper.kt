package app.messaging.connectivity

import android.os.BatteryManager

/** The name of a battery status, or null for a status it does not know. */
class ChargingStatusMapper {
    fun statusName(status: Int): String? = when (status) {
        BatteryManager.BATTERY_STATUS_CHARGING -> "charging"
        BatteryManager.BATTERY_STATUS_FULL -> "full"
        BatteryManager.BATTERY_STATUS_DISCHARGING -> "discharging"
        BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "connected_not_charging"
        BatteryManager.BATTERY_STATUS_UNKNOWN -> "unknown"
        else -> null
    }
}
