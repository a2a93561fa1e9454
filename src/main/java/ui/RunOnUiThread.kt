package ui

import app.support.runOnUi

fun runOnUiThread(action: () -> Unit) = runOnUi(action)
