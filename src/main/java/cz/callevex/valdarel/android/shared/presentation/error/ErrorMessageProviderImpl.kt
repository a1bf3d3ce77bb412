/*
 * Turns domain error results into localized, user-facing strings read from Android resources
 * through the given Context. The getMessage extension checks which error family the receiver
 * belongs to and passes it to a private overload for that family. Each overload maps every subtype
 * to one string resource. Any ErrorResult outside these families gets the caller's default text,
 * which is the unknown-error string unless the caller passes another.
 */
package cz.callevex.valdarel.android.shared.presentation.error

import android.content.Context
import cz.valdarel.android.shared.R
import cz.valdarel.shared.base.ErrorResult
import cz.valdarel.shared.base.error.domain.BackendError
import cz.valdarel.shared.base.error.domain.CommonError
import cz.valdarel.shared.common.error.AuthError
import cz.valdarel.shared.common.error.EventError
import cz.valdarel.shared.common.error.FreeRunError
import cz.valdarel.shared.common.error.PartnerError
import cz.valdarel.shared.common.error.TrackEventError

class ErrorMessageProviderImpl(
    private val context: Context
) : ErrorMessageProvider {

    override fun getDefaultMessage(): String {
        return context.getString(R.string.unknown_error)
    }

    override fun ErrorResult.getMessage(defMessage: String): String {
        // The first matching branch wins, so the order only matters for a type in several
        // families. For example, BackendError.NotAuthorized returns the access-denied title, while
        // an unrelated ErrorResult returns defMessage unchanged.
        return when (this) {
            is AuthError -> getErrorMessage(this)
            is TrackEventError -> getErrorMessage(this)
            is BackendError -> getErrorMessage(this)
            is CommonError -> getErrorMessage(this)
            is EventError -> getErrorMessage(this)
            is PartnerError -> getErrorMessage(this)
            is FreeRunError -> getErrorMessage(this)
            else -> defMessage
        }
    }

    private fun getErrorMessage(error: AuthError): String {
        // This when has no else branch, so it compiles only because it covers every subtype;
        // adding an AuthError subtype requires a branch here.
        return when (error) {
            is AuthError.InvalidEmail -> {
                context.getString(R.string.invalid_email)
            }
            is AuthError.Unauthorized -> {
                // Shares the access-denied title with BackendError.NotAuthorized, so both
                // authorization failures read the same to the user.
                context.getString(R.string.error_access_denied_title)
            }
            is AuthError.SomethingWentWrong -> {
                // Uses the same text as getDefaultMessage, so this case looks like an unmapped
                // error.
                context.getString(R.string.unknown_error)
            }
            is AuthError.InvalidCredentials -> {
                context.getString(R.string.invalid_credentials)
            }
        }
    }

    private fun getErrorMessage(error: TrackEventError): String {
        return when (error) {
            // Branches without "is" match singleton objects by equality, and is-branches match
            // subtypes that may carry data; no such data reaches the message text.
            TrackEventError.TrackEventHasNoTrackPoints -> {
                context.getString(R.string.live_tracking_no_track_points)
            }
            TrackEventError.NoActiveTrackEvent -> {
                context.getString(R.string.live_tracking_no_track_event)
            }
            is TrackEventError.TrackEventNotFound -> {
                context.getString(R.string.live_tracking_event_not_found)
            }
            is TrackEventError.GettingActiveTrackEventFailed -> {
                context.getString(R.string.live_tracking_failed_load_track_event)
            }
        }
    }

    private fun getErrorMessage(error: BackendError): String {
        // There is only one branch, so every BackendError currently maps to the access-denied
        // title.
        return when (error) {
            is BackendError.NotAuthorized -> {
                context.getString(R.string.error_access_denied_title)
            }
        }
    }

    private fun getErrorMessage(error: CommonError): String {
        return when (error) {
            is CommonError.NoNetworkConnection -> {
                context.getString(R.string.error_no_internet_connection)
            }
        }
    }

    private fun getErrorMessage(error: EventError): String {
        return when (error) {
            is EventError.EventNotFound -> {
                context.getString(R.string.error_event_event_not_found)
            }
            is EventError.EventsNotFound -> {
                context.getString(R.string.error_event_events_not_found)
            }
            EventError.NoActiveLiveTrackingEventFound -> {
                context.getString(R.string.error_event_with_active_livetracking_not_found)
            }
            EventError.NoSubEvents ->
                context.getString(R.string.error_no_subevents_has_been_found)
        }
    }

    private fun getErrorMessage(error: PartnerError): String {
        // Both partner failures fall back to the generic unknown-error text, so the user cannot
        // tell them apart.
        return when (error) {
            is PartnerError.PartnerNotFound -> {
                context.getString(R.string.unknown_error)
            }

            is PartnerError.PartnersNotFound -> {
                context.getString(R.string.unknown_error)
            }
        }
    }

    private fun getErrorMessage(error: FreeRunError): String {
        return when (error) {
            is FreeRunError.FreeRunTrackNotFound -> {
                context.getString(R.string.error_freerun_track_not_found)
            }
            is FreeRunError.FreeRunCoachNotFound -> {
                context.getString(R.string.error_freerun_coach_not_found)
            }
        }
    }

}
