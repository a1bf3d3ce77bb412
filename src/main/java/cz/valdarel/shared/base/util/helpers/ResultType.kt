package cz.valdarel.shared.base.util.helpers

import cz.valdarel.shared.base.ErrorResult
import cz.valdarel.shared.base.Result

/** Which kind of Result a value is wrapped in. */
sealed class ResultType

object Success : ResultType()

class Error(val error: ErrorResult) : ResultType()

fun <T> T.resultsTo(type: ResultType): Result<T> = when (type) {
    Success -> Result.Success(this)
    is Error -> Result.Error(type.error, this)
}
