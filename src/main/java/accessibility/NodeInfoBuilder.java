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

/**
 * What screen readers get from one view: description, click label, hint, class name, checked
 * state and extra actions. One builder is kept per view (in a view tag), so later calls add to
 * what earlier calls set. The values given as suppliers are read each time the node is built.
 */
public class NodeInfoBuilder extends AccessibilityDelegateCompat {
    private final View view;
    private Function0<? extends CharSequence> description;
    private Function0<? extends CharSequence> label;
    private Function0<? extends CharSequence> hint;
    private Function0<Boolean> checked;
    private CharSequence className;
    private final List<Action> actions = new ArrayList<>();

    protected NodeInfoBuilder(View view) {
        this.view = view;
    }

    /**
     * The builder of the view, installed as its accessibility delegate on first use.
     */
    static NodeInfoBuilder of(View view) {
        Object tag = view.getTag(R.id.design_node_info_builder);
        if (tag instanceof NodeInfoBuilder) {
            return (NodeInfoBuilder) tag;
        }
        NodeInfoBuilder builder = new HeaderBinder(view);
        view.setTag(R.id.design_node_info_builder, builder);
        ViewCompat.setAccessibilityDelegate(view, builder);
        return builder;
    }

    public final View getView() {
        return view;
    }

    public NodeInfoBuilder description(Function0<? extends CharSequence> supplier) {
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
        return checked(() -> value);
    }

    /**
     * Announces the view as something to tap, as a button.
     */
    public NodeInfoBuilder clickable() {
        return asButton();
    }

    public NodeInfoBuilder attachClickListener() {
        return clickable();
    }

    /**
     * The spoken text, read from the supplier each time; the same as description.
     */
    public NodeInfoBuilder setLabelProvider(Function0<? extends CharSequence> supplier) {
        return description(supplier);
    }

    /**
     * Announces the view as one block of text.
     */
    public NodeInfoBuilder asText() {
        return className(android.widget.TextView.class.getName());
    }

    public NodeInfoBuilder addAction(int id, CharSequence actionLabel, Function0<?> action) {
        actions.add(new Action(id, actionLabel, action));
        return this;
    }

    /**
     * Lets screen readers scroll the view forward with the given action.
     */
    public NodeInfoBuilder onForward(Function0<?> action) {
        return addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD, null, action);
    }

    public NodeInfoBuilder onBackward(Function0<?> action) {
        return addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD, null, action);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (description != null) {
            info.setContentDescription(description.invoke());
        }
        if (className != null) {
            info.setClassName(className);
        }
        if (hint != null) {
            info.setHintText(hint.invoke());
        }
        if (checked != null) {
            info.setCheckable(true);
            info.setChecked(Boolean.TRUE.equals(checked.invoke()));
        }
        if (label != null) {
            info.addAction(new AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, label.invoke()));
        }
        for (Action action : actions) {
            info.addAction(new AccessibilityActionCompat(action.id, action.label));
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int actionId, Bundle args) {
        for (Action action : actions) {
            if (action.id == actionId) {
                action.action.invoke();
                return true;
            }
        }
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
