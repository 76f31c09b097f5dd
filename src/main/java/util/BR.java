/*
 * Constant ids that binding code passes to setVariable or notifyPropertyChanged; names that share
 * a number, such as the ten at 46, all reach the same variable slot, so a layout can bind only one
 * of them.
 */
package util;

/**
 * Ids of the bindable variables, as passed to ViewDataBinding.setVariable. The binding classes
 * compare against these numbers; where bindings use one name under several ids, the id used by most
 * of them is given here.
 */
public class BR {
  /**
   * Id 0 is the data binding id for all properties, so notifying it refreshes every binding
   * expression.
   */
  public static final int _all = 0;

  /**
   * clickHandler, clickListener and onClick share id 1, so setting any of them sets the same
   * variable.
   */
  public static final int clickHandler = 1;

  public static final int clickListener = 1;

  public static final int onClick = 1;

  /**
   * The numbering has gaps (2, 4, 18, 24, 37, 38 and 43 have no name here); code must use these
   * fields, not count positions.
   */
  public static final int checkedChangeListener = 3;

  public static final int checkedListener = 5;

  public static final int itemClickListener = 6;

  public static final int onItemClickListener = 6;

  public static final int loading = 7;

  public static final int editorActionListener = 8;

  public static final int titleText = 9;

  public static final int inputText = 10;

  public static final int focused = 11;

  public static final int focusListener = 12;

  public static final int focusChangeListener = 13;

  public static final int available = 14;

  public static final int hint = 15;

  public static final int icon = 16;

  public static final int maxLength = 17;

  public static final int errorVisible = 19;

  public static final int filters = 20;

  public static final int isSelectMode = 21;

  public static final int visible = 22;

  public static final int bandItem = 23;

  public static final int subtitle = 25;

  public static final int itemLongClickListener = 26;

  public static final int displayText = 27;

  public static final int clickLog = 28;

  public static final int progress = 29;

  public static final int title = 30;

  public static final int strengthLevel = 31;

  /**
   * position, selectedIndex and tintColor all resolve to 32, so a binding receiving 32 cannot tell
   * which name the caller meant.
   */
  public static final int position = 32;

  public static final int selectedIndex = 32;

  public static final int tintColor = 32;

  public static final int selectedIndexData = 33;

  public static final int con = 34;

  public static final int hasError = 35;

  public static final int checked = 36;

  public static final int count = 39;

  public static final int label = 40;

  public static final int liveData = 41;

  public static final int finished = 42;

  public static final int version = 44;

  /**
   * backupViewModel and batteryViewModel share 45.
   */
  public static final int backupViewModel = 45;

  public static final int batteryViewModel = 45;

  /**
   * From here to viewModel, ten names share 46, the usual slot for a layout's main handler or
   * model object.
   */
  public static final int actionHandler = 46;

  public static final int item = 46;

  public static final int itemHandler = 46;

  public static final int model = 46;

  public static final int pageAdapter = 46;

  public static final int pagerHandler = 46;

  public static final int presenter = 46;

  public static final int tabPresenter = 46;

  public static final int viewHandler = 46;

  public static final int viewModel = 46;

  public static final int enabledState = 47;

  public static final int isSelected = 48;

  public static final int value = 49;

  public static final int imageSource = 50;
}
