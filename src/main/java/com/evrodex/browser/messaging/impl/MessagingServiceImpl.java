/*
 * Polls a server for messages on a fixed schedule and turns each reply into a command that is then
 * run. startMessagingService wraps the shared RESTRequest in a MessagePollExecutor, with this
 * object as its listener, and schedules it on a two-thread pool. Each reply arrives in onResponse,
 * is parsed from JSON into a MessageRequest and handed to the command that MessageCommandFactory
 * makes for it. stopMessagingService cancels the schedule and shuts the pool down.
 */
package com.evrodex.browser.messaging.impl;

import com.android.volley.VolleyError;
import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.messaging.MessageCommandFactory;
import com.evrodex.browser.messaging.MessagePollExecutor;
import com.evrodex.browser.messaging.MessagingService;
import com.evrodex.browser.messaging.dto.MessageRequest;
import com.evrodex.browser.network.RESTRequest;
import com.evrodex.browser.network.RESTRequestListener;
import com.evrodex.browser.service.LocalCacheService;
import com.google.gson.Gson;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class MessagingServiceImpl implements MessagingService, RESTRequestListener {


    /**
     * Timing is in seconds: the first poll runs 10 s after start and later polls are 60 s apart,
     * so polls fall at 10 s, 70 s, 130 s and so on.
     */
    private static int THREAD_POOL_SIZE = 2;
    private static int INITIAL_DELAY = 10;
    private static int POLL_INTERVAL = 60;
    private static String POLL_MESSAGE_TAG = "POLL_MESSAGE_TAG";

    /**
     * Package-private so the members injector in the same package can assign it; the constructor's
     * inject call sets it.
     */
    @Inject
    LocalCacheService localCacheService;

    private RESTRequest restRequest;
    private ScheduledThreadPoolExecutor executorService;
    private ScheduledFuture messagePollFuture;



    public MessagingServiceImpl(final RESTRequest restRequest) {

        this.restRequest = restRequest;
        // The cast holds because the JDK's newScheduledThreadPool returns a
        // ScheduledThreadPoolExecutor.
        executorService = (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool(THREAD_POOL_SIZE);

        ApplicationLoader.getDeviceSettingsComponent().inject(this);

    }

    @Override
    public void startMessagingService() {

        EvroDexLogger.info(EvroDexLogTags.MESSAGING_SERVICE,"Starting Messaging Service");

        try{
            MessagePollExecutor pollExecutor = new MessagePollExecutor(restRequest, POLL_MESSAGE_TAG,this);
            // If stopMessagingService has already shut the pool down, scheduling throws, the catch
            // only logs it, and messagePollFuture keeps its old value. If one poll run throws, the
            // executor suppresses every later run of this schedule.
            this.messagePollFuture = executorService.scheduleAtFixedRate(pollExecutor, INITIAL_DELAY, POLL_INTERVAL, TimeUnit.SECONDS);
        }catch(Throwable e){
            EvroDexLogger.info(EvroDexLogTags.MESSAGING_SERVICE,"Exception thrown while starting executor service"+ e.getMessage());
        }
    }

    @Override
    public void stopMessagingService() {

        EvroDexLogger.info(EvroDexLogTags.MESSAGING_SERVICE,"Stopping Messaging Service");

        try{
            // Skips cancelling when no poll was ever scheduled or the schedule has already ended;
            // cancel(true) also interrupts a poll that is running at that moment.
            if(messagePollFuture != null && !messagePollFuture.isCancelled() && !messagePollFuture.isDone()){
                messagePollFuture.cancel(true);
            }
        }catch(Throwable e){
            EvroDexLogger.error(EvroDexLogTags.MESSAGING_SERVICE,"Exception thrown while cancelling future"+ e.getMessage());
        }

        try{
            // shutdownNow interrupts running tasks and drops queued ones, and the pool cannot be
            // restarted afterwards.
            executorService.shutdownNow();
        }catch(Throwable e){
            EvroDexLogger.error(EvroDexLogTags.MESSAGING_SERVICE,"Exception thrown while shutting down service"+ e.getMessage());

        }
    }

    @Override
    public void onResponse(String response, int requestId) {

        EvroDexLogger.info(EvroDexLogTags.MESSAGING_SERVICE,"Message Recieved ->" + response);

        try {
            // Malformed JSON, a reply that yields no request, or a request with no matching
            // command throws inside this try, and the exception is only logged.
            MessageRequest messageRequest = new Gson().fromJson(response, MessageRequest.class);
            MessageCommandFactory.createCommand(messageRequest).processCommand(messageRequest.getJsonRequest());
        } catch (Exception exception) {
            EvroDexLogger.error(EvroDexLogTags.MESSAGING_SERVICE, "Exception converting message request and processing command ->" + exception.getMessage());
        }
    }

    @Override
    public boolean onError(VolleyError error, int requestId) {
        // Each failure callback returns false and does nothing else, so a failed poll is simply
        // followed by the next scheduled one.
        return false;
    }

    @Override
    public boolean onAuthenticationFailure(VolleyError error, int requestId) {
        return false;
    }

    @Override
    public boolean onBadRequestFailure(VolleyError error, int requestId) {
        return false;
    }

    @Override
    public boolean onInternetConnectionFailure(VolleyError error, int requestId) {
        return false;
    }

    @Override
    public boolean onRetryRequire(VolleyError error, int requestId) {
        return false;
    }

}
