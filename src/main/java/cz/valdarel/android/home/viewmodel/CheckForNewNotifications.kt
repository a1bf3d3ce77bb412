/*
 * Declares a home-screen intent object visible only inside this file.
 */
package cz.valdarel.android.home.viewmodel

internal object CheckForNewNotifications : HomeScreenIntent
