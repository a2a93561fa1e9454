package store

import android.content.Context
import cn.ixsatro.quick_question.app.App

/**
 * A named store of text values, kept in the app's SharedPreferences file of the same name.
 * Storing null removes the key.
 */
open class Settings(name: String) {
    /** The application the store was opened with. */
    val context: Context = App.INS

    private val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getString(key: String): String? = prefs.getString(key, null)

    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun hasKey(key: String): Boolean = prefs.contains(key)

    fun remove(key: String) = prefs.edit().remove(key).apply()

    fun clear() = prefs.edit().clear().apply()
}
