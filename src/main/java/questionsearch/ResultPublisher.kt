package questionsearch

import c.uc2_2

class ResultPublisher(val searcher: SearchBase) {

  // coroutine body that shows the searcher's stored result again, if there is one
  val publish: suspend uc2_2.() -> Unit = {
    val result = searcher.result
    if (result != null) {
      // Does nothing until a search has stored a result.
      searcher.postResult(result)
    }
  }

}
