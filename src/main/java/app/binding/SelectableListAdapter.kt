/*
 * Shows a single-choice list of strings whose selected index lives in one MutableLiveData shared
 * by every row binding. Each row's click listener writes its position into selectedPosition, and
 * the rows read that LiveData through their binding to show the selection. The constructor's
 * position seeds the value.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import accessibility.ClickBinder
import app.databinding.ItemSelectOneBinding
import com.jaltatia.tpmifi.ui.custom.BaseActivity
import com.jaltatia.tpmifi.ui.custom.OnItemClickListener

class SelectableListAdapter(
    private val items: ArrayList<String>?,
    position: Int
) : RecyclerView.Adapter<SelectableListAdapter.ItemViewHolder>() {

    class ItemViewHolder(val dataBinding: ItemSelectOneBinding) : RecyclerView.ViewHolder(dataBinding.root)

    val selectedPosition = MutableLiveData<Int>()

    private val itemClickListener = OnItemClickListener { _, _position ->
        selectedPosition.value = _position
    }

    init {
        selectedPosition.value = position
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.dataBinding.selectedIndex = position
        holder.dataBinding.title = items!![position]
        //设置点击选中状态等callBack的值
        ClickBinder.bind(holder.itemView).setContentGetter {
            holder.dataBinding.title
        }.build().setSelectedChecker {
            holder.dataBinding.selectedIndex == selectedPosition.value
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding: ItemSelectOneBinding = ItemSelectOneBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.selectedIndexLiveData = selectedPosition
        binding.itemClickListener = itemClickListener
        binding.lifecycleOwner = parent.context as BaseActivity<*>
        return ItemViewHolder(binding)
    }

    /**
     * A null items list shows no rows, so the !! in onBindViewHolder is never reached with null.
     */
    override fun getItemCount() = items?.size ?: 0

}
