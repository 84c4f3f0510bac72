package com.evrodex.browser.service;

import com.evrodex.browser.installation.dto.InstallationObject;
import com.evrodex.browser.logging.ServiceResponse;

/**
 * Every method reports its result asynchronously through the supplied ServiceResponse rather than
 * by returning a value. There are two installDevice overloads: one takes a full
 * InstallationObject, the other a store id and a product id.
 */
public interface InstallationService {

	/**
	 * This method gets the list of stores from Microsign's server
	 *
	 * @param serviceResponse
	 */
	void getStores(ServiceResponse serviceResponse);

	/**
	 * This method gets the list of products from Microsign's server
	 *
	 * @param brandId
	 * @param storeId
	 * @param serviceResponse
	 */
	void getProducts(String brandId, String storeId, ServiceResponse serviceResponse);

	/**
	 * This method gets the list of brands from Microsign's server
	 *
	 * @param serviceResponse
	 */
	void getBrands(ServiceResponse serviceResponse);

	/**
	 * This method gets the list of content catalog from Microsign's server
	 *
	 * @param serviceResponse
	 */
	void getContentCatalogs(ServiceResponse serviceResponse);

	/**
	 * This method installs devices in Microsign server
	 * @param installationObject
	 * @param serviceResponse
	 */
	void installDevice(InstallationObject installationObject, ServiceResponse serviceResponse);

	/**
	 * This method check the status of installation
	 * @param serialNumber
	 * @param serviceResponse
	 */
	void getInstallStatus(String serialNumber, ServiceResponse serviceResponse);

	/**
	 * This method uninstalls the devices from Microsign server
	 * @param serialNumber
	 * @param serviceResponse
	 */
	void unInstallDevice(String serialNumber, ServiceResponse serviceResponse);

    /**
     * This method installs the devices in the Microsign Server
     * @param storeId
     * @param productId
     * @param serviceResponse
     */
    void installDevice(String storeId,String productId, ServiceResponse serviceResponse);
}
