/*
 * Builds its own view in code: a vertical column with a header row (title, optional close text)
 * and the given layout below it. Builder writes the fields straight into a new instance and shows
 * it. The resource ids and the draggable flag survive recreation through the saved state. The two
 * listeners are not saved, so after recreation the close text falls back to dismiss and no view
 * callback runs.
 */
package ui.screen;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet with a title, a close text at the end of the title row and the given layout
 * below; built with Builder and shown with Builder.show.
 */
public class BottomSheetScreen extends BottomSheetDialogFragment {

    public enum ScreenType {
        AUTO_HEIGHT_SCREEN,
        FULL_SCREEN
    }

    public interface CloseListener {
        void onClose(BottomSheetScreen screen);
    }

    public interface ViewCreatedListener {
        void onViewCreated(BottomSheetScreen screen, View view);
    }

    private int titleRes;
    private int layoutRes;
    private int navigationTextRes;
    private boolean draggable = true;
    private CloseListener closeListener;
    private ViewCreatedListener viewCreatedListener;

    /**
     * A recreated fragment comes from the no-argument constructor without the builder's values, so
     * they are read back from the state saved below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            titleRes = savedInstanceState.getInt("titleRes");
            layoutRes = savedInstanceState.getInt("layoutRes");
            navigationTextRes = savedInstanceState.getInt("navigationTextRes");
            draggable = savedInstanceState.getBoolean("draggable", true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("titleRes", titleRes);
        outState.putInt("layoutRes", layoutRes);
        outState.putInt("navigationTextRes", navigationTextRes);
        outState.putBoolean("draggable", draggable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(requireContext());
        header.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels: at density 2.0 that is 32 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        header.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(requireContext());
        if (titleRes != 0) {
            title.setText(titleRes);
        }
        // Zero width with weight 1 lets the title fill the row and pushes the close text to the
        // end.
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (navigationTextRes != 0) {
            TextView close = new TextView(requireContext());
            close.setText(navigationTextRes);
            // A close listener replaces the default dismiss, so it must dismiss the sheet itself
            // if it wants it closed.
            close.setOnClickListener(v -> {
                if (closeListener != null) {
                    closeListener.onClose(this);
                } else {
                    dismiss();
                }
            });
            header.addView(close);
        }
        root.addView(header);
        if (layoutRes != 0) {
            // Inflated with root as the parent for its layout params, but not attached; it is
            // added as child 1, after the header.
            root.addView(inflater.inflate(layoutRes, root, false));
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applied here because the dialog and its behavior exist only after the view is created.
        if (getDialog() instanceof BottomSheetDialog) {
            ((BottomSheetDialog) getDialog()).getBehavior().setDraggable(draggable);
        }
        if (viewCreatedListener != null && layoutRes != 0) {
            // Passes child 1, the inflated layout, not the whole column. It runs only when a
            // layout was set, since otherwise that child does not exist.
            viewCreatedListener.onViewCreated(this, ((ViewGroup) view).getChildAt(1));
        }
    }

    public static class Builder {
        /**
         * Each Builder wraps exactly one instance, so calling show twice shows the same fragment.
         */
        private final BottomSheetScreen screen = new BottomSheetScreen();

        public Builder setScreenType(ScreenType screenType) {
            return this;
        }

        public Builder setTitleRes(int titleRes) {
            screen.titleRes = titleRes;
            return this;
        }

        public Builder setLayoutRes(int layoutRes) {
            screen.layoutRes = layoutRes;
            return this;
        }

        public Builder setDraggable(boolean draggable) {
            screen.draggable = draggable;
            return this;
        }

        /**
         * The text of the close control at the end of the title row.
         */
        public Builder setNavigationIconRes(int textRes) {
            screen.navigationTextRes = textRes;
            return this;
        }

        public Builder setCloseListener(CloseListener closeListener) {
            screen.closeListener = closeListener;
            return this;
        }

        public Builder setViewCreatedListener(ViewCreatedListener viewCreatedListener) {
            screen.viewCreatedListener = viewCreatedListener;
            return this;
        }

        /**
         * Returns the screen so the caller can dismiss it later. The fragment transaction commits
         * asynchronously, so the view does not exist yet on return.
         */
        public BottomSheetScreen show(FragmentManager fragmentManager, String tag) {
            screen.show(fragmentManager, tag);
            return screen;
        }
    }
}
