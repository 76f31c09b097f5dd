package accessibility;

import kotlin.jvm.functions.Function0;

/**
 * The calls on a view's accessibility builder that callers keep in a variable of their own.
 */
public interface ClickBinding {

    /**
     * NodeInfoBuilder implements both calls. applyRole announces the view as a button.
     */
    ClickBinding applyRole();

    ClickBinding setDescriptionSupplier(Function0<? extends CharSequence> supplier);
}
