/*
 * Builds the ordered group headers for the settings list: four fixed titles, plus App policy
 * before Controls when Util.isLollipopAndAbove returns true, which makes five. setListDataHeader
 * swaps in a whole new list.
 */
package com.evrodex.browser.ui.settings;

import com.evrodex.browser.utility.Util;

import java.util.ArrayList;
import java.util.List;

public class DeviceSettingsActivityModel {

    private List<String> listDataHeader = new ArrayList<>();

    public DeviceSettingsActivityModel() {
        listDataHeader.add("Device Status");
        listDataHeader.add("Device Details");
        listDataHeader.add("App Settings");
        if (Util.isLollipopAndAbove())
            listDataHeader.add("App policy");
        listDataHeader.add("Controls");
    }

    public List<String> getListDataHeader() {
        return listDataHeader;
    }

    public void setListDataHeader(List<String> listDataHeader) {
        this.listDataHeader = listDataHeader;
    }
}
