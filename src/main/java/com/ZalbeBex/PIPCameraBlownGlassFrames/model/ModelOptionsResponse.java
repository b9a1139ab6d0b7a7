/*
 * Gson wrapper for a JSON object whose list of OptionModel entries sits under one capitalized key.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelOptionsResponse {

    /**
     * Gson matches the key "ReportData" exactly; if the key is absent, the list stays null rather
     * than empty.
     */
    @SerializedName("ReportData")
    public List<OptionModel> reportData;

    public ModelOptionsResponse() {
    }

    public List<OptionModel> getReportData() {
        return reportData;
    }

    public void setReportData(List<OptionModel> reportData) {
        this.reportData = reportData;
    }


}
