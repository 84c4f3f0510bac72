/*
 * Polls the server for pending messages as a Runnable that can be handed to an executor thread.
 * Each run builds the poll URL from the local cache and issues a GET through the stored
 * RESTRequest. The response is left to the listener given at construction.
 */
package com.evrodex.browser.messaging;

import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.network.RESTRequest;
import com.evrodex.browser.network.RESTRequestListener;
import com.evrodex.browser.utility.ConstantValues;
import com.evrodex.browser.utility.Util;

public class MessagePollExecutor implements Runnable{

  private String executorTag;
  private RESTRequestListener restRequestListener;
	private RESTRequest restRequest;
	
	public MessagePollExecutor(RESTRequest restRequest,String executorTag, RESTRequestListener callback) {
	  this.executorTag = executorTag;
	  this.restRequest = restRequest;
	  this.restRequestListener = callback;
	}
	
	@Override
	public void run() {
		try{
			EvroDexLogger.info(EvroDexLogTags.MESSAGE_POLL_EXECUTOR, "Executing Request for Messages");
			
			String url = Util.localCache().getDeviceManagementURL(ConstantValues.RequestEnum.POLL_MESSAGES.getUrl());
			Integer id = ConstantValues.RequestEnum.POLL_MESSAGES.getID();
			
			// The URL joins the device-management base to the POLL_MESSAGES path, and results are delivered to
			// the listener passed to the constructor.
			restRequest.getRequest(url, id, restRequestListener);
		}catch(Throwable throwable){
			// Any Throwable, including one raised by the cache lookup, is logged and swallowed so
			// that it never escapes run. Nothing here retries the poll.
			EvroDexLogger.error(EvroDexLogTags.MESSAGE_POLL_EXECUTOR, "Unexecpected error executing message poll " + throwable.getMessage());
		}
	}
	
}
