package questionsearch

import kotlinx.coroutines.CoroutineScope

class ResultPublisher(val searcher: SearchBase) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) = publish(scope)

  // coroutine body that shows the searcher's stored result again, if there is one
  val publish: suspend CoroutineScope.() -> Unit = {
    val result = searcher.result
    if (result != null) {
      // Does nothing until a search has stored a result.
      searcher.postResult(result)
    }
  }

}
