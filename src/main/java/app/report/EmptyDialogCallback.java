package app.report;

import v4.b_2;

/**
 * No-op implementation of b_2, for callers that must pass a callback but have nothing to do.
 */
public class EmptyDialogCallback implements b_2 {

    public void a() {

    }
}
