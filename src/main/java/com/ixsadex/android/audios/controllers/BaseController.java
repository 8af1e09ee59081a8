/*
 * Lifecycle hooks controllers may override; each does nothing by default.
 */
package com.ixsadex.android.audios.controllers;

public abstract class BaseController {

    public void onCreate() {}
    public void onStart() {}
    public void onStop() {}
    public void onDestroy() {}
}
