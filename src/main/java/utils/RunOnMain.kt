package utils

import app.support.runOnUi

fun runOnMain(action: () -> Unit) = runOnUi(action)
