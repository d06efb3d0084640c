/*
 * Application subclass that adds no behaviour to the platform Application.
 */
package com.bravavia.bizlibrary.uibase;

import android.app.Application;

public class BaseApplication extends Application {

}
