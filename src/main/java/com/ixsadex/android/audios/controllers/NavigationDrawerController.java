/*
 * Runs the side navigation drawer, which lists the sorted category names from
 * CategoryDataProvider. The constructor sets the drawer shadow and looks up the providers, and
 * onCreate finds the list view, fills it and registers this controller as its click listener. A
 * tap closes the drawer and passes the tapped row's text to the registered
 * ICategorySelectionListener. Back presses are consumed only while the drawer is open. The opening
 * flag is only stored here and read back for callers.
 */
package com.ixsadex.android.audios.controllers;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsadex.android.audios.AudiosApplication;
import com.ixsadex.android.audios.R;
import com.ixsadex.android.audios.adapters.StringArrayAdapter;
import com.ixsadex.android.audios.data.CategoryDataProvider;
import com.ixsadex.android.audios.interfaces.IBackPressedHandler;
import com.ixsadex.android.audios.interfaces.ICategorySelectionListener;

public class NavigationDrawerController extends BaseController implements OnItemClickListener, IBackPressedHandler{

	/**
	 * Set and read only through setDrawerOpening and isDrawerOpening; nothing in this class acts
	 * on it.
	 */
	private boolean isOpenening;
	
	protected DrawerLayout mDrawerLayout;
	protected ListView mDrawerList;

	private CategoryDataProvider dataProvider;
	private Context mApplicationContext;

	//Callbacks
	private ICategorySelectionListener mCategorySelectionListener;
	
	public NavigationDrawerController(DrawerLayout drawerLayout){
		this.mDrawerLayout = drawerLayout;
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		mApplicationContext = AudiosApplication.getAppContext();
		dataProvider = CategoryDataProvider.getInstance();
	}
	
	@Override
	public void onCreate() {
		// The list view is looked up here, so onCreate must run before onBackPressed or any tap.
		mDrawerList = (ListView) mDrawerLayout.findViewById(R.id.left_drawer);
		mDrawerList.setAdapter(getCategoryListAdapter());
		mDrawerList.setOnItemClickListener(this);
	}

	public void setDrawerOpening(boolean openning) { isOpenening = openning; }
	
	public boolean isDrawerOpening() { return isOpenening; }
	
	// ****************************************************************************
	// Listener methods
	// ****************************************************************************	
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		mDrawerLayout.closeDrawers();
		// The category is taken from the row's text1 view rather than by position, so the
		// adapter's rows must show the category name there exactly.
		String selectedCategory = ((TextView) view.findViewById(android.R.id.text1)).getText().toString();
		// setCategorySelectionListener must have been called before the first tap.
		mCategorySelectionListener.onCategorySelection(selectedCategory);
	}

	//********************************************************************
	// Adapters
	//********************************************************************
	public StringArrayAdapter getCategoryListAdapter(){
		// Builds a new adapter on each call over the provider's cached, sorted category list.
		return new StringArrayAdapter(dataProvider.getCategories(), R.drawable.audio_category);
	}
	
	// ****************************************************************************
	// Setters
	// ****************************************************************************	
	public void setCategorySelectionListener(ICategorySelectionListener categorySelectionListener){
		this.mCategorySelectionListener = categorySelectionListener;
	}

	@Override
	public boolean onBackPressed() {
		// Returning false when the drawer is closed leaves the back press for the caller to
		// handle.
		if(mDrawerLayout.isDrawerOpen(mDrawerList)){
			mDrawerLayout.closeDrawers();
			return true;
		}
		return false;
	}

}
