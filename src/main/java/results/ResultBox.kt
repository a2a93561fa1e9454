package results

typealias ResultBox<T> = sync.ResultBox<T>
