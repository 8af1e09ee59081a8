package com.ixsadex.android.audios.activities;

import android.app.Activity;

import com.ixsadex.android.audios.controllers.BaseController;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screen's controllers and drives their lifecycle in the order they were added.
 */
public class BaseActivity extends Activity {

    /**
     * Controllers are never removed, and one added twice gets every lifecycle call twice.
     */
    private final List<BaseController> mControllers = new ArrayList<>();

    /**
     * The controller's onCreate runs as it is added, so its listeners must be set before.
     */
    protected void addController(BaseController controller) {
        // It is listed before its onCreate runs, so it gets the later callbacks even if onCreate
        // throws after adding it elsewhere.
        mControllers.add(controller);
        controller.onCreate();
    }

    @Override
    protected void onStart() {
        // Controllers are called after the framework, in the order they were added.
        super.onStart();
        for (BaseController controller : mControllers) {
            controller.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (BaseController controller : mControllers) {
            controller.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown uses the same order as setup, not the reverse.
        super.onDestroy();
        for (BaseController controller : mControllers) {
            controller.onDestroy();
        }
    }
}
