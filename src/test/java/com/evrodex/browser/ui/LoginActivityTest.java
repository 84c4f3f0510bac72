package com.evrodex.browser.ui;

import android.view.View;
import android.widget.TextView;

import com.evrodex.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void opensWithTheLoginFormAndTheVersion() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("v1.99.327", ((TextView) activity.findViewById(R.id.appVersion)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.eTextEmail).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonLogin).getVisibility());
    }
}
