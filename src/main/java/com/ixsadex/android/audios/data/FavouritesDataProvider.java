/*
 * Keeps favourite tracks in a map keyed by Track.getKey() and stores them as JSON in
 * favourites.json in the app's external music folder. getFavourites loads the map lazily.
 * updateFavourites toggles a track, rewrites the whole file and broadcasts FAV_UPDATED with the
 * track and its new state. clearFavourites empties the cache, writes an empty map and broadcasts a
 * null track. Read and write errors are printed and swallowed, so a failed write leaves the cache
 * and the file out of step.
 */
package com.ixsadex.android.audios.data;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.ixsadex.android.audios.AudiosApplication;
import com.ixsadex.android.audios.models.Track;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonMethod;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class FavouritesDataProvider{

	private static final FavouritesDataProvider INSTANCE = new FavouritesDataProvider();

	public  static final String INTENT_BASE_NAME = "com.ixsadex.android.audios.favourite.";
	public  static final String FAV_UPDATED = INTENT_BASE_NAME+".FAV_UPDATED";
	
	/**
	 * The lazily loaded map that every read and toggle goes through.
	 */
	Map<String, Track> cache;
	
	private Context mContext;
	private File file;
	
	private FavouritesDataProvider(){
		mContext = AudiosApplication.getAppContext();
		File folder = mContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
		file = new File(folder+File.separator+"favourites.json");
	}

	public static FavouritesDataProvider getInstance() {
		return INSTANCE;
	}
	
	public Map<String, Track> getFavourites(){
		// An empty map triggers a reload from the file on each call. A failed or missing read
		// gives null, which is replaced by an empty map so callers never get null.
		if(cache == null || cache.isEmpty()){
			cache = (Map<String, Track>) readFromFile();
			cache = cache == null ? new HashMap<String, Track>() : cache;
		}
		return cache;
	}


	public void updateFavourites(Track track) {
		cache = getFavourites();
		
		boolean isFavourite;
		// Toggle: a key already present is removed and reported as false; otherwise a copy is
		// added and reported as true.
		if(cache.containsKey(track.getKey())){
			cache.remove(track.getKey());
			isFavourite = false;
		}else{
			// The cache keeps a copy without the url, which is not persisted with the favourite
			cache.put(track.getKey(), new Track(track.category, track.album, track.name, "", track.favourite));
			isFavourite = true;
		}
		
		// Each toggle rewrites the complete map, not just the changed entry.
		writeToFile(cache);
		
		// Listeners get the caller's track and the new state; clearFavourites sends a
		// null track.
		broadcastFavouriteUpdate(track, isFavourite);
	
	}
	
	
	private void broadcastFavouriteUpdate(Track track, boolean isFavourite){
		Intent favouriteUpdatedIntent = new Intent(FAV_UPDATED);
		favouriteUpdatedIntent.putExtra("track", track);
		favouriteUpdatedIntent.putExtra("isFavourite", isFavourite);
		mContext.sendBroadcast(favouriteUpdatedIntent);
	}
	

	public void clearFavourites(){
		// Cleared in place, so a map that getFavourites returned earlier is emptied as well.
		getFavourites().clear();
		Map<String, Track> data = new HashMap<String, Track>();
		writeToFile(data);
		broadcastFavouriteUpdate(null, false);
	}
	
	
	public boolean isFavourite(Track track){
		return getFavourites().containsKey(track.getKey());
	}

	public TypeReference getDataType() {
		return  new TypeReference<Map<String, Track>>(){};
	}
	
	 private void writeToFile(Object data) {  
	   
	     try {
	    	 ObjectMapper mapper = new ObjectMapper();
	    	 // Field visibility ANY lets Jackson write Track's fields directly, without getters.
	    	 mapper.setVisibility(JsonMethod.FIELD, JsonAutoDetect.Visibility.ANY);
	    	 mapper.writeValue(file, data);
	     }
	     catch(Exception e) {
	         e.printStackTrace();
	     }
	 }

		/**
		 * Returns null when the file does not exist yet or does not parse as a map of Track.
		 */
		public Object readFromFile(){
			Object outputObject;
			try{
				JsonFactory jsonF = new JsonFactory();
				ObjectMapper objectMapper = new ObjectMapper(jsonF);
				outputObject = objectMapper.readValue(file, getDataType());
			}catch(Exception ex){
				outputObject = null;
				ex.printStackTrace();
			}
			return outputObject;
		}


}
