/*
 * Declares the server's HTTP API for Retrofit: each method becomes a POST to a path relative to
 * the base URL and returns a Call that the caller must execute or enqueue, for example with a
 * GenericApiResponse as the Callback. Methods marked form-encoded send each annotated argument as
 * a name/value form pair. The two methods without that marking send a JsonObject as the request
 * body. Responses arrive as Gson JsonObject or JsonArray, String, QuestionResponseEntity or
 * nothing, so the Retrofit instance needs converters that can produce each of these types.
 */
package com.app.appoaholic.speakenglish.app.API;

import com.app.appoaholic.speakenglish.dailyquiz.modal.QuestionResponseEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiInterface {
    /**
     * Interface fields are implicitly public static final; this is the standard HTTP header name
     * for credentials.
     */
    String authString = "Authorization";

    /**
     * The argument fills the path segment, so passing APIConstants.GENERATE_CHECKSUM_STAG posts to
     * payment/generate_checksum_stag with the eight form fields below.
     */
    @FormUrlEncoded
    @POST("payment/{checksumGenerateUrl}")
    Call<JsonObject> generatePaytemChecksumStaging(@Path("checksumGenerateUrl") String checksumGenerateUrl,
                                                   @Field(value = "MID") String mid,
                                                   @Field(value = "ORDER_ID") String orderID,
                                                   @Field(value = "CUST_ID") String customer_id,
                                                   @Field(value = "CHANNEL_ID") String channel_id,
                                                   @Field(value = "TXN_AMOUNT") String txt_amt,
                                                   @Field(value = "WEBSITE") String website,
                                                   @Field(value = "INDUSTRY_TYPE_ID") String industry_id,
                                                   @Field(value = "CALLBACK_URL") String callback_url
    );

    /**
     * Sends the same fields as the staging variant; only the path argument decides which server
     * function runs.
     */
    @FormUrlEncoded
    @POST("payment/{checksumGenerateUrl}")
    Call<JsonObject> generatePaytemChecksumProduction(@Path("checksumGenerateUrl") String checksumGenerateUrl,
                                                   @Field(value = "MID") String mid,
                                                   @Field(value = "ORDER_ID") String orderID,
                                                   @Field(value = "CUST_ID") String customer_id,
                                                   @Field(value = "CHANNEL_ID") String channel_id,
                                                   @Field(value = "TXN_AMOUNT") String txt_amt,
                                                   @Field(value = "WEBSITE") String website,
                                                   @Field(value = "INDUSTRY_TYPE_ID") String industry_id,
                                                   @Field(value = "CALLBACK_URL") String callback_url
    );

    @FormUrlEncoded
    @POST("app/generateAgoraToken")
    Call<JsonObject> generateToken(@Field(value = "userID") String userID,
                                          @Field(value = "channelName") String channelName
    );

    /**
     * The body is read as a plain String rather than JSON, so a converter for String must be
     * registered.
     */
    @FormUrlEncoded
    @POST("app/notifyFavouriteCallerStauts")
    Call<String> notifyFavouriteFollowers(@Field(value = "userid") String userid
    );

    @FormUrlEncoded
    @POST("app/fetchUserID")
    Call<JsonObject> getUserID( @Field(value="email") String email);

    /**
     * Returns a JsonArray, so the response must have a JSON array at its top level.
     */
    @FormUrlEncoded
    @POST("app/readPaytmRecords")
    Call<JsonArray> getPaytmRecords(@Field("userid") String userid);

    /**
     * The JsonObject is serialized as the raw request body; this path has no "app/" prefix.
     */
    @POST("status")
    Call<JsonObject> checkPaytmTransactionStatus(@Body JsonObject object);

    /**
     * Each map entry becomes one form field; Retrofit rejects a null key or value with an
     * IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("paytmAPI/verify_checksum")
    Call<JsonObject> verifyPaytmChecksum(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("app/fetchQuizDetail")
    Call<QuestionResponseEntity> getTodayQuizQuestion(@Field(value="userID") String userID);

    /**
     * Non-String fields are sent in their string form, so status true becomes "true" and a
     * timeTaken of 1500 becomes "1500".
     */
    @FormUrlEncoded
    @POST("app/recordQuizAnswer")
    Call<JsonObject> updateQuizAnswer(@Field("userID") String userID,
                                      @Field("questionID") String questionID,
                                      @Field("answer") String answer,
                                      @Field("status") boolean status,
                                      @Field("name") String name,
                                      @Field("imageUrl") String imageUrl,
                                      @Field("timeTaken") long timeTaken);

    /**
     * Call<Void> discards the response body, so the caller learns only whether the request
     * succeeded.
     */
    @POST("app/setNotificationToSpecifiedUser")
    Call<Void> sendPushToSpecificUser(@Body JsonObject object);

    @FormUrlEncoded
    @POST("app/updatePaymentManually")
    Call<JsonObject> updateManualPurchase(@Field(value = "userID") String userID, @Field(value = "inappID") String inappID, @Field(value = "amount") String amount);

    /**
     * The same userID and purchasedType pair is used to read call records here and to update them
     * in the next method.
     */
    @FormUrlEncoded
    @POST("app/readCallStatusRecord")
    Call<JsonObject> getCallRecordList(@Field(value = "userID") String userID, @Field("purchasedType") String purchasedType);

    @FormUrlEncoded
    @POST("app/updateCallRecordForPayment")
    Call<JsonObject> updateCallRecordDataPurchased(@Field("userID") String userId, @Field("purchasedType") String purchasedType);
}
