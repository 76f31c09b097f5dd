/*
 * A full-width search overlay that inflates its own layout (input field, back, clear and
 * search-icon buttons, a suggestion list and a blank view) and switches between an open and a
 * closed state. showSearch and closeSearch toggle rootView visibility and the searchOpen flag.
 * Text edits update the clear button and queryText. Adapter changes and filter completion call
 * refreshSuggestions, which decides whether the list or the blank view is shown. The query and
 * open flag survive state saving through SavedState, and the background setters are redirected to
 * the inner background layout.
 */
package com.jaltatia.design.searchview.internal;

import accessibility.ClickBinder;
import util.SearchFilterTask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.blank.TPBlankView;

import app.resources2.ResourceIds;
import app.resources2.IdRes;
import app.resources2.LayoutRes;
import app.resources2.StringRes;

public class TPMaterialSearchView<T> extends FrameLayout implements Filter.FilterListener {

    private View rootView;
    private EditText searchInput;
    private ImageButton backButton;
    private RecyclerView suggestionsList;
    private ConstraintLayout backgroundLayout;
    private ImageButton clearButton;
    private TPBlankView blankView;
    private View searchIconView;

    private CharSequence queryText;
    private CharSequence currentQuery;
    private boolean searchOpen = false;
    private boolean clearingFocus;
    private int suggestionCount;
    private SavedState savedState;

    private OnClickListener navigationClickListener;

    private SearchFilterTask pendingFilter = null;

    public TPMaterialSearchView(Context context, AttributeSet att) {
        this(context, att, 0);
    }

    public TPMaterialSearchView(Context context, AttributeSet att, int defStyleAttr) {
        // defStyleAttr is not passed to FrameLayout; it is used only when reading the SearchView
        // attributes.
        super(context, att);

        // initViews must run before readAttributes because every setter that readAttributes calls
        // dereferences the inflated child views. The listener fields declared below are already
        // set by then, since instance initializers run as soon as super returns.
        initViews(context);
        readAttributes(context, att, defStyleAttr);
    }

    private final OnClickListener childClickListener = view -> handleChildClick(view);

    /**
     * Each callback keeps the base behaviour and then recomputes the suggestion count and list
     * visibility, so any insert, remove, move or change ends the same way.
     */
    private final RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            refreshSuggestions();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            refreshSuggestions();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
            refreshSuggestions();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            refreshSuggestions();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            refreshSuggestions();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            refreshSuggestions();
        }

    };

    /**
     * rootView must be visible before the reveal starts on backgroundLayout; the listener's
     * callbacks take no action.
     */
    private void showSearchWithAnimation() {
        RevealListener listener = new RevealListener() {
            @Override
            public void onRevealStart(View v) {
            }

            @Override
            public void onRevealCancelled(View v) {
            }

            @Override
            public void onRevealEnd(View v) {
            }
        };
        rootView.setVisibility(VISIBLE);
        animateReveal(backgroundLayout, listener);
    }

    /**
     * true shows the list and hides the blank view. false does the reverse and puts the blank
     * view's first accessible child after the clear button in accessibility traversal order.
     */
    private void updateListVisibility(boolean isShowingSuggest) {
        if (isShowingSuggest) {
            suggestionsList.setVisibility(VISIBLE);
            blankView.setVisibility(GONE);
        } else {
            suggestionsList.setVisibility(GONE);
            blankView.setVisibility(VISIBLE);
            View blankViewItem = findFirstVisibleChild();
            if (blankViewItem != null) {
                ClickBinder.setTraversalAfter(blankViewItem, clearButton.getId());
            }
        }
    }

    // Reposts the delayed task with the new text instead of queueing another one
    private void scheduleFilter(CharSequence query) {
        final Context ctx = this.getContext();
        // Nothing is scheduled when ClickBinder.isAccessibilityEnabled reports false.
        if (!ClickBinder.isAccessibilityEnabled(ctx)) {
            return;
        }
        // One task is kept and reposted. For example, calls at 0 ms and 100 ms cancel the first
        // post and give a single run at 350 ms with the second text.
        if (pendingFilter == null) {
            pendingFilter = new SearchFilterTask(this, query);
        } else {
            removeCallbacks(pendingFilter);
            pendingFilter.setText(query);
        }
        postDelayed(pendingFilter, 250);
    }

    private View findFirstVisibleChild() {
        // Returns the first child that is both VISIBLE and explicitly
        // IMPORTANT_FOR_ACCESSIBILITY_YES; a child left at AUTO does not qualify, and null comes
        // back when none match.
        for (int i = 0; i < blankView.getChildCount(); i++) {
            View child = blankView.getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.getImportantForAccessibility() == IMPORTANT_FOR_ACCESSIBILITY_YES) {
                return child;
            }
        }
        return null;
    }

    /**
     * Reports the field's typed text as the node text, or the hint when nothing is typed, and
     * clears the node's hint text and content description.
     */
    private static class SearchAccessibilityDelegate extends AccessibilityDelegateCompat {

        private final EditText editText;

        public SearchAccessibilityDelegate(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            // When getText is null, the node keeps the text set by super, but the hint and content
            // description are still cleared.
            if (editText.getText() != null) {
                String searchText = editText.getText().toString();
                if (TextUtils.isEmpty(searchText)) {
                    info.setText((editText.getHint()));
                } else {
                    info.setText(searchText);
                }
            }
            info.setHintText(null);
            info.setContentDescription(null);
        }
    }

    private void setupListeners() {
        searchInput.setOnEditorActionListener((textView, actionId, keyEvent) -> handleEditorAction(textView, actionId, keyEvent));
        // onTextChanged handles non-empty text and afterTextChanged handles empty text, so each
        // edit reaches onQueryChanged exactly once.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                queryText = s;
                if (s != null && !s.toString().isEmpty()) {
                    onQueryChanged(s.toString());
                }
                // updateClearButton re-reads the field rather than trusting s, and stores a String
                // copy in currentQuery.
                updateClearButton(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.toString().isEmpty()) {
                    onQueryChanged(s.toString());
                }
            }
        });
        // Gaining focus shows the keyboard; losing focus does nothing here.
        searchInput.setOnFocusChangeListener(((view, isFocusSearchInput) -> handleFocusChange(view, isFocusSearchInput)));
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Each attribute is applied only when present, so values missing from the layout and style
        // keep the inflated layout's defaults; the array is recycled at the end.
        TypedArray al = context.obtainStyledAttributes(attrs, ResourceIds.SearchView, defStyleAttr, 0);
        if (al.hasValue(ResourceIds.SearchView_background)) {
            setBackgroundResource(al.getResourceId(ResourceIds.SearchView_background, 0));
        }

        if (al.hasValue(ResourceIds.SearchView_textColor)) {
            setSearchTextColor(al.getColor(ResourceIds.SearchView_textColor, 0));
        }

        if (al.hasValue(ResourceIds.SearchView_hintColor)) {
            setSearchHintColor(al.getColor(ResourceIds.SearchView_hintColor, 0));
        }

        if (al.hasValue(ResourceIds.SearchView_hint)) {
            setSearchHint(al.getString(ResourceIds.SearchView_hint));
        }

        if (al.hasValue(ResourceIds.SearchView_clearIcon)) {
            setClearIconResource(al.getResourceId(ResourceIds.SearchView_clearIcon, 0));
        }

        if (al.hasValue(ResourceIds.SearchView_backIcon)) {
            setBackIconResource(al.getResourceId(ResourceIds.SearchView_backIcon, 0));
        }

        if (al.hasValue(ResourceIds.SearchView_blankImage)) {
            setBlankImageResource(al.getResourceId(ResourceIds.SearchView_blankImage, 0));
        }

        if (al.hasValue(ResourceIds.SearchView_blankText)) {
            setBlankText(al.getString(ResourceIds.SearchView_blankText));
        }

        al.recycle();
    }

    private void initViews(Context context) {
        // The layout is attached directly to this frame, and the children are then looked up under
        // search_root.
        LayoutInflater.from(context).inflate(LayoutRes.search_view, this, true);

        rootView = findViewById(IdRes.search_root);
        backgroundLayout = rootView.findViewById(IdRes.search_background);
        searchInput = rootView.findViewById(IdRes.search_input);
        suggestionsList = rootView.findViewById(IdRes.suggestions_list);
        backButton = rootView.findViewById(IdRes.back_button);
        clearButton = rootView.findViewById(IdRes.clear_button);
        searchIconView = rootView.findViewById(IdRes.search_icon);
        blankView = rootView.findViewById(IdRes.blank_view);

        searchInput.setOnClickListener(childClickListener);
        backButton.setOnClickListener(childClickListener);
        clearButton.setOnClickListener(childClickListener);
        searchIconView.setOnClickListener(childClickListener);
        // The blank view's action goes to the external navigation listener, not to
        // handleChildClick.
        blankView.setActionClickListener(view -> dispatchNavigationClick(view));

        setupListeners();

        // Replaces the field's accessibility delegate so the node text follows the rules in
        // SearchAccessibilityDelegate.
        ViewCompat.setAccessibilityDelegate(searchInput, new SearchAccessibilityDelegate(searchInput));
    }

    public interface SearchStateListener {

    }

    private boolean handleEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Every editor action, whatever its actionId or key event, tries to submit and is reported
        // as consumed.
        submitQuery();
        return true;
    }

    private void handleFocusChange(View view, boolean v) {
        if (v) {
            showKeyboard(searchInput);
        }
    }

    private void dispatchNavigationClick(View view) {
        if (navigationClickListener != null) {
            navigationClickListener.onClick(view);
        }
    }

    private void handleChildClick(View view) {
        // Back and the search icon both close the search. Clear empties the text, which hides the
        // clear button through the watcher, and tapping the field recomputes suggestions.
        if (view == backButton) {
            closeSearch();
        } else if (view == clearButton) {
            searchInput.setText("");
        } else if (view == searchInput) {
            refreshSuggestions();
        } else if (view == searchIconView) {
            closeSearch();
        }
        return;
    }

    private void submitQuery() {
        Editable query = searchInput.getText();
        // Blank input does nothing. For example, "  " has a trimmed length of 0, so the search
        // stays open and the text is kept.
        if (query != null && TextUtils.getTrimmedLength(query) > 0) {
            closeSearch();
            searchInput.setText("");
        }
    }

    private void updateClearButton(CharSequence s) {
        // queryText now holds the live Editable rather than a copy, so it keeps tracking the
        // field.
        queryText = searchInput.getText();
        if (!TextUtils.isEmpty(queryText)) {
            clearButton.setVisibility(VISIBLE);
        } else {
            clearButton.setVisibility(GONE);
        }
        currentQuery = s == null ? null : s.toString();
    }

    private static void animateReveal(View view, final RevealListener listener) {
        // 24dp is converted to pixels; at density 2.0 that is 48, so the circle is centred 48 px
        // from the right edge at mid-height and grows from radius 0 to the larger of width and
        // height.
        final int center = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, view.getResources().getDisplayMetrics());
        Animator exitAnimator = ViewAnimationUtils.createCircularReveal(view, view.getWidth() - center, view.getHeight() / 2, 0,
                Math.max(view.getWidth(), view.getHeight()));
        // The view is made visible before the animator starts so the growing circle is drawn.
        view.setVisibility(View.VISIBLE);
        exitAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                listener.onRevealStart(view);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                listener.onRevealCancelled(view);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                listener.onRevealEnd(view);
            }
        });
        exitAnimator.start();
    }

    public interface RevealListener {
        void onRevealStart(View v);

        void onRevealCancelled(View v);

        void onRevealEnd(View v);
    }

    private void onQueryChanged(String query) {

    }

    public void setBlankImageResource(int resId) {
        blankView.setIconResource(resId);
    }

    public void setBlankText(CharSequence text) {
        blankView.setTitleVisible(true);
        blankView.setTitle(text);
    }

    public void setSearchHint(CharSequence text) {
        searchInput.setHint(text);
    }

    public void setSearchHintColor(int hintColor) {
        searchInput.setHintTextColor(hintColor);
    }

    public void setQuery(CharSequence query, boolean submit) {
        searchInput.setText(query);
        // A non-null query moves the cursor to the end and updates queryText. Submitting needs
        // non-empty text and still follows submitQuery's trimmed-length rule.
        if (query != null) {
            searchInput.setSelection(searchInput.length());
            this.queryText = query;
        }
        if (submit && !TextUtils.isEmpty(query)) {
            submitQuery();
        }
    }

    public void setSearchTextColor(int textColor) {
        searchInput.setTextColor(textColor);
    }

    public void showKeyboard(View view) {
        // Focus is requested on the view before the input method is asked to show the keyboard for
        // it.
        view.requestFocus();
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    public void showSearch(boolean animate) {
        // Returning early when already open keeps the typed text from being wiped.
        if (isSearchOpen()) {
            return;
        }
        searchInput.setText("");
        searchInput.requestFocus();

        if (animate) {
            showSearchWithAnimation();
        } else {
            rootView.setVisibility(VISIBLE);
        }

        // The flag is set as soon as the view is shown, so isSearchOpen is already true while the
        // reveal animation runs.
        searchOpen = true;
    }

    public void refreshSuggestions() {
        // An empty list schedules a filter with the blank title, or with the
        // default title when that is empty.
        RecyclerView.Adapter<?> adapter = suggestionsList.getAdapter();
        // A missing adapter counts as zero. For example, 0 items shows the blank view and
        // schedules a filter, while 3 items shows the list and schedules nothing.
        suggestionCount = adapter != null ? adapter.getItemCount() : 0;
        if (suggestionCount == 0) {
            CharSequence blankTipText = blankView.getTitleText();
            if (TextUtils.isEmpty(blankTipText)) {
                blankTipText = this.getContext().getString(StringRes.blank_default_title);
            }
            scheduleFilter(blankTipText);
        }
        updateListVisibility(suggestionCount > 0);
    }

    @Override
    public void clearFocus() {
        // While the flag is set, requestFocus refuses, so focus moved during super.clearFocus
        // cannot land back in the input. The flag is reset afterwards.
        clearingFocus = true;
        hideKeyboard(this);
        super.clearFocus();
        searchInput.clearFocus();
        clearingFocus = false;
    }

    public void closeSearch() {
        // Order on close: empty the text, show the blank view, drop focus and the keyboard, hide
        // the root view, and only then clear the flag.
        if (!isSearchOpen()) {
            return;
        }
        searchInput.setText("");
        updateListVisibility(false);
        clearFocus();
        rootView.setVisibility(GONE);
        searchOpen = false;
    }

    public void hideKeyboard(View view) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onFilterComplete(int p1) {
        refreshSuggestions();
    }

    /**
     * Stores only the query string and the open flag on top of the parent state.
     */
    static class SavedState extends View.BaseSavedState {
        String query;
        boolean open;

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The write order, string then int, must match the read order in the Parcel
            // constructor; open is stored as 1 or 0.
            super.writeToParcel(out, flags);
            out.writeString(query);
            out.writeInt(open ? 1 : 0);
        }

        SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        private SavedState(Parcel in) {
            super(in);
            query = in.readString();
            open = in.readInt() == 1;
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State that is not a SavedState goes to super unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        savedState = (SavedState) state;
        // showSearch clears the text, so the query has to be set after it, without submitting. A
        // closed state restores no query.
        if (savedState.open) {
            showSearch(false);
            setQuery(savedState.query, false);
        }
        super.onRestoreInstanceState(savedState.getSuperState());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        savedState = new SavedState(superState);
        // queryText may be a live Editable, so it is saved as a String; a null query stays null.
        savedState.query = queryText != null ? queryText.toString() : null;
        savedState.open = searchOpen;
        return savedState;
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Focus is refused while focus is being cleared or when this view is not focusable;
        // otherwise it is forwarded to the input field.
        if (clearingFocus) return false;
        if (!isFocusable()) return false;
        return searchInput.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void setBackground(Drawable background) {
        // All three background setters paint the inner background layout instead of this frame,
        // and readAttributes' background attribute takes the same route.
        backgroundLayout.setBackground(background);
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundLayout.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(int resourceId) {
        backgroundLayout.setBackgroundResource(resourceId);
    }

    public void setBackIconResource(int resourceId) {
        backButton.setImageResource(resourceId);
    }

    public void setClearIconResource(int resourceId) {
        clearButton.setImageResource(resourceId);
    }
}
