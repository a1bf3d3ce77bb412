/*
 * Field-name constants for Firestore documents, grouped by entity as nested objects so that reads
 * and writes use one spelling for each field. Event has no constants yet.
 */
package cz.valdarel.shared.model.common.data.utils

object FireStoreFields {

    object Event

    object TdsAthlete {
        const val FULL_NAME = "fullName"
        const val BIB_NUMBER = "bibNumber"
        const val BIB_STRING = "bibString"
        const val COUNTRY = "country"
        const val SURNAME = "surname"
        const val NAME = "name"
    }

    object VirtualPartners {
        const val TARGET_PAGE_TREE_SOURCE_ID = "targetPageTreeSourceId"
    }

    object LiveTracking {
        const val EVENT_ID = "eventId"
        const val TDS_EVENT_ID = "tdsEventId"
        const val TDS_RACE_ID = "tdsRaceId"
    }
}
