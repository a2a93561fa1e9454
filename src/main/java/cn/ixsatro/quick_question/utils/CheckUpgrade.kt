package cn.ixsatro.quick_question.utils

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import c.CoroutineJob
import cn.ixsatro.quick_question.model.VersionModel

/**
 * Hosts of upgrade checks, which must also be LifecycleOwners.
 */
interface CheckUpgrade : LifecycleOwner {

    val context: Context

    fun showUpgrade(versionInfo: VersionModel)

    fun setUpgradeCallback(call: CoroutineJob)

    fun getUpgradeCallback(): CoroutineJob
}
