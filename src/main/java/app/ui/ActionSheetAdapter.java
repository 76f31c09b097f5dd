/*
 * RecyclerView adapter that renders ActionSheetItem rows for an action sheet, using either a grid
 * layout with icons or a text-only list layout, as chosen by the sheet type. getItemViewType turns
 * the sheet type into a view type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills in the title, icon and color and wires each click to the item's own
 * ActionListener. The item list is held by reference, so callers that change it must notify the
 * adapter.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.SdActionSheet;

import java.util.List;

import accessibility.ClickBinder;

public class ActionSheetAdapter extends RecyclerView.Adapter<ActionSheetAdapter.ViewHolder> {

    /**
     * 上下文环境，用于加载布局资源
     */
    private Context context;

    /**
     * 数据源，表示动作列表项
     */
    private List<ActionSheetItem> items;

    /**
     * 操作表类型，决定是否使用网格布局
     */
    private SdActionSheet.ActionSheetType actionSheetType;

    /**
     * 构造函数，初始化适配器参数
     *
     * @param context         上下文环境
     * @param items           数据源列表
     * @param actionSheetType 操作表视图类型
     */
    public ActionSheetAdapter(Context context, List<ActionSheetItem> items, SdActionSheet.ActionSheetType actionSheetType) {
        this.context = context;
        this.items = items;
        this.actionSheetType = actionSheetType;
    }

    /**
     * 内部类：表示一个可复用的视图持有者对象（ViewHolder）
     * 用于缓存 ItemView 中的子控件引用。
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 显示图标的 ImageView（仅 GRID 模式使用）
         */
        private ImageView icon;

        /**
         * 显示文本标题的 TextView
         */
        private TextView title;

        /**
         * 构造方法，绑定布局中的 UI 控件
         *
         * @param itemView 当前 item 的根视图
         */
        public ViewHolder(View itemView) {
            super(itemView);
            // This lookup runs for every layout, but the icon is only written to in GRID mode,
            // where the grid layout is inflated.
            this.icon = (ImageView) itemView.findViewById(R.id.action_sheet_item_image);
            this.title = (TextView) itemView.findViewById(R.id.action_sheet_item_tv);
        }

        public ImageView getIcon() {
            return this.icon;
        }

        public TextView getTitleView() {
            return this.title;
        }
    }

    /**
     * 绑定数据到具体的 ViewHolder 上时调用
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // 如果是网格模式，则设置图标
        if (actionSheetType == SdActionSheet.ActionSheetType.GRID) {
            viewHolder.getIcon().setImageDrawable(items.get(position).getIcon());
        }

        // 设置文本
        viewHolder.getTitleView().setText(items.get(position).getTitle());

        // 设置点击事件
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time through getBindingAdapterPosition rather than
                // captured at bind, so the correct item fires even after rows shift without a
                // rebind. That same position is passed to onItemClick.
                items.get(viewHolder.getBindingAdapterPosition())
                        .getAction()
                        .onItemClick(v, viewHolder.getBindingAdapterPosition());
            }
        });

        // 如果设定了特定的文字颜色，也一并应用
        if (items.get(position).getTextColor() != null) {
            viewHolder.getTitleView().setTextColor(items.get(position).getTextColor());
        }

        // Unlike the click handler, the title provider captures the bind-time position and reads
        // that entry's title from the list whenever ClickBinder asks for it.
        ClickBinder.of(viewHolder.itemView)
                .setTitleProvider(() -> getItemTitle(position))
                .apply();
    }

    /**
     * 创建新的 ViewHolder 实例
     *
     * @param parent   父容器（RecyclerView）
     * @param viewType 视图类型
     * @return 新创建的 ViewHolder 对象
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // 根据视图类型选择不同的布局文件
        if (viewType == 1) { // GRID 类型
            // View type 1 comes only from getItemViewType in GRID mode; every other value,
            // including the default 0, gets the list layout.
            view = LayoutInflater.from(context).inflate(R.layout.action_sheet_item, parent, false);
        } else { // 其他类型
            view = LayoutInflater.from(context).inflate(R.layout.action_sheet_item1, parent, false);
        }

        return new ViewHolder(view);
    }

    /**
     * 返回列表项总数
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return items == null ? 0 : items.size();
    }

    /**
     * 根据视图类型返回 item 类型标识
     *
     * @param position 当前位置
     * @return 对应的 viewType
     */
    @Override
    public int getItemViewType(int position) {
        if (actionSheetType == SdActionSheet.ActionSheetType.GRID) {
            // Must match the check in onCreateViewHolder; changing one without the other inflates
            // the wrong layout for the sheet type.
            return 1;
        }
        return super.getItemViewType(position);
    }

    private String getItemTitle(int position) {
        return items.get(position).getTitle();
    }
}
