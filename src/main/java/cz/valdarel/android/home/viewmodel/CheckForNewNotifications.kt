/*
 * Declares the home-screen intent that asks for the unread-notification check.
 */
package cz.valdarel.android.home.viewmodel

internal object CheckForNewNotifications : HomeScreenIntent
