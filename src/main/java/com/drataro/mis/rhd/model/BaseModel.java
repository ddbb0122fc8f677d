/*
 * Base for models that read the local SQLite store: the Context constructor fetches the shared
 * DatabaseHelper and records the device language for subclasses to use.
 */
package com.drataro.mis.rhd.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.drataro.mis.rhd.datasource.DatabaseHelper;

import java.util.Locale;

public class BaseModel {

    protected transient String lang = "en";
    protected DatabaseHelper dbHelper;
    protected SQLiteDatabase db;
    protected Context context;

    private Locale myLocale;

    public BaseModel() {

    }

    public BaseModel(Context context) {
        this.dbHelper = DatabaseHelper.getInstance(context);
        this.context = context;
        // Two-letter language code of the current locale; the no-argument constructor keeps the
        // default en and leaves dbHelper null.
        lang = context.getResources().getConfiguration().locale.getLanguage();
    }
}
