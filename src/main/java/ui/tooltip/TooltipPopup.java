/*
 * Shows a message card in its own sub-panel window, placed above or below an anchor view through
 * WindowManager. show() sets the text, writes the position into the shared layoutParams and adds
 * popupView; dismiss() removes it. The window fills its parent, so a tap that reaches popupView,
 * or the back key, dismisses it. The layout params, rect and location arrays are reused on every
 * show and are not synchronized.
 */
package ui.tooltip;

import accessibility.ClickBinder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaltatia.design.card.TPConstraintCardView;

import app.resources.R;

import app.resources2.IdRes;
import app.resources2.LayoutRes;

public class TooltipPopup {

    private final Context context;
    private final View popupView;
    private final TextView messageView;
    /**
     * Reused for every show; updatePosition overwrites token, gravity, x and y each time.
     */
    private final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    /**
     * Scratch buffers refilled by each position calculation.
     */
    private final Rect visibleFrame = new Rect();
    private final int[] anchorLocation = new int[2];
    private final int[] appLocation = new int[2];
    private final TPConstraintCardView cardView;

    public TooltipPopup(Context context) {
        this.context = context;
        this.popupView = LayoutInflater.from(context).inflate(LayoutRes.tooltip_popup, null);
        this.messageView = popupView.findViewById(IdRes.tooltip_message);
        this.cardView = popupView.findViewById(IdRes.tooltip_card);

        // Lets a long message scroll inside the text view.
        this.messageView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Configure the layout parameters of the popup window
        layoutParams.setTitle(getAppLabel(context));
        layoutParams.packageName = context.getPackageName();
        // A sub-panel needs a parent window token, which updatePosition takes from the anchor
        // before addView.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        // Full-screen so that taps outside the card land on popupView.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = R.style.tooltip_animation;

        // We only care about back key in popup window
        popupView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
            }
            // Returns false, so the key event is never consumed here.
            return false;
        });
        popupView.setOnClickListener(v -> dismiss());
        cardView.setOnClickListener(v -> {
            // Do nothing, intercept touch events.
        });
        messageView.setLongClickable(false);
        messageView.setClickable(false);
        cardView.setLongClickable(false);
        cardView.setClickable(false);
        // Supplies getMessage as the card's text and ViewGroup as its reported class name through
        // ClickBinder.
        ClickBinder.of(cardView)
                .text(this::getMessage)
                .className(ViewGroup.class.getCanonicalName());
    }

    /**
     * relativeX and relativeY are offsets inside the anchor; the result is written into lp in
     * app-window coordinates.
     */
    private void updatePosition(View anchorView, int relativeX, int relativeY,
                                boolean asTop, WindowManager.LayoutParams lp) {
        lp.token = anchorView.getApplicationWindowToken();
        int maxY = context.getResources().getDimensionPixelOffset(R.dimen.tooltip_anchor_threshold);
        // Narrow anchors are centred horizontally. For example, an anchor 40 px wide below a 96 px
        // threshold gets relativeX = 20.
        if (anchorView.getWidth() < maxY) {
            // Pick a center x position when the anchor view is smaller than the threshold
            relativeX = anchorView.getWidth() / 2;
        }
        int offsetBelow;
        int offsetAbove;
        // Tall anchors place the tooltip relativeY plus or minus an extra offset. Short anchors
        // use their top edge (0) and bottom edge (height).
        if (anchorView.getHeight() >= maxY) {
            int extraOffset = context.getResources().getDimensionPixelOffset(R.dimen.tooltip_anchor_extra_offset);
            offsetBelow = relativeY + extraOffset;
            offsetAbove = relativeY - extraOffset;
        } else {
            // Use the anchor's full height when it is smaller than the threshold
            offsetBelow = anchorView.getHeight();
            offsetAbove = 0;
        }
        // With CENTER_HORIZONTAL, lp.x is an offset from the window centre, which is why half the
        // app width is subtracted below.
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

        final int margin = context.getResources().getDimensionPixelOffset(
                asTop ? R.dimen.tooltip_margin_above : R.dimen.tooltip_margin_below);

        // Determine frame of usable screen area.
        View appView = findAppView(anchorView);
        if (appView == null) {
            Log.e("TPTooltipPopup", "Cannot find app view");
            return;
        }
        appView.getWindowVisibleDisplayFrame(visibleFrame);

        // If the frame left/top are at negative coordinates, inset is invalid
        if (visibleFrame.left < 0 && visibleFrame.top < 0) {
            Resources res = context.getResources();

            int statusBarHeightId = res.getIdentifier(
                    "status_bar_height", "dimen", "android");
            int statusBarHeight = 0;
            if (statusBarHeightId != 0) {
                statusBarHeight = res.getDimensionPixelSize(statusBarHeightId);
            }

            DisplayMetrics displayMetrics = res.getDisplayMetrics();
            visibleFrame.set(0, statusBarHeight, displayMetrics.widthPixels,
                    displayMetrics.heightPixels);
        }

        appView.getLocationOnScreen(appLocation);

        anchorView.getLocationOnScreen(anchorLocation);
        // Makes the anchor position relative to the app view.
        anchorLocation[0] -= appLocation[0];
        anchorLocation[1] -= appLocation[1];
        // For example, anchor x 300, relativeX 20 and app width 1080 give 320 - 540 = -220, so the
        // tooltip centre sits 220 px left of the window centre.
        int tooltipX = anchorLocation[0] + relativeX - appView.getWidth() / 2;
        lp.x = tooltipX;
        int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED specs give the natural height before the view is attached.
        popupView.measure(unspecifiedSpec, unspecifiedSpec);
        int tooltipHeight = popupView.getMeasuredHeight();
        int yAbove = anchorLocation[1] + offsetAbove - margin - tooltipHeight;
        int yBelow = anchorLocation[1] + offsetBelow + margin;
        // Above is preferred unless it would start above 0. Below is preferred unless it would
        // pass the visible frame. For example, yBelow 1800 with height 200 against a frame height
        // of 1900 gives 2000 > 1900, so it flips above.
        if (asTop) {
            if (yAbove >= 0) {
                lp.y = yAbove;
            } else {
                lp.y = yBelow;
            }
        } else {
            if (yBelow + tooltipHeight > visibleFrame.height()) {
                lp.y = yAbove;
            } else {
                lp.y = yBelow;
            }
        }
    }

    /**
     * Any failure, including labelRes 0, yields an empty title.
     */
    private String getAppLabel(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return context.getResources().getString(packageInfo.applicationInfo.labelRes);
        } catch (Throwable unused) {
            return "";
        }
    }

    /**
     * Prefers the root view of a TYPE_APPLICATION window, then the decor view of an Activity found
     * by unwrapping the context, and otherwise the root view itself.
     */
    private static View findAppView(View candidate) {
        View appWindowView = candidate.getRootView();
        ViewGroup.LayoutParams lp = appWindowView.getLayoutParams();
        if (lp instanceof WindowManager.LayoutParams) {
            // Standard apps (Activities, Dialogs)
            WindowManager.LayoutParams wlp = (WindowManager.LayoutParams) lp;
            if (wlp.type == WindowManager.LayoutParams.TYPE_APPLICATION) {
                return appWindowView;
            }
        }

        Context context = candidate.getContext();
        // Ends once the base context is not a ContextWrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).getWindow().getDecorView();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        // Could not find it... oh well.
        return appWindowView;
    }

    private String getMessage() {
        return messageView.getText().toString();
    }

    void dismiss() {
        // Does nothing when the view is not attached.
        if (!isShowing()) {
            return;
        }
        final WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.removeView(popupView);
    }

    boolean isShowing() {
        // The view gets a parent only while WindowManager holds it.
        return popupView.getParent() != null;
    }

    void show(
            View anchorView, int centerX, int y, boolean asTop, CharSequence message) {
        // A second show replaces the tooltip already on screen.
        if (isShowing()) {
            dismiss();
        }

        messageView.setText(message);
        updatePosition(anchorView, centerX, y, asTop, layoutParams);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(popupView, layoutParams);
    }
}
