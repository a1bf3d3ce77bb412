/*
 * Maps the domain overview to its DTO, copying each field; the JVM facade class is named
 * ValdaRelOverviewDtoKt.
 */
@file:JvmName("ValdaRelOverviewDtoKt")

package cz.valdarel.shared.model.feature.home.valdarelOverview.data

import cz.valdarel.shared.model.feature.home.valdarelOverview.domain.ValdaRelOverview

/**
 * Each read builds a fresh DTO instead of caching one.
 */
val ValdaRelOverview.asDto: ValdaRelOverviewDto
    get() = ValdaRelOverviewDto(
        age = age,
        runners = runners,
        events = events
    )
