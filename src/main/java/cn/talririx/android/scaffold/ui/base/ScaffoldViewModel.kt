/*
 * Base ViewModel that holds one untyped MutableLiveData for subclasses and their observers.
 */
package cn.talririx.android.scaffold.ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class ScaffoldViewModel : ViewModel() {
    val liveData = MutableLiveData<Any>()
}
