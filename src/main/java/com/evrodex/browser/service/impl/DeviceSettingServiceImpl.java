/*
 * Talks to the device-management server for one device: it fetches the device's settings by serial
 * number, posts changed settings, and enrolls the device using values read from the Android Build
 * fields. Each request method stores the caller's ServiceResponse in one shared field and builds
 * its URL from the cached device-management base plus the serial. It then sends the request
 * through RESTRequest with a request id, and the answer comes back to this object as a
 * RESTRequestListener. onResponse parses the JSON with Gson, fills in template and video paths
 * through the injected services, caches the result and passes it to the stored listener. The error
 * callbacks turn failures into listener calls, and a 401 on the settings fetch triggers one
 * re-login with cached credentials followed by a fresh fetch.
 */
package com.evrodex.browser.service.impl;

import android.os.Build;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.dto.DeviceSettingsResponseDTO;
import com.evrodex.browser.dto.LoginContent;
import com.evrodex.browser.dto.SettingsContent;
import com.evrodex.browser.dto.Template;
import com.evrodex.browser.dto.UserManagementResponseDTO;
import com.evrodex.browser.dto.Video;
import com.evrodex.browser.installation.dto.EmptyResponse;
import com.evrodex.browser.installation.dto.InstallEntityResponse;
import com.evrodex.browser.logging.EvroDexError;
import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.logging.ServiceResponse;
import com.evrodex.browser.network.RESTRequest;
import com.evrodex.browser.network.RESTRequestListener;
import com.evrodex.browser.service.DeviceSettingService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.utility.ConstantValues;
import com.evrodex.browser.utility.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Only one pending listener is kept: every request method overwrites serviceResponse, so a
 * callback for an earlier request reaches the most recent caller's listener.
 */
public class DeviceSettingServiceImpl implements DeviceSettingService, RESTRequestListener {

	/**
	 * templateService and videoService are filled by field injection rather than through the
	 * constructor. onResponse needs both of them before any answer is processed.
	 */
	@Inject
	TemplateServiceImpl templateService;
	@Inject
	VideoServiceImpl videoService;
	private RESTRequest restRequest;
	/**
	 * Target of every success, error, retry and authentication callback. It is null until a
	 * request method or setServiceResponse sets it.
	 */
	private ServiceResponse serviceResponse;
	/**
	 * Used when reading a 500 error body and during token renewal. The success branches of
	 * onResponse create their own Gson instances instead.
	 */
	private Gson gson;
	private LocalCacheService localCacheService;
	/**
	 * Set while the settings are fetched again after a token renewal, so that a second 401 is
	 * reported instead of renewing once more.
	 */
	private boolean tokenRenewed;

	@Inject
	public DeviceSettingServiceImpl(RESTRequest restRequest, LocalCacheService localCacheService) {
		// Fills the injected service fields before the constructor assigns its own fields. The
		// factory then runs the members injector again on the finished object.
		ApplicationLoader.getDeviceSettingsComponent().inject(this);
		this.restRequest = restRequest;
		gson = new Gson();
		this.localCacheService = localCacheService;
	}

	/**
	 * Get the device settings from the server
	 * 
	 * @param serialNumber
	 * @param responseListener
	 */
	@Override
	public void getDeviceSettings(String serialNumber, ServiceResponse responseListener) {
		EvroDexLogger.info(EvroDexLogTags.DEVICE_SETTINGS_SERVICE, "Getting Device Settings");
		this.serviceResponse = responseListener;
		// Cleared for each new fetch, so every fresh call gets one token renewal of its own.
		tokenRenewed = false;
		// The URL is whatever getDeviceManagementURL returns for this path, with the serial
		// appended as is, so serial ABC123 ends the URL with devicesettings/serial/ABC123.
		String deviceSettingsUrl = localCacheService.getDeviceManagementURL("api/shopscreen/devices/devicesettings/serial/");
		String url = deviceSettingsUrl + serialNumber;
		// onResponse and onError route the answer back by this id.
		Integer requestId = ConstantValues.RequestEnum.GET_SETTING.getID();
		restRequest.getRequest(url, requestId, this);
	}

	/**
	 * Send the device settings to the server
	 * 
	 * @param serialNumber
	 * @param settingsContent
	 * @param responseListener
	 */
	@Override
	public void updateDeviceSettings(String serialNumber, SettingsContent settingsContent, ServiceResponse responseListener) {
		EvroDexLogger.info(EvroDexLogTags.DEVICE_SETTINGS_SERVICE, "Updating Device Settings");
		this.serviceResponse = responseListener;
		// Every parameter travels as a string. Integer, Boolean and list values are converted with
		// toString.
		Map<String, String> parameters = new HashMap<String, String>();
		// bounceBackInterval is left out entirely when no timeout is set, whereas pushId and
		// passCode are put into the map even when they are null.
		if (settingsContent.getBounceBackTimeout() != null) {
			parameters.put("bounceBackInterval", settingsContent.getBounceBackTimeout().toString());
		}
		parameters.put("pushId", settingsContent.getPushId());
		parameters.put("passCode", settingsContent.getPassCode());
		// landscapeMode and templateEnabled are dereferenced without a null check, so both must be
		// set on settingsContent before calling.
		parameters.put("landscapeMode", settingsContent.getLandscapeMode().toString());
		parameters.put("templateEnabled", settingsContent.getTemplateEnabled().toString());
		// The email comes from the cached login, so a login with user details must have been
		// stored before an update.
		parameters.put("email", localCacheService.getLoginContent().getUserDetails().getEmail());
		if (settingsContent.getDefaultTemplate() != null) {
			// Only the template id's int value is sent; for example, id 7 becomes "7".
			parameters.put("defaultTemplateId", new Integer(settingsContent.getDefaultTemplate().getId().intValue()).toString());
		}
		// templates must be non-null. The ids go out in List.toString form, so ids 3 and 5 become
		// "[3, 5]" and an empty list becomes "[]".
		List<Template> templates = settingsContent.getTemplates();
		List<Integer> ids = new ArrayList<Integer>();
		for (Template template : templates) {
			ids.add(template.getId());
		}
		parameters.put("templateIds", ids.toString());
		List<Integer> videoIds = new ArrayList<Integer>();
		List<Video> videos = settingsContent.getVideos();
		// A null video list and an empty one both send "[]" as videoIds.
		if (videos != null && videos.isEmpty() == false) {
			for (Video video : videos) {
				videoIds.add(video.getId());
			}
		}
		parameters.put("videoIds", videoIds.toString());
		// Motion videos follow the same null-or-empty rule but are sent under their own key,
		// motionVideoIds.
		List<Integer> motionVideoIds = new ArrayList<Integer>();
		List<Video> motionVideos = settingsContent.getMotionVideos();
		if (motionVideos != null && motionVideos.isEmpty() == false) {
			for (Video motionVideo : motionVideos) {
				motionVideoIds.add(motionVideo.getId());
			}
		}
		parameters.put("motionVideoIds", motionVideoIds.toString());
		// Concatenation with "" turns the value into its string form without any null check.
		parameters.put("noNotification", settingsContent.getNoNotification() + "");

		// cache the settings being sent to the server
		localCacheService.updateSettingsContent(settingsContent);
		// The copy cached just above stays in place if the post fails. Only the success branch of
		// onResponse replaces it with the server's answer.
		String deviceSettingsUrl = localCacheService.getDeviceManagementURL("api/shopscreen/devices/devicesettings/");
		String url = deviceSettingsUrl + serialNumber;
		Integer requestId = ConstantValues.RequestEnum.SET_SETTINGS.getID();
		// The post goes to devicesettings/ followed by the serial, without the serial/ segment
		// that the fetch uses.
		restRequest.postRequest(url, parameters, requestId, this);
	}

	/**
	 * Enroll the device
	 * 
	 * @param serialNumber
	 * @param email
	 * @param pushId
	 * @param responseListener
	 */
	@Override
	public void enrollDevice(String serialNumber, final String email, String pushId, ServiceResponse responseListener) {
		this.serviceResponse = responseListener;
		// add the pushId, version, os, device, model, product and email to the
		// request parameters

		String model = Build.MODEL;
		// The API level is sent as osVersion, for example "30", rather than a release name.
		String osVersion = String.valueOf(Build.VERSION.SDK_INT);
		String manufacturer = Build.MANUFACTURER;
		String product = Build.DEVICE;

		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("brand", manufacturer);
		parameters.put("os", "Android");
		parameters.put("osVersion", osVersion);
		// device receives the manufacturer, the same value as brand, while Build.DEVICE is sent as
		// product.
		parameters.put("device", manufacturer);
		parameters.put("model", model);
		parameters.put("product", product);
		parameters.put("email", email);
		// A null or empty push id is replaced by "N/A", so the server always gets a pushId value.
		if (pushId == null || "".equals(pushId)) {
			parameters.put("pushId", "N/A");
		} else {
			parameters.put("pushId", pushId);
		}
		// The serial is appended to the enroll path in the same way as in the other requests.
		String enrollDeviceUrl = localCacheService.getDeviceManagementURL("api/shopscreen/devices/devicemanagement/enroll/");
		String url = enrollDeviceUrl + serialNumber;
		Integer requestId = ConstantValues.RequestEnum.ENROLL_DEVICE.getID();
		restRequest.postRequest(url, parameters, requestId, this);

	}

	@Override
	public void getContentStatus(String serialNumber, ServiceResponse responseListener) {
	}

	/**
	 * Dispatches on the request id. Each of the three known ids parses the body as
	 * DeviceSettingsResponseDTO of SettingsContent, applies template paths and then video paths,
	 * caches the result and reports success. Any other id reports an error whose first argument is
	 * null.
	 */
	@Override
	public void onResponse(String response, int requestId) {
		// The ids must match the values of GET_SETTING, SET_SETTINGS and ENROLL_DEVICE used when
		// sending.
		switch (requestId) {
		case ConstantValues.GET_SETTINGS_REQUEST_ID:
			Gson gson = new Gson();
			Type dtoResponse = new TypeToken<DeviceSettingsResponseDTO<SettingsContent>>() {
			}.getType();
			DeviceSettingsResponseDTO<SettingsContent> deviceSettingsResponseDTO = gson.fromJson(response, dtoResponse);
			SettingsContent settingsContent = deviceSettingsResponseDTO.getContent();
			// Set the default values for the templates
			settingsContent = templateService.getSettingsTemplatesWithDefaultPaths(settingsContent);
			// Video paths are applied after template paths, and each step receives the previous
			// step's result.
			settingsContent = videoService.updateSettingsForVideoPaths(settingsContent);
			EvroDexLogger.info(EvroDexLogTags.DEVICE_SETTINGS_SERVICE, "Settings received");
			// Update
			localCacheService.updateSettingsContent(settingsContent);
			// The listener receives the processed settings that were just cached, not the raw
			// server content.
			serviceResponse.success(requestId, settingsContent);
			break;
		// Uses the same processing as the fetch. The server's answer to the post replaces the copy
		// that was cached before sending.
		case ConstantValues.UPDATE_SETTINGS_REQUEST_ID:
			Gson gsonSettingsUpdate = new Gson();
			Type dtoResponseType = new TypeToken<DeviceSettingsResponseDTO<SettingsContent>>() {
			}.getType();
			// convert json into pojo
			DeviceSettingsResponseDTO<SettingsContent> updateSettingsResponseDTO = gsonSettingsUpdate.fromJson(response, dtoResponseType);
			SettingsContent updatedSettingsContent = updateSettingsResponseDTO.getContent();
			// Set the default values for the templates
			updatedSettingsContent = templateService.getSettingsTemplatesWithDefaultPaths(updatedSettingsContent);
			updatedSettingsContent = videoService.updateSettingsForVideoPaths(updatedSettingsContent);
			EvroDexLogger.info(EvroDexLogTags.DEVICE_SETTINGS_SERVICE, "Settings received");
			// Update
			localCacheService.updateSettingsContent(updatedSettingsContent);
			// return response to listening activity
			serviceResponse.success(requestId, updatedSettingsContent);
			break;
		case ConstantValues.ENROLL_DEVICE_REQUEST_ID:
			Gson gsonEnrollResponse = new Gson();
			Type deviceSettings = new TypeToken<DeviceSettingsResponseDTO<SettingsContent>>() {
			}.getType();

			DeviceSettingsResponseDTO<SettingsContent> deviceSettingsDTO = gsonEnrollResponse.fromJson(response, deviceSettings);
			SettingsContent settings = deviceSettingsDTO.getContent();
			// Enrollment may return no settings. The listener is still told success, with a null
			// value, so callers must check it.
			if (settings != null) {
				// Set the default values for the templates
				settings = templateService.getSettingsTemplatesWithDefaultPaths(settings);
				settings = videoService.updateSettingsForVideoPaths(settings);
				EvroDexLogger.info(EvroDexLogTags.DEVICE_SETTINGS_SERVICE, "Device enrolled");
				// Update
				localCacheService.updateSettingsContent(settings);
			} else {
				EvroDexLogger.error(EvroDexLogTags.DEVICE_SETTINGS_SERVICE, "Enrollment Failed.  Device Settings Null");
			}
			serviceResponse.success(requestId, settings);
			break;
		default:
			// Reached when an id was not sent by this class; the caller gets an error rather than
			// a success.
			EvroDexLogger.debug(EvroDexLogTags.DEVICE_SETTINGS_SERVICE, "Request Id not supported ->" + requestId);
			EvroDexError evroDexError = new EvroDexError();
			evroDexError.setMessage("Unexpected Error.  The request id was not supported");
			serviceResponse.error(null, evroDexError, requestId);
			break;

		}

	}

	/**
	 * Maps a failed request to a listener callback by HTTP status. A 401 on the first settings
	 * fetch renews the token, 504 asks for a retry, and 400, 500 and all other statuses report an
	 * error.
	 */
	@Override
	public boolean onError(VolleyError volleyError, int requestId) {
		// Errors without a network response, such as an answer that is not JSON, get the generic
		// error below.
		if (volleyError != null && volleyError.networkResponse != null) {
			NetworkResponse networkResponse = volleyError.networkResponse;

			// 401 on the settings request: renew the token and retry, once
			if ((networkResponse.statusCode == 401) && (requestId == ConstantValues.GET_SETTINGS_REQUEST_ID) && !tokenRenewed) {
				// Only the settings fetch is renewed and retried; a 401 on update or enroll, or on
				// the fetch after a renewal, falls through to the generic error.
				Util.showDevToast("Token expired...Attempting to renew authentication token..");
				EvroDexLogger.debug(EvroDexLogTags.DEVICE_SETTINGS_SERVICE, "Token expired...Attempting to renew authentication token..");
				renewToken();
			} else {
				try {
					// For 400, both the code and the message are set to "400".
					if (networkResponse.statusCode == 400) {
						EvroDexError error = new EvroDexError();
						error.setMessage("400");
						error.setCode(networkResponse.statusCode + "");
						EvroDexLogger.error(EvroDexLogTags.DEVICE_SETTINGS_SERVICE, "NetworkError Error" + error.getCode() + " - " + error.getMessage());
						serviceResponse.error(null, error, requestId);
					} else if (networkResponse.statusCode == 500) {

						// Any exception while reading the 500 body is logged and swallowed, so the
						// listener is still told through the generic error below.
						try {
							String newStr = new String(networkResponse.data);
							Type responseType = new TypeToken<InstallEntityResponse<EmptyResponse>>() {
							}.getType();
							InstallEntityResponse<EmptyResponse> entityResponse = gson.fromJson(newStr, responseType);
							EvroDexError error = entityResponse.getResponse().getResponseInfo().getErrorList().get(0);

						} catch (Exception ex) {
							EvroDexLogger.error(EvroDexLogTags.DEVICE_SETTINGS_SERVICE, "onError() : " + ex.getMessage());
						}
						EvroDexError evroDexError = new EvroDexError();
						evroDexError.setCode(networkResponse.statusCode + "");
						evroDexError.setMessage("Unexpected Error Occurred");
						EvroDexLogger.error(EvroDexLogTags.DEVICE_SETTINGS_SERVICE, evroDexError.getCode() + " - " + evroDexError.getMessage());
						serviceResponse.error(null, evroDexError, requestId);
					} else if (networkResponse.statusCode == 504) {
						EvroDexError evroDexError = new EvroDexError();
						evroDexError.setCode(networkResponse.statusCode + "");
						evroDexError.setMessage("Unexpected Error Occurred");
						EvroDexLogger.error(EvroDexLogTags.DEVICE_SETTINGS_SERVICE, evroDexError.getCode() + " - " + evroDexError.getMessage());
						onRetryRequire(volleyError, requestId);
					} else {
						EvroDexError evroDexError = new EvroDexError();
						evroDexError.setMessage("Unexpected Error Occurred");
						serviceResponse.error(null, evroDexError, requestId);
					}

				} catch (Exception ex) {

					// Catches exceptions from the branches above, including any thrown by listener
					// calls, and reports a generic error.
					EvroDexError evroDexError = new EvroDexError();
					evroDexError.setMessage("Unexpected Error Occurred");
					serviceResponse.error(null, evroDexError, requestId);
				}
			}
		} else {
			// Without a network response there is no status, so this error carries no code.
			EvroDexError evroDexError = new EvroDexError();
			evroDexError.setMessage("Unexpected Error Occurred");
			serviceResponse.error(null, evroDexError, requestId);
		}

		// Every path returns false.
		return false;
	}

	/**
	 * Logs in again with the email and password cached under fixed keys. If authorized, it stores
	 * the login, the device-management URL and the token, then repeats the settings fetch for the
	 * cached serial with the current listener.
	 */
	private void renewToken() {
		final Map<String, String> credentialsMap = new HashMap<String, String>();
		credentialsMap.put("email", localCacheService.getString("KEY_EVRODEX_EMAIL"));
		credentialsMap.put("password", localCacheService.getString("KEY_EVRODEX_PASSWORD"));
		restRequest.authenticateUserRequest(credentialsMap, new RESTRequestListener() {

			@Override
			public void onResponse(String response, int requestId) {
				Type dtoResponse = new TypeToken<UserManagementResponseDTO<LoginContent>>() {
				}.getType();
				// Convert json into pojo.
				UserManagementResponseDTO<LoginContent> userManagementResponseDTO = gson.fromJson(response, dtoResponse);
				// Get login content
				LoginContent loginContent = userManagementResponseDTO.getContent();
				// An unauthorized answer clears the cached login and reports an authentication
				// error instead of trying again.
				if (loginContent.getAuthorized()) {
					// successful login
					// save the login content
					localCacheService.setLoginContent(loginContent);
					// Line breaks are removed before trimming, so a value such as " base/\n " is
					// stored as "base/".
					String deviceManagementApiUrl = loginContent.getCompanyDetails().getUrl();
					deviceManagementApiUrl = deviceManagementApiUrl.replace("\n", "");
					// Must trim to remove any white space
					deviceManagementApiUrl = deviceManagementApiUrl.trim();
					// Update the api url
					localCacheService.saveString("KEY_URL_DEVICE_MANAGEMENT", deviceManagementApiUrl);
					// save the token
					localCacheService.saveString("authToken", loginContent.getJwtToken());
					localCacheService.saveLoginCredentials(localCacheService.getString("KEY_EVRODEX_PASSWORD"));
					System.out.println("Token renewed...Fetching settings..");
					Util.showDevToast("Token renewed...Fetching settings..");
					EvroDexLogger.debug(EvroDexLogTags.DEVICE_SETTINGS_SERVICE, "renewToken() > Token renewed...Fetching settings..");
					// Fetch the settings again with the renewed token
					getDeviceSettings(localCacheService.getDeviceSerialNumber(), serviceResponse);
					// Set after the call, which clears it for a new fetch
					tokenRenewed = true;

				} else {
					localCacheService.removeLoginContent();
					EvroDexError error = new EvroDexError();
					error.setMessage("Failed to authenticate the user");
					error.setCode("Failed to authenticate the user");
					EvroDexLogger.debug(EvroDexLogTags.DEVICE_SETTINGS_SERVICE, "renewToken() > Failed to renew token... unauthorized");
					// requestId here is the renewal request's id, not the id of the settings
					// fetch.
					serviceResponse.authenticationError(error, requestId);
				}
			}

			@Override
			public boolean onError(VolleyError volleyError, int requestId) {
				// Renewal failures go to the original caller with the renewal's request id.
				return DeviceSettingServiceImpl.this.onError(volleyError, requestId);
			}

			// Failures of the renewal call reuse the outer handlers, so they reach the same stored
			// listener.
			@Override
			public boolean onAuthenticationFailure(VolleyError volleyError, int requestId) {
				return DeviceSettingServiceImpl.this.onAuthenticationFailure(volleyError, requestId);
			}

			@Override
			public boolean onBadRequestFailure(VolleyError volleyError, int requestId) {
				return DeviceSettingServiceImpl.this.onBadRequestFailure(volleyError, requestId);
			}

			@Override
			public boolean onInternetConnectionFailure(VolleyError volleyError, int requestId) {
				return DeviceSettingServiceImpl.this.onInternetConnectionFailure(volleyError, requestId);
			}

			@Override
			public boolean onRetryRequire(VolleyError volleyError, int requestId) {
				return DeviceSettingServiceImpl.this.onRetryRequire(volleyError, requestId);
			}

		});
	}

	/**
	 * Reports a login failure to the listener. No renewal is attempted here, unlike a 401 that
	 * arrives through onError.
	 */
	@Override
	public boolean onAuthenticationFailure(VolleyError volleyError, int requestId) {
		EvroDexError evroDexError = new EvroDexError();
		evroDexError.setMessage("Authentication Failed.  Please login");
		serviceResponse.authenticationError(evroDexError, requestId);
		return false;
	}

	@Override
	public boolean onBadRequestFailure(VolleyError volleyError, int requestId) {
		// Bad requests get the same status-based handling as onError, including the 401 renewal
		// and the 504 retry.
		return onError(volleyError, requestId);
	}

	@Override
	public boolean onInternetConnectionFailure(VolleyError volleyError, int requestId) {

		// The listener is told through internetConnectionError rather than error, so it can treat
		// a missing connection separately.
		EvroDexError evroDexError = new EvroDexError();
		evroDexError.setMessage("There is no Internet Connection.  Unable to process request");
		serviceResponse.internetConnectionError(evroDexError, requestId);
		return false;
	}

	@Override
	public boolean onRetryRequire(VolleyError volleyError, int requestId) {
		// Passes the original Volley error and request id on to the listener's retry callback.
		serviceResponse.retry(volleyError, requestId);
		return false;
	}

	/**
	 * Replaces the listener without sending anything; the next request method overwrites it again.
	 */
	public void setServiceResponse(ServiceResponse serviceResponse) {
		this.serviceResponse = serviceResponse;
	}

	/**
	 * Swaps the sender for all later requests, including token renewal.
	 */
	public void setRestRequest(RESTRequest restRequest) {
		this.restRequest = restRequest;
	}
}
