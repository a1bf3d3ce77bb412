package cz.valdarel.android

private const val OpenNotificationActionIntent = "cz.valdarel.action.OPEN_NOTIFICATION"
private const val EventIdDataKey = "EVENT_ID"
/**
 * Duration in seconds, 60 * 60 = 3600.
 */
private const val OneHourInSeconds = 60 * 60L
