package app.report;

import dialog.DialogAction;

/**
 * No-op implementation of DialogAction, for callers that must pass a callback but have nothing to do.
 */
public class EmptyDialogCallback implements DialogAction {

    public void onAction() {

    }
}
