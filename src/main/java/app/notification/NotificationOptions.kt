/*
 * Carries the settings for one notification, with optional subtitle, description and color.
 */
package app.notification

data class NotificationOptions(
    val channelName: String,
    val title: String,
    val iconName: String,
    val subtitle: String?,
    val description: String?,
    val color: Int?,
    val onTapBringToFront: Boolean
)
