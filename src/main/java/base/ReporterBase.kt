package base

/**
 * 异常报告的写入者，CompatConfig 与 CrashHandler 通过它保存报告
 */
abstract class ReporterBase {
    abstract fun saveReport(throwable: Throwable, name: String)
}
