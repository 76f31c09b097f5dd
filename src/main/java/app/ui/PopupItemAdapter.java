/*
 * ArrayAdapter that renders PopupWindowItem rows for a popup menu from a single row layout. The
 * base getView inflates or reuses the row. This override then sets the title, top spacing,
 * divider, optional end icon and a theme-based text color, and registers the title with
 * ClickBinder.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaltatia.tpmifi.R;

import java.util.List;

import accessibility.ClickBinder;
import kotlin.jvm.internal.Intrinsics;
import app.android.utils.AndroidUtilsKt;

/**
 * PopupItemAdapter
 *
 * 自定义适配器，用于在弹出菜单中显示 PopupWindowItem 列表项，
 * 支持不同的样式、图标以及可删除状态。
 */
public final class PopupItemAdapter extends ArrayAdapter<PopupWindowItem> {

    /**
     * 构造函数，初始化适配器。
     *
     * @param context  上下文
     * @param objects  弹出窗口项列表
     */
    public PopupItemAdapter(Context context, List<PopupWindowItem> objects) {
        // Passing R.id.title lets the base ArrayAdapter inflate the layout and write each item's
        // toString into that view; getView then overwrites it with the plain title.
        super(context, R.layout.item_usb_pop_window, R.id.title, objects);
        // These Kotlin intrinsics throw on a null argument.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(objects, "objects");
    }

    /**
     * 获取每个列表项的视图。
     *
     * @param position  当前项的索引
     * @param convertView 复用的视图
     * @param parent    父视图容器
     * @return 当前项的视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // 获取默认视图
        View rowView = super.getView(position, convertView, parent);
        Intrinsics.checkNotNullExpressionValue(rowView, "getView(...)");

        // 获取当前项数据
        PopupWindowItem item = getItem(position);
        // A null item leaves the row exactly as the base adapter filled it.
        if (item != null) {
            // 设置标题
            ((TextView) rowView.findViewById(R.id.title)).setText(item.getTitle());

            // 设置顶部间距
            if (item.hasTopMargin()) {
                // Both branches set visibility because convertView rows are reused; setting only
                // one state would let a recycled row keep the previous item's spacing.
                rowView.findViewById(R.id.margin_view).setVisibility(View.VISIBLE);
            } else {
                rowView.findViewById(R.id.margin_view).setVisibility(View.GONE);
            }

            // 设置底部分隔线
            View divider = rowView.findViewById(R.id.divider);
            Intrinsics.checkNotNullExpressionValue(divider, "findViewById(...)");
            // The same reuse rule applies: the divider's visibility is set on every bind.
            divider.setVisibility(item.hasDivider() ? View.VISIBLE : View.GONE);

            // 设置图标
            if (item.getEndIconResId() != null) {
                ((ImageView) rowView.findViewById(R.id.icon)).setImageResource(item.getEndIconResId());
                ((ImageView) rowView.findViewById(R.id.icon)).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) rowView.findViewById(R.id.icon)).setVisibility(View.GONE);
            }

            // 设置文本颜色（支持可删除状态）
            if (item.isRemovable()) {
                ((TextView) rowView.findViewById(R.id.title)).setTextColor(ContextCompat.getColor(
                        rowView.getContext(),
                        AndroidUtilsKt.resolveThemeAttr(rowView.getContext(), R.attr.colorError)
                ));
            } else {
                ((TextView) rowView.findViewById(R.id.title)).setTextColor(ContextCompat.getColor(
                        rowView.getContext(),
                        AndroidUtilsKt.resolveThemeAttr(rowView.getContext(), android.R.attr.textColorPrimary)
                ));
            }

            // 为根视图绑定标题提供者
            View rootView = rowView.findViewById(R.id.root_view);
            Intrinsics.checkNotNullExpressionValue(rootView, "findViewById(...)");
            // TitleProvider reads the item's title each time ClickBinder invokes it.
            ClickBinder.of(rootView).setTitleProvider(new TitleProvider(item)).apply();
        }

        return rowView;
    }
}
