package app.filter;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Adapter of a list with sticky headers (getHeaderView, getHeaderId).
 */
public interface FilterListener extends StickyListHeadersAdapter {
}
