package accessibility;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;

import com.jaltatia.tpmifi.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * What screen readers get from one view: description, click label, hint, class name, checked
 * state and extra actions. One builder is kept per view (in a view tag), so later calls add to
 * what earlier calls set. The values given as suppliers are read each time the node is built.
 */
public class NodeInfoBuilder extends AccessibilityDelegateCompat implements ClickBinding {
    private final View view;
    private Function0<? extends CharSequence> description;
    private Function0<? extends CharSequence> label;
    private Function0<? extends CharSequence> hint;
    private Function0<Boolean> checked;
    private Function0<Boolean> enabled;
    private Function2<? super View, ? super AccessibilityNodeInfoCompat, ?> nodeInfo;
    private CharSequence className;
    private final List<Action> actions = new ArrayList<>();

    protected NodeInfoBuilder(View view) {
        this.view = view;
    }

    /**
     * The builder of the view, installed as its accessibility delegate on first use.
     */
    static NodeInfoBuilder of(View view) {
        // A tag holding any other kind of object is ignored and replaced by a new builder.
        Object tag = view.getTag(R.id.design_node_info_builder);
        if (tag instanceof NodeInfoBuilder) {
            return (NodeInfoBuilder) tag;
        }
        // Always a HeaderBinder, so ClickBinder.with can cast the result.
        NodeInfoBuilder builder = new HeaderBinder(view);
        view.setTag(R.id.design_node_info_builder, builder);
        // A later setAccessibilityDelegate on the view, such as setTraversalAfter or bindClick,
        // replaces this builder as delegate. Its settings then stop applying, while of still
        // returns it from the tag.
        ViewCompat.setAccessibilityDelegate(view, builder);
        return builder;
    }

    public final View getView() {
        return view;
    }

    public NodeInfoBuilder description(Function0<? extends CharSequence> supplier) {
        // Each setter replaces the previous value, so only the last description supplier given is
        // used.
        this.description = supplier;
        return this;
    }

    public final NodeInfoBuilder setDescriptionProvider(Function0<? extends CharSequence> supplier) {
        return description(supplier);
    }

    public NodeInfoBuilder describedBy(Function0<? extends CharSequence> supplier) {
        return description(supplier);
    }

    public NodeInfoBuilder label(Function0<? extends CharSequence> supplier) {
        this.label = supplier;
        return this;
    }

    public NodeInfoBuilder hint(Function0<? extends CharSequence> supplier) {
        this.hint = supplier;
        return this;
    }

    public NodeInfoBuilder className(CharSequence name) {
        this.className = name;
        return this;
    }

    public NodeInfoBuilder asButton() {
        return className(android.widget.Button.class.getName());
    }

    public NodeInfoBuilder checked(Function0<Boolean> supplier) {
        this.checked = supplier;
        return this;
    }

    /**
     * The selected state of a choice in a list, announced as its checked state.
     */
    public NodeInfoBuilder selected(Function0<Boolean> supplier) {
        return checked(supplier);
    }

    /**
     * A fixed checked state, read when the node is built.
     */
    public NodeInfoBuilder checked(final boolean value) {
        // The value is captured once; use the supplier form for a state that changes.
        return checked(() -> value);
    }

    /**
     * Announces the view as something to tap, as a button.
     */
    public NodeInfoBuilder clickable() {
        // Only the class name is set. The view is not made clickable and no listener is added.
        return asButton();
    }

    public NodeInfoBuilder attachClickListener() {
        return clickable();
    }

    /**
     * The spoken text, read from the supplier each time; the same as description.
     */
    public NodeInfoBuilder setLabelProvider(Function0<? extends CharSequence> supplier) {
        // Unlike label, this sets the content description, not the label of the tap action.
        return description(supplier);
    }

    /**
     * Announces the view as one block of text.
     */
    public NodeInfoBuilder asText() {
        return className(android.widget.TextView.class.getName());
    }

    public NodeInfoBuilder addAction(int id, CharSequence actionLabel, Function0<?> action) {
        // Actions accumulate. Adding the same id twice lists it twice, but
        // performAccessibilityAction runs only the first one.
        actions.add(new Action(id, actionLabel, action));
        return this;
    }

    /**
     * Lets screen readers scroll the view forward with the given action.
     */
    public NodeInfoBuilder onForward(Function0<?> action) {
        // With no label, the screen reader uses its own name for scroll forward.
        return addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD, null, action);
    }

    public NodeInfoBuilder onBackward(Function0<?> action) {
        return addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD, null, action);
    }

    // The same calls under the other names that callers use.

    public NodeInfoBuilder text(Function0<? extends CharSequence> supplier) {
        return description(supplier);
    }

    public NodeInfoBuilder withDescription(Function0<? extends CharSequence> supplier) {
        return description(supplier);
    }

    public NodeInfoBuilder contentDescription(Function0<? extends CharSequence> supplier) {
        return description(supplier);
    }

    public NodeInfoBuilder setDescription(Function0<? extends CharSequence> supplier) {
        return description(supplier);
    }

    public NodeInfoBuilder describeWith(Function0<? extends CharSequence> supplier) {
        return description(supplier);
    }

    @Override
    public NodeInfoBuilder setDescriptionSupplier(Function0<? extends CharSequence> supplier) {
        return description(supplier);
    }

    public NodeInfoBuilder setTitleProvider(Function0<? extends CharSequence> supplier) {
        return description(supplier);
    }

    public NodeInfoBuilder setContentGetter(Function0<? extends CharSequence> supplier) {
        return description(supplier);
    }

    public NodeInfoBuilder setAction(Function0<? extends CharSequence> supplier) {
        return description(supplier);
    }

    /**
     * Sets the spoken description only; no click handler is added.
     */
    public NodeInfoBuilder onClick(Function0<? extends CharSequence> supplier) {
        return description(supplier);
    }

    /**
     * The spoken value of a slider.
     */
    public NodeInfoBuilder labelFormatter(Function0<? extends CharSequence> supplier) {
        return description(supplier);
    }

    public NodeInfoBuilder withLabel(Function0<? extends CharSequence> supplier) {
        return label(supplier);
    }

    public NodeInfoBuilder clickLabel(Function0<? extends CharSequence> supplier) {
        return label(supplier);
    }

    public NodeInfoBuilder withChecked(Function0<Boolean> supplier) {
        return checked(supplier);
    }

    public NodeInfoBuilder checkedWhen(Function0<Boolean> supplier) {
        return checked(supplier);
    }

    public NodeInfoBuilder setSelectedChecker(Function0<Boolean> supplier) {
        return checked(supplier);
    }

    public NodeInfoBuilder button() {
        return asButton();
    }

    public NodeInfoBuilder asClickable() {
        return asButton();
    }

    public NodeInfoBuilder markClickable() {
        return asButton();
    }

    @Override
    public NodeInfoBuilder applyRole() {
        return asButton();
    }

    /**
     * A row of a list, announced as a button.
     */
    public NodeInfoBuilder item() {
        return asButton();
    }

    /**
     * An underlined text that acts on a tap, announced as a button.
     */
    public NodeInfoBuilder underline() {
        return asButton();
    }

    public NodeInfoBuilder markAsHeading() {
        // Sets the flag on the view at once, not when the node is built.
        ViewCompat.setAccessibilityHeading(view, true);
        return this;
    }

    public NodeInfoBuilder applyTitle() {
        return markAsHeading();
    }

    /**
     * Lets screen readers stop on the view by itself.
     */
    public NodeInfoBuilder enable() {
        // Importance puts the view in the accessibility tree, and screen-reader focus lets it be
        // visited on its own without being focusable.
        ViewCompat.setImportantForAccessibility(view, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
        ViewCompat.setScreenReaderFocusable(view, true);
        return this;
    }

    public NodeInfoBuilder enableTalkback() {
        return enable();
    }

    public NodeInfoBuilder enableFocus() {
        return enable();
    }

    /**
     * The enabled state announced for the view, read when the node is built.
     */
    public NodeInfoBuilder enabledWhen(Function0<Boolean> supplier) {
        // A null result announces the view as disabled.
        this.enabled = supplier;
        return this;
    }

    /**
     * Extra setup of the node, run after the values above are set.
     */
    public NodeInfoBuilder onNodeInfo(Function2<? super View, ? super AccessibilityNodeInfoCompat, ?> setup) {
        this.nodeInfo = setup;
        return this;
    }

    public NodeInfoBuilder customizeNodeInfo(Function2<? super View, ? super AccessibilityNodeInfoCompat, ?> setup) {
        return onNodeInfo(setup);
    }

    public NodeInfoBuilder onDecrease(Function0<?> action) {
        return onBackward(action);
    }

    public NodeInfoBuilder onIncrease(Function0<?> action) {
        return onForward(action);
    }

    /**
     * The delegate is installed when the builder is made; these calls end a chain.
     */
    public NodeInfoBuilder apply() {
        return this;
    }

    public NodeInfoBuilder attach() {
        return this;
    }

    public NodeInfoBuilder bind() {
        return this;
    }

    public NodeInfoBuilder build() {
        return this;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // super runs first, so the values set below override what the view reports for itself.
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (description != null) {
            // Suppliers run on every build, so they may be called often; the spoken texts follow
            // the current state.
            info.setContentDescription(description.invoke());
        }
        if (className != null) {
            info.setClassName(className);
        }
        if (hint != null) {
            info.setHintText(hint.invoke());
        }
        if (checked != null) {
            // A checked supplier makes the node checkable, and a null result counts as not
            // checked.
            info.setCheckable(true);
            info.setChecked(Boolean.TRUE.equals(checked.invoke()));
        }
        if (label != null) {
            // Only the spoken name of the tap changes. ACTION_CLICK is not among the actions, so
            // the tap still goes to the view's own handling.
            info.addAction(new AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, label.invoke()));
        }
        for (Action action : actions) {
            info.addAction(new AccessibilityActionCompat(action.id, action.label));
        }
        if (enabled != null) {
            info.setEnabled(Boolean.TRUE.equals(enabled.invoke()));
        }
        if (nodeInfo != null) {
            // Runs last, so it can override any value set above.
            nodeInfo.invoke(host, info);
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int actionId, Bundle args) {
        for (Action action : actions) {
            if (action.id == actionId) {
                // The first action with a matching id runs and the event is consumed. Its return
                // value is ignored.
                action.action.invoke();
                return true;
            }
        }
        // Ids with no added action get the view's default handling.
        return super.performAccessibilityAction(host, actionId, args);
    }

    private static final class Action {
        final int id;
        final CharSequence label;
        final Function0<?> action;

        Action(int id, CharSequence label, Function0<?> action) {
            this.id = id;
            this.label = label;
            this.action = action;
        }
    }
}
