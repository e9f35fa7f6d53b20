package com.dortavik.main.Activities;

/**
 * Base of the app's screens that show a toolbar with an Up arrow; as BaseActivity.
 */
public class BaseActivity2 extends BaseActivity {
}
