/*
 * Binds a RecyclerView row layout to several data-binding variables, whose values come from a
 * copied snapshot of the constructor's varargs, and can append one footer row. previousItems holds
 * the live sources, and sourceItems holds the snapshot made by syncSnapshot. Every adapter
 * notification re-syncs the snapshot when the two hash codes differ, then recomputes the row
 * count. List and array sources supply one value per row, while scalar sources are shared by every
 * row. diffAndDispatch diffs the snapshot against the live sources before re-syncing, then
 * dispatches the updates.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jaltatia.tpmifi.ui.custom.BaseActivity
import com.jaltatia.tpmifi.ui.custom.tpwheelview.DataBindingListDiffCallBack
import util.BR

/**
 * Binding reads sourceItems[index] for each index of variableIds, so variableIds must not be
 * longer than the varargs, which stay in the same order.
 */
class RecyclerBindingAdapter(
    private val layoutId: Int,
    private val initAccessDelegate: ((View, Int) -> Unit),
    private val variableIds: IntArray,
    private val identifyIds: IntArray,
    vararg variable: Any?
) : RecyclerView.Adapter<RecyclerBindingAdapter.DataBindingViewHolder>() {
    private var maxRowCount = 0
    /**
     * Sits near Int.MAX_VALUE so it cannot clash with view type 0, which data rows get by default.
     */
    private val footerViewType = Integer.MAX_VALUE - 2
    private var footerLayoutRes = 0
    private var footerView: View? = null
    private val variables = variable
    private var sourceItems: ArrayList<Any?> = ArrayList()
    private var idMapping: IntArray
    /**
     * A shallow copy of the vararg array, so its elements are the caller's live lists, arrays and
     * values.
     */
    private var previousItems: ArrayList<*> = ArrayList(variables.asList())

    init {
        syncSnapshot(previousItems, sourceItems)
        // Example: variableIds [10, 20, 30] with empty identifyIds maps to [0, 1, 2]. identifyIds
        // [30, 99] maps to [2, -1], where -1 marks an id with no matching variable.
        if (identifyIds.isEmpty()) {
            idMapping = IntArray(variableIds.size)
            for (i in variableIds.indices) {
                idMapping[i] = i
            }
        } else {
            idMapping = IntArray(identifyIds.size) { -1 }
            for (i in identifyIds.indices) {
                for (j in variableIds.indices) {
                    if (variableIds[j] == identifyIds[i]) {
                        idMapping[i] = j
                        break
                    }
                    if (j == variableIds.size - 1) {
                        idMapping[i] = -1
                    }
                }
            }
        }

        // Every notify call on this adapter reaches this observer, including those from
        // dispatchUpdatesTo, so the snapshot and the row count follow the live sources after any
        // notification.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                refreshIfChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                refreshIfChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                super.onItemRangeChanged(positionStart, itemCount, payload)
                refreshIfChanged()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                refreshIfChanged()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                refreshIfChanged()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                refreshIfChanged()
            }
        })
        recalculateMaxRowCount()
    }

    /**
     * ArrayList hash codes combine their elements' hash codes, but arrays hash by identity. A live
     * source holding an array therefore never hashes like its ArrayList copy and re-syncs every
     * time.
     */
    private fun refreshIfChanged() {
        val currentHashCode = sourceItems.hashCode()
        if (currentHashCode == previousItems.hashCode()) {
            //如果hashcode没有变化就不刷新了
            return
        }
        syncSnapshot(previousItems, sourceItems)
        recalculateMaxRowCount()
    }

    private fun hasFooter() = footerView != null || footerLayoutRes != 0

    fun hasHeader() = footerView != null

    private fun isFooterPosition(position: Int) = hasFooter() && position >= maxRowCount

    /**
     * Example: sources [a, b, c], [x] and "t" give three rows, while sources that are all scalars
     * give 0.
     */
    private fun recalculateMaxRowCount() {//在对sourceItems进行修改的时候就应该手动调用此方法
        maxRowCount = 0
        for (i in sourceItems) {
            if (i is Array<*> && i.size > maxRowCount) {
                maxRowCount = i.size
            } else if (i is List<*> && i.size > maxRowCount) {
                maxRowCount = i.size
            }
        }
    }

    /**
     * In a staggered grid, makes the footer span all columns. Other layout managers keep their
     * params untouched.
     */
    private fun setFullSpan(holder: RecyclerView.ViewHolder) {
        val lp: Any? = holder.itemView.layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            (lp as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
        }
    }

    override fun getItemCount(): Int {
        return maxRowCount + if (hasFooter()) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (isFooterPosition(position)) footerViewType else super.getItemViewType(position)
    }

    /**
     * The diff must be computed before refreshIfChanged, because the re-sync makes the hashes
     * equal. The notifications dispatched afterwards then find nothing more to refresh.
     */
    fun diffAndDispatch() {
        val diffResult = DiffUtil.calculateDiff(DataBindingListDiffCallBack(sourceItems, previousItems, idMapping))
        refreshIfChanged()
        diffResult.dispatchUpdatesTo(this@RecyclerBindingAdapter)
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder, position: Int) {
        if (isFooterPosition(position)) {
            return
        }
        // The variable BR.position receives the row position.
        holder.dataBinding.setVariable(BR.position, position)
        variableIds.forEachIndexed { index, variableId ->
            val sourceItem = this.sourceItems[index]
            if (sourceItem is List<*>) {//如果数据源是数组或者列表则提取对应Position的数据
                if (sourceItem.isNotEmpty()) {//防止崩溃
                    // Shorter sources repeat their last element: with [a, b, c] and [x], row 2
                    // binds c and x. An empty source leaves a recycled row's variable at its old
                    // value.
                    val realPosition = if (position >= sourceItem.size) {
                        sourceItem.size - 1
                    } else {
                        position
                    }
                    holder.dataBinding.setVariable(variableId, sourceItem[realPosition])
                }
            } else if (sourceItem is Array<*>) {//如果数据源是数组或者列表则提取对应Position的数据
                if (sourceItem.isNotEmpty()) {//防止崩溃
                    val realPosition = if (position >= sourceItem.size) {
                        sourceItem.size - 1
                    } else {
                        position
                    }
                    holder.dataBinding.setVariable(variableId, sourceItem[realPosition])
                }
            } else {//否则直接返回源数据的值(比如int bool之类的基本数据类型或者不是数组和列表的其他类型)
                holder.dataBinding.setVariable(variableId, sourceItem)
            }
        }
    }

    /**
     * RecyclerView calls this overload, so initAccessDelegate runs after both full and partial
     * binds. Variables whose payload flag is absent or not true keep their earlier values.
     */
    override fun onBindViewHolder(holder: DataBindingViewHolder, position: Int, payloads: MutableList<Any?>) {
        if (payloads.isNullOrEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Only the first payload is read. Its keys are indexes into variableIds, plus the
            // BR.position key for the position, and a true value means rebind.
            val payLoadsMap = payloads[0] as MutableMap<*, *>
            variableIds.forEachIndexed { index, variableId ->
                if (payLoadsMap[index] == true) {
                    val sourceItem = this.sourceItems[index]
                    if (sourceItem is List<*>) {//如果数据源是数组或者列表则提取对应Position的数据
                        if (sourceItem.isNotEmpty()) {//防止崩溃
                            val realPosition = if (position >= sourceItem.size) {
                                sourceItem.size - 1
                            } else {
                                position
                            }
                            holder.dataBinding.setVariable(variableId, sourceItem[realPosition])
                        }
                    } else if (sourceItem is Array<*>) {//如果数据源是数组或者列表则提取对应Position的数据
                        if (sourceItem.isNotEmpty()) {//防止崩溃
                            val realPosition = if (position >= sourceItem.size) {
                                sourceItem.size - 1
                            } else {
                                position
                            }
                            holder.dataBinding.setVariable(variableId, sourceItem[realPosition])
                        }
                    } else {//否则直接返回源数据的值(比如int bool之类的基本数据类型或者不是数组和列表的其他类型)
                        holder.dataBinding.setVariable(variableId, sourceItem)
                    }
                }
            }
            if (payLoadsMap[BR.position] == true) {
                holder.dataBinding.setVariable(BR.position, position)
            }
        }
        initAccessDelegate(holder.itemView, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder {
        return if (viewType == footerViewType) {
            if (footerView == null) {
                // The footer view is inflated once and reused. It is never bound, so it may be a
                // plain view with no binding.
                footerView = LayoutInflater.from(parent.context).inflate(footerLayoutRes, parent, false)
            }
            // getBinding returns null for a plain view. The holder's dataBinding getter would then
            // throw, which the footer check in onBindViewHolder avoids.
            DataBindingViewHolder(footerView!!, DataBindingUtil.getBinding<ViewDataBinding>(footerView!!))
        } else {
            val binding: ViewDataBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false)
            // The parent's context must be a BaseActivity or this cast throws. It becomes the
            // lifecycle owner, so LiveData in the layout updates the row.
            binding.lifecycleOwner = parent.context as BaseActivity<*>
            DataBindingViewHolder(binding)
        }
    }

    override fun onViewAttachedToWindow(holder: DataBindingViewHolder) {
        super.onViewAttachedToWindow(holder)
        val layoutPosition = holder.layoutPosition
        if (isFooterPosition(layoutPosition)) {
            setFullSpan(holder)
        }
    }

    /**
     * Notifies only when a footer appears or disappears, at the slot index maxRowCount. Swapping
     * one footer view for another sends no notification.
     */
    fun setFooterView(footerView: View?) {
        val action = when {
            this.footerView == null && footerView != null -> 1
            this.footerView != null && footerView == null -> -1
            else -> 0
        }
        this.footerView = footerView
        when (action) {
            -1 -> {
                notifyItemRemoved(maxRowCount)
            }

            1 -> {
                notifyItemInserted(maxRowCount)
            }
        }
    }

    class DataBindingViewHolder(itemView: View, private val binding: ViewDataBinding?) : RecyclerView.ViewHolder(itemView) {
        constructor(dataBinding: ViewDataBinding) : this(dataBinding.root, dataBinding)
        val dataBinding: ViewDataBinding get() = binding!!
    }

}
