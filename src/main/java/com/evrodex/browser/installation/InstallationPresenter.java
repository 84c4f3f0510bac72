/*
 * Drives a five-page install wizard. For each page index it asks InstallationService for that
 * page's list: stores, brands, products for a chosen brand and store, or content catalogs. The
 * last page makes no request and only prepares a review, and installDevice sends the final choice.
 * Every service call passes this object as the listener. Success callbacks turn the returned DTOs
 * into InstallFragmentModel rows of id and name and hand them to the activity under the matching
 * page constant. Retry and error callbacks hide the progress indicator and show a message.
 */
package com.evrodex.browser.installation;

import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.dto.Content;
import com.evrodex.browser.installation.dto.Brand;
import com.evrodex.browser.installation.dto.ContentCatalog;
import com.evrodex.browser.installation.dto.DeviceType;
import com.evrodex.browser.installation.dto.InstallDeviceRequest;
import com.evrodex.browser.installation.dto.InstallationObject;
import com.evrodex.browser.installation.dto.Position;
import com.evrodex.browser.installation.dto.Product;
import com.evrodex.browser.installation.dto.Store;
import com.evrodex.browser.installation.wizard.model.InstallFragmentModel;
import com.evrodex.browser.installation.wizard.model.InstallationViewActivityCallbacks;
import com.evrodex.browser.logging.EvroDexError;
import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.logging.ServiceResponse;
import com.evrodex.browser.service.InstallationService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.utility.ConstantValues;
import com.evrodex.browser.utility.Util;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class InstallationPresenter implements ServiceResponse
{
    /**
     * These page indexes are shared between the switch in makeServerAPICall and the page argument
     * passed to onDataReceived.
     */
    public static final int PAGE_STORES = 0;
    public static final int PAGE_BRANDS = 1;
    public static final int PAGE_PRODUCTS = 2;
    public static final int PAGE_CONTENT_CATALOGS = 3;
    public static final int PAGE_REVIEW_INSTALLATION = 4;

    private InstallationViewActivityCallbacks activityCallbacks;
    private InstallDeviceRequest request;
    private List<Brand> brands;

    @Inject
    InstallationService installationService;
    @Inject
    LocalCacheService localCacheService;

    /**
     * The services are injected before the callbacks are stored, so every field is set once the
     * constructor returns.
     */
    public InstallationPresenter(InstallationViewActivityCallbacks activityCallbacks)
    {
        ApplicationLoader.getInstallationComponent().inject(this);
        this.activityCallbacks = activityCallbacks;

    }

    public void registerCallbacks(InstallationViewActivityCallbacks activityCallbacks)
    {
        this.activityCallbacks = activityCallbacks;
    }

    /**
     * Progress is shown first, and the page's request then runs. List results arrive later in
     * success(int, List), which hides progress again. The review page makes no request, and an
     * unknown position is only logged.
     */
    public void makeServerAPICall(int position, InstallationObject installationObject)
    {
        activityCallbacks.showProgress();
        switch (position)
        {
            case PAGE_STORES:
                installationService.getStores(this);
                break;
            case PAGE_BRANDS:
                installationService.getBrands(this);
                break;
            case PAGE_PRODUCTS:
                // Products depend on earlier choices, so the brand and store ids come from the
                // accumulated InstallationObject. Only this case and the review page read
                // installationObject.
                String brandId = installationObject.brandId;
                String storeId = installationObject.storeId;
                installationService.getProducts(brandId, storeId, this);
                break;
            case PAGE_CONTENT_CATALOGS:
                installationService.getContentCatalogs(this);
                break;
            case PAGE_REVIEW_INSTALLATION:
                activityCallbacks.onPrepareInstallationScreen(request, installationObject);
                break;
            default:
                EvroDexLogger.debug(EvroDexLogTags.INSTALLATION_PRESENTER, "makeServerAPICall() skipped all cases");
                break;
        }
    }

    public void installDevice(InstallationObject installationObject)
    {

        activityCallbacks.showProgress();
        // A product or store id of "-1" is rejected before any request is sent: the progress
        // indicator shown just above is hidden again, and a message is shown.
        if (installationObject.getProductId().equals("-1") || installationObject.storeId.equals("-1"))
        {
            EvroDexLogger.error(EvroDexLogTags.INSTALLATION_PRESENTER, "Invalid product/store ID, please choose another one" + installationObject.getProductId());
            activityCallbacks.showMessage("Invalid product ID, please choose another one", true);
            activityCallbacks.hideProgress();
            return;
        }

        // A multi-product install sends the whole object; a single install sends only the store
        // and product ids to the other overload.
        if (installationObject.isMultiProductInstallation())
            installationService.installDevice(installationObject, this);
        else
            installationService.installDevice(installationObject.storeId, installationObject.getProductId(), this);
    }

    @Override
    public void success(Object originatingCall, int requestId, Content response)
    {
        EvroDexLogger.error(EvroDexLogTags.INSTALLATION_VIEW, "Success Method not supported");
        activityCallbacks.showMessage("Success method not supported");
    }

    @Override
    public void success(int requestId, Content response)
    {
        // Only a completed installation is acted on: progress is hidden and the main activity is
        // started. Other ids do nothing here.
        switch (requestId)
        {
            // 12: device installation
            case ConstantValues.INSTALL_DEVICE_REQUEST_ID:
                activityCallbacks.hideProgress();
                Util.showLongToast("Device installed successfully");
                activityCallbacks.startMainActivity();
                break;
            default:
                break;
        }
        EvroDexLogger.debug(EvroDexLogTags.INSTALLATION_PRESENTER, "Installation service > success() >  requestId: " + requestId + " > skipped all cases");
    }

    @Override
    public void success(int requestId, List<? extends Content> response)
    {
        // Progress is hidden before the dispatch, so it disappears even when the request id is not
        // handled.
        activityCallbacks.hideProgress();

        switch (requestId)
        {
            case ConstantValues.GET_CONTENT_CATALOGS_REQUEST_ID:
                // The unchecked cast relies on the service returning the element type that belongs
                // to each request id. A mismatch surfaces as a ClassCastException when the loop
                // reads an element.
                List<ContentCatalog> catalogList = (List<ContentCatalog>) response;
                List<InstallFragmentModel> catalogModelList = new ArrayList<>();
                for (ContentCatalog catalog : catalogList)
                {
                    InstallFragmentModel model = new InstallFragmentModel();
                    // Each row keeps the id as a string identifier plus a display name; catalog,
                    // product and brand ids are id objects converted with toString.
                    model.setIdentifier(catalog.getId().toString());
                    model.setName(catalog.getName());
                    catalogModelList.add(model);
                }

                activityCallbacks.onDataReceived(PAGE_CONTENT_CATALOGS, catalogModelList);
                break;
            case ConstantValues.GET_PRODUCTS_REQUEST_ID:
                List<Product> productList = (List<Product>) response;
                List<InstallFragmentModel> modelList = new ArrayList<>();
                for (Product product : productList)
                {
                    InstallFragmentModel installFragmentModel = new InstallFragmentModel();
                    installFragmentModel.setIdentifier(product.getId().toString());
                    installFragmentModel.setName(product.getName());

                    modelList.add(installFragmentModel);
                }

                activityCallbacks.onDataReceived(PAGE_PRODUCTS, modelList);
                break;
            case ConstantValues.GET_DEVICE_TYPE_REQUEST_ID:
                List<DeviceType> typeList = (List<DeviceType>) response;
                List<InstallFragmentModel> typeModelList = new ArrayList<>();
                for (DeviceType type : typeList)
                {
                    InstallFragmentModel model = new InstallFragmentModel();
                    model.setIdentifier(type.getCode());
                    model.setName(type.getDeviceTypeName());
                    typeModelList.add(model);
                }
                break;
            case ConstantValues.GET_STORE_LIST_REQUEST_ID:
                List<Store> storeList = (List<Store>) response;
                List<InstallFragmentModel> storeModelList = new ArrayList<>();
                for (Store store : storeList)
                {
                    InstallFragmentModel model = new InstallFragmentModel();
                    // Store ids are primitive ints, hence Integer.toString here instead of
                    // toString.
                    model.setIdentifier(Integer.toString(store.getId()));
                    model.setName(store.getName());
                    storeModelList.add(model);
                }

                activityCallbacks.onDataReceived(PAGE_STORES, storeModelList);
                break;
            case ConstantValues.GET_BRAND_REQUEST_ID:
                List<Brand> brandList = (List<Brand>) response;
                List<InstallFragmentModel> brandModelList = new ArrayList<>();
                for (Brand brand : brandList)
                {
                    InstallFragmentModel model = new InstallFragmentModel();
                    model.setIdentifier(brand.getId().toString());
                    model.setName(brand.getName());
                    brandModelList.add(model);
                }

                activityCallbacks.onDataReceived(PAGE_BRANDS, brandModelList);
                break;
            default:
                EvroDexLogger.error(EvroDexLogTags.INSTALLATION_PRESENTER, "success() > requestId: " + requestId + " not handled > skipped all cases");
                break;
        }
    }

    /**
     * The key is the section id, a dash and the code, followed by "-id" only when the id is
     * positive. For example, section 3, code A and id 7 give "3-A-7", while a null or 0 id gives
     * "3-A".
     */
    public String getPositionIdentifer(Position position)
    {
        String positionIdentifier = position.getStoreSectionId() + "-" + position.getCode();
        if (position.getId() != null && position.getId() > 0)
        {
            positionIdentifier += "-" + position.getId();
        }

        return positionIdentifier;
    }

    @Override
    public void retry(Object originatingCall, int requestId)
    {
        // A failed product lookup gets a hint to pick another brand, because the product list
        // depends on the chosen brand; every other request gets a generic retry prompt.
        switch (requestId)
        {
            case ConstantValues.GET_PRODUCTS_REQUEST_ID:
                activityCallbacks.hideProgress();
                activityCallbacks.onErrorRetry("No products found, please select another brand.");
                break;
            default:
                activityCallbacks.hideProgress();
                activityCallbacks.onErrorRetry("Communication error, please try again.");
                break;
        }
    }

    /**
     * General and authentication errors end the same way: progress is hidden and the error's own
     * text is shown.
     */
    @Override
    public void error(Object originatingCall, EvroDexError error, int requestId)
    {
        activityCallbacks.hideProgress();
        activityCallbacks.showMessage(error.getMessage());
    }

    @Override
    public void authenticationError(EvroDexError error, int requestId)
    {
        activityCallbacks.hideProgress();
        activityCallbacks.showMessage(error.getMessage());
    }

    @Override
    public void internetConnectionError(EvroDexError error, int requestId)
    {
        // Only the store-list request gets the dedicated network-error view; connection failures
        // of other requests show a plain message.
        activityCallbacks.hideProgress();
        // 9: store list request
        if (requestId == ConstantValues.GET_STORE_LIST_REQUEST_ID)
        {
            activityCallbacks.showNetworkErrorMessage(error.getMessage());
        }
        else
        {
            activityCallbacks.showMessage(error.getMessage());
        }
    }

    public void setBrands(List<Brand> brands)
    {
        this.brands = brands;
    }
}
