/*
 * Turns Retrofit's two callback methods into three listener outcomes: the parsed body on a 2xx
 * response, a message on any other HTTP status, or a message when the request fails without a
 * response. Pass an instance to Call.enqueue; Retrofit then invokes onResponse or onFailure, and
 * each of these calls the listener once.
 */
package com.app.appoaholic.speakenglish.app.API;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GenericApiResponse<T> implements Callback<T>{

    private GenericApiResponseListener<T> listener;
    public interface  GenericApiResponseListener<T> {
        void onSuccess(T response);
        void onError(String message);
        void onConnectionFailed(String message);
    }

    /**
     * The listener must be non-null, because every callback path calls it without a check.
     */
    public GenericApiResponse(GenericApiResponseListener<T> listener){
        this.listener = listener;
    }
    @Override
    public void onResponse(Call<T> call, Response<T> response) {

        // isSuccessful covers statuses 200–299; the body can be null, for example on a 204 or for
        // Call<Void>, so onSuccess may receive null.
        if (response.isSuccessful()) {
            listener.onSuccess(response.body());
        }else{
            switch (response.code()){
                case 401:
                    listener.onError(APIConstants.HTTP_RESPONSE_401);
                    break;
                case 403:
                    listener.onError(APIConstants.HTTP_RESPONSE_403);
                    break;
                // 404, 500 and any other error status pass an empty message, so callers must supply
                // their own text.
                case 404:
                    listener.onError("");
                    break;
                case 500:
                    listener.onError("");
                    break;
                default:
                    listener.onError("");
                    break;
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Timeouts are IOExceptions too, so they also get the no-internet message.
        if ((t instanceof IOException) || (t instanceof SocketTimeoutException)){
            listener.onConnectionFailed(APIConstants.HTTP_RESPONSE_NO_INTERNET);
        }else{
            listener.onConnectionFailed(APIConstants.SOME_THING_WENT_WRONG);
        }
        // Runs after the listener has been notified.
        System.out.println("callback error is "+t.getMessage());
    }
}
