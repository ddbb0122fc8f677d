/*
 * Declares the Retrofit endpoints the app calls on its backend, each returning a Call that does
 * nothing until it is executed or enqueued. Relative paths such as "SignIn" resolve against the
 * base URL of whichever Retrofit instance creates the interface; in this document that is
 * RetrofitApiClient. Sign-in sends a UserModel body and inspection upload sends a prebuilt
 * RequestBody. Every other call carries the session value as the Token query parameter, with
 * budget head, project, contract, inspection or user ids as extra query parameters that the server
 * reads by name.
 */
package com.drataro.mis.rhd.Interface;

import com.drataro.mis.rhd.model.ContractTextInfo;
import com.drataro.mis.rhd.model.InspectionFollowupModel;
import com.drataro.mis.rhd.model.InspectionModel;
import com.drataro.mis.rhd.model.InspectionServerDataModel;
import com.drataro.mis.rhd.model.InspectionServerDetailsDataModel;
import com.drataro.mis.rhd.model.ObservationCheckListModel;
import com.drataro.mis.rhd.model.OpinionTypeCheckListModel;
import com.drataro.mis.rhd.model.ProjectCategoryModel;
import com.drataro.mis.rhd.model.ProjectContractInfoModelForMap;
import com.drataro.mis.rhd.model.ReportTypesModel;
import com.drataro.mis.rhd.model.UserModel;
import com.drataro.mis.rhd.model.ccContractorList;
import com.drataro.mis.rhd.model.ccProjectList;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {
    /**
     * The UserModel is serialized into the request body by the converter set on the Retrofit
     * instance, and the reply is parsed back into a UserModel.
     */
    @POST("SignIn")
    Call<UserModel> getUserValidity(@Body UserModel staffModel);

    /**
     * Returns the projects under one budget head; the token comes first here, but query order does
     * not matter to a server that reads parameters by name.
     */
    @GET("GetProject")
    Call<ArrayList<ccProjectList>> getProjectList(
            @Query("Token") String token ,
            @Query("BudgetHeadId") String budgetHeadId

    );
    /**
     * Narrows contracts by both budget head and project, so a budget head id and a project id are
     * normally needed together.
     */
    @GET("GetContracts")
    Call<ArrayList<ccContractorList>> getContractortList(
            @Query("BudgetHeadId") String budgetHeadId,
            @Query("ProjectId") String projectId,
            @Query("Token") String token
    );

    /**
     * The RequestBody is sent as given, so the caller must build its content and media type, for
     * example a multipart or JSON body.
     */
    @POST("PostInspectionData")
    Call<InspectionModel> submitInspectionData(
            @Body RequestBody inspection
    );
    /**
     * This call and GetObstacleType both parse into ObservationCheckListModel lists, so the two
     * checklists share one shape.
     */
    @GET("GetChecklistType")
    Call<ArrayList<ObservationCheckListModel>> getObservationCheckList(
            @Query("Token") String token
    );
    @GET("GetObstacleType")
    Call<ArrayList<ObservationCheckListModel>> getObstacleCheckList(
            @Query("Token") String token
    );
    @GET("GetOpinionType")
    Call<ArrayList<OpinionTypeCheckListModel>> getOpinionTypeCheckList(
            @Query("Token") String token
    );
    @GET("GetBudgetHead")
    Call<ArrayList<ProjectCategoryModel>> getGetBudgetHeads(
            @Query("Token") String token
    );
    /**
     * Lists the inspections the server holds for one user id; InspectionListFromServerActivity
     * calls it with the stored user id and token.
     */
    @GET("GetInspectionData")
    Call<ArrayList<InspectionServerDataModel>> getInspectionDataFromServer(
            @Query("UserId") String UserId,
            @Query("Token") String token

    );
    /**
     * Fetches the detail rows of a single inspection, keyed by its server-side inspection id.
     */
    @GET("GetInspectionDetailData")
    Call<ArrayList<InspectionServerDetailsDataModel>> getInspectionDetailsDataFromServer(
            @Query("InspectionId") String InspectionId,
            @Query("Token") String token
    );

    @GET("GetReportType")
    Call<ArrayList<ReportTypesModel>> getReportTypeList(
            @Query("Token") String token
    );

    /**
     * Unlike the other lookups, this returns one object rather than a list.
     */
    @GET("GetProjectContractInfoForMap")
    Call<ProjectContractInfoModelForMap> getProjectContractInfoForMap(
            @Query("BudgetHeadId") String BudgetHeadId,
            @Query("Token") String token
    );
    @GET("GetContractInfo")
    Call<ArrayList<ContractTextInfo>> getContractTextInfo(
            @Query("Token") String token,
            @Query("ContractId") String ContractId
    );

    @GET("GetInspectionFollowup")
    Call<ArrayList<InspectionFollowupModel>> getFollowupComments(
            @Query("InspectionId") String InspectionId,
            @Query("Token") String token
    );

    /**
     * Sent as a GET, so the follow-up text, inspection id and user id all travel as URL query
     * parameters and are URL-encoded by Retrofit.
     */
    @GET("PostInspectionFollowup")
    Call<InspectionFollowupModel> postfollowupcomment(
            @Query("Followup") String Followup,
            @Query("InspectionId") String InspectionId,
            @Query("UserId") String UserId,
            @Query("Token") String token
    );
}
