/*
 * Names the store a key lives in; equal names share one cached store.
 */
package cn.ixsatro.smartkey.key

data class KeyConfig(val name: String)
