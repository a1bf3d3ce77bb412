/*
 * Declares where shared common info comes from, along with the host name that web view addresses
 * are built on.
 */
package cz.valdarel.shared.feature.user.domain.repository

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.user.domain.model.CommonInfo

interface CommonRepository {

    val baseUrlHost: String

    suspend fun getCommonInfo(): Result<CommonInfo>

}
