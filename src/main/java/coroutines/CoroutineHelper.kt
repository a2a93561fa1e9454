package coroutines

typealias CoroutineHelper = support.CoroutineHelper
