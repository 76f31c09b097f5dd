package a5;

import android.view.View;

import accessibility.NodeInfoBuilder;

import kotlin.jvm.functions.Function0;

/**
 * Describes a view to screen readers through the shared node info builder of the view.
 */
public final class ClickBinder {

    private ClickBinder() {
    }

    public static Binder from(View view) {
        return new Binder(accessibility.ClickBinder.bind(view));
    }

    public static Binder bind(View view) {
        return from(view);
    }

    public static Binder with(View view) {
        return from(view);
    }

    public static final class Binder {
        private final NodeInfoBuilder builder;

        Binder(NodeInfoBuilder builder) {
            this.builder = builder;
        }

        public Binder withDescription(Function0<String> supplier) {
            builder.description(supplier);
            return this;
        }

        public Binder text(Function0<String> supplier) {
            builder.description(supplier);
            return this;
        }

        public Binder withChecked(Function0<Boolean> supplier) {
            builder.checked(supplier);
            return this;
        }

        /**
         * The view's accessibility delegate is installed when the binder is made; these calls end
         * a chain.
         */
        public void apply() {
        }

        public void attach() {
        }

        public void bind() {
        }
    }
}
