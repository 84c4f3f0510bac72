/*
 * An empty activity that adds no behaviour of its own to Activity.
 */
package com.evrodex.browser.ui;

import android.app.Activity;

public class FakeHome extends Activity {
}
