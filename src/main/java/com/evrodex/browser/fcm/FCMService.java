/*
 * Receives push broadcasts and runs the command that each message describes. onReceive reads the
 * message text from the "body" extra and, for RECEIVE broadcasts, hands it to onMessageReceived.
 * That method parses the text with Gson into a MessageRequest, lets MessageCommandFactory pick a
 * MessageCommand, and runs it with the request's JSON payload. Registration broadcasts are
 * accepted but do nothing. Any exception raised while parsing or running the command is logged and
 * swallowed, so one bad message does not escape the receiver.
 */
package com.evrodex.browser.fcm;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.messaging.MessageCommandFactory;
import com.evrodex.browser.messaging.commands.MessageCommand;
import com.evrodex.browser.messaging.dto.MessageRequest;
import com.evrodex.browser.utility.Util;

import java.lang.reflect.Type;

public class FCMService extends WakefulBroadcastReceiver
{
    private static final String TAG = "MessagingService";
    private static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    private static final String KEY_MESSAGE = "body";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        Util.showDevToast("FCM Message received");

        // Concatenating with an empty string turns a missing "body" extra into the text "null"
        // instead of a null reference.
        String response = "" + intent.getExtras().get(KEY_MESSAGE);
        EvroDexLogger.info(EvroDexLogTags.FCM_SERVICE, "onReceive " + response);

        // Actions other than these two constants pass through the switch without effect.
        switch (action)
        {
            case ACTION_RECEIVE:
                onMessageReceived(response);
                break;
            case ACTION_REGISTRATION:
                break;
        }

        // When the broadcast is ordered, this stops it from reaching receivers of lower priority.
        abortBroadcast();
    }

    public void onMessageReceived(String response)
    {
        try
        {
            EvroDexLogger.info(EvroDexLogTags.MESSAGING_SERVICE, "FCM Message received ->" + response);
            Log.d(TAG, "Notification Message Body: " + response);
        }
        catch (Exception exception)
        {
            EvroDexLogger.error(EvroDexLogTags.MESSAGE_COMMAND_REQUEST, "Exception converting message request and processing command ->" + exception.getMessage());
            return;
        }

        try
        {
            Type type = new TypeToken<MessageRequest>(){}.getType();
            Gson gson = new Gson();
            MessageRequest messageRequest = gson.fromJson(response, type);

            // The factory chooses the command from the parsed request; if the request or the
            // command is null, the next call throws, and the catch below logs it.
            MessageCommand command = MessageCommandFactory.createCommand(messageRequest);
            command.processCommand(messageRequest.getJsonRequest());
        }
        catch (Exception exception)
        {
            EvroDexLogger.error(EvroDexLogTags.MESSAGE_COMMAND_REQUEST, "Exception converting message request and processing command ->" + exception.getMessage());
        }
    }
}
