/*
 * Base class for providers that load a JSON asset. getJsonObject opens the named asset and has
 * Jackson parse it into the type that the subclass's getDataType returns. Any failure is printed,
 * and null is returned.
 */
package com.ixsadex.android.audios.data;

import android.content.Context;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public abstract class JsonAssetProvider {
	
	/**
	 * The type reference keeps the full generic type, so nested maps parse into the right element
	 * types. CategoryDataProvider calls this during its constructor, so implementations must not
	 * depend on subclass fields.
	 */
	public abstract TypeReference getDataType();
	
	public Object getJsonObject(Context context, String jsonAssetFile) {
		Object outputObject;
		try{
			JsonFactory jsonF = new JsonFactory();
			ObjectMapper objectMapper = new ObjectMapper(jsonF);
			outputObject = objectMapper.readValue(context.getAssets().open(jsonAssetFile), getDataType()); 
		}catch(Exception ex){
			outputObject = null;
			ex.printStackTrace();
		}
		return outputObject;
	}
}
