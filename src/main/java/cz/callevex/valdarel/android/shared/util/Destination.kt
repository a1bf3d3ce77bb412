/*
 * Defines the app's navigation destinations as singleton objects. Each one has an id and an
 * ordered list of typed arguments. From these, BaseDestination derives the route pattern with
 * placeholders, and the object's invoke derives the concrete route to navigate to. The receiving
 * screen rebuilds its inputs by passing the argument Bundle to the nested Args constructor, which
 * reads the same private key names the argument list declares. hasBottomNav decides bottom-bar
 * visibility by checking a route string against a fixed list of those patterns.
 */
package cz.callevex.valdarel.android.shared.util

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import cz.valdarel.android.livetracking.ui.sheets.MarkerItems
import cz.valdarel.shared.model.feature.event.domain.EventType

/**
 * A navigation destination: its route pattern puts required arguments in the path and nullable
 * ones in the query, and build gives a route to navigate to with the values encoded.
 */
abstract class BaseDestination {
    /**
     * Leading segment of both the route pattern and every route built from it.
     */
    abstract val destinationId: String
    /**
     * Order matters: build pairs its values with these arguments by position. Nullable arguments
     * go to the query string and all others become path segments.
     */
    open val arguments: List<NamedNavArgument> = emptyList()

    /**
     * Built from placeholders, so every optional argument appears in it; AthleteResult, for
     * example, yields athlete_result/{AthleteBibStringArg}?EventIdArg={EventIdArg}. It is
     * recomputed on each read.
     */
    val route: String
        get() = compose(arguments.map { "{${it.name}}" })

    /**
     * Each non-null value is turned to text and percent-encoded so a slash or space cannot split
     * the route. A null stays null, so compose drops that query pair. On AthleteResult, build("A
     * 1", 5L) gives athlete_result/A%201?EventIdArg=5 and build("A1", null) gives
     * athlete_result/A1.
     */
    protected fun build(vararg values: Any?): String = compose(values.map { it?.let { value -> Uri.encode(value.toString()) } })

    private fun compose(values: List<String?>): String {
        // zip stops at the shorter list, so extra values are ignored and arguments without a value
        // are left out. partition keeps list order inside each group, so path segments follow
        // declaration order even when nullable arguments sit between them.
        val (optional, required) = arguments.zip(values).partition { it.first.argument.isNullable }
        // A null value for a required argument is written as the text null. The query part,
        // starting with ?, is added only when at least one optional value is non-null, and its
        // pairs are joined with &.
        return destinationId + required.joinToString("") { "/${it.second}" } + optional.filter { it.second != null }
            .takeIf { it.isNotEmpty() }?.joinToString("&", "?") { "${it.first.name}=${it.second}" }.orEmpty()
    }
}

sealed class Destination : BaseDestination() {
    companion object {
        /**
         * Returns true when the route is not in the list, so Home, FreeRun and Profile show the
         * bar. Matching is exact string equality, so for destinations with arguments the caller
         * must pass the pattern, such as eventDetail/{EventDetailArgs}, not a built route like
         * eventDetail/5. The list is rebuilt on every call.
         */
        fun hasBottomNav(route: String): Boolean {
            val navDestinations = listOf(
                // OnBoarding
                OnBoarding.IntroScreen.route,
                OnBoarding.FirstSlide.route,
                OnBoarding.SecondSlide.route,
                OnBoarding.ThirdSlide.route,
                OnBoarding.FourthSlide.route,
                OnBoarding.LastSlide.route,
                AthleteResult.route,
                EventDetail.route,
                VideoPlayer.route,
                // Races
                EventsScreen.route,
                RaceResults.route,
                LiveTracking.route,
                // FreeRuns
                FreeRunDetail.route,
                PulseStreams.route,
                // Web view
                WebViewScreen.route,
                // Notification
                Notification.route
            )
            return route !in navDestinations
        }
    }

    /**
     * Plain class used only as a namespace; its objects extend Destination and take no arguments.
     */
    class OnBoarding {
        object IntroScreen : Destination() {
            override val destinationId: String = "IntroScreen"
        }

        object FirstSlide : Destination() {
            override val destinationId: String = "FirstSlide"
        }

        object SecondSlide : Destination() {
            override val destinationId: String = "SecondSlide"
        }

        object ThirdSlide : Destination() {
            override val destinationId: String = "ThirdSlide"
        }

        object FourthSlide : Destination() {
            override val destinationId: String = "FourthSlide"
        }

        object LastSlide : Destination() {
            override val destinationId: String = "LastSlide"
        }
    }

    object Home : Destination() {
        override val destinationId: String = "home"
    }

    object FreeRun : Destination() {
        override val destinationId: String = "freerun"
    }

    object Profile : Destination() {
        override val destinationId: String = "profile"
    }

    /**
     * Extends BaseDestination rather than Destination, like the other objects with arguments. It
     * is therefore not a subtype of the sealed class and is not covered by exhaustive when checks
     * over Destination.
     */
    object RaceResults : BaseDestination() {
        private const val RaceResultsArgs = "RaceResultsArgs"

        override val destinationId: String = "raceResults"

        class Args(
            val id: Long
        ) {
            /**
             * Bundle.getLong returns 0 for a missing key, so the error is raised only when the
             * Bundle itself is null.
             */
            constructor(arguments: Bundle?) : this(
                id = arguments?.getLong(RaceResultsArgs) ?: error("Required value was null."),
            )
        }

        override val arguments: List<NamedNavArgument> = listOf(
            navArgument(name = RaceResultsArgs) { type = NavType.LongType }
        )

        operator fun invoke(raceId: Long): String = build(raceId)
    }

    object EventsScreen : BaseDestination() {
        private const val EventsScreenArgs = "EventsScreenArgs"

        override val destinationId: String = "eventsScreen"

        class Args(
            val eventType: EventType
        ) {
            /**
             * Raises the error when the Bundle is null or lacks the key. The cast expects the enum
             * value that EnumType parsed from the route.
             */
            constructor(arguments: Bundle?) : this(
                eventType = (arguments?.get(EventsScreenArgs) ?: error("Required value was null.")) as EventType,
            )
        }

        override val arguments: List<NamedNavArgument> = listOf(
            navArgument(name = EventsScreenArgs) { type = NavType.EnumType(EventType::class.java) }
        )

        /**
         * The enum is sent as its toString text, which EnumType must parse back into a constant.
         */
        operator fun invoke(eventType: EventType): String = build(eventType)
    }

    object EventDetail : BaseDestination() {

        private const val EventDetailArgs = "EventDetailArgs"

        override val destinationId: String = "eventDetail"


        class Args(
            val id: Long
        ) {
            constructor(arguments: Bundle?) : this(
                id = arguments?.getLong(EventDetailArgs) ?: error("Required value was null."),
            )
        }

        override val arguments: List<NamedNavArgument> = listOf(
            navArgument(name = EventDetailArgs) { type = NavType.LongType }
        )

        operator fun invoke(eventId: Long): String = build(eventId)

        /**
         * Both overloads give eventDetail/<value>. The String form is encoded as given, so it must
         * be text that LongType can parse.
         */
        operator fun invoke(eventId: String): String = build(eventId)
    }

    object AthleteResult : BaseDestination() {

        private const val AthleteBibStringArg = "AthleteBibStringArg"
        private const val EventIdArg = "EventIdArg"

        override val destinationId: String = "athlete_result"

        class Args(
            val bibString: String,
            val eventId: String?
        ) {
            /**
             * The bib is required; the event id comes from the optional query and is null when the
             * route omitted it.
             */
            constructor(arguments: Bundle?) : this(
                bibString = arguments?.getString(AthleteBibStringArg) ?: error("Required value was null."),
                eventId = arguments?.getString(EventIdArg)
            )
        }

        override val arguments: List<NamedNavArgument> = listOf(
            navArgument(name = AthleteBibStringArg) { type = NavType.StringType },
            navArgument(name = EventIdArg) { type = NavType.StringType; nullable = true },
        )

        /**
         * A non-null eventId becomes decimal text in the query: invoke("12", 7) gives
         * athlete_result/12?EventIdArg=7, and Args reads it back as a String.
         */
        operator fun invoke(bibString: String, eventId: Long?): String = build(bibString, eventId)
    }

    object Notification : Destination() {
        override val destinationId: String = "notification"
    }

    object FreeRunDetail : BaseDestination() {

        private const val FreeRunArgs = "FreeRunArgs"

        override val destinationId: String = "freeRunDetail"

        class Args(
            val id: Long
        ) {
            constructor(arguments: Bundle?) : this(
                id = arguments?.getLong(FreeRunArgs) ?: error("Required value was null."),
            )
        }

        override val arguments = listOf(
            navArgument(FreeRunArgs) { type = NavType.LongType }
        )

        operator fun invoke(id: Long): String = build(id)
    }

    object PulseStreams : BaseDestination() {

        private const val PulseIdArg = "PulseIdArg"

        override val destinationId: String = "pulseStreams"

        class Args(
            val pulseId: String
        ) {
            /**
             * getString returns null for a missing key, so the error fires when either the Bundle
             * or the value is absent.
             */
            constructor(arguments: Bundle?) : this(
                pulseId = arguments?.getString(PulseIdArg) ?: error("Required value was null."),
            )
        }

        override val arguments = listOf(
            navArgument(PulseIdArg) { type = NavType.StringType }
        )

        operator fun invoke(pulseId: String): String = build(pulseId)
    }

    object WebViewScreen : BaseDestination() {

        private const val UrlArg = "UrlArg"
        private const val TitleArg = "TitleArg"

        override val destinationId: String = "webViewScreen"

        class Args(
            val url: String,
            val title: String,
        ) {
            /**
             * Both values are required and read the same way, so a missing title fails just like a
             * missing URL.
             */
            constructor(arguments: Bundle?) : this(
                url = arguments?.getString(UrlArg) ?: error("Required value was null."),
                title = arguments?.getString(TitleArg) ?: error("Required value was null."),
            )
        }

        override val arguments = listOf(
            navArgument(UrlArg) { type = NavType.StringType },
            navArgument(TitleArg) { type = NavType.StringType }
        )

        operator fun invoke(url: String, title: String): String = build(url, title)
    }

    object LiveTracking : BaseDestination() {

        private const val LiveTrackingArgs = "LiveTrackingArgs"
        private const val MarkersArgs = "MarkersArgs"

        override val destinationId: String = "liveTracking"

        class Args(
            val eventId: String?,
            val markers: MarkerItems?,
        ) {
            constructor(arguments: Bundle?) : this(
                eventId = arguments?.getString(LiveTrackingArgs),
                markers = arguments?.get(MarkersArgs) as MarkerItems
            )
        }

        /**
         * Although listed second, the markers argument is non-nullable and becomes the path
         * segment: liveTracking/{MarkersArgs}?LiveTrackingArgs={LiveTrackingArgs}.
         */
        override val arguments = listOf(
            navArgument(LiveTrackingArgs) {
                type = NavType.StringType
                nullable = true
            },
            navArgument(MarkersArgs) {
                type = NavType.EnumType(MarkerItems::class.java)
            }
        )

        /**
         * invoke(null, m) gives liveTracking/<m> with no query, and Args then sees a null eventId.
         */
        operator fun invoke(eventId: Long?, markers: MarkerItems): String = build(eventId, markers)
    }

    object VideoPlayer : BaseDestination() {

        private const val VideoUrlArg = "VideoUrlArg"
        private const val TitleArg = "TitleArg"

        override val destinationId: String = "videoPlayer"


        /**
         * The title is listed first, giving the pattern videoPlayer/{TitleArg}/{VideoUrlArg}. This
         * object defines no invoke or Args, so the pattern is all it provides.
         */
        override val arguments = listOf(
            navArgument(TitleArg) { type = NavType.StringType },
            navArgument(VideoUrlArg) { type = NavType.StringType }
        )
    }
}
