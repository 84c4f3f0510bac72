/*
 * Holds one row of a wizard page: an identifier, a display name and flags for review rows, install
 * state and catalog selection. Review rows come from the two-argument constructor; other rows are
 * filled through the setters.
 */
package com.evrodex.browser.installation.wizard.model;

/**
 * One row of a wizard page: a store, brand, product or content catalog, or a review row.
 */
public class InstallFragmentModel {

    public boolean isReviewItem = false;
    private String identifier;
    private String name;
    /**
     * Boxed, so getPositionInstalled can return null. No member of this class assigns it.
     */
    private Boolean positionInstalled;
    private boolean contentCatalogItemSelected = false;

    public InstallFragmentModel() {
    }

    /**
     * Of the two constructors, only this one marks the row as a review row.
     */
    public InstallFragmentModel(String identifier, String name) {
        this.identifier = identifier;
        this.name = name;
        this.isReviewItem = true;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getPositionInstalled() {
        return positionInstalled;
    }

    public boolean isContentCatalogItemSelected() {
        return contentCatalogItemSelected;
    }

    public void setContentCatalogItemSelected(boolean contentCatalogItemSelected) {
        this.contentCatalogItemSelected = contentCatalogItemSelected;
    }
}
