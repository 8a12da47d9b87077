/*
 * Maps an error body from the payment service onto fields through Gson @SerializedName names, and
 * chooses the text to show the user. The CitrusError overloads of getErrorMessage parse the
 * error's JSON data into this type and take the message the LpResponseError overload picks from
 * it. They then fall back to the CitrusError's own message and then to a default text. hasError
 * reports whether a parsed object carries any error field.
 */
package com.fenrorio.lazypay.data;

import android.text.TextUtils;

import com.citrus.sdk.response.CitrusError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class LpResponseError implements LpResponse {

    /**
     * Each field takes its value from the JSON key in its annotation. The timestamp is kept as a
     * raw string.
     */
    @SerializedName("timestamp")
    private String timeStamp;
    @SerializedName("status")
    private int status;
    @SerializedName("error")
    private String error;
    @SerializedName("error_description")
    private String errorDescription;
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("message")
    private String message;
    @SerializedName("path")
    private String path;

    /**
     * Fallback order: message from the parsed error data, then citrusError.getMessage(), then
     * "Transaction failed". Returns null only when citrusError itself is null.
     */
    public static String getErrorMessage(CitrusError citrusError) {
        String errorMessage = null;
        if (citrusError != null) {
            if (citrusError.getErrorData() != null) {
                errorMessage = LpResponseError.getErrorMessage(LpResponseError.getLpResponseError(citrusError.getErrorData()));
            }

            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = citrusError.getMessage();

                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = "Transaction failed";
                }
            }
        }

        return errorMessage;
    }

    /**
     * Same chain as the one-argument version, with defaultErrorMessage inserted before
     * "Transaction failed". The last check sits outside the null test, so the result is never
     * empty: a null citrusError with a null default still gives "Transaction failed".
     */
    public static String getErrorMessage(CitrusError citrusError, String defaultErrorMessage) {
        String errorMessage = null;
        if (citrusError != null) {
            if (citrusError.getErrorData() != null) {
                errorMessage = LpResponseError.getErrorMessage(LpResponseError.getLpResponseError(citrusError.getErrorData()));
            }

            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = citrusError.getMessage();
            }

            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = defaultErrorMessage;
            }
        }

        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "Transaction failed";
        }
        return errorMessage;
    }

    /**
     * Priority: message, then error_description, then error, then errorCode with a prefix, so
     * errorCode "E42" alone gives "Error Code: E42". Returns null when the argument is null or all
     * four are empty, which lets the CitrusError overloads fall back.
     */
    public static String getErrorMessage(LpResponseError lpResponseError) {
        String errorMessage = null;
        if (lpResponseError != null) {
            if (!TextUtils.isEmpty(lpResponseError.getMessage())) {
                errorMessage = lpResponseError.getMessage();
            } else if (!TextUtils.isEmpty(lpResponseError.getErrorDescription())) {
                errorMessage = lpResponseError.getErrorDescription();
            } else if (!TextUtils.isEmpty(lpResponseError.getError())) {
                errorMessage = lpResponseError.getError();
            } else if (!TextUtils.isEmpty(lpResponseError.getErrorCode())) {
                errorMessage = "Error Code: " + lpResponseError.getErrorCode();
            }
        }

        return errorMessage;
    }

    /**
     * Converts the JSONObject to a string so Gson can map its keys onto the annotated fields.
     * Malformed JSON is printed and yields null. Both callers check getErrorData() for null before
     * calling.
     */
    public static LpResponseError getLpResponseError(JSONObject errorObject) {
        Gson gson = new Gson();
        LpResponseError lpResponseError = null;
        try {
            lpResponseError = gson.fromJson(errorObject.toString(), LpResponseError.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return lpResponseError;
    }

    /**
     * A null response counts as an error. Otherwise any of error, error_description, errorCode or
     * message being non-null counts, even if it is an empty string. Status, path and timestamp
     * play no part.
     */
    public static boolean hasError(LpResponseError lpResponseError) {
        if (lpResponseError == null ||
                lpResponseError.getError() != null ||
                lpResponseError.getErrorDescription() != null ||
                lpResponseError.getErrorCode() != null ||
                lpResponseError.getMessage() != null) {
            return true;
        }

        return false;
    }

    public String getError() {
        return error;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getMessage() {
        return message;
    }

    public String getPath() {
        return path;
    }

    public int getStatus() {
        return status;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
