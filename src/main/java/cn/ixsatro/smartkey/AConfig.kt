/*
 * An empty abstract base that configs can extend instead of implementing BaseConfig directly.
 */
package cn.ixsatro.smartkey

abstract class AConfig : BaseConfig {

}
