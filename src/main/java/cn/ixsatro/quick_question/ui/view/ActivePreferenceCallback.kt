package cn.ixsatro.quick_question.ui.view

import com.afollestad.materialdialogs.MaterialDialog

/**
 * The activation preference and its open dialog, handed to the activation coroutine and its
 * completion handler.
 */
class ActivePreferenceCallback(val preference: ActivePreference, val dialog: MaterialDialog)
