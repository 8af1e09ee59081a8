package com.ixsadex.android.audios;

import android.app.Application;
import android.content.Context;

/**
 * This application class is used to allow non-activity classes access to the
 * application context.
 */

public class AudiosApplication extends Application {
	
	/**
	 * Set when Android constructs the application object, so getAppContext only works after that;
	 * before it, appInstance is null and the call throws.
	 */
	private static AudiosApplication appInstance;

    public AudiosApplication() {
        appInstance = this;
    }

    public static Context getAppContext() {
        return appInstance.getApplicationContext();
    }
}
