package cz.valdarel.shared.feature.freerun.data.model

import cz.valdarel.shared.feature.freerun.domain.model.FreeRunTrack
import cz.valdarel.shared.feature.user.infrastructure.model.UserDto
import kotlinx.serialization.Serializable

@Serializable
data class FreeRunTrackDto(
  val id: Long,
  val title: String? = "",
  val municipality: String? = "",
  val region: String? = "",
  val facebookLink: String? = "",
  val description: String? = "",
  val coachDescription: String? = "",
  val distance: Int? = 0,
  val remoteness: Int? = -1,
  val coaches: List<UserDto>? = emptyList(),
  val trackPoints: List<FreeRunTrackPointDto>? = emptyList(),
  val tags: List<TagDto>? = emptyList(),
) {

  @Serializable
  data class TagDto(
    val systemName: String? = null,
    val title: String? = "",
  ) {

    // Tags with an unknown system name are dropped
    fun toDomain(): FreeRunTrack.Tag? {
      // Matching is exact and case-sensitive, so "nature" or a null systemName falls to else and
      // the tag is discarded.
      val type = when(systemName) {
        "NATURE" -> FreeRunTrack.Tag.Type.NATURE
        "STROLLEY" -> FreeRunTrack.Tag.Type.STROLLEY
        "POI" -> FreeRunTrack.Tag.Type.POI
        "CITY" -> FreeRunTrack.Tag.Type.CITY
        "FLAT" -> FreeRunTrack.Tag.Type.FLAT
        "PARK" -> FreeRunTrack.Tag.Type.PARK
        "ASPHALT" -> FreeRunTrack.Tag.Type.ASPHALT
        "COACH" -> FreeRunTrack.Tag.Type.COACH
        "HILLY" -> FreeRunTrack.Tag.Type.HILLY
        "PAVED" -> FreeRunTrack.Tag.Type.PAVED
        else -> null
      } ?: return null
      return FreeRunTrack.Tag(
        type = type,
        title = title ?: "",
      )
    }
  }

  /**
   * A missing remoteness becomes distanceToTrack -1, while a missing distance becomes
   * trackDistance 0.
   */
  fun toDomain() = FreeRunTrack(
    id = id,
    title = title ?: "",
    municipality = municipality ?: "",
    region = region ?: "",
    facebookLink = facebookLink ?: "",
    description = description ?: "",
    coachDescription = coachDescription ?: "",
    trackDistance = distance ?: 0,
    distanceToTrack = remoteness ?: -1,
    coaches = coaches?.map { it.toDomain() } ?: emptyList(),
    trackPoints = trackPoints?.map { it.asDomain } ?: emptyList(),
    tags = tags?.mapNotNull { it.toDomain() } ?: emptyList(),
  )
}
