package com.evrodex.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evrodex.browser.ui.MainActivity;
import com.evrodex.browser.utility.Util;

public class RebootBroadcastReceiver extends BroadcastReceiver
{
    /**
     * This receiver is used to listen for device reboot events & then we can launch activity, upon
     * bootup
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Util.setContext(context);

        // The activity starts on boot only when bounce-back is enabled in the local settings.
        if (Util.localCache ().getLocalSettingsContent().isBounceBackEnabled())
        {
	    Log.i(RebootBroadcastReceiver.class.getSimpleName(), "Boot completed.. Launching EvroDex Browser");
	    Intent i = new Intent(context, MainActivity.class);
	    // A receiver has no activity task, so NEW_TASK is needed to start the activity from here.
	    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    context.startActivity(i);
	}
    }
}
