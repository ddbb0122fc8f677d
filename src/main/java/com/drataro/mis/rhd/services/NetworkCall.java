/*
 * Sends app data to the server through a Retrofit API: user validation, follow-up comments and
 * full inspection submissions. Each operation reports back through a ResponseCallback with
 * onSuccess or onFail. For an inspection, the stored record and its media and attachment lists are
 * loaded by id and turned into a JSON object, which also takes the token and office id from
 * MyPreferences. That object is written to a file in the app's private storage and then uploaded,
 * together with every media and attachment file, as one multipart form. The file must be written
 * before the request is built, because the upload reads it back from disk.
 */
package com.drataro.mis.rhd.services;

import android.app.ProgressDialog;
import android.content.Context;

import com.drataro.mis.rhd.Interface.ApiInterface;
import com.drataro.mis.rhd.Interface.ResponseCallback;
import com.drataro.mis.rhd.model.ImageModel;
import com.drataro.mis.rhd.model.InspectionFollowupModel;
import com.drataro.mis.rhd.model.InspectionModel;
import com.drataro.mis.rhd.model.UserModel;
import com.drataro.mis.rhd.preference.MyPreferences;
import com.drataro.mis.rhd.retrofit.RetrofitApiClient;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetworkCall
{
    /**
     * Created once per NetworkCall from the shared Retrofit client.
     */
    private ApiInterface apiInterface;
    private Context context;
    private ProgressDialog prgDialog;
    private MyPreferences preferences;
    /**
     * Used as a loader: its query methods return the stored inspection, its media and its
     * attachments for a given id.
     */
    private InspectionModel inspectionModel;
    /**
     * The context is kept for locating the app's files directory during submission, and it also
     * opens the shared preferences.
     */
    public NetworkCall(Context context) {
        this.context = context;
        apiInterface = RetrofitApiClient.getClient().create(ApiInterface.class);
        prgDialog = new ProgressDialog(context);
        preferences = MyPreferences.getPreferences(context);
        inspectionModel = new InspectionModel(context);
    }

    public void validateUser(UserModel user, ResponseCallback<UserModel> responseCallback){
        // enqueue runs the request asynchronously. Success is reported only when the server
        // answers 200 with a parsed body; any other status, or a 200 with no body, yields a
        // generic error, and network or conversion failures pass on the throwable's message.
        apiInterface.getUserValidity(user).enqueue(new Callback<UserModel>() {
            @Override
            public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                UserModel responseData = response.body();
                if(response.code() == 200 && responseData != null){
                    responseCallback.onSuccess(responseData);
                }else{
                    responseCallback.onFail(new Exception("An error has been occurred"));
                }
            }

            @Override
            public void onFailure(Call<UserModel> call, Throwable t) {
                responseCallback.onFail(new Exception(t.getMessage()));
            }
        });
    }


    /**
     * Builds and uploads one inspection, converting the id to a string for the loader queries.
     * With two media files and one attachment, the request carries four parts under files[]: the
     * JSON file first, then the two media files, then the attachment.
     */
    public void submitInspectionData(int dataId, ResponseCallback<String> responseCallback)
    {
        // This local holds the loaded record and hides the loader field, so the loader is reached
        // through this.inspectionModel on the following lines.
        InspectionModel inspectionModel = this.inspectionModel.getInspectionDataForSubmitById(dataId + "");

        List<ImageModel> imageOrVideoModelList = this.inspectionModel.getImageOrVideoData(dataId + "");

        int fileCount = imageOrVideoModelList.size();

        List<ImageModel> attachmentFileModelList = this.inspectionModel.getAttachmentData(dataId+"");

        int attachmentFileCount = attachmentFileModelList.size();

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        JSONObject inspectionObj = new JSONObject();
        // If any put throws, the trace is printed and the remaining puts are skipped, so the
        // object is sent with only the fields added before the failure.
        try
        {
            // Token and office_id come from the saved login preferences; every other scalar field
            // comes from the loaded record.
            inspectionObj.put("Token", preferences.getToken());
            inspectionObj.put("emp_id", inspectionModel.getEmp_id());
            inspectionObj.put("office_id",  preferences.getOfficeId());
            inspectionObj.put("project_id", inspectionModel.getProject_id());
            inspectionObj.put("contract_id", inspectionModel.getContract_id());
            inspectionObj.put("project_name", inspectionModel.getProject_name());
            inspectionObj.put("budget_head_id", inspectionModel.getBudget_head_id());
            inspectionObj.put("budget_head_name", inspectionModel.getBudget_head_name());
            inspectionObj.put("report_type",inspectionModel.getReport_type());
            inspectionObj.put("report_type_details_id", inspectionModel.getReport_type_details_id());
            inspectionObj.put("report_general", inspectionModel.getReport_general());
            inspectionObj.put("report_special", inspectionModel.getReport_special());
            inspectionObj.put("obserbation_inspection_checklist", inspectionModel.getInspection_checklist());
            inspectionObj.put("obserbation_inspection_checklist_others", inspectionModel.getInspection_checklist_others());
            inspectionObj.put("obserbation_inspection_financial_progress", inspectionModel.getFinancial_progress());
            inspectionObj.put("obserbation_inspection_real_progress", inspectionModel.getReal_progress());
            inspectionObj.put("obserbation_inspection_contractor_manpower", inspectionModel.getContractor_manpower());
            inspectionObj.put("obserbation_inspection_contractor_equipment", inspectionModel.getContractor_equipment());
            inspectionObj.put("obserbation_inspection_amount_goods_on_site", inspectionModel.getAmount_goods_on_site());
            inspectionObj.put("obserbation_inspection_quality_of_goods", inspectionModel.getQuality_of_goods());

            JSONArray attachmentDataJsonArray = new JSONArray();
            // Only the attachment file names go into the JSON; the files themselves are added as
            // multipart parts further down.
            for(int a = 0; a < attachmentFileCount;a++)
            {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("file_name", attachmentFileModelList.get(a).getFile_name());
                attachmentDataJsonArray.put(jsonObject);
            }
            inspectionObj.put("obserbation_inspection_attachment_file_name", attachmentDataJsonArray);

            inspectionObj.put("obstacle_challenge", inspectionModel.getObstacle_challenge());

            inspectionObj.put("routine_amount_of_sand", inspectionModel.getAmount_of_sand());
            inspectionObj.put("routine_quality_of_sand", inspectionModel.getQuality_of_sand());
            inspectionObj.put("routine_amount_of_bitumen", inspectionModel.getAmount_of_bitumen());
            inspectionObj.put("routine_quality_of_bitumen", inspectionModel.getQuality_of_bitumen());
            inspectionObj.put("routine_amount_of_stone", inspectionModel.getAmount_of_stone());
            inspectionObj.put("routine_quality_of_stone",inspectionModel.getQuality_of_stone());
            inspectionObj.put("routine_amount_of_brick", inspectionModel.getAmount_of_brick());
            inspectionObj.put("routine_quality_of_brick", inspectionModel.getQuality_of_brick());
            inspectionObj.put("instruction", inspectionModel.getInstruction());
            inspectionObj.put("remarks", inspectionModel.getRemarks());
            inspectionObj.put("latitude", inspectionModel.getLatitude());
            inspectionObj.put("longitude", inspectionModel.getLongitude());
            inspectionObj.put("created_at", inspectionModel.getCreated_at());
            // Concatenating an empty string sends created_by and updated_by as text.
            inspectionObj.put("created_by", inspectionModel.getCreated_by()+"");
            inspectionObj.put("updated_at", inspectionModel.getUpdated_at());
            inspectionObj.put("updated_by", inspectionModel.getUpdated_by()+"");

            JSONArray fileDataJsonArray = new JSONArray();

            for (int i = 0; i < fileCount; i++)
            {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("file_name", imageOrVideoModelList.get(i).getFile_name());
                // file_path is always sent empty; the device path is used only to read the file
                // into its multipart part.
                jsonObject.put("file_path", "");
                jsonObject.put("file_type", imageOrVideoModelList.get(i).getFile_type());
                jsonObject.put("latitude", imageOrVideoModelList.get(i).getLatitude());
                jsonObject.put("longitude", imageOrVideoModelList.get(i).getLongitude());
                fileDataJsonArray.put(jsonObject);
            }

            inspectionObj.put("imageOrVideoList",fileDataJsonArray);
        }catch (JSONException e){
            e.printStackTrace();
        }

        // Wrapping the single object in an array means the file holds a one-element JSON array.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(inspectionObj);

        // If the file cannot be written, the failure is reported and no request is made.
        if(!generateNoteOnSD(context,"postJsonData.json",jsonArray)){
            responseCallback.onFail(new Exception("Sorry, No data submitted as the inspection data file could not be written."));
            return;
        }

        // These paths must match the directory and name that generateNoteOnSD writes to, since
        // this part reads that file.
        File jsonFileDir = new File(context.getFilesDir(), "jsonFile");
        File jsonFile = new File(jsonFileDir, "postJsonData.json");
        // Every part, the JSON included, uses the field name files[] and the multipart/form-data
        // media type, with the file's own name as the part's filename.
        builder.addFormDataPart("files[]", jsonFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), jsonFile));

        for(int i = 0; i < imageOrVideoModelList.size(); i++)
        {
            // The path comes from the stored media record, and the file is read only when the
            // request body is written.
            File file = new File(imageOrVideoModelList.get(i).getFile_path());
            builder.addFormDataPart("files[]", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }

        for(int i = 0; i < attachmentFileModelList.size(); i++)
        {
            File file = new File(attachmentFileModelList.get(i).getFile_path());
            builder.addFormDataPart("files[]", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }

        MultipartBody multipartBody = builder.build();

        apiInterface.submitInspectionData(multipartBody).enqueue(new Callback<InspectionModel>() {
            @Override
            public void onResponse(Call<InspectionModel> call, Response<InspectionModel> response) {
                // Only the status code is checked. The response body is ignored, and the caller
                // receives the fixed string "success".
                if(response.code() == 200){
                    responseCallback.onSuccess("success");
                }else{
                    responseCallback.onFail(new Exception("Sorry, No data submitted due to server error : " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<InspectionModel> call, Throwable t) {
                responseCallback.onFail(new Exception(t.getMessage()));
            }
        });
    }


    /**
     * Sends the follow-up text, inspection id, login id and token as separate arguments, with the
     * same success and failure rules as validateUser.
     */
    public void submitCommentOrFollowup(final InspectionFollowupModel followupModel, final ResponseCallback<InspectionFollowupModel> responseCallback){
        apiInterface.postfollowupcomment(
                followupModel.getFollowup(),
                followupModel.getInspectionId(),
                followupModel.getLoginId(),
                followupModel.getToken()
        ).enqueue(new Callback<InspectionFollowupModel>() {
            @Override
            public void onResponse(Call<InspectionFollowupModel> call, Response<InspectionFollowupModel> response) {
                InspectionFollowupModel responseData = response.body();
                if(response.code() == 200 && responseData != null){
                    responseCallback.onSuccess(responseData);
                }else{
                    responseCallback.onFail(new Exception("An error has been occurred"));
                }
            }

            @Override
            public void onFailure(Call<InspectionFollowupModel> call, Throwable t) {
                responseCallback.onFail(new Exception(t.getMessage()));
            }
        });
    }

    /**
     * Writes the JSON array as text into a jsonFile directory under the app's internal files
     * directory, creating the directory if needed and overwriting any earlier file of the same
     * name. Returns false when the file cannot be created or written, because FileWriter then
     * throws IOException.
     */
    public boolean generateNoteOnSD(Context context, String sFileName, JSONArray jsonArray)
    {
        try
        {
            File root = new File(context.getFilesDir(), "jsonFile");
            if (!root.exists())
            {
                // The result of mkdirs is not checked; if the directory is still missing, the
                // FileWriter below throws and the method returns false.
                root.mkdirs();
            }
            File jsonFile = new File(root, sFileName);
            // try-with-resources closes the writer even when append or flush throws.
            try (FileWriter writer = new FileWriter(jsonFile)) {
                writer.append(jsonArray.toString());
                writer.flush();
            }
            return true;
        }
        catch(IOException e)
        {
            e.printStackTrace();
            return false;
        }
    }
}
