/*
 * Suspending contract that fetches shared common info as a Result-wrapped CommonInfoDto.
 */
package cz.valdarel.shared.feature.user.data.source

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.user.infrastructure.model.CommonInfoDto

interface CommonInfoSource {

    suspend fun getCommonInfo(): Result<CommonInfoDto>

}
