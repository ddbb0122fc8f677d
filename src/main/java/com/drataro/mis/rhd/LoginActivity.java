/*
 * Signs a user in against the server, stores the returned profile and settings in preferences,
 * then fills the local database with master data before moving on to the permitted scope screen.
 * onCreate builds the helpers and may skip the form when the remember-me flag is set. A login tap
 * runs checkAuthentication, which calls loginApiServiceCall. A success clears and rewrites
 * preferences, starts syncMasterData and calls redirectToDashboard. The sync is a chain of five
 * Retrofit calls, each started from the previous call's callback whether it succeeded or failed,
 * and all of them send the token saved at login.
 */
package com.drataro.mis.rhd;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.drataro.mis.rhd.Interface.ApiInterface;
import com.drataro.mis.rhd.Interface.ResponseCallback;
import com.drataro.mis.rhd.activity.PermittedScopeActivity;
import com.drataro.mis.rhd.datasource.DatabaseHelper;
import com.drataro.mis.rhd.model.ObservationCheckListModel;
import com.drataro.mis.rhd.model.OpinionTypeCheckListModel;
import com.drataro.mis.rhd.model.PermittedScopeModel;
import com.drataro.mis.rhd.model.ProjectCategoryModel;
import com.drataro.mis.rhd.model.ReportTypesModel;
import com.drataro.mis.rhd.model.UserModel;
import com.drataro.mis.rhd.preference.MyPreferences;
import com.drataro.mis.rhd.retrofit.RetrofitApiClient;
import com.drataro.mis.rhd.services.NetworkCall;
import com.drataro.mis.rhd.utility.AppConfig;
import com.drataro.mis.rhd.utility.CustomToast;
import com.drataro.mis.rhd.utility.MyProgressDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    private MaterialEditText txtUserName, txtPassword;
    private CheckBox chkRememberMe;
    private TextView btnForgotPassword;
    private Button btnLogin;
    private MyPreferences preferences;
    private boolean prgDialogHide = false;
    /**
     * Modal dialog shown while the credential check runs; both callbacks of loginApiServiceCall
     * hide it.
     */
    private MyProgressDialog progressDialog;
    private NetworkCall networkCall;
    private ApiInterface apiInterface;
    /**
     * A second dialog, used only for the master data chain. syncMasterData shows it and makes it
     * non-cancelable, and only the last step, loadReportTypeAndDetailsFromServer, hides it.
     */
    private ProgressDialog prgDialog;
    /**
     * Today's date in dd-MM-yyyy, fixed when the screen is created. It is saved as the login date
     * and later compared with that saved value in checkLoginDateIsValid, so both sides use the
     * same pattern.
     */
    private String toDayDate;
    private DatabaseHelper dbHelper;
    /**
     * Each sync step resets its list when it starts. The opinion type and report type steps keep
     * the server's list here; the other steps write only to the database.
     */
    ArrayList<ObservationCheckListModel>observationCheckListArray;
    ArrayList<ObservationCheckListModel>obstacleCheckListArray;
    ArrayList<OpinionTypeCheckListModel>opinionTypeCheckListArray;
    ArrayList<ReportTypesModel>reportTypeListArray;
    /**
     * Reset to an empty list on each login attempt and replaced by the server's permitted scope
     * list when that list is non-empty.
     */
    ArrayList<PermittedScopeModel> permittedScopeModelArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        toDayDate = sdf.format(new Date());
        preferences = MyPreferences.getPreferences(LoginActivity.this);
        progressDialog = new MyProgressDialog(LoginActivity.this);
        progressDialog.setMessage("Authenticating");
        networkCall = new NetworkCall(LoginActivity.this);
        // Retrofit service used directly by the master data sync; the credential check itself goes
        // through networkCall.
        apiInterface=RetrofitApiClient.getClient().create(ApiInterface.class);
        prgDialog=new ProgressDialog(this);
        txtUserName = findViewById(R.id.txtUserName);
        txtPassword = findViewById(R.id.txtPassword);
        chkRememberMe = findViewById(R.id.chkRememberMe);
        btnLogin = findViewById(R.id.btnLogin);
        btnForgotPassword = findViewById(R.id.btnForgotPassword);
        // A remembered user goes straight to redirectToDashboard. That method still checks the
        // stored login date, and if it is not today it clears preferences and restarts this
        // screen.
        if (preferences.getRememberMeFlag().equalsIgnoreCase("1")) {
            //this user was login
            redirectToDashboard();
        }
    }

    /**
     * Click handler bound from the layout; the id check means only the login button starts
     * authentication.
     */
    public void onClickLogin(View view) {
        if (view.getId() == R.id.btnLogin) {
            checkAuthentication();
        }
    }

    public void onClickForgotPassword(View view) {
        if (view.getId() == R.id.btnForgotPassword) {
            // Password reset is not offered; the button only shows an error toast.
            CustomToast.showToastError(getApplicationContext(),"System Not Ready!!");
        }
    }

    /**
     * The checks run in order. With no network, the connection message shows and nothing else
     * happens. Next, a user name or password that is blank after trimming (for example three
     * spaces) shows the wrong user/password message. Only when both checks pass is the server
     * called.
     */
    public void checkAuthentication() {
        if (!AppConfig.isNetworkOnline(getApplicationContext())) {
            CustomToast.showToastError(getApplicationContext(), getString(R.string.msgInternetConnection));
        } else if (txtUserName.getText().toString().trim().equalsIgnoreCase("") || txtPassword.getText().toString().trim().equalsIgnoreCase("")) {
            CustomToast.showToastError(getApplicationContext(), getString(R.string.msgWrongUserPass));
        } else {
            loginApiServiceCall();
        }
    }

    /**
     * Sends the trimmed credentials through NetworkCall.validateUser and acts on the code string
     * in the reply. A 200 stores the session and starts the sync, a 412 reports bad credentials,
     * and any other code shows a generic error. A transport failure shows the throwable's message.
     */
    public void loginApiServiceCall() {
        permittedScopeModelArrayList=new ArrayList<>();
        progressDialog.show();
        UserModel model = new UserModel();
        model.setLoginId(txtUserName.getText().toString().trim());
        model.setPassword(txtPassword.getText().toString().trim());
        networkCall.validateUser(model, new ResponseCallback<UserModel>() {
            @Override
            public void onSuccess(UserModel sData) {
                if (sData.getCode().equalsIgnoreCase("200")) {
                    // Preferences are wiped first so values from an earlier user cannot survive.
                    // The remember-me flag is then set only when the box is ticked; otherwise it
                    // stays at whatever clearPreference leaves.
                    preferences.clearPreference();
                    if (chkRememberMe.isChecked())
                        preferences.setRememberMeFlag("1");
                    // Today's date is stored so checkLoginDateIsValid can later limit the session
                    // to this day.
                    preferences.setLoginDate(toDayDate);
                    preferences.setLoginId(txtUserName.getText().toString().trim());
                    preferences.setPassword(txtPassword.getText().toString().trim());
                    preferences.setUserId(sData.getUserId());
                    preferences.setUserName(sData.getEmpName());
                    preferences.setMobileNumber(sData.getEmpMobile());
                    preferences.setEmployeeId(sData.getEmpID());
                    preferences.setOfficeId(sData.getOfficeId());
                    preferences.setUserEmail(sData.getEmpEmail());
                    preferences.setUserDesignation(sData.getEmpDesignation());
                    preferences.setDivisionId(sData.getDivisionId());
                    preferences.setDivisionName(sData.getDivisionName());
                    preferences.setLocationId(sData.getLocationId());
                    preferences.setLocationName(sData.getLocationName());
                    preferences.setUserReportingBossId(sData.getUserReportingBossId());
                    preferences.setUserReportingBossName(sData.getReportingBossName());
                    preferences.setUserReportingBossDesignation(sData.getReportingBossDesignation());
                    preferences.setIsValid(sData.getIsValid());
                    // Every master data request below sends this token, so it has to be saved
                    // before syncMasterData runs.
                    preferences.setToken(sData.getToken());
                    preferences.setVIDEO_MAX_DURATION(sData.getVIDEO_MAX_DURATION());
                    preferences.setVIDEO_QUALITY_RESOLUTION(sData.getVIDEO_QUALITY_RESOLUTION());
                    preferences.setVIDEO_MAX_SIZE_LIMIT(sData.getVIDEO_MAX_SIZE_LIMIT());
                    preferences.setPICTURE_MAX_SIZE_LIMIT(sData.getPICTURE_MAX_SIZE_LIMIT());
                    preferences.setMAX_CAPTURE_IMAGE(sData.getMAX_CAPTURE_IMAGE());
                    preferences.setMAX_CAPTURE_VIDEO(sData.getMAX_CAPTURE_VIDEO());
                    Gson gson=new Gson();
                    // With an empty scope list, json stays null and null is stored for the
                    // permitted scopes. With one or more entries, the list is stored as Gson JSON
                    // and also kept in permittedScopeModelArrayList.
                    String json=null;
                    if(sData.getPermittedScope().size()>0) {
                        json = gson.toJson(sData.getPermittedScope());
                        permittedScopeModelArrayList= (ArrayList<PermittedScopeModel>) sData.getPermittedScope();
                    }
                    preferences.setPermittedScopes(json);
                    // Permitted offices are serialised with no size check, whatever the list
                    // holds.
                    String permittedOffices=gson.toJson(sData.getPermittedOffices());
                    preferences.setPermittedOffices(permittedOffices);
                    // The sync is asynchronous, so redirectToDashboard runs right away while the
                    // requests are still in flight.
                    syncMasterData();
                    redirectToDashboard();

                } else if (sData.getCode().equalsIgnoreCase("412")) {
                    CustomToast.showToastError(getApplicationContext(), "Invalid user and password");
                } else
                    CustomToast.showToastError(getApplicationContext(), "Sorry Something worng!");
                // On a 200 reply this runs after the success branch has already started the next
                // screen and finished this one.
                progressDialog.hide();
            }

            @Override
            public void onFail(Throwable throwable) {
                CustomToast.showToastError(getApplicationContext(),throwable.getMessage());
                progressDialog.hide();
            }
        });
    }

    /**
     * When the stored login date is today, this opens PermittedScopeActivity and finishes this
     * screen. Otherwise it clears every preference and starts a fresh LoginActivity;
     * FLAG_ACTIVITY_CLEAR_TOP and finishAffinity remove this task's activities, so the user must
     * sign in again.
     */
    public void redirectToDashboard() {
        if (checkLoginDateIsValid()) {
            startActivity(new Intent(LoginActivity.this, PermittedScopeActivity.class));
            finish();
        } else {
            preferences.clearPreference();
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            ActivityCompat.finishAffinity(LoginActivity.this);
        }
    }

    /**
     * First link of the sync chain. It fetches budget heads and, on a 200 with a body, inserts
     * them through ProjectCategoryModel. Success and failure both go on to
     * loadObservationCheckListFromServer, so one failed request does not stop the rest.
     */
    public void syncMasterData() {
        prgDialog.show();
        prgDialog.setMessage("Please wait Master Data Syncing...");
        // setCancelable(false) keeps the back key from closing the dialog while the chain runs.
        prgDialog.setCancelable(false);
        Call<ArrayList<ProjectCategoryModel>> call=apiInterface.getGetBudgetHeads(preferences.getToken());
        call.enqueue(new Callback<ArrayList<ProjectCategoryModel>>() {
            @Override
            public void onResponse(Call<ArrayList<ProjectCategoryModel>> call, Response<ArrayList<ProjectCategoryModel>> response) {

                ArrayList<ProjectCategoryModel>responseData=response.body();
                // A non-200 code or a null body skips the insert silently here, while the later
                // steps show a toast in that case.
                if(response.code()==200 && responseData!=null) {
                    new ProjectCategoryModel(getApplicationContext()).insertBudgetHeadData(responseData);
                }
                loadObservationCheckListFromServer();
            }

            @Override
            public void onFailure(Call<ArrayList<ProjectCategoryModel>> call, Throwable t) {
                CustomToast.showToastError(getApplicationContext(),"Server response not found for Budget Head Data...");
                loadObservationCheckListFromServer();
            }
        });
    }

    /**
     * Second link: the observation checklist is inserted under the observation_checklist key, and
     * the obstacle list is then fetched either way.
     */
    public void loadObservationCheckListFromServer() {
        observationCheckListArray=new ArrayList<>();
        Call<ArrayList<ObservationCheckListModel>>call=apiInterface.getObservationCheckList(preferences.getToken());
        call.enqueue(new Callback<ArrayList<ObservationCheckListModel>>() {
            @Override
            public void onResponse(Call<ArrayList<ObservationCheckListModel>> call, Response<ArrayList<ObservationCheckListModel>> response) {
                ArrayList<ObservationCheckListModel> responseData=response.body();
                if(response.code()==200 && responseData!=null) {
                    new ObservationCheckListModel(getApplicationContext()).insertObservationCheckListData(responseData,"observation_checklist");
                }
                else
                    CustomToast.showToastError(getApplicationContext(),"No data has been found!!" );
                loadGetObstacleCheckListFromServer();
            }

            @Override
            public void onFailure(Call<ArrayList<ObservationCheckListModel>> call, Throwable t) {
                CustomToast.showToastError(getApplicationContext(),t.getMessage());
                loadGetObstacleCheckListFromServer();
            }
        });

    }

    /**
     * Third link: it uses the same model and insert method as the observation list, told apart
     * only by the obstacle_checklist key, then moves on to the opinion types.
     */
    public void loadGetObstacleCheckListFromServer() {
        obstacleCheckListArray=new ArrayList<>();
        Call<ArrayList<ObservationCheckListModel>>call=apiInterface.getObstacleCheckList(preferences.getToken());
        call.enqueue(new Callback<ArrayList<ObservationCheckListModel>>() {
            @Override
            public void onResponse(Call<ArrayList<ObservationCheckListModel>> call, Response<ArrayList<ObservationCheckListModel>> response) {
                    ArrayList<ObservationCheckListModel> responseData=response.body();
                if(response.code()==200 && responseData!=null) {
                    new ObservationCheckListModel(getApplicationContext()).insertObservationCheckListData(responseData,"obstacle_checklist");
                }
                else
                    CustomToast.showToastError(getApplicationContext(),"No data has been found!!" );
                    loadOpinionTypeCheckListFromServer();
            }
            @Override
            public void onFailure(Call<ArrayList<ObservationCheckListModel>> call, Throwable t) {
                CustomToast.showToastError(getApplicationContext(),t.getMessage());
                loadOpinionTypeCheckListFromServer();
            }
        });
    }


    /**
     * Fourth link: it keeps the opinion type list in its field, writes it under
     * opinion_type_radio_checklist, then starts the report type request.
     */
    public void loadOpinionTypeCheckListFromServer() {
        opinionTypeCheckListArray=new ArrayList<>();
        Call<ArrayList<OpinionTypeCheckListModel>>call=apiInterface.getOpinionTypeCheckList(preferences.getToken());
        call.enqueue(new Callback<ArrayList<OpinionTypeCheckListModel>>() {
            @Override
            public void onResponse(Call<ArrayList<OpinionTypeCheckListModel>> call, Response<ArrayList<OpinionTypeCheckListModel>> response) {
                ArrayList<OpinionTypeCheckListModel>responseData=response.body();
                if(response.code()==200 && responseData!=null) {
                    opinionTypeCheckListArray=responseData;
                    new OpinionTypeCheckListModel(getApplicationContext()).insertOpinionTypeRadioCheckListData(responseData, "opinion_type_radio_checklist");
                }
                else
                    CustomToast.showToastError(getApplicationContext(),"No data has been found!!" );
                loadReportTypeAndDetailsFromServer();
            }

            @Override
            public void onFailure(Call<ArrayList<OpinionTypeCheckListModel>> call, Throwable t) {
                CustomToast.showToastError(getApplicationContext(),t.getMessage());
                loadReportTypeAndDetailsFromServer();
            }
        });
    }

    /**
     * Last link: it stores report types under report_types and hides the sync dialog on both
     * success and failure, which ends the chain.
     */
    public void loadReportTypeAndDetailsFromServer() {
        reportTypeListArray=new ArrayList<>();
        Call<ArrayList<ReportTypesModel>>call=apiInterface.getReportTypeList(preferences.getToken());
        call.enqueue(new Callback<ArrayList<ReportTypesModel>>() {
            @Override
            public void onResponse(Call<ArrayList<ReportTypesModel>> call, Response<ArrayList<ReportTypesModel>> response) {
                ArrayList<ReportTypesModel> responseData=response.body();
                if(response.code()==200 && responseData!=null) {
                    reportTypeListArray=responseData;
                    new ReportTypesModel(getApplicationContext()).insertReportTypeListData(responseData,"report_types");
                }
                else
                    CustomToast.showToastError(getApplicationContext(),"No data has been found!!" );
                prgDialog.hide();
            }

            @Override
            public void onFailure(Call<ArrayList<ReportTypesModel>> call, Throwable t) {
                prgDialog.hide();
                CustomToast.showToastError(getApplicationContext(),t.getMessage());
            }
        });
    }
    @Override
    protected void onDestroy() {
        // The master data sync goes on after sign-in closes this screen (it works with the
        // application context); its dialogs go with the screen.
        progressDialog.dismiss();
        prgDialog.dismiss();
        super.onDestroy();
    }

    @SuppressLint("SimpleDateFormat")
    public boolean checkLoginDateIsValid() {
        boolean d = false;
        try {
            String todayDate = toDayDate;
            String loginDate = preferences.getLoginDate();
            SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date today = myFormat.parse(todayDate);
            Date login = myFormat.parse(loginDate);
            if (login.equals(today))//equal
                d = true;
            else if (login.before(today)) { //login small
                d = false;// login nai hoega
            } else if (login.after(today)) { //login date is greater than today date
                d = false;
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "DIDN'T WORK :=" + e, Toast.LENGTH_SHORT).show();
        }
        return d;
    }

}
