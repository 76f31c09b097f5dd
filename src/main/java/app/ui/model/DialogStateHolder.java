/*
 * Holds five independent dialog states. Each state is a pair of boxed flags: whether a dialog
 * needs showing, and whether it has been shown. Every slot is null until its setter is called, so
 * callers must store a DialogState before reading its flags through a getter.
 */
package app.ui.model;

public final class DialogStateHolder {

    private DialogState pinState;
    private DialogState appUpdateState;
    private DialogState roamingState;
    private DialogState pukState;
    private DialogState noticeState;

    public final DialogState getPinState() {
        return this.pinState;
    }

    public final DialogState getAppUpdateState() {
        return this.appUpdateState;
    }

    public final DialogState getNoticeState() {
        return this.noticeState;
    }

    public final DialogState getRoamingState() {
        return this.roamingState;
    }

    public final DialogState getPukState() {
        return this.pukState;
    }

    public final void setPinState(DialogState pinState) {
        this.pinState = pinState;
    }

    public final void setAppUpdateState(DialogState appUpdateState) {
        this.appUpdateState = appUpdateState;
    }

    public final void setRoamingState(DialogState roamingState) {
        this.roamingState = roamingState;
    }

    public final void setNoticeState(DialogState noticeState) {
        this.noticeState = noticeState;
    }

    public final void setPukState(DialogState pukState) {
        this.pukState = pukState;
    }

    public static final class DialogState {

        /**
         * Both flags start as Boolean.FALSE rather than null. The setters accept null, though, so
         * code that unboxes these flags must allow for it.
         */
        private Boolean needShow = Boolean.FALSE;
        private Boolean shown = Boolean.FALSE;


        public final Boolean getNeedShow() {
            return this.needShow;
        }

        public final Boolean getShown() {
            return this.shown;
        }

        public final void setNeedShow(Boolean needShow) {
            this.needShow = needShow;
        }

        public final void setShown(Boolean shown) {
            this.shown = shown;
        }
    }
}
