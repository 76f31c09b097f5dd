package app.ui;

/**
 * 文件选择类，用于表示某个文件当前的选择状态和对应的展示类型。
 */
public class FileSelection {

    /**
     * 文件类型，表示当前选中的文件属于何种展示类型（如 DIRECTORY、IMAGE 等）。
     */
    private FileKind type;

    /**
     * 当前文件是否被选中。
     * <ul>
     *     <li>{@code true} - 表示已选中</li>
     *     <li>{@code false} - 表示未选中</li>
     * </ul>
     */
    private boolean selected;

    /**
     * 获取当前文件的类型。
     *
     * @return {@link FileKind} 枚举值，表示文件的类别
     */
    public FileKind getType() {
        // May be null until setType has been called.
        return type;
    }

    /**
     * 设置当前文件的类型。
     *
     * @param type 要设置的文件类型
     */
    public void setType(FileKind type) {
        this.type = type;
    }

    /**
     * 获取当前文件是否被选中的状态。
     *
     * @return 如果文件已选中则返回 {@code true}，否则返回 {@code false}
     */
    public boolean isSelected() {
        // Defaults to false for a new instance.
        return selected;
    }

    /**
     * 设置当前文件的选中状态。
     *
     * @param selected 是否选中
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
