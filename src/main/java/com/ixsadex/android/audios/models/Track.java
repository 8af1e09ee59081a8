/*
 * Holds one audio track's category, album, name, stream URL and favourite flag, and lets it pass
 * between Android components as a Parcel. Unknown JSON properties are ignored when Jackson maps
 * data into it. Tracks sort by name, and getKey gives an identifier built from category, album and
 * name.
 */
package com.ixsadex.android.audios.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Track implements Parcelable, Comparable<Track>{

    public String category;
	public String album;
	public String name;
    public String url;

    public boolean favourite;

    private Track() {}

    public Track(String category, String album, String name, String url, boolean favourite) {
        this.category = category;
		this.album = album;
		this.name = name;
        this.url = url;
        this.favourite = favourite;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
        out.writeString(category);
		out.writeString(album);
		out.writeString(name);
        out.writeString(url);
        out.writeByte((byte)(favourite ? 1 : 0));
	}
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Track createFromParcel(Parcel in) {
			return new Track(in);
		}

		public Track[] newArray(int size) {
			return new Track[size];
		}
	};

	private Track(Parcel in) {
        this.category = in.readString();
		this.album = in.readString();
		this.name = in.readString();
        this.url = in.readString();
        this.favourite = in.readByte() != 0;
	}

    /**
     * Joins category, album and name with colons and turns spaces into underscores. For example,
     * "Rock", "Live One" and "Intro" give "Rock:Live_One:Intro". The URL and favourite flag are
     * not part of the key.
     */
    public String getKey() {
        String key = category + ":" + album + ":" + name;
        return key.replace(' ', '_');
    }

    /**
     * Orders tracks only by name, using String's case-sensitive natural order, so two tracks with
     * equal names compare as 0 whatever their album.
     */
    @Override
    public int compareTo(Track other) {
        return name.compareTo(other.name);
    }

    public void toggleFavourite() {
        this.favourite = this.favourite ? false : true;
    }
}
