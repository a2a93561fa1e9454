/*
 * Adapts a BaseConfig's settings to the AndroidX PreferenceDataStore, so preferences such as
 * SliderPreference read and write through it. Getters pass the boxed class of the default to
 * key.get with encryption off and return the default on null. Setters go through the config's
 * operator set, which also refreshes SmartKey for the key. A null key throws at the !!.
 */
package cn.ixsatro.quick_question.utils

import androidx.preference.PreferenceDataStore
import cn.ixsatro.smartkey.BaseConfig

class SmartKeyDataStore(val config: BaseConfig): PreferenceDataStore() {
    override fun getBoolean(key: String?, defValue: Boolean): Boolean {
        // javaObjectType gives the boxed class, for example java.lang.Integer for an Int default,
        // not the primitive class.
        return cn.ixsatro.smartkey.key.get(config.settings, key!!, defValue, defValue::class.javaObjectType, false) ?: defValue
    }

    override fun getFloat(key: String?, defValue: Float): Float {
        return cn.ixsatro.smartkey.key.get(config.settings, key!!, defValue, defValue::class.javaObjectType, false)?.toFloat() ?: defValue
    }

    override fun getInt(key: String?, defValue: Int): Int {
        return cn.ixsatro.smartkey.key.get(config.settings, key!!, defValue, defValue::class.javaObjectType, false)?.toInt() ?: defValue
    }

    override fun getLong(key: String?, defValue: Long): Long {
        return cn.ixsatro.smartkey.key.get(config.settings, key!!, defValue, defValue::class.javaObjectType, false)?.toLong() ?: defValue
    }

    override fun getString(key: String?, defValue: String?): String? {
        // String::class.java is used because defValue may be null.
        return cn.ixsatro.smartkey.key.get(config.settings, key!!, defValue, String::class.java, false) ?: defValue
    }

    override fun putBoolean(key: String?, value: Boolean) {
        // Casting to Any? picks the operator set(key, encrypt, value); with a Boolean value, both
        // set overloads would otherwise match.
        config.set(key!!, false, value as Any?)
    }

    override fun putFloat(key: String?, value: Float) {
        config.set(key!!, false, value)
    }

    override fun putInt(key: String?, value: Int) {
        config.set(key!!, false, value)
    }

    override fun putLong(key: String?, value: Long) {
        config.set(key!!, false, value)
    }

    override fun putString(key: String?, value: String?) {
        config.set(key!!, false, value)
    }
}
