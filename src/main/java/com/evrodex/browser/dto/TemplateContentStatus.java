package com.evrodex.browser.dto;

import com.google.gson.annotations.SerializedName;
import com.evrodex.browser.diagnostics.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson-mapped content status reported by the template: one Status entry per checked item.
 */
public class TemplateContentStatus {

    @SerializedName("statusList")
    private List<Status> statusList = new ArrayList<Status>();

    /**
     * @return the status entries; an empty list when none were given.
     */
    public List<Status> getStatusList() {
        // An explicit JSON null overwrites the initial list, so the getter puts back an empty one
        // on the first read.
        if (statusList == null) {
            statusList = new ArrayList<Status>();
        }
        return statusList;
    }
}
