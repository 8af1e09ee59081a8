package com.ixsadex.android.audios.interfaces;

/**
 * A custom listener to track category selection changes
 */
public interface ICategorySelectionListener {

    /**
     * A new category was selected
     * @param newCategory
     *          the new category selected
     */
    public void onCategorySelection(String newCategory);
}
