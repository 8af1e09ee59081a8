/*
 * A single shared instance holds parsed song data and the lists built from it in one static
 * string-keyed cache. A category name maps to its album to song to Track map, loaded by
 * setDataFile. "<category>:Albums" holds the sorted album names. selectedAlbumKey points at the
 * current track list, which is album tracks, favourites or a shuffle of everything. Album and
 * track lookups return null until setDataFile has loaded the category. getSelectedAlbumTracks
 * returns whichever list was selected last. The selected track is kept in a static field.
 */
package com.ixsadex.android.audios.data;

import android.content.Context;

import com.ixsadex.android.audios.AudiosApplication;
import com.ixsadex.android.audios.models.Track;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.codehaus.jackson.type.TypeReference;

public class SongsDataProvider extends JsonAssetProvider {


	private static final SongsDataProvider INSTANCE = new SongsDataProvider();
	/**
	 * Category names and the derived ":Albums" and ":Tracks" keys share this one map.
	 */
	private static Map<String, Object> cache;
	private String selectedAlbumKey;
	private static Track selectedTrack;
	
	private static ArrayList<Track> cachedAllTracks;

	private SongsDataProvider() {
		cache = new HashMap<String, Object>();
	}

	public static SongsDataProvider getInstance() {
		return INSTANCE;
	}

	public void setDataFile(Context context, String category, String dataFile) {
		// A category already present is never loaded again.
		if (cache.containsKey(category)) {
			cache.get(category);
		} else {
			// A failed load stores null, which still counts as present, so it is not retried;
			// later lookups then treat the category as unloaded.
			cache.put(category, getJsonObject(context, dataFile));
		}
	}

	@SuppressWarnings("unchecked")
	public List<String> getCategortAlbums(String category) {
		List<String> albums;
		Map<String, Map<String, Track>> val = (Map<String, Map<String, Track>>) cache.get(category);
		if (val == null) {
			albums = null;
		} else {
			// For example, category "Rock" caches its sorted album names under "Rock:Albums".
			String key = category + ":Albums";
			if (cache.containsKey(key)) {
				albums = (List<String>) cache.get(key);
			} else {
				albums = new ArrayList<String>(val.keySet());
				Collections.sort(albums);
				cache.put(key, albums);
			}
		}
		return albums;
	}

	@SuppressWarnings("unchecked")
	public List<Track> setSelectedAlbumTracks(String category, String album) {
		List<Track> selectedAlbumTracks;
		Map<String, Map<String, Track>> val = (Map<String, Map<String, Track>>) cache.get(category);
		if (val == null) {
			selectedAlbumTracks = null;
		} else {
			// For example, category "Rock" with album "Best Of" gives the key
			// "Rock:Best_Of:Tracks".
			selectedAlbumKey = (category + ":" + album).replace(" ", "_") + ":Tracks";
			if (cache.containsKey(selectedAlbumKey)) {
				// A cached list is reused as it is; favourite flags are set only when the list is
				// first built.
				selectedAlbumTracks = getSelectedAlbumTracks();
			} else {
				// The album must exist in the category's map, because the values call below
				// dereferences the result.
				Map<String, Track> album_contents = val.get(album);
				selectedAlbumTracks = new ArrayList<Track>(album_contents.values());
				setTracksFavourit(selectedAlbumTracks);
				// Sorted by Track's own natural ordering.
				Collections.sort(selectedAlbumTracks);
				cache.put(selectedAlbumKey, selectedAlbumTracks);
			}
		}
		return selectedAlbumTracks;
	}
	
	public List<Track> setSelectedAlbumTracks(List<Track> favouritesList) {
		// All favourites lists share one key, so each call replaces the previous list, and the
		// caller's list is sorted in place.
		selectedAlbumKey = "Favourites" + ":Tracks";
		Collections.sort(favouritesList);
		cache.put(selectedAlbumKey, favouritesList);
		return favouritesList;
	}	

	@SuppressWarnings("unchecked")
	public List<Track> getSelectedAlbumTracks() {
		return (List<Track>) cache.get(selectedAlbumKey);
	}
	
	
	private void setTracksFavourit(List<Track> tracks){
		for(Track track : tracks){
			track.favourite= FavouritesDataProvider.getInstance().isFavourite(track); 
		}
	}

	@SuppressWarnings("unchecked")
	public Track setSelectedTrack(String category, String album, String song) {
		// This local shadows the static field; the one-argument overload is what stores the
		// selection.
		Track selectedTrack;
		Map<String, Map<String, Track>> val = (Map<String, Map<String, Track>>) cache.get(category);
		if (val == null) {
			selectedTrack = null;
		} else {
			//Get Track
			Track track = val.get(album).get(song);
			// The favourite flag is refreshed from FavouritesDataProvider each time a track is
			// selected.
			track.favourite = FavouritesDataProvider.getInstance().isFavourite(track);
			selectedTrack = setSelectedTrack(val.get(album).get(song));
		}
		return selectedTrack;
	}
	
	public Track setSelectedTrack(Track track) {
		selectedTrack = track;
		return track;
	}

	public Track getSelectedTrack() {
		return selectedTrack;
	}
	
	public ArrayList<Track> getAllTracks() {
		ArrayList<Track> tracks = new ArrayList<Track>();
		for (String category : CategoryDataProvider.getInstance().getCategories()) {
			// Each per-category call also caches its own shuffled list under "ShuffleAll:Tracks";
			// the put below then replaces it with the combined list.
			tracks.addAll(getAllTracks(category));
		}
		selectedAlbumKey = "ShuffleAll:Tracks";
		// Seeding from nanoTime gives a different order on each call.
		Collections.shuffle(tracks, new Random(System.nanoTime()));
		cache.put(selectedAlbumKey, tracks);
		return tracks;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<Track> getAllTracks(String category) {
		String dataFile = CategoryDataProvider.getInstance().getCategoryFile(category);
		// Loads the category's data file only if it is not cached yet.
		setDataFile(AudiosApplication.getAppContext(), category, dataFile);
		Map<String, Map<String, Track>> categortAlbumsMap = (Map<String, Map<String, Track>>) cache.get(category);
		ArrayList<Track> tracks = new ArrayList<Track>();		
		// Flattens every album's songs into one list; a category whose file failed to load has a
		// null map here.
		for (String album : categortAlbumsMap.keySet()) {
			for (String song : categortAlbumsMap.get(album).keySet()) {
				tracks.add(categortAlbumsMap.get(album).get(song));
			}		
		}
		selectedAlbumKey = "ShuffleAll:Tracks";
		Collections.shuffle(tracks, new Random(System.nanoTime()));
		cache.put(selectedAlbumKey, tracks);
		return tracks;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public TypeReference getDataType() {
		// The anonymous subclass keeps the nested generic type, so Jackson builds Track values
		// rather than plain maps.
		return new TypeReference<Map<String, Map<String, Track>>>() {
		};
	}

}
