/*
 * Mutable holder of installation state with no Gson annotations: product and store ids, store,
 * product and brand names and ids, a list of InstallFragmentModel entries, and a multi-product
 * flag.
 */
package com.evrodex.browser.installation.dto;

import com.evrodex.browser.installation.wizard.model.InstallFragmentModel;

import java.util.List;

public class InstallationObject {

    /**
     * productId and storeId start as the string "-1" rather than null, so they are non-null before
     * any setter runs.
     */
    private String productId = "-1";
    /**
     * storeId, brandName and brandId are public with no accessors, so callers read and write them
     * directly.
     */
    public String storeId = "-1";
    private String storeName;
    private String productName;
    public String brandName;
    public String brandId;
    /**
     * Null until setContentCatalogs is called; calling updateContentCatalogsList before that
     * throws NullPointerException.
     */
    private List<InstallFragmentModel> contentCatalogs;
    private boolean isMultiProductInstallation = false;

    /**
     * Replaces in place every entry whose identifier equals the item's identifier, keeping list
     * order, and leaves the list unchanged on no match instead of appending. Removing and then
     * inserting at i keeps the size fixed, so the index loop stays valid; for identifiers [a, b,
     * c] and an item with identifier b, only index 1 is swapped. An entry with a null identifier
     * throws NullPointerException from equals, and the list must be mutable.
     */
    public void updateContentCatalogsList(InstallFragmentModel item) {
        for (int i = 0; i < contentCatalogs.size(); i++) {
            if (contentCatalogs.get(i).getIdentifier().equals(item.getIdentifier())) {
                contentCatalogs.remove(i);
                contentCatalogs.add(i, item);
            }
        }
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up here.
     */
    public List<InstallFragmentModel> getContentCatalogs() {
        return contentCatalogs;
    }

    public void setContentCatalogs(List<InstallFragmentModel> contentCatalogs) {
        this.contentCatalogs = contentCatalogs;
    }

    public boolean isMultiProductInstallation() {
        return isMultiProductInstallation;
    }

    public void setMultiProductInstallation(boolean multiProductInstallation) {
        isMultiProductInstallation = multiProductInstallation;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
