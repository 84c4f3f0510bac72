/*
 * Fetches installation data (stores, brands, products, content catalogs, install status) from the
 * device-management server and posts install and uninstall requests, turning the JSON replies into
 * callbacks. Each request method stores the caller's ServiceResponse in a shared field, builds a
 * URL through LocalCacheService and passes it to RESTRequest with this object as listener and a
 * request ID. Replies arrive in onResponse or a failure hook, which picks a parser or error path
 * by that ID and reports to the stored callback, so a reply reaches whichever callback the latest
 * request stored. Install-status, uninstall and install replies also update the cached installed
 * flag.
 */
package com.evrodex.browser.service.impl;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evrodex.browser.dto.Content;
import com.evrodex.browser.dto.DeviceSettingsResponseDTO;
import com.evrodex.browser.dto.SettingsContent;
import com.evrodex.browser.dto.VerificationDto;
import com.evrodex.browser.installation.dto.Brand;
import com.evrodex.browser.installation.dto.ContentCatalog;
import com.evrodex.browser.installation.dto.EmptyResponse;
import com.evrodex.browser.installation.dto.GenericResponseDTO;
import com.evrodex.browser.installation.dto.InstallEntityResponse;
import com.evrodex.browser.installation.dto.InstallListResponse;
import com.evrodex.browser.installation.dto.InstallationObject;
import com.evrodex.browser.installation.dto.Product;
import com.evrodex.browser.installation.dto.Store;
import com.evrodex.browser.installation.wizard.model.InstallFragmentModel;
import com.evrodex.browser.logging.EvroDexError;
import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.logging.ServiceResponse;
import com.evrodex.browser.network.RESTRequest;
import com.evrodex.browser.network.RESTRequestListener;
import com.evrodex.browser.service.InstallationService;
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
 * Serves both as the InstallationService and as the listener for its own requests; nothing here
 * tells pending requests apart except the request ID passed back with each reply.
 */
public class InstallationServiceImpl implements InstallationService, RESTRequestListener {
    
    /**
     * Used for GSON Parsing
     */
    private Gson gson;
    
    /**
     * Rest Request
     */
    private RESTRequest restRequest;
    
    /**
     * Callback for the reply to the pending request. Every request method and setServiceResponse
     * overwrite it, and the reply and failure hooks call it without a null check, so one of these
     * must run before any reply arrives.
     */
    private ServiceResponse serviceResponse;

    /**
     * Local cache service
     */
    private LocalCacheService localCacheService;
    
    /**
     * One Gson instance is built here and reused by every parse except the install reply, which
     * builds its own.
     */
    @Inject
    public InstallationServiceImpl(RESTRequest restRequest, LocalCacheService localCacheService) {
        gson = new Gson();
        this.restRequest = restRequest;
        this.localCacheService = localCacheService;
    }

    
    /* (non-Javadoc)
     * @see com.evrodex.browser.service.InstallationService#getStores(com.evrodex.browser.logging.ServiceResponse)
     */
    @Override
    public void getStores(ServiceResponse serviceResponse){
        EvroDexLogger.info(EvroDexLogTags.INSTALLATION_SERVICE, "Getting Stores ");
        this.serviceResponse = serviceResponse;
        
        // The RequestEnum entry supplies both the relative path, turned into a full URL by
        // LocalCacheService, and the ID that onResponse switches on.
        String URL =  localCacheService.getDeviceManagementURL(ConstantValues.RequestEnum.GET_STORELIST.getUrl());
        Integer REQUESTID = ConstantValues.RequestEnum.GET_STORELIST.getID();
        // GET with this object as listener; the reply comes back through onResponse or a failure
        // hook carrying the same request ID.
        restRequest.getRequest(URL, REQUESTID, this);
    }
    
    
    /* (non-Javadoc)
     * @see com.evrodex.browser.service.InstallationService#getBrands(com.evrodex.browser.logging.ServiceResponse)
     */
    @Override
    public void getBrands(ServiceResponse serviceResponse){
        EvroDexLogger.info(EvroDexLogTags.INSTALLATION_SERVICE, "Getting Brands ");
        this.serviceResponse = serviceResponse;
        
        // Same pattern as getStores; the GET_BRAND ID makes onResponse parse the reply as a Brand
        // list.
        String URL =  localCacheService.getDeviceManagementURL(ConstantValues.RequestEnum.GET_BRAND.getUrl());
        Integer REQUESTID = ConstantValues.RequestEnum.GET_BRAND.getID();
        restRequest.getRequest(URL, REQUESTID, this);
    }

    
    /* (non-Javadoc)
     * @see com.evrodex.browser.service.InstallationService#getProducts(java.lang.String, java.lang.String, com.evrodex.browser.logging.ServiceResponse)
     */
    @Override
    public void getProducts(String brandID, String storeID, ServiceResponse serviceResponse){
        EvroDexLogger.info(EvroDexLogTags.INSTALLATION_SERVICE, "Getting Products ->" + brandID);
        this.serviceResponse = serviceResponse;
        
        String URL =  localCacheService.getDeviceManagementURL(ConstantValues.RequestEnum.GET_PRODUCT_LIST.getUrl());
        // String.replace swaps every occurrence: for storeID "12" and brandID "5", a template
        // holding %s and %b gets 12 and 5 in those places. A null ID throws NullPointerException
        // here, before any request is sent.
        URL = URL.replace("%s", storeID);
        URL = URL.replace("%b", brandID);
        // This ID leads onResponse to the product case, which turns an empty content list into an
        // error rather than a success.
        Integer REQUESTID = ConstantValues.RequestEnum.GET_PRODUCT_LIST.getID();
        restRequest.getRequest(URL, REQUESTID, this);
    }

    @Override
    public void getContentCatalogs(ServiceResponse serviceResponse){
        EvroDexLogger.info(EvroDexLogTags.INSTALLATION_SERVICE, "Getting Content catalogs");
        this.serviceResponse = serviceResponse;

        // This path and the request ID below are not RequestEnum entries. The ID has to stay
        // GET_CONTENT_CATALOGS_REQUEST_ID so onResponse parses the reply as a ContentCatalog list.
        String URL =  localCacheService.getDeviceManagementURL("api/shopscreen/cms/contenttype/get/multiproduct");
        Integer REQUESTID = ConstantValues.GET_CONTENT_CATALOGS_REQUEST_ID;

        EvroDexLogger.info(EvroDexLogTags.INSTALLATION_SERVICE, "URL:" + URL);
        restRequest.getRequest(URL, REQUESTID, this);

    }
    
    /* (non-Javadoc)
     * @see com.evrodex.browser.service.InstallationService#installDevice(java.lang.String, java.lang.String, com.evrodex.browser.logging.ServiceResponse)
     */
    @Override
    public void installDevice(String storeID, String productID, ServiceResponse serviceResponse){
        EvroDexLogger.info(EvroDexLogTags.INSTALLATION_SERVICE, "Installing Device " + productID);
        this.serviceResponse = serviceResponse;
        Map<String, String> parameters = new HashMap<String, String>();
        // The serial number is read from the local cache, not passed in by the caller.
        String serialNumber =localCacheService.getDeviceSerialNumber();

        parameters.put("storeId", storeID);
        // productID.toString() throws NullPointerException on a null product ID, while a null
        // storeID is simply stored, since HashMap accepts null values.
        parameters.put("productId", productID.toString());
        parameters.put("serialNumber", serialNumber);
        
        String URL =  localCacheService.getDeviceManagementURL(ConstantValues.RequestEnum.INSTALL_DEVICE.getUrl());
        Integer REQUESTID = ConstantValues.RequestEnum.INSTALL_DEVICE.getID();
        EvroDexLogger.info(EvroDexLogTags.INSTALLATION_SERVICE, "URL:" + URL +"\nparameters: " + parameters.toString());
        // The INSTALL_DEVICE ID routes the reply to the case that stores the returned settings and
        // marks the device installed.
        restRequest.postRequest(URL, parameters, REQUESTID, this);
        
    }

    /**
     * Variant of installDevice that also sends the IDs of the content catalogs the user selected
     * and posts to its own path.
     */
    @Override
    public void installDevice(InstallationObject installationObject, ServiceResponse serviceResponse){

        EvroDexLogger.info(EvroDexLogTags.INSTALLATION_SERVICE, "Installing Device with content catalogs - Product ID:" + installationObject.getProductId() );
        this.serviceResponse = serviceResponse;
        Map<String, String> parameters = new HashMap<String, String>();
        String serialNumber = localCacheService.getDeviceSerialNumber();

        parameters.put("storeId", installationObject.storeId);
        parameters.put("productId", installationObject.getProductId());
        parameters.put("serialNumber", serialNumber);

        // Only items flagged as selected are collected; a null or empty catalog list leaves this
        // empty, so "[]" is sent.
        final List<Integer> selectedCatalogIds = new ArrayList<Integer>();
        List<InstallFragmentModel> contentCatalogs = installationObject.getContentCatalogs();
        if (contentCatalogs!=null && !contentCatalogs.isEmpty()) {
            for (InstallFragmentModel contentCatalog :  contentCatalogs) {
                if (contentCatalog.isContentCatalogItemSelected()) {
                        // Integer.parseInt throws NumberFormatException for a non-numeric
                        // identifier; it propagates out of this method before any request is made.
                        selectedCatalogIds.add(Integer.parseInt(contentCatalog.getIdentifier()));
                    }
                }
        }

        // List.toString renders the IDs as a bracketed, comma-separated string, e.g. selected
        // catalogs 3 and 7 give "[3, 7]".
        parameters.put("catalogIds", selectedCatalogIds.toString());

        String URL = localCacheService.getDeviceManagementURL("api/shopscreen/devices/location/multidevice");
        // Reuses the INSTALL_DEVICE ID, so the reply is handled exactly like the single-product
        // install reply.
        Integer REQUESTID = ConstantValues.RequestEnum.INSTALL_DEVICE.getID();
        EvroDexLogger.info(EvroDexLogTags.INSTALLATION_SERVICE, "URL:" + URL +"\nparameters: " + parameters.toString());
        restRequest.postRequest(URL, parameters, REQUESTID, this);
    }
    
    /* (non-Javadoc)
     * @see com.evrodex.browser.service.InstallationService#unInstallDevice(java.lang.String, com.evrodex.browser.logging.ServiceResponse)
     */
    @Override
    public void unInstallDevice(String serialNumber, ServiceResponse serviceResponse){
        EvroDexLogger.info(EvroDexLogTags.INSTALLATION_SERVICE, "Uninstall Device " + serialNumber);
        this.serviceResponse = serviceResponse;
        
        String URL =  localCacheService.getDeviceManagementURL(ConstantValues.RequestEnum.UNINSTALL_DEVICE.getUrl());
        // "%s" in the uninstall URL is replaced with the serial number, not a store ID.
        URL = URL.replace("%s", serialNumber);
        Integer REQUESTID = ConstantValues.RequestEnum.UNINSTALL_DEVICE.getID();
        Map<String, String> parameters = new HashMap<String, String>();
        // Posts an empty parameter map. The serial number travels only in the URL.
        restRequest.postRequest(URL, parameters, REQUESTID, this);
        
    }
    
    /* (non-Javadoc)
     * @see com.evrodex.browser.service.InstallationService#getInstallStatus(java.lang.String, com.evrodex.browser.logging.ServiceResponse)
     */
    @Override
    public void getInstallStatus(String serialNumber, ServiceResponse serviceResponse){
        EvroDexLogger.info(EvroDexLogTags.INSTALLATION_SERVICE, "Get Install Status " + serialNumber);
        this.serviceResponse = serviceResponse;
        
        String URL =  localCacheService.getDeviceManagementURL(ConstantValues.RequestEnum.INSTALLATION_STATUS.getUrl());
        // As in unInstallDevice, %s takes the serial number here.
        URL = URL.replace("%s", serialNumber);
        // The reply to this request also updates the cached installed flag.
        Integer REQUESTID = ConstantValues.RequestEnum.INSTALLATION_STATUS.getID();
        restRequest.getRequest(URL, REQUESTID, this);
        
    }
    
    /**
     * Picks the parser by request ID. The cases must match the IDs behind RequestEnum and
     * GET_CONTENT_CATALOGS_REQUEST_ID above. Any exception, such as malformed JSON or a null DTO
     * from an empty body, is reported as a generic error with the same request ID.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(String response, int requestID) {
        try{
            switch(requestID){
            // List replies share InstallListResponse; the anonymous TypeToken subclass keeps the
            // generic element type so Gson builds Store objects rather than untyped maps.
            case ConstantValues.GET_STORE_LIST_REQUEST_ID:{
                Type type = new TypeToken<InstallListResponse<Store>>() {}.getType();
                InstallListResponse<Store> dto = gson.fromJson(response, type);
                List<Store> objects=dto.getContent();
                serviceResponse.success(requestID, objects);
                break;
            }
            case ConstantValues.GET_BRAND_REQUEST_ID:{
                Type type = new TypeToken<InstallListResponse<Brand>>() {}.getType();
                InstallListResponse<Brand> dto = gson.fromJson(response, type);
                List<Brand> objects=dto.getContent();
                serviceResponse.success(requestID, objects);
                break;
            }
            case ConstantValues.GET_PRODUCTS_REQUEST_ID:{
                // Plain substring test on the raw body: only the compact form "content":[] with no
                // spaces matches and is reported as an error with a fixed message; any other body
                // is parsed and passed on as a success.
                if(response.contains("\"content\":[]")){
                    EvroDexError evroDexError = new EvroDexError();
                    evroDexError.setMessage("No products available in the planogram for this brand.");
                    serviceResponse.error(null, evroDexError, requestID);
                    
                }else{
                    Type type = new TypeToken<InstallListResponse<Product>>() {}.getType();
                    InstallListResponse<Product> dto = gson.fromJson(response, type);
                    List<Product> objects=dto.getContent();
                    serviceResponse.success(requestID, objects);
                }
                
                break;
            }
            // Reached only through getContentCatalogs, which sends this constant as its request
            // ID.
            case ConstantValues.GET_CONTENT_CATALOGS_REQUEST_ID: {

                Type type = new TypeToken<InstallListResponse<ContentCatalog>>() {}.getType();
                InstallListResponse<ContentCatalog> dto = gson.fromJson(response, type);
                List<ContentCatalog> objects = dto.getContent();
                serviceResponse.success(requestID, objects);
                break;
            }
                
            case ConstantValues.INSTALL_STATUS_REQUEST_ID:{
                Type type = new TypeToken<GenericResponseDTO<Boolean>>() {}.getType();
                GenericResponseDTO<Boolean> dto = gson.fromJson(response, type);
                Boolean isDeviceInstalled = dto.getContent();
                VerificationDto object = new VerificationDto();
                // Only Boolean.TRUE counts as installed; false or a missing content value both
                // give verification false.
                if(isDeviceInstalled!=null && isDeviceInstalled){
                    EvroDexLogger.info(EvroDexLogTags.INSTALLATION_SERVICE,"Device Installed");
                    object.setVerification(true);
                }else{
                    EvroDexLogger.info(EvroDexLogTags.INSTALLATION_SERVICE,"Device NOT Installed");
                    object.setVerification(false);
                }
                // The cached flag mirrors the verification, so a false or null answer marks the
                // device as not installed locally.
                localCacheService.setIsDeviceInstalled(object.getVerification());
                serviceResponse.success(requestID, object);
                break;
            }
            // Inverse of the install status case: only an explicit false from the server sets
            // verification to true, that is, the device is uninstalled. A null content gives false.
            case ConstantValues.UNINSTALL_DEVICE_REQUEST_ID:{
                Type type = new TypeToken<GenericResponseDTO<Boolean>>() {}.getType();
                GenericResponseDTO<Boolean> dto = gson.fromJson(response, type);
                Boolean isDeviceInstalled = dto.getContent();
                VerificationDto object = new VerificationDto();
                if(isDeviceInstalled!=null && !isDeviceInstalled){
                    EvroDexLogger.info(EvroDexLogTags.INSTALLATION_SERVICE,"Device Installed");
                    object.setVerification(true);
                }else{
                    EvroDexLogger.info(EvroDexLogTags.INSTALLATION_SERVICE,"Device NOT Installed");
                    object.setVerification(false);
                }
                // The cache gets the negation: an explicit false from the server stores
                // not-installed, while true or null keeps the device marked as installed.
                localCacheService.setIsDeviceInstalled(!object.getVerification());
                serviceResponse.success(requestID, object);
                break;
            }
            case ConstantValues.INSTALL_DEVICE_REQUEST_ID:{
                Type type = new TypeToken<DeviceSettingsResponseDTO<SettingsContent>>() {}.getType();
                // Parsed with a fresh Gson instance instead of the shared field.
                DeviceSettingsResponseDTO<SettingsContent> dto =  new Gson().fromJson(response, type);
                SettingsContent settingsContent= dto.getContent();
                // Template and video services are created here instead of injected and share this
                // service's LocalCacheService; the video step works on the settings already
                // returned by the template step.
                TemplateServiceImpl templateService=new TemplateServiceImpl();
                templateService.setLocalCacheService(localCacheService);
                VideoServiceImpl videoService=new VideoServiceImpl();
                videoService.setLocalCacheService(localCacheService);
                settingsContent=templateService.getSettingsTemplatesWithDefaultPaths(settingsContent);
                settingsContent=videoService.updateSettingsForVideoPaths(settingsContent);
                // Sets the shared reload flag in Util, then marks the device installed and stores
                // the adjusted settings; if either settings step throws, none of these run and the
                // catch below reports an error.
                Util.FLAG_RELOAD_WEB_PAGE =true;
                localCacheService.setIsDeviceInstalled(true);
                localCacheService.updateSettingsContent(settingsContent);
                // The success callback carries a null Content, so callers get no payload for an
                // install.
                Content content =null;
                serviceResponse.success(requestID,content);
                break;
            }
            // Any ID not listed above gets an error callback with a fixed message and no code.
            default: 
                EvroDexLogger.info(EvroDexLogTags.INSTALLATION_SERVICE, "Request Id not supported ->" + requestID);
                EvroDexError evroDexError = new EvroDexError();
                evroDexError.setMessage("Unexpected error.  The request id was not supported");
                serviceResponse.error(null, evroDexError, requestID);
                break;
            }
        }catch(Exception ex){
            EvroDexError evroDexError = new EvroDexError();
            // Code is set to an empty string here, while onError either leaves it unset, takes the
            // server's code, or uses the HTTP status.
            evroDexError.setCode("");
            evroDexError.setMessage("Unexpected error occurred");
            EvroDexLogger.error(EvroDexLogTags.INSTALLATION_SERVICE, "Exception occurred in  - onResponse() - " + ex.getMessage());
            serviceResponse.error(null, evroDexError, requestID);
        }
        
    }

    @Override
    public boolean onError(VolleyError volleyError, int requestID) {

        // Without a VolleyError carrying a networkResponse nothing is reported to the callback,
        // and the method still returns false.
        if(volleyError != null && volleyError.networkResponse != null){
            NetworkResponse networkResponse = volleyError.networkResponse;
            try {
                // 400: the body is expected to hold an error list and its first entry is forwarded
                // as is; an empty list or a missing nested object throws, and the outer catch
                // reports the status code instead.
                if (networkResponse.statusCode == 400) {
                    // new String(byte[]) decodes the body with the platform default charset.
                    String networkError = new String(networkResponse.data);
                    Type type = new TypeToken<InstallEntityResponse<EmptyResponse>>() {
                    }.getType();
                    InstallEntityResponse<EmptyResponse> dto = gson.fromJson(networkError, type);
                    EvroDexError evroDexError = dto.getResponse().getResponseInfo().getErrorList().get(0);
                    EvroDexLogger.error(EvroDexLogTags.INSTALLATION_SERVICE, "Received Error :" + evroDexError.getCode() + " - " + evroDexError.getMessage());
                    serviceResponse.error(null, evroDexError, requestID);
                }else if (networkResponse.statusCode == 500) {
                    // 500: the body is parsed only to log the server's first error and any parse
                    // failure is swallowed; the callback always gets a generic message built from
                    // the status, e.g. "Unexpected error occurred 500", with no code set.
                    try {
                        String networkError = new String(networkResponse.data);
                        Type type = new TypeToken<InstallEntityResponse<EmptyResponse>>() {
                        }.getType();
                        InstallEntityResponse<EmptyResponse> dto = gson.fromJson(networkError, type);
                        EvroDexError evroDexError = dto.getResponse().getResponseInfo().getErrorList().get(0);
                        EvroDexLogger.error(EvroDexLogTags.INSTALLATION_SERVICE, "Received Error :" + evroDexError.getCode() + " - " + evroDexError.getMessage());
                    } catch (Exception e) {
                        // The error body could not be parsed; a generic error is reported below
                    }
                    EvroDexError evroDexError = new EvroDexError();
                    evroDexError.setMessage("Unexpected error occurred " + networkResponse.statusCode);
                    EvroDexLogger.error(EvroDexLogTags.INSTALLATION_SERVICE, "Received Error :" + evroDexError.getCode() + " - " + evroDexError.getMessage());
                    serviceResponse.error(null, evroDexError, requestID);
                }else if (networkResponse.statusCode == 504) {
                    // 504 is treated as retryable: the callback gets retry instead of error.
                    onRetryRequire(volleyError, requestID);
                }else {
                    // Any other status, e.g. 404, gives "Unexpected error occurred 404" with no
                    // code set.
                    EvroDexError evroDexError = new EvroDexError();
                    evroDexError.setMessage("Unexpected error occurred " + networkResponse.statusCode);
                    EvroDexLogger.error(EvroDexLogTags.INSTALLATION_SERVICE, "Received Error :" + evroDexError.getCode() + " - " + evroDexError.getMessage());
                    serviceResponse.error(null, evroDexError, requestID);
                }

            }catch (Exception e){
                EvroDexError evroDexError = new EvroDexError();
                // Here the status code also becomes the error code, e.g. "400" when a 400 body
                // cannot be parsed.
                evroDexError.setCode(networkResponse.statusCode+"");
                evroDexError.setMessage("Unexpected error occurred " + evroDexError.getCode());
                EvroDexLogger.error(EvroDexLogTags.INSTALLATION_SERVICE, "Received Error :" +evroDexError.getCode() + " - " + evroDexError.getMessage());
                serviceResponse.error(null, evroDexError, requestID);
            }
        }
        // Returns false on every path, including the ones that report nothing.
        return false;
    }

    @Override
    public boolean onAuthenticationFailure(VolleyError volleyError, int requestID) {
        EvroDexError evroDexError = new EvroDexError();
        evroDexError.setMessage("Authentication Failed.  Please login");
        // Goes through authenticationError rather than error, so the callback can handle it apart
        // from other failures.
        serviceResponse.authenticationError(evroDexError, requestID);
        return false;
    }
    
    @Override
    public boolean onBadRequestFailure(VolleyError volleyError, int requestID) {
        // Bad requests reuse onError, so a 400 body is parsed there for the server's first error.
        return onError(volleyError, requestID);
    }

    @Override
    public boolean onInternetConnectionFailure(VolleyError volleyError, int requestID) {
        EvroDexError evroDexError = new EvroDexError();
        evroDexError.setMessage("There is no Internet Connection. Unable to process request");
        // Goes through internetConnectionError rather than error.
        serviceResponse.internetConnectionError(evroDexError, requestID);
        return false;
    }

    @Override
    public boolean onRetryRequire(VolleyError volleyError, int requestID) {
        // No error object is passed; the callback only learns which request ID to retry.
        serviceResponse.retry(null,requestID);
        return false;
    }
    

    /**
     * Replaces the callback without sending a request; the next reply or failure is reported to
     * it.
     */
    public void setServiceResponse(ServiceResponse serviceResponse) {
        this.serviceResponse = serviceResponse;
    }


    /**
     * Swaps the injected RESTRequest; only requests sent after this call use the new one.
     */
    public void setRestRequest(RESTRequest restRequest) {
        this.restRequest = restRequest;
    }


}
