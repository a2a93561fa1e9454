package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class ItemBinder<T : Any, VH : RecyclerView.ViewHolder> {
    /**
     * Returns the stable ID of [item]. The default implementation returns
     * [NO_ID][androidx.recyclerview.widget.RecyclerView.NO_ID].
     */
    open fun getItemId(item: T): Long {
        return RecyclerView.NO_ID
    }

    /**
     * Receives the parent so the inflater can apply its layout params.
     */
    abstract fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): VH

    abstract fun onBindViewHolder(holder: VH, item: T)
}
