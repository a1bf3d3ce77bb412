package cz.valdarel.shared.model.common

import kotlinx.datetime.TimeZone

object Constants {
    object Zones {
        /**
         * Resolved once when Zones is first used; an unknown zone id would throw then.
         */
        val PRAGUE_TIME_ZONE = TimeZone.of("Europe/Prague")
    }

    object Languages {
        /**
         * Only "cs" and "sk" receive Czech notifications, matching default(), which maps both to
         * "cs".
         */
        val languagesReceivingCzechNotifications = listOf("cs", "sk")

        fun default(lng: String): String {
            // Slovak and Czech map to Czech, anything else to English
            return if (lng == "sk" || lng == "cs") "cs"
            else "en"
        }
    }
}
