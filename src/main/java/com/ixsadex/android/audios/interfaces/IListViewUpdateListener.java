/*
 * Callback that asks a list view to refresh for a given category string.
 */
package com.ixsadex.android.audios.interfaces;

public interface IListViewUpdateListener {
    public void onListViewUpdate(String category);
}
