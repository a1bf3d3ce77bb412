/*
 * Declares a home-screen intent object visible only inside this file.
 */
package cz.valdarel.android.home.viewmodel

private object CheckForNewNotifications : HomeScreenIntent
