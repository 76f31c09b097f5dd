package app.ui;

import kotlin.jvm.internal.Intrinsics;

/**
 * 弹出窗口项的数据模型。
 * 用于表示一个在弹出菜单（如 PopupWindow）中显示的菜单项。
 */
public final class PopupWindowItem {

    /** 菜单项显示文本 */
    private final String title;

    /** 是否在该菜单项上方显示间距（margin） */
    private final boolean hasTopMargin;

    /** 是否显示底部分割线 */
    private final boolean hasDivider;

    /** 可选的结尾图标资源 ID，如果为 null 则不显示图标 */
    private final Integer endIconResId;

    /** 是否可删除 */
    private final boolean removable;

    /**
     * 构造一个新的 {@link PopupWindowItem} 实例
     *
     * @param title         菜单项显示标题
     * @param hasTopMargin  是否在项顶部添加边距
     * @param hasDivider    是否在项底部添加分割线
     * @param endIconResId  可选的结尾图标资源 ID，如果不需要显示图标可为 null
     * @param removable     是否可删除
     */
    public PopupWindowItem(String title, boolean hasTopMargin, boolean hasDivider, Integer endIconResId, boolean removable) {
        // Rejects a null title with the Kotlin null check; the other fields are copied as given.
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.hasTopMargin = hasTopMargin;
        this.hasDivider = hasDivider;
        this.endIconResId = endIconResId;
        this.removable = removable;
    }

    /**
     * 获取菜单项显示标题
     *
     * @return 显示标题字符串
     */
    public final String getTitle() {
        return this.title;
    }

    /**
     * 获取是否在该菜单项顶部显示边距
     *
     * @return true 表示显示顶部边距，否则不显示
     */
    public final boolean hasTopMargin() {
        return this.hasTopMargin;
    }

    /**
     * 获取是否在该菜单项底部显示分割线
     *
     * @return true 表示显示分割线，否则不显示
     */
    public final boolean hasDivider() {
        return this.hasDivider;
    }

    /**
     * 获取结尾图标资源 ID
     *
     * @return 图标资源 ID，如果未设置则为 null
     */
    public final Integer getEndIconResId() {
        return this.endIconResId;
    }

    /**
     * 判断该菜单项是否可删除
     *
     * @return true 表示可删除，否则不可删除
     */
    public final boolean isRemovable() {
        return this.removable;
    }

    /**
     * 比较当前对象与其他对象是否相等
     *
     * @param other 要比较的对象
     * @return true 表示两个对象相等，否则不相等
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Uses a pattern variable, so this needs Java 16 or later; subclasses cannot occur since
        // the class is final.
        if (!(other instanceof PopupWindowItem that)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
        }

        if (this.hasTopMargin != that.hasTopMargin) {
            return false;
        }

        if (this.hasDivider != that.hasDivider) {
            return false;
        }

        if (!Intrinsics.areEqual(this.endIconResId, that.endIconResId)) {
            return false;
        }

        return this.removable == that.removable;
    }

    /**
     * 计算当前对象的哈希码
     *
     * @return 哈希码值
     */
    @Override
    public int hashCode() {
        // Combines the same five fields that equals compares, in the same order, keeping equal
        // objects' hashes equal; title is non-null by construction.
        int result = title.hashCode();
        result = 31 * result + Boolean.hashCode(hasTopMargin);
        result = 31 * result + Boolean.hashCode(hasDivider);
        result = 31 * result + (endIconResId == null ? 0 : endIconResId.hashCode());
        result = 31 * result + Boolean.hashCode(removable);
        return result;
    }

    /**
     * 获取对象的字符串表示形式（方便调试或日志输出）
     *
     * @return 字符串形式的描述
     */
    @Override
    public String toString() {
        String str1 = this.title;
        boolean hasTop = this.hasTopMargin;
        boolean hasDivider = this.hasDivider;
        Integer endIcon = this.endIconResId;
        boolean removable = this.removable;

        // The label "isRemove" differs from the field name removable, so searches through logs
        // must use the printed label.
        return "PopupWindowItem(title=" + str1 + ", hasTopMargin=" + hasTop + ", hasDivider=" + hasDivider + ", endIconResId=" + endIcon + ", isRemove=" + removable + ")";
    }
}
