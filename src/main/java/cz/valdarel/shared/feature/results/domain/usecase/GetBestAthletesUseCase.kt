/*
 * Defines the contract for loading a ranked list of athletes for one event, run with one of four
 * fixed filter presets. Each Params subclass takes only the three ids and fixes sex and country
 * itself, so callers cannot build another sex and country mix. Cz presets set the country code and
 * World presets leave country null.
 */
package cz.valdarel.shared.feature.results.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete

private const val SEX_MALE = "M"
private const val SEX_FEMALE = "F"
/**
 * Lowercase code, passed as-is to the repository through Params.country.
 */
private const val COUNTRY_CZE = "cze"

interface GetBestAthletesUseCase :
    UseCaseResult<GetBestAthletesUseCase.Params, List<TdsAthlete>> {
    /**
     * Because the class is sealed, a `when` over Params can be exhaustive. Adding a preset here
     * forces a new branch in the implementation's mock-event conversion.
     */
    sealed class Params(
        val edeeEventId: Long,
        val tdsRaceId: Long,
        val tdsEventId: Long,
        val country: String?,
        val sex: String
    )

    /**
     * Male athletes with the country code set.
     */
    class MenCz(edeeEventId: Long, tdsRaceId: Long, tdsEventId: Long) :
        Params(
            edeeEventId = edeeEventId,
            tdsRaceId = tdsRaceId,
            tdsEventId = tdsEventId,
            country = COUNTRY_CZE,
            sex = SEX_MALE
        )

    class WomenCz(edeeEventId: Long, tdsRaceId: Long, tdsEventId: Long) :
        Params(
            edeeEventId = edeeEventId,
            tdsRaceId = tdsRaceId,
            tdsEventId = tdsEventId,
            country = COUNTRY_CZE,
            sex = SEX_FEMALE
        )

    /**
     * Same as MenCz but with a null country.
     */
    class MenWorld(edeeEventId: Long, tdsRaceId: Long, tdsEventId: Long) :
        Params(
            edeeEventId = edeeEventId,
            tdsRaceId = tdsRaceId,
            tdsEventId = tdsEventId,
            country = null,
            sex = SEX_MALE
        )

    class WomenWorld(edeeEventId: Long, tdsRaceId: Long, tdsEventId: Long) :
        Params(
            edeeEventId = edeeEventId,
            tdsRaceId = tdsRaceId,
            tdsEventId = tdsEventId,
            country = null,
            sex = SEX_FEMALE
        )
}
