/*
 * Retrofit interface declaring the backend's POST endpoints; ApiClient creates its implementation
 * on the configured base URL. Each method returns a Call that the screens enqueue. Every endpoint
 * takes a Gson JsonObject as its body and answers with a JsonObject, so no request or reply has
 * typed fields here and callers read keys by name. Each relative path is joined to the base URL,
 * which Retrofit only accepts when it ends in "/".
 */
package com.mivolix.kalyanbazar.Utility;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The backend's endpoints. Each takes a JSON body carrying app_key and answers a JSON object
 * with a "status" of "true" or "false".
 */
public interface APPApi {
    @POST("apiuserlogin")
    Call<JsonObject> apiuserlogin(@Body JsonObject body);

    @POST("checkMobile")
    Call<JsonObject> checkMobile(@Body JsonObject body);

    @POST("apiuserregister")
    Call<JsonObject> apiuserregister(@Body JsonObject body);

    @POST("apiforgotpassword")
    Call<JsonObject> apiforgotpassword(@Body JsonObject body);

    @POST("apiverifyotp")
    Call<JsonObject> apiverifyotp(@Body JsonObject body);

    /**
     * The annotation value, not the Java method name, sets the posted path, so these two password
     * endpoints stay distinct even though their names differ only in case and prefix.
     */
    @POST("changePassword")
    Call<JsonObject> changePassword(@Body JsonObject body);

    @POST("apichangepassword")
    Call<JsonObject> apichangepassword(@Body JsonObject body);

    @POST("apigetprofile")
    Call<JsonObject> apigetprofile(@Body JsonObject body);

    @POST("apigetcontactdetails")
    Call<JsonObject> apigetcontactdetails(@Body JsonObject body);

    @POST("apigetsliderimages")
    Call<JsonObject> apigetsliderimages(@Body JsonObject body);

    @POST("apigetdashboarddata")
    Call<JsonObject> apigetdashboarddata(@Body JsonObject body);

    /**
     * StarlineGame posts its request() body here and reads the answer's "result" array.
     */
    @POST("apigetstarlinegames")
    Call<JsonObject> apigetstarlinegames(@Body JsonObject body);

    @POST("apigetgamerates")
    Call<JsonObject> apigetgamerates(@Body JsonObject body);

    @POST("apigethowtoplay")
    Call<JsonObject> apigethowtoplay(@Body JsonObject body);

    @POST("apisubmitbid")
    Call<JsonObject> apisubmitbid(@Body JsonObject body);

    @POST("apibidhistorydata")
    Call<JsonObject> apibidhistorydata(@Body JsonObject body);

    /**
     * Starline bid and win histories have their own paths beside the main-market ones above.
     */
    @POST("apistarlinebidhistorydata")
    Call<JsonObject> apistarlinebidhistorydata(@Body JsonObject body);

    @POST("apiwininghistorydata")
    Call<JsonObject> apiwininghistorydata(@Body JsonObject body);

    @POST("apistarlinewininghistorydata")
    Call<JsonObject> apistarlinewininghistorydata(@Body JsonObject body);

    @POST("apiroulettewininghistorydata")
    Call<JsonObject> apiroulettewininghistorydata(@Body JsonObject body);

    /**
     * PointAddActivity posts here with "amount" added to its base body.
     */
    @POST("apiadduserfundrequest")
    Call<JsonObject> apiadduserfundrequest(@Body JsonObject body);

    @POST("apiwallettransactionhistory")
    Call<JsonObject> apiwallettransactionhistory(@Body JsonObject body);

    @POST("apiadduserbankdetails")
    Call<JsonObject> apiadduserbankdetails(@Body JsonObject body);

    @POST("apiadduserupidetails")
    Call<JsonObject> apiadduserupidetails(@Body JsonObject body);

    @POST("apigetuserpaymentdetails")
    Call<JsonObject> apigetuserpaymentdetails(@Body JsonObject body);

    @POST("apiuserpaymentmethodlist")
    Call<JsonObject> apiuserpaymentmethodlist(@Body JsonObject body);

    @POST("apiuserwithdrawfundrequest")
    Call<JsonObject> apiuserwithdrawfundrequest(@Body JsonObject body);

    @POST("apiuserwithdrawtransactionhistory")
    Call<JsonObject> apiuserwithdrawtransactionhistory(@Body JsonObject body);
}
