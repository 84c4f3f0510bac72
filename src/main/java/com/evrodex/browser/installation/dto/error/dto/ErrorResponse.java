/*
 * Gson-mapped error envelope with the same keys as GenericResponseDTO except content, so an error
 * body can be read without knowing a payload type. Unlike GenericResponseDTO, it types system info
 * as ApiSystemInfoSchema rather than InstallSystemInfo.
 */
package com.evrodex.browser.installation.dto.error.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorResponse {
        @SerializedName("apiSystemInfoSchema")
        @Expose
        private ApiSystemInfoSchema apiSystemInfoSchema;
        @SerializedName("apiResponseInfoSchema")
        @Expose
        private ApiResponseInfoSchema apiResponseInfoSchema;
        /**
         * Boxed: null when the body omits httpStatus, so check it before comparing with int status
         * codes.
         */
        @SerializedName("httpStatus")
        @Expose
        private Integer httpStatus;

        public ApiSystemInfoSchema getApiSystemInfoSchema() {
            return apiSystemInfoSchema;
        }

        public void setApiSystemInfoSchema(ApiSystemInfoSchema apiSystemInfoSchema) {
            this.apiSystemInfoSchema = apiSystemInfoSchema;
        }

        public ApiResponseInfoSchema getApiResponseInfoSchema() {
            return apiResponseInfoSchema;
        }

        public void setApiResponseInfoSchema(ApiResponseInfoSchema apiResponseInfoSchema) {
            this.apiResponseInfoSchema = apiResponseInfoSchema;
        }

        public Integer getHttpStatus() {
            return httpStatus;
        }

        public void setHttpStatus(Integer httpStatus) {
            this.httpStatus = httpStatus;
        }

    }
