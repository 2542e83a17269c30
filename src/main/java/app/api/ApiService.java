/*
 * Retrofit service interface listing the app's HTTP endpoints; Retrofit builds the implementation
 * from the annotations, and nothing is sent until a returned Call is executed or enqueued.
 * Form-encoded methods send each map entry as one name=value field, GET methods append map entries
 * as query parameters, and the multipart methods send a prepared image part with named text parts.
 * Paths starting with "/" replace the base URL's path, while the others are appended to it, so the
 * same base URL serves both kinds. Most replies are read as a raw JsonObject and the image
 * endpoints into typed models.
 */
package app.api;

import android.util.ArrayMap;

import com.google.gson.JsonObject;

import com.jalsazo.dvaracattlehealth.models.Response.TorbeNexData;
import com.jalsazo.dvaracattlehealth.models.Response.ResHealthIndexScore;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * Retrofit checks these annotations when it creates the implementation, so a malformed method
 * fails at that point rather than when it is first called.
 */
public interface ApiService {

    /**
     * The map's entries become form fields; Retrofit rejects a null key or value in a FieldMap, so
     * callers must fill every entry.
     */
    @FormUrlEncoded
    @POST("insurance/dsIffco")
    Call<JsonObject> submitIffcoInsurance(@FieldMap ArrayMap<String, String> parameters);

    /**
     * The leading slash resolves this path against the host root, not the base URL's path.
     */
    @GET("/dsapp-api/deleteuser")
    Call<JsonObject> deleteUser(@QueryMap Map<String, String> parameters);

    /**
     * Form POST relative to the base URL; each ArrayMap entry is one field.
     */
    @FormUrlEncoded
    @POST("dsapp-api/verifyotp")
    Call<JsonObject> verifyOtp(@FieldMap ArrayMap<String, String> parameters);

    /**
     * The token is sent verbatim as the Cookie header, and the RequestInfo is serialized as the
     * request body by the configured converter.
     */
    @POST("http-api-sms.php")
    Call<JsonObject> sendSms(@Header("Cookie") String token, @Body RequestInfo info);

    /**
     * Form POST relative to the base URL, with the reply read as a JsonObject.
     */
    @FormUrlEncoded
    @POST("bcapp-api/fetchloandata")
    Call<JsonObject> fetchLoanData(@FieldMap ArrayMap<String, String> parameters);

    /**
     * {"msg":"Successful"} when the mobile number has a loan.
     */
    @FormUrlEncoded
    @POST("bcapp-api/checkloanstatus")
    Call<JsonObject> checkLoanStatus(@FieldMap ArrayMap<String, String> parameters);

    /**
     * {"data":{"Insured Cattle Count":"N"}} for the mobile number; "0" when nothing is insured.
     */
    @FormUrlEncoded
    @POST("insurance/checkinsurancestatus")
    Call<JsonObject> checkInsuranceStatus(@FieldMap ArrayMap<String, String> parameters);

    /**
     * The policy of the mobile number under "data": farmer and insurer names, cattle counts, tag
     * numbers and photo URLs.
     */
    @FormUrlEncoded
    @POST("insurance/fetchinsurancedata")
    Call<JsonObject> fetchInsuranceData(@FieldMap ArrayMap<String, String> parameters);

    /**
     * Same Cookie header handling as sendSms, but the parameters travel in the query string of a
     * GET.
     */
    @GET("http-verifysms-api.php")
    Call<JsonObject> verifySms(@Header("Cookie") String token, @QueryMap HashMap<String, String> parameters);

    /**
     * Nested in an interface, so it is implicitly public and static and can be built without an
     * ApiService instance.
     */
    class RequestInfo {
        public RequestInfo(String corp, String qwe, String msisdn, String msg, String times, String returnUrl) {
        }
    }

    @Multipart
    @POST("/dsapp-api/dvaracattlehealthdetailsversionfourupdated")
    Call<ResHealthIndexScore> getHealthScore(@Part MultipartBody.Part cattleImage,
                                             @Part("mobileNumber") RequestBody mobileNumber,
                                             @Part("CattleId") RequestBody cattleId,
                                             @Part("cattleType") RequestBody cattleType,
                                             @Part("daysSinceLastCalving") RequestBody daysSinceLastCalving,
                                             @Part("milkStage") RequestBody milkStage,
                                             @Part("pregnancyStatus") RequestBody pregnancyStatus,
                                             @Part("noOfMonths") RequestBody noOfMonths,
                                             @Part("timeStamp") RequestBody timeStamp,
                                             @Part("lng") RequestBody lng,
                                             @Part("lat") RequestBody lat,
                                             @Part("tokenId") RequestBody tokenId,
                                             @Part("installDate") RequestBody installDate,
                                             @Part("brandName") RequestBody brandName,
                                             @Part("versionCode") RequestBody versionCode,
                                             @Part("oSversion") RequestBody osVersion,
                                             @Part("modelName") RequestBody modelName,
                                             @Part("sdkVersion") RequestBody sdkVersion,
                                             @Part("versionName") RequestBody versionName,
                                             @Part("cattleName") RequestBody cattleName,
                                             @Part("source") RequestBody source,
                                             @Part("deviceId") RequestBody deviceId,
                                             @Part("timestampinmillisec") RequestBody timeStampInMilliSec,
                                             @Part("language") RequestBody language
    );

    /**
     * Sends only the image part; the reply is parsed into TorbeNexData.
     */
    @Multipart
    @POST("/dsapp-api/milkincreaseimagevalidation")
    Call<TorbeNexData> validateTorbeNexImage(@Part MultipartBody.Part cattleImage);

    /**
     * No leading slash, so this path is appended to the base URL's path; the quoted part names are
     * sent exactly as written.
     */
    @Multipart
    @POST("dvaracattlehealthalldetails")
    Call<ResHealthIndexScore> getAllHealthDetails(@Part MultipartBody.Part cattleImage,
                                                  @Part("mobileNumber") RequestBody mobileNumber,
                                                  @Part("CattleId") RequestBody cattleId,
                                                  @Part("cattleType") RequestBody cattleType,
                                                  @Part("daysSinceLastCalving") RequestBody daysSinceLastCalving,
                                                  @Part("pregnancyStatus") RequestBody pregnancyStatus,
                                                  @Part("noOfMonths") RequestBody noOfMonths,
                                                  @Part("timeStamp") RequestBody timeStamp,
                                                  @Part("healthIndexScore") RequestBody healthIndexScore,
                                                  @Part("intrested") RequestBody interested,
                                                  @Part("feedbackToAdd") RequestBody feedbackToAdd,
                                                  @Part("rateOurApp") RequestBody rateOurApp,
                                                  @Part("muzzleScore") RequestBody muzzleScore,
                                                  @Part("lng") RequestBody lng,
                                                  @Part("lat") RequestBody lat,
                                                  @Part("deviceId") RequestBody deviceId,
                                                  @Part("recommendationIndex") RequestBody recommendationIndex
    );

    /**
     * Form POST relative to the base URL; the reply is a raw JsonObject.
     */
    @FormUrlEncoded
    @POST("checkFarmerCibilScore")
    Call<JsonObject> checkCibilScore(@FieldMap ArrayMap<String, String> parameters);

    /**
     * Form POST under the same path prefix as verifyOtp.
     */
    @FormUrlEncoded
    @POST("dsapp-api/sendsmsotp")
    Call<JsonObject> sendSmsOtp(@FieldMap ArrayMap<String, String> parameters);

    /**
     * Form POST relative to the base URL with map entries as fields.
     */
    @FormUrlEncoded
    @POST("whatsapp-api/otpToWhatsAppSecondNumber")
    Call<JsonObject> sendWhatsappOtpSecondNumber(@FieldMap ArrayMap<String, String> parameters);

    /**
     * Root-relative GET; the map entries become query parameters.
     */
    @GET("/dsapp-api/geturlprod")
    Call<JsonObject> getUrlProd(@QueryMap Map<String, String> parameters);
}
