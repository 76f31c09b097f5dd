package app.ui.model;

/**
 * Each slot is null until its setter is called; holders are not created on demand.
 */
public final class DialogStateHolder {

    private DialogState primary;
    private DialogState quaternary;
    private DialogState tertiary;
    private DialogState secondary;
    private DialogState quinary;

    public final DialogState getPrimary() {
        return this.primary;
    }

    public final DialogState getQuaternary() {
        return this.quaternary;
    }

    public final DialogState getQuinary() {
        return this.quinary;
    }

    public final DialogState getTertiary() {
        return this.tertiary;
    }

    public final DialogState getSecondary() {
        return this.secondary;
    }

    public final void setPrimary(DialogState primary) {
        this.primary = primary;
    }

    public final void setQuaternary(DialogState quaternary) {
        this.quaternary = quaternary;
    }

    public final void setTertiary(DialogState tertiary) {
        this.tertiary = tertiary;
    }

    public final void setSecondary(DialogState secondary) {
        this.secondary = secondary;
    }

    /**
     * Both flags start as FALSE. Because they are boxed, a setter can store null, and a caller
     * that unboxes the getter's result would then throw NullPointerException.
     */
    public static final class DialogState {

        private Boolean current = Boolean.FALSE;
        private Boolean initial = Boolean.FALSE;


        public final Boolean getCurrent() {
            return this.current;
        }

        public final Boolean getInitial() {
            return this.initial;
        }

        public final void setCurrent(Boolean current) {
            this.current = current;
        }

        public final void setInitial(Boolean initial) {
            this.initial = initial;
        }
    }
}
