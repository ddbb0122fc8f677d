/*
 * Chooses which module the user can enter, based on permitted scopes stored in preferences as
 * JSON. onCreate hides both module cards, decodes the JSON into PermittedScopeModel objects with
 * Gson, and reveals the Inspection or ProgressReport card, labelled with the scope's name, for
 * each matching enum key. When there are no scopes, or Inspection is the only one, it skips the
 * choice and opens MainActivity. onClick routes the two card ids to MainActivity or the
 * progress-report category screen.
 */
package com.drataro.mis.rhd.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drataro.mis.rhd.MainActivity;
import com.drataro.mis.rhd.R;
import com.drataro.mis.rhd.model.PermittedScopeModel;
import com.drataro.mis.rhd.preference.MyPreferences;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PermittedScopeActivity extends AppCompatActivity {

    CardView btnProgressReport, btnInspectionReport;
    Toolbar toolbar;
    ArrayList<PermittedScopeModel> permittedScopeModelArrayList;
    TextView textPermittedScopeInspection, textPermittedScopeProgressReport;
    private MyPreferences preferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permitted_scope);

        preferences = MyPreferences.getPreferences(this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        setSupportActionBar(toolbar);
        btnProgressReport = findViewById(R.id.btnProgressReport);
        btnInspectionReport = findViewById(R.id.btnInspectionReport);
        textPermittedScopeInspection = findViewById(R.id.textPermittedScopeInspection);
        textPermittedScopeProgressReport = findViewById(R.id.textPermittedScopeProgressReport);

        // Both cards start hidden; only scopes found in the stored list make a card visible.
        btnInspectionReport.setVisibility(View.GONE);
        btnProgressReport.setVisibility(View.GONE);

        permittedScopeModelArrayList = new ArrayList<>();

        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, which would be lost to erasure if
        // ArrayList.class were used.
        Type type = new TypeToken<ArrayList<PermittedScopeModel>>() {
        }.getType();
        // A missing preference leaves the list null, which sends the user to MainActivity below.
        if (preferences.getPermittedScopes() == null) {
            permittedScopeModelArrayList = null;
        } else {
            permittedScopeModelArrayList = gson.fromJson(preferences.getPermittedScopes(), type);
        }

        // An empty JSON array such as "[]" also fails this test and falls through to MainActivity.
        if (permittedScopeModelArrayList != null && permittedScopeModelArrayList.size() > 0) {
            for (int i = 0; i < permittedScopeModelArrayList.size(); i++) {
                if (permittedScopeModelArrayList.get(i).getEnumKey().equalsIgnoreCase("Inspection")) {
                    // This test does not depend on i: for a list of [Inspection] it sends the user
                    // straight to MainActivity, while for [Inspection, ProgressReport] it shows
                    // both cards.
                    if (permittedScopeModelArrayList.size() == 1 && permittedScopeModelArrayList.get(0).getEnumKey().equalsIgnoreCase("Inspection")) {
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                    }
                    else{
                        btnInspectionReport.setVisibility(View.VISIBLE);
                        textPermittedScopeInspection.setText(permittedScopeModelArrayList.get(i).getName());
                    }
                }
                // A separate if rather than else-if, so every scope is compared against both keys.
                if (permittedScopeModelArrayList.get(i).getEnumKey().equalsIgnoreCase("ProgressReport")) {
                    btnProgressReport.setVisibility(View.VISIBLE);
                    textPermittedScopeProgressReport.setText(permittedScopeModelArrayList.get(i).getName());
                }
            }
        } else {
            // With no usable scopes, the user goes straight to the main screen.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

    }

    public void onClick(View view) {

        // Only the two card ids are handled; any other view reaching this method does nothing.
        switch (view.getId()) {
            case R.id.btnInspectionReport:
                // The inspection card opens MainActivity and leaves this chooser on the back
                // stack.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                break;
            case R.id.btnProgressReport:
                startActivity(new Intent(getApplicationContext(), ProjectCategoryActivityForProgressReport.class));
                break;
        }
    }
}
