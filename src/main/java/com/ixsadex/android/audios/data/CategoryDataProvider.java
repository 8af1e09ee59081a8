/*
 * A single shared instance reads the asset music_catergory.json once, at class load, into a map
 * from category name to that category's data file name. getCategories builds a sorted list of the
 * names on first use and returns the same list afterwards. getCategoryFile looks up the file for
 * one name.
 */
package com.ixsadex.android.audios.data;

import com.ixsadex.android.audios.AudiosApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

public class CategoryDataProvider extends JsonAssetProvider{

	private static CategoryDataProvider instance = new CategoryDataProvider();
	private Map<String, String> categoriesMap;
	private List<String> categories;
	
	private CategoryDataProvider(){
		// The parent's getJsonObject returns null if the asset fails to load, and getCategories
		// then throws on first use.
		categoriesMap = (Map<String, String>) getJsonObject(AudiosApplication.getAppContext(), "music_catergory.json");
	}
	
	public static CategoryDataProvider getInstance() {
		return instance;
	}

	public List<String> getCategories(){	
		if(categories == null){
			// Built and sorted only once, so all callers share this one list.
			categories = new ArrayList<String>(categoriesMap.keySet());
			Collections.sort(this.categories);
		}
		return categories;
	}
	
	public String getCategoryFile(String category){
		return categoriesMap.get(category);
	}

	@Override
	public TypeReference getDataType() {
		return  new TypeReference<Map<String, String>>(){};
	}

}
