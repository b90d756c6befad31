/*
 * Keeps the app's content tables and user records in a local database and reads them back. Content
 * (flows, steps, blocks, questions, notifications, queries, branching points, activity types and
 * more) is wiped and bulk-inserted from the application's in-memory data by saveBaseData. loadData
 * then reads it back as cursor-built models into a cached response model, and getAppDataResponse
 * turns that cache into network models, so loadData must run first. User data (user, activities,
 * goals, action steps, responses and their options) is written inside SQLite transactions. Each
 * saved row's local _id is written back into its in-memory object so that later rows can refer to
 * it. The deprecated methods at the end keep single-row upserts, lookups and preference-based sync
 * timers.
 */
package edu.evsanix.selfcare.data.stores;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import edu.evsanix.selfcare.BaseApplication;
import edu.evsanix.selfcare.data.database.Db;
import edu.evsanix.selfcare.data.database.DbHelper;
import edu.evsanix.selfcare.data.database.mama.model.ActionStepModel;
import edu.evsanix.selfcare.data.database.mama.model.ActivityActivityTypeMapModel;
import edu.evsanix.selfcare.data.database.mama.model.ActivityIntensityModel;
import edu.evsanix.selfcare.data.database.mama.model.ActivityTypesModel;
import edu.evsanix.selfcare.data.database.mama.model.AppConstantModel;
import edu.evsanix.selfcare.data.database.mama.model.AppDataResponseModel;
import edu.evsanix.selfcare.data.database.mama.model.AppFlowStepBlockModel;
import edu.evsanix.selfcare.data.database.mama.model.BranchingPointModel;
import edu.evsanix.selfcare.data.database.mama.model.BranchingPointQueryModel;
import edu.evsanix.selfcare.data.database.mama.model.ContentModel;
import edu.evsanix.selfcare.data.database.mama.model.ContentTypeModel;
import edu.evsanix.selfcare.data.database.mama.model.FlowModel;
import edu.evsanix.selfcare.data.database.mama.model.GoalModel;
import edu.evsanix.selfcare.data.database.mama.model.NotificationModel;
import edu.evsanix.selfcare.data.database.mama.model.QuestionOptionModel;
import edu.evsanix.selfcare.data.database.mama.model.StepModel;
import edu.evsanix.selfcare.data.database.mama.model.StepTypesModel;
import edu.evsanix.selfcare.data.database.mama.model.UpdatesModel;
import edu.evsanix.selfcare.data.database.mama.model.UserActivityModel;
import edu.evsanix.selfcare.data.database.mama.model.UserActivityResponseModel;
import edu.evsanix.selfcare.data.database.mama.model.UserModel;
import edu.evsanix.selfcare.data.database.mama.model.UserResponseModel;
import edu.evsanix.selfcare.data.database.mama.model.UserResponseOptionModel;
import edu.evsanix.selfcare.data.database.mama.model.VariableQueryBindModel;
import edu.evsanix.selfcare.data.database.mama.model.VariableQueryModel;
import edu.evsanix.selfcare.network.model.ActivityActivityTypeMap;
import edu.evsanix.selfcare.network.model.ActivityIntensity;
import edu.evsanix.selfcare.network.model.ActivityType;
import edu.evsanix.selfcare.network.model.AppConstant;
import edu.evsanix.selfcare.network.model.AppDataResponse;
import edu.evsanix.selfcare.network.model.AppFlow;
import edu.evsanix.selfcare.network.model.AppFlowStep;
import edu.evsanix.selfcare.network.model.AppFlowStepBlock;
import edu.evsanix.selfcare.network.model.BlockContent;
import edu.evsanix.selfcare.network.model.BranchingPoint;
import edu.evsanix.selfcare.network.model.BranchingPointQuery;
import edu.evsanix.selfcare.network.model.ContentType;
import edu.evsanix.selfcare.network.model.Gender;
import edu.evsanix.selfcare.network.model.IHSCActivity;
import edu.evsanix.selfcare.network.model.IHSCActivityUserResponse;
import edu.evsanix.selfcare.network.model.IHSCGoal;
import edu.evsanix.selfcare.network.model.IHSCGoalActionStep;
import edu.evsanix.selfcare.network.model.IHSCUser;
import edu.evsanix.selfcare.network.model.NagNotification;
import edu.evsanix.selfcare.network.model.QuestionOption;
import edu.evsanix.selfcare.network.model.StepType;
import edu.evsanix.selfcare.network.model.UserResponse;
import edu.evsanix.selfcare.network.model.UserResponseOption;
import edu.evsanix.selfcare.network.model.VariableQuery;
import edu.evsanix.selfcare.network.model.VariableQueryBind;
import edu.evsanix.selfcare.network.sync.SyncProvider;
import edu.evsanix.selfcare.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.dozen.dpreference.DPreference;

public class StoreManager {
    /**
     * Preference keys read and written only by the deprecated account, sync-time and reset
     * methods. Their values live in the DPreference store, not in the SharedPreferences file that
     * saveBaseData writes the last-updated date to.
     */
    private static final String PREF_FIRST_LAUNCH = "is_first_launch";
    private static final String PREF_ACCOUNT_ID = "account_id";
    private static final String PREFS_ALL_DATA_LAST_SYNC_TIME = "pref_all_data_last_sync_time";
    private static final String PREFS_ACTIVITIES_LAST_SYNC_TIME = "pref_activities_last_sync_time";
    private static final String PREFS_NOTIFICATIONS_LAST_SYNC_TIME = "pref_notifications_last_sync_time";
    private static final String PREFS_USER_DATA_LAST_SYNC_TIME = "pref_user_data_last_sync_time";

    /**
     * 1440 minutes × 60,000 ms is 86,400,000 ms, one day. Each sync check compares the current
     * time with the stored time plus one of these intervals, so a time stored at t makes the check
     * true from t + 86,400,000 onward.
     */
    private static final long ALL_DATA_SYNC_FREQUENCY = 1440 * 60000L; // 1 day in ms
    private static final long ACTIVITIES_SYNC_FREQUENCY = 1440 * 60000L; // 1 day in ms
    private static final long NOTIFICATIONS_SYNC_FREQUENCY = 1440 * 60000L; // 1 day in ms
    /**
     * 5 × 60,000 = 300,000 ms, so user data counts as stale five minutes after the stored time.
     */
    private static final long USER_DATA_SYNC_FREQUENCY = 5 * 60000L; // 5 minutes in ms

    /**
     * Cache of every content table as cursor-built models, assigned only by loadData and null
     * until then. getAppDataResponse and its converters dereference it without a null check, so
     * loadData or getAppDataResponseModel has to have run before them.
     */
    private AppDataResponseModel _appDataResponseModel = null;

    /**
     * Only the deprecated account and sync-time methods and reset use this store.
     */
    private final DPreference mSharedPreferences;
    /**
     * Gateway to the content provider used for content table reads, bulk inserts and deletes.
     * User-side writes instead go straight through a SQLiteDatabase from DbHelper so they can
     * share one transaction.
     */
    private final ContentResolver mContentResolver;

    /**
     * Both collaborators are stored as given; nothing is queried until a method runs.
     */
    public StoreManager(ContentResolver contentResolver, DPreference sharedPreferences) {
        mSharedPreferences = sharedPreferences;
        mContentResolver = contentResolver;
    }


    /**
     * Replaces the cache with a new model on every call instead of merging into the old one. Each
     * list comes from its own full-table query, and a table with no rows gives an empty list.
     * setEmpty(false) is set even when every list is empty; isDataLoaded, not this flag, decides
     * whether the cache counts as filled.
     */
    public void loadData() {
        Log.d("StoreManager", "Loading data from DB to appDataResponse");

        _appDataResponseModel = new AppDataResponseModel();
        _appDataResponseModel.setContents(getContentList());
        _appDataResponseModel.setContentTypes(getContentTypeModelList());
        _appDataResponseModel.setFlows(getFlowModelList());
        _appDataResponseModel.setSteps(getStepList());
        _appDataResponseModel.setAppFlowStepBlocks(getAppFlowStepBlockList());

        _appDataResponseModel.setAppConstants(getAppConstantList());
        _appDataResponseModel.setStepTypes(getStepTypesList());
        _appDataResponseModel.setQuestionOptions(getQuestionOptionList());
        _appDataResponseModel.setNotifications(getNotificationsList());
        _appDataResponseModel.setQueries(getVariableQueryList());
        _appDataResponseModel.setQueryBinds(getVariableQueryBindList());

        _appDataResponseModel.setBranchingPoints(getBranchingPointList());
        _appDataResponseModel.setBranchingPointQueries(getBranchingPointQueryList());

        _appDataResponseModel.setActivityIntensities(getActivityIntensitiesList());
        _appDataResponseModel.setActivityTypes(getActivityTypesList());
        _appDataResponseModel.setEmpty(false);

        // Genders are read after setEmpty, but they are part of the same fresh model, so the order
        // of these setters has no effect on the result.
        _appDataResponseModel.setGenders(getGenderList());
    }

    /**
     * True only when the cache exists and 15 lists are non-empty: contents, content types, flows,
     * steps, blocks, step types, question options, notifications, queries, binds, branching points
     * and their queries, intensities, activity types and genders. App constants are not checked,
     * so an empty constants table still counts as loaded. A single empty table makes
     * getAppDataResponseModel reload everything.
     */
    public boolean isDataLoaded() {
        boolean isDataLoaded =
                _appDataResponseModel != null &&
                        !_appDataResponseModel.getContents().isEmpty() &&
                        !_appDataResponseModel.getContentTypes().isEmpty() &&
                        !_appDataResponseModel.getFlows().isEmpty() &&
                        !_appDataResponseModel.getSteps().isEmpty() &&
                        !_appDataResponseModel.getAppFlowStepBlocks().isEmpty() &&
                        !_appDataResponseModel.getStepTypes().isEmpty() &&
                        !_appDataResponseModel.getQuestionOptions().isEmpty() &&
                        !_appDataResponseModel.getNotifications().isEmpty() &&
                        !_appDataResponseModel.getQueries().isEmpty() &&
                        !_appDataResponseModel.getQueryBinds().isEmpty() &&
                        !_appDataResponseModel.getBranchingPoints().isEmpty() &&
                        !_appDataResponseModel.getBranchingPointQueries().isEmpty() &&
                        !_appDataResponseModel.getActivityIntensities().isEmpty() &&
                        !_appDataResponseModel.getActivityTypes().isEmpty() &&
                        !_appDataResponseModel.getGenders().isEmpty();
        if (isDataLoaded) {
            Log.d("StoreManager", "Data is loaded");
        } else {
            Log.d("StoreManager", "Data is not loaded");
        }
        return isDataLoaded;
    }

    /**
     * Full-table read with no projection, selection or sort, so rows come back in the provider's
     * default order. A null cursor or one with no rows gives an empty list.
     */
    public List<ContentTypeModel> getContentTypeModelList() {
        List<ContentTypeModel> model = new ArrayList<>();
        Cursor cursor = mContentResolver.query(SyncProvider.CONTENT_TYPE_TABLE_URI,
                null, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // ContentTypeModel.getModel reads the cursor's current row, so it is called once
                // per moveToNext step.
                model.add(ContentTypeModel.getModel(cursor));
            }
            cursor.close();
        }
        return model;
    }

    /**
     * Same full-table read as the content types. The finally block closes the cursor when
     * FlowModel.getModel throws mid-loop, and the isClosed check stops it from closing a second
     * time after the normal close.
     */
    public List<FlowModel> getFlowModelList() {
        List<FlowModel> model = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(SyncProvider.FLOW_TABLE_URI,
                    null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    model.add(FlowModel.getModel(cursor));
                }
                cursor.close();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return model;
    }

    /**
     * Reads every step row into a StepModel. The try/finally closes the cursor on an exception, as
     * in getFlowModelList.
     */
    public List<StepModel> getStepList() {
        List<StepModel> model = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(SyncProvider.STEP_TABLE_URI,
                    null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    model.add(StepModel.getModel(cursor));
                }
                cursor.close();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return model;
    }

    /**
     * Reads every app constant row. This list is cached by loadData but is not part of the
     * isDataLoaded check.
     */
    public List<AppConstantModel> getAppConstantList() {
        List<AppConstantModel> model = new ArrayList<>();
        Cursor cursor = mContentResolver.query(SyncProvider.APP_CONSTANT_TABLE_URI,
                null, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                model.add(AppConstantModel.getModel(cursor));
            }
            cursor.close();
        }
        return model;
    }


    /**
     * Reads every flow-step-block row into its model, one model per row, in provider order.
     */
    public List<AppFlowStepBlockModel> getAppFlowStepBlockList() {
        List<AppFlowStepBlockModel> model = new ArrayList<>();
        Cursor cursor = mContentResolver.query(SyncProvider.APP_FLOW_STEP_BLOCK_TABLE_URI,
                null, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                model.add(AppFlowStepBlockModel.getModel(cursor));
            }
            cursor.close();
        }
        return model;
    }

    /**
     * Reads every content row. Because bulkInsertContent keeps one content per block, this
     * normally returns at most one row per block id.
     */
    public List<ContentModel> getContentList() {
        List<ContentModel> model = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(SyncProvider.CONTENT_TABLE_URI,
                    null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    model.add(ContentModel.getModel(cursor));
                }
                cursor.close();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return model;
    }

    /**
     * Reads every step type row, closing the cursor in finally if the loop throws.
     */
    public List<StepTypesModel> getStepTypesList() {
        List<StepTypesModel> model = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(SyncProvider.STEP_TYPES_TABLE_URI,
                    null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    model.add(StepTypesModel.getModel(cursor));
                }
                cursor.close();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return model;
    }

    /**
     * Reads the whole activity types table. getActivityTypeDBModel reads single rows of the same
     * table by type_id.
     */
    public List<ActivityTypesModel> getActivityTypesList() {
        List<ActivityTypesModel> model = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(SyncProvider.ACTIVITY_TYPES_TABLE_URI,
                    null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    model.add(ActivityTypesModel.getModel(cursor));
                }
                cursor.close();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return model;
    }

    /**
     * Reads every activity intensity row, closing the cursor in finally if the loop throws.
     */
    public List<ActivityIntensityModel> getActivityIntensitiesList() {
        List<ActivityIntensityModel> model = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(SyncProvider.ACTIVITY_INTENSITIES_TABLE_URI,
                    null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    model.add(ActivityIntensityModel.getModel(cursor));
                }
                cursor.close();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return model;
    }

    /**
     * Reads every notification row into a NotificationModel.
     */
    public List<NotificationModel> getNotificationsList() {
        List<NotificationModel> model = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(SyncProvider.NOTIFICATIONS_TABLE_URI,
                    null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    model.add(NotificationModel.getModel(cursor));
                }
                cursor.close();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return model;
    }

    /**
     * Reads every variable query row.
     */
    public List<VariableQueryModel> getVariableQueryList() {
        List<VariableQueryModel> model = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(SyncProvider.VARIABLE_QUERY_URI,
                    null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    model.add(VariableQueryModel.getModel(cursor));
                }
                cursor.close();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return model;
    }

    /**
     * Reads every variable query bind row.
     */
    public List<VariableQueryBindModel> getVariableQueryBindList() {
        List<VariableQueryBindModel> model = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(SyncProvider.VARIABLE_QUERY_BIND_URI,
                    null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    model.add(VariableQueryBindModel.getModel(cursor));
                }
                cursor.close();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return model;
    }

    /**
     * Reads every branching point row.
     */
    public List<BranchingPointModel> getBranchingPointList() {
        List<BranchingPointModel> model = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(SyncProvider.BRANCHING_POINTS_URI,
                    null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    model.add(BranchingPointModel.getModel(cursor));
                }
                cursor.close();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return model;
    }

    /**
     * Reads every branching point query row.
     */
    public List<BranchingPointQueryModel> getBranchingPointQueryList() {
        List<BranchingPointQueryModel> model = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(SyncProvider.BRANCHING_POINTS_QUERY_URI,
                    null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    model.add(BranchingPointQueryModel.getModel(cursor));
                }
                cursor.close();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return model;
    }

    /**
     * Reads every question option row without a try/finally, unlike most list readers here.
     */
    public List<QuestionOptionModel> getQuestionOptionList() {
        List<QuestionOptionModel> model = new ArrayList<>();
        Cursor cursor = mContentResolver.query(SyncProvider.QUESTION_OPTION_TABLE_URI,
                null, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                model.add(QuestionOptionModel.getModel(cursor));
            }
            cursor.close();
        }
        return model;
    }

    /**
     * Genders are built straight into the network Gender type by Gender.parseCursor, which is why
     * getAppDataResponse can pass this list through without conversion.
     */
    public List<Gender> getGenderList() {
        List<Gender> model = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(SyncProvider.GENDER_TABLE_URI,
                    null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    model.add(Gender.parseCursor(cursor));
                }
                cursor.close();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return model;
    }

    /**
     * Turns each cached list into network objects through the matching getNetworkModel, keeping
     * list order. Genders are handed over as the same list object the cache holds. With a null
     * cache the first converter, getFlows, throws NullPointerException, so loadData has to have
     * filled the cache first.
     */
    public AppDataResponse getAppDataResponse() {
        AppDataResponse appDataResponse = new AppDataResponse();
        appDataResponse.setFlows(getFlows());
        appDataResponse.setStepTypes(getStepTypes());
        appDataResponse.setAppFlowStepBlocks(getAppFlowStepBlocks());
        appDataResponse.setQuestionOptions(getQuestionOptions());
        appDataResponse.setContentTypes(getContentTypes());
        appDataResponse.setSteps(getSteps());
        appDataResponse.setContents(getContents());
        appDataResponse.setNotifications(getNotifications());
        appDataResponse.setQueries(getVariableQueries());
        appDataResponse.setQueryBinds(getVariableQueryBinds());
        appDataResponse.setBranchingPoints(getBranchingPoints());
        appDataResponse.setBranchingPointQueries(getBranchingPointQueries());
        appDataResponse.setAppConstants(getAppConstants());
        appDataResponse.setActivityIntensities(getActivityIntensities());
        appDataResponse.setActivityTypes(getActivityTypes());
        appDataResponse.setGenders(_appDataResponseModel.getGenders());
        appDataResponse.setEmpty(false);
        return appDataResponse;
    }

    /**
     * Index loop that builds one network AppFlow per cached FlowModel, in cache order. The
     * following private converters follow the same shape for their own types.
     */
    private List<AppFlow> getFlows() {
        List<AppFlow> _items = new ArrayList<>();
        for (int i = 0, size = _appDataResponseModel.getFlows().size(); i < size; i++)
            _items.add(FlowModel.getNetworkModel(_appDataResponseModel.getFlows().get(i)));
        return _items;
    }

    /**
     * Converts cached step types to StepType network objects one to one.
     */
    private List<StepType> getStepTypes() {
        List<StepType> _items = new ArrayList<>();
        for (int i = 0, size = _appDataResponseModel.getStepTypes().size(); i < size; i++)
            _items.add(StepTypesModel.getNetworkModel(_appDataResponseModel.getStepTypes().get(i)));
        return _items;
    }

    /**
     * Converts cached flow-step-block models to AppFlowStepBlock objects one to one.
     */
    private List<AppFlowStepBlock> getAppFlowStepBlocks() {
        List<AppFlowStepBlock> _items = new ArrayList<>();
        for (int i = 0, size = _appDataResponseModel.getAppFlowStepBlocks().size(); i < size; i++)
            _items.add(AppFlowStepBlockModel.getNetworkModel(_appDataResponseModel.getAppFlowStepBlocks().get(i)));
        return _items;
    }

    /**
     * Converts cached StepModels to AppFlowStep objects one to one.
     */
    private List<AppFlowStep> getSteps() {
        List<AppFlowStep> _items = new ArrayList<>();
        for (int i = 0, size = _appDataResponseModel.getSteps().size(); i < size; i++)
            _items.add(StepModel.getNetworkModel(_appDataResponseModel.getSteps().get(i)));
        return _items;
    }

    /**
     * Converts cached question options one to one.
     */
    private List<QuestionOption> getQuestionOptions() {
        List<QuestionOption> _items = new ArrayList<>();
        for (int i = 0, size = _appDataResponseModel.getQuestionOptions().size(); i < size; i++)
            _items.add(QuestionOptionModel.getNetworkModel(_appDataResponseModel.getQuestionOptions().get(i)));
        return _items;
    }

    /**
     * Converts cached ContentModels to BlockContent objects one to one.
     */
    private List<BlockContent> getContents() {
        List<BlockContent> _items = new ArrayList<>();
        for (int i = 0, size = _appDataResponseModel.getContents().size(); i < size; i++)
            _items.add(ContentModel.getNetworkModel(_appDataResponseModel.getContents().get(i)));
        return _items;
    }

    /**
     * Converts cached content types one to one.
     */
    private List<ContentType> getContentTypes() {
        List<ContentType> _items = new ArrayList<>();
        for (int i = 0, size = _appDataResponseModel.getContentTypes().size(); i < size; i++)
            _items.add(ContentTypeModel.getNetworkModel(_appDataResponseModel.getContentTypes().get(i)));
        return _items;
    }

    /**
     * Converts cached notifications to NagNotification objects one to one.
     */
    private List<NagNotification> getNotifications() {
        List<NagNotification> _items = new ArrayList<>();
        for (int i = 0, size = _appDataResponseModel.getNotifications().size(); i < size; i++)
            _items.add(NotificationModel.getNetworkModel(_appDataResponseModel.getNotifications().get(i)));
        return _items;
    }

    /**
     * Converts cached variable queries one to one.
     */
    private List<VariableQuery> getVariableQueries() {
        List<VariableQuery> _items = new ArrayList<>();
        for (int i = 0, size = _appDataResponseModel.getQueries().size(); i < size; i++)
            _items.add(VariableQueryModel.getNetworkModel(_appDataResponseModel.getQueries().get(i)));
        return _items;
    }

    /**
     * Converts cached query binds one to one.
     */
    private List<VariableQueryBind> getVariableQueryBinds() {
        List<VariableQueryBind> _items = new ArrayList<>();
        for (int i = 0, size = _appDataResponseModel.getQueryBinds().size(); i < size; i++)
            _items.add(VariableQueryBindModel.getNetworkModel(_appDataResponseModel.getQueryBinds().get(i)));
        return _items;
    }

    /**
     * Converts cached branching points one to one.
     */
    private List<BranchingPoint> getBranchingPoints() {
        List<BranchingPoint> _items = new ArrayList<>();
        for (int i = 0, size = _appDataResponseModel.getBranchingPoints().size(); i < size; i++)
            _items.add(BranchingPointModel.getNetworkModel(_appDataResponseModel.getBranchingPoints().get(i)));
        return _items;
    }

    /**
     * Converts cached branching point queries one to one.
     */
    private List<BranchingPointQuery> getBranchingPointQueries() {
        List<BranchingPointQuery> _items = new ArrayList<>();
        for (int i = 0, size = _appDataResponseModel.getBranchingPointQueries().size(); i < size; i++)
            _items.add(BranchingPointQueryModel.getNetworkModel(_appDataResponseModel.getBranchingPointQueries().get(i)));
        return _items;
    }

    /**
     * Converts cached app constants one to one.
     */
    private List<AppConstant> getAppConstants() {
        List<AppConstant> _items = new ArrayList<>();
        for (int i = 0, size = _appDataResponseModel.getAppConstants().size(); i < size; i++)
            _items.add(AppConstantModel.getNetworkModel(_appDataResponseModel.getAppConstants().get(i)));
        return _items;
    }

    /**
     * Converts cached activity intensities one to one.
     */
    private List<ActivityIntensity> getActivityIntensities() {
        List<ActivityIntensity> _items = new ArrayList<>();
        for (int i = 0, size = _appDataResponseModel.getActivityIntensities().size(); i < size; i++)
            _items.add(ActivityIntensityModel.getNetworkModel(_appDataResponseModel.getActivityIntensities().get(i)));
        return _items;
    }

    /**
     * Converts cached activity types one to one.
     */
    private List<ActivityType> getActivityTypes() {
        List<ActivityType> _items = new ArrayList<>();
        for (int i = 0, size = _appDataResponseModel.getActivityTypes().size(); i < size; i++)
            _items.add(ActivityTypesModel.getNetworkModel(_appDataResponseModel.getActivityTypes().get(i)));
        return _items;
    }

    /**
     * Deletes every row of 16 content tables through the provider (a null selection matches all
     * rows). User, activity, goal and response tables are left untouched. saveBaseData calls this
     * before its bulk inserts, so the inserted rows replace the old content instead of adding to
     * it.
     */
    public void flushOldData() {
        mContentResolver.delete(SyncProvider.FLOW_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.STEP_TYPES_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.STEP_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.CONTENT_TYPE_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.CONTENT_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.APP_FLOW_STEP_BLOCK_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.QUESTION_OPTION_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.NOTIFICATIONS_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.ACTIVITY_INTENSITIES_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.ACTIVITY_TYPES_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.VARIABLE_QUERY_URI, null, null);
        mContentResolver.delete(SyncProvider.VARIABLE_QUERY_BIND_URI, null, null);
        mContentResolver.delete(SyncProvider.BRANCHING_POINTS_URI, null, null);
        mContentResolver.delete(SyncProvider.BRANCHING_POINTS_QUERY_URI, null, null);
        mContentResolver.delete(SyncProvider.APP_CONSTANT_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.GENDER_TABLE_URI, null, null);
    }

    /**
     * Runs only when application.data.updated is set, so a call with no new data neither flushes
     * nor inserts.
     */
    public void saveBaseData(BaseApplication application) {
        if (application.data.updated) {
            Log.d("StoreManager", "Saving BaseData to DB");
            // The flag is cleared before any write, so a second call made right after this one
            // takes the else branch.
            application.data.updated = false;
            Log.d("StoreManager", "Flushing DB");
            // The flush must come before the inserts: none of the bulk inserts checks for existing
            // rows, so without it every save would duplicate the content tables.
            flushOldData();

            Log.d("StoreManager", "Saving StepTypes to DB");
            // Most bulk inserts below deduplicate the list they receive in place through a
            // HashSet, so after this call several application.data lists may be shorter and in a
            // different order. Blocks, question options and genders are inserted as given, and
            // contents are filtered into a new list without changing the caller's.
            bulkInsertStepTypes(application.data.getListStepTypes());

            Log.d("StoreManager", "Saving ContentTypes to DB");
            bulkInsertContentTypes(application.data.getListContentTypes());

            Log.d("StoreManager", "Saving ActivityIntensities to DB");
            bulkInsertActivityIntensity(application.data.getListActivityIntensity());

            Log.d("StoreManager", "Saving Flows to DB");
            bulkInsertFlows(application.data.getListAppFlow());

            Log.d("StoreManager", "Saving AppFlowStepBlocks to DB");
            bulkInsertAppFlowStepBlocks(application.data.getListAppFlowStepBlock());

            Log.d("StoreManager", "Saving Steps to DB");
            bulkInsertSteps(application.data.getListAppFlowStep());

            Log.d("StoreManager", "Saving BlockContents to DB");
            bulkInsertContent(application.data.getListBlockContent());

            Log.d("StoreManager", "Saving QuestionOptions to DB");
            bulkInsertQuestionOptions(application.data.getListQuestionOption());

            Log.d("StoreManager", "Saving Notifications to DB");
            bulkInsertNotifications(application.data.getListNotification());

            Log.d("StoreManager", "Saving VariableQueries to DB");
            bulkInsertVariableQuery(application.data.getListVariableQuery());

            Log.d("StoreManager", "Saving Binds to DB");
            bulkInsertVariableQueryBind(application.data.getListVariableQueryBind());

            Log.d("StoreManager", "Saving BranchingPoints to DB");
            bulkInsertBranchingPoint(application.data.getListBranchingPoint());

            Log.d("StoreManager", "Saving BranchingPointQueries to DB");
            bulkInsertBranchingPointQuery(application.data.getListBranchingPointQuery());

            Log.d("StoreManager", "Saving ActivityTypes to DB");
            bulkInsertActivityType(application.data.getListActivityType());

            Log.d("StoreManager", "Saving AppConstants to DB");
            bulkInsertAppConstants(application.data.getListAppConstants());

            Log.d("StoreManager", "Saving Gender to DB");
            bulkInsertGenders(application.data.getListGenders());

            Log.d("StoreManager", "Save completed.");

            // A private SharedPreferences file separate from the DPreference store. commit()
            // writes synchronously, so the date is on disk when this method returns. The same date
            // string is kept in memory as application.data.lastUpdatedDate.
            SharedPreferences pref = application.getApplicationContext().getSharedPreferences(
                    "edu.evsanix.ihsc.selfcaretool.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
            application.data.lastUpdatedDate = DateUtils.getTodayDate();
            pref.edit().putString("last_updated_date", application.data.lastUpdatedDate).commit();
        } else Log.d("StoreManager", "NOT Saving BaseData because not updated");
    }

    /**
     * Duplicates are dropped through HashSet, using AppConstant's equals and hashCode, and the
     * caller's list is cleared and refilled. The caller therefore sees the deduplicated list in
     * hash iteration order; for example, [a, b, a] becomes two entries in unspecified order. Any
     * exception, including one from bulkInsert, is caught, and the method then returns 0 because
     * inserted is assigned only by the final call.
     */
    private int bulkInsertAppConstants(List<AppConstant> values) {
        int inserted = 0;
        try {
            Set<AppConstant> hs = new HashSet<>();
            hs.addAll(values);
            values.clear();
            values.addAll(hs);
            int size = values.size();
            ContentValues[] data = new ContentValues[size];

            for (int i = 0; i < size; i++)
                data[i] = AppConstantModel.createBuilder(values.get(i)).build();

            // Skips the provider call for an empty list and otherwise returns the count bulkInsert
            // reports.
            if (size > 0)
                inserted = mContentResolver.bulkInsert(SyncProvider.APP_CONSTANT_TABLE_URI, data);
        } catch (Exception e) {
            e.getMessage();
        }
        return inserted;
    }

    /**
     * Genders are not deduplicated; each one supplies its own ContentValues. Any exception is
     * caught and yields 0.
     */
    private int bulkInsertGenders(List<Gender> values) {
        int inserted = 0;
        try {
            int size = values.size();
            ContentValues[] data = new ContentValues[size];

            for (int i = 0; i < size; i++)
                data[i] = values.get(i).getContentValues();

            if (size > 0)
                inserted = mContentResolver.bulkInsert(SyncProvider.GENDER_TABLE_URI, data);
        } catch (Exception e) {
            e.getMessage();
        }
        return inserted;
    }

    /**
     * Same in-place HashSet deduplication as the app constants, but with no try block, so a
     * failure propagates to saveBaseData or updateAppDataResponse.
     */
    private int bulkInsertSteps(List<AppFlowStep> values) {
        Set<AppFlowStep> hs = new HashSet<>();
        hs.addAll(values);
        values.clear();
        values.addAll(hs);
        int inserted = 0;
        int size = values.size();
        ContentValues[] data = new ContentValues[size];

        for (int i = 0; i < size; i++)
            data[i] = StepModel.createBuilder(values.get(i)).build();

        if (size > 0)
            inserted = mContentResolver.bulkInsert(SyncProvider.STEP_TABLE_URI, data);
        return inserted;
    }

    /**
     * Deduplicates step types in place, then bulk-inserts them. Exceptions propagate.
     */
    private int bulkInsertStepTypes(List<StepType> values) {
        Set<StepType> hs = new HashSet<>();
        hs.addAll(values);
        values.clear();
        values.addAll(hs);

        int inserted = 0;
        int size = values.size();
        ContentValues[] data = new ContentValues[size];

        for (int i = 0; i < size; i++)
            data[i] = StepTypesModel.createBuilder(values.get(i)).build();

        if (size > 0)
            inserted = mContentResolver.bulkInsert(SyncProvider.STEP_TYPES_TABLE_URI, data);
        return inserted;
    }

    /**
     * No deduplication here: every block in the list becomes a row, duplicates included, and the
     * caller's list is left unchanged.
     */
    private int bulkInsertAppFlowStepBlocks(List<AppFlowStepBlock> values) {
        int inserted = 0;
        int size = values.size();
        ContentValues[] data = new ContentValues[size];

        for (int i = 0; i < size; i++)
            data[i] = AppFlowStepBlockModel.createBuilder(values.get(i)).build();

        if (size > 0)
            inserted = mContentResolver.bulkInsert(SyncProvider.APP_FLOW_STEP_BLOCK_TABLE_URI, data);
        return inserted;
    }

    /**
     * Question options are also inserted exactly as given, with no deduplication.
     */
    private int bulkInsertQuestionOptions(List<QuestionOption> values) {
        int inserted = 0;
        int size = values.size();
        ContentValues[] data = new ContentValues[size];

        for (int i = 0; i < size; i++)
            data[i] = QuestionOptionModel.createBuilder(values.get(i)).build();

        if (size > 0)
            inserted = mContentResolver.bulkInsert(SyncProvider.QUESTION_OPTION_TABLE_URI, data);
        return inserted;
    }

    /**
     * Deduplicates content types in place by equals and hashCode before inserting.
     */
    private int bulkInsertContentTypes(List<ContentType> values) {
        Set<ContentType> hs = new HashSet<>();
        hs.addAll(values);
        values.clear();
        values.addAll(hs);

        int inserted = 0;
        int size = values.size();
        ContentValues[] data = new ContentValues[size];

        for (int i = 0; i < size; i++)
            data[i] = ContentTypeModel.createBuilder(values.get(i)).build();

        if (size > 0)
            inserted = mContentResolver.bulkInsert(SyncProvider.CONTENT_TYPE_TABLE_URI, data);
        return inserted;
    }

    /**
     * Keys the map on getBlockId and skips later entries for a block already present. For contents
     * with block ids 4, 4 and 9, the first content of block 4 and the one for block 9 are kept,
     * giving two rows. Only the local reference is reassigned, so the caller's list keeps all its
     * entries, and the kept ones come out in HashMap iteration order.
     */
    private int bulkInsertContent(List<BlockContent> values) {
        // keep only the first content of each block
        Map<Object, BlockContent> map = new HashMap<>();
        for (BlockContent val : values) {
            if (!map.containsKey(val.getBlockId())) {
                map.put(val.getBlockId(), val);
            }
        }
        values = new ArrayList<>(map.values());

        int inserted = 0;
        int size = values.size();
        ContentValues[] data = new ContentValues[size];

        for (int i = 0; i < size; i++) {
            BlockContent values_i = values.get(i);
            values_i.table.length();
            data[i] = ContentModel.createBuilder(values_i).build();
        }

        if (size > 0)
            inserted = mContentResolver.bulkInsert(SyncProvider.CONTENT_TABLE_URI, data);
        return inserted;
    }

    /**
     * Deduplicates flows in place before inserting.
     */
    private int bulkInsertFlows(List<AppFlow> values) {
        Set<AppFlow> hs = new HashSet<>();
        hs.addAll(values);
        values.clear();
        values.addAll(hs);

        int inserted = 0;
        int size = values.size();
        ContentValues[] data = new ContentValues[size];

        for (int i = 0; i < size; i++)
            data[i] = FlowModel.createBuilder(values.get(i)).build();

        if (size > 0)
            inserted = mContentResolver.bulkInsert(SyncProvider.FLOW_TABLE_URI, data);
        return inserted;
    }

    /**
     * Deduplicates notifications in place before inserting.
     */
    private int bulkInsertNotifications(List<NagNotification> values) {
        Set<NagNotification> hs = new HashSet<>();
        hs.addAll(values);
        values.clear();
        values.addAll(hs);

        int inserted = 0;
        int size = values.size();
        ContentValues[] data = new ContentValues[size];

        for (int i = 0; i < size; i++)
            data[i] = NotificationModel.createBuilder(values.get(i)).build();

        if (size > 0)
            inserted = mContentResolver.bulkInsert(SyncProvider.NOTIFICATIONS_TABLE_URI, data);
        return inserted;
    }

    /**
     * Deduplicates variable queries in place before inserting.
     */
    private int bulkInsertVariableQuery(List<VariableQuery> values) {
        Set<VariableQuery> hs = new HashSet<>();
        hs.addAll(values);
        values.clear();
        values.addAll(hs);

        int inserted = 0;
        int size = values.size();
        ContentValues[] data = new ContentValues[size];

        for (int i = 0; i < size; i++)
            data[i] = VariableQueryModel.createBuilder(values.get(i)).build();

        if (size > 0)
            inserted = mContentResolver.bulkInsert(SyncProvider.VARIABLE_QUERY_URI, data);
        return inserted;
    }

    /**
     * Deduplicates query binds in place before inserting.
     */
    private int bulkInsertVariableQueryBind(List<VariableQueryBind> values) {
        Set<VariableQueryBind> hs = new HashSet<>();
        hs.addAll(values);
        values.clear();
        values.addAll(hs);

        int inserted = 0;
        int size = values.size();
        ContentValues[] data = new ContentValues[size];

        for (int i = 0; i < size; i++)
            data[i] = VariableQueryBindModel.createBuilder(values.get(i)).build();

        if (size > 0)
            inserted = mContentResolver.bulkInsert(SyncProvider.VARIABLE_QUERY_BIND_URI, data);
        return inserted;
    }

    /**
     * The try block also covers the deduplication, so any exception from hashing, building or
     * inserting is swallowed and the result is 0.
     */
    private int bulkInsertBranchingPoint(List<BranchingPoint> values) {
        int inserted = 0;
        try {
            Set<BranchingPoint> hs = new HashSet<>();
            hs.addAll(values);
            values.clear();
            values.addAll(hs);

            int size = values.size();
            ContentValues[] data = new ContentValues[size];

            for (int i = 0; i < size; i++)
                data[i] = BranchingPointModel.createBuilder(values.get(i)).build();

            if (size > 0)
                inserted = mContentResolver.bulkInsert(SyncProvider.BRANCHING_POINTS_URI, data);
        } catch (Exception e) {
            e.getMessage();
        }
        return inserted;
    }

    /**
     * Deduplicates branching point queries in place; exceptions propagate.
     */
    private int bulkInsertBranchingPointQuery(List<BranchingPointQuery> values) {
        Set<BranchingPointQuery> hs = new HashSet<>();
        hs.addAll(values);
        values.clear();
        values.addAll(hs);

        int inserted = 0;
        int size = values.size();
        ContentValues[] data = new ContentValues[size];

        for (int i = 0; i < size; i++)
            data[i] = BranchingPointQueryModel.createBuilder(values.get(i)).build();

        if (size > 0)
            inserted = mContentResolver.bulkInsert(SyncProvider.BRANCHING_POINTS_QUERY_URI, data);
        return inserted;

    }

    /**
     * Deduplicates activity intensities in place before inserting.
     */
    private int bulkInsertActivityIntensity(List<ActivityIntensity> values) {
        Set<ActivityIntensity> hs = new HashSet<>();
        hs.addAll(values);
        values.clear();
        values.addAll(hs);

        int inserted = 0;
        int size = values.size();
        ContentValues[] data = new ContentValues[size];

        for (int i = 0; i < size; i++)
            data[i] = ActivityIntensityModel.createBuilder(values.get(i)).build();

        if (size > 0)
            inserted = mContentResolver.bulkInsert(SyncProvider.ACTIVITY_INTENSITIES_TABLE_URI, data);
        return inserted;
    }

    /**
     * Deduplicates activity types in place before inserting.
     */
    private int bulkInsertActivityType(List<ActivityType> values) {
        Set<ActivityType> hs = new HashSet<>();
        hs.addAll(values);
        values.clear();
        values.addAll(hs);

        int inserted = 0;
        int size = values.size();
        ContentValues[] data = new ContentValues[size];

        for (int i = 0; i < size; i++)
            data[i] = ActivityTypesModel.createBuilder(values.get(i)).build();

        if (size > 0)
            inserted = mContentResolver.bulkInsert(SyncProvider.ACTIVITY_TYPES_TABLE_URI, data);
        return inserted;
    }

    /**
     * Returns null when the provider gives no cursor or an empty user table. At most one model is
     * built, however many rows exist.
     */
    public UserModel getUserDBModel() {
        UserModel userModel = null;
        Cursor cursor = mContentResolver.query(SyncProvider.USER_TABLE_URI, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            userModel = UserModel.getModel(cursor);
        }
        if (cursor != null) cursor.close();
        return userModel;
    }

    /**
     * Each response row triggers a second query for its options, keyed on the row's local _id, so
     * n responses cost n + 1 queries. The options list is handed to UserResponseModel.getModel
     * together with the cursor positioned on that response.
     */
    public List<UserResponseModel> getUserResponseDBModelList() {
        List<UserResponseModel> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(SyncProvider.USER_RESPONSE_TABLE_URI,
                    null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    list.add(UserResponseModel.getModel(cursor,
                            getUserResponseOptionDBModelList(Db.getInt(cursor, "_id"))));
                }
                cursor.close();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * The filter uses the parent's local row id in _response_id, not the server response id. That
     * is the value saveUserResponseWithOptions stores in each option row.
     */
    public List<UserResponseOptionModel> getUserResponseOptionDBModelList(long userResponseId) {
        List<UserResponseOptionModel> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(SyncProvider.USER_RESPONSE_OPTION_TABLE_URI,
                    UserResponseOptionModel.COLUMN_NAMES,
                    "_response_id = ?",
                    new String[]{String.valueOf(userResponseId)}, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    list.add(UserResponseOptionModel.getModel(cursor));
                }
                cursor.close();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Like the responses, each goal row is followed by a query for its action steps by the goal's
     * local _id. This method has no try/finally.
     */
    public List<GoalModel> getUserGoalDBModelList() {
        List<GoalModel> list = new ArrayList<>();
        Cursor cursor = mContentResolver.query(SyncProvider.USER_GOAL_TABLE_URI, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                list.add(GoalModel.getModel(cursor, getActionStepDBModelList(Db.getInt(cursor, "_id"))));
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Matches action steps on _goal_id, the local goal row id that saveGoal stamps on each step
     * before saving it. The cursor is closed after the loop whether or not it had rows.
     */
    public List<ActionStepModel> getActionStepDBModelList(long goalId) {
        List<ActionStepModel> list = new ArrayList<>();
        Cursor cursor = mContentResolver.query(SyncProvider.USER_ACTION_STEP_TABLE_URI,
                ActionStepModel.COLUMN_NAMES,
                "_goal_id = ?",
                new String[]{String.valueOf(goalId)},
                null);

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                list.add(ActionStepModel.getModel(cursor));
            }
        }
        if (cursor != null) cursor.close();
        return list;
    }

    /**
     * Each activity row needs two more queries, one for its responses by _activity_id and one for
     * its types through the map table, so n activities cost 2n + 1 queries, plus one per mapped
     * type.
     */
    public List<UserActivityModel> getUserActivityDBModelList() {
        List<UserActivityModel> list = new ArrayList<>();
        Cursor cursor = mContentResolver.query(SyncProvider.USER_ACTIVITY_TABLE_URI, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                long activityId = Db.getInt(cursor, "_id");
                list.add(UserActivityModel.getModel(cursor,
                        getUserActivityResponseDBModelList(activityId),
                        getActivityTypeDBModelByActivityList(activityId)
                ));
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Matches on the local activity row id that saveBaseUserData writes into each response before
     * inserting it.
     */
    public List<UserActivityResponseModel> getUserActivityResponseDBModelList(long activityId) {
        List<UserActivityResponseModel> list = new ArrayList<>();
        Cursor cursor = mContentResolver.query(SyncProvider.USER_ACTIVITY_RESPONSE_TABLE_URI,
                UserActivityResponseModel.COLUMN_NAMES,
                "_activity_id = ?",
                new String[]{String.valueOf(activityId)}, null);

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                list.add(UserActivityResponseModel.getModel(cursor));
            }
            cursor.close();
        }
        return list;
    }

    /**
     * activity and activity types have many to many relation.
     * to create relation we have activity activity type map model, this method is used
     * to read that map table and return all activity types.
     */
    public List<ActivityTypesModel> getActivityTypeDBModelByActivityList(long activityId) {
        // Each map row's type_id is resolved with its own query. When no activity type row has
        // that id, getActivityTypeDBModel returns null and that null is added, so the list can
        // hold null entries.
        List<ActivityTypesModel> list = new ArrayList<>();
        Cursor cursor = mContentResolver.query(SyncProvider.ACTIVITY_ACTIVITY_TYPE_MAP_URI,
                ActivityActivityTypeMapModel.COLUMN_NAMES,
                "_activity_id = ?",
                new String[]{String.valueOf(activityId)}, null);

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                list.add(getActivityTypeDBModel(Db.getInt(cursor, "type_id")));
            }
            cursor.close();
        }
        return list;
    }

    /**
     * If several rows share the type_id, each is read in turn and the last one wins. Returns null
     * when none match.
     */
    public ActivityTypesModel getActivityTypeDBModel(int typeId) {
        ActivityTypesModel model = null;

        Cursor cursor = mContentResolver.query(SyncProvider.ACTIVITY_TYPES_TABLE_URI,
                ActivityTypesModel.COLUMN_NAMES,
                "type_id = ?",
                new String[]{String.valueOf(typeId)}, null);

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                model = ActivityTypesModel.getModel(cursor);
            }
            cursor.close();
        }
        return model;
    }

    /**
     * Clears the user, activities, their responses, the activity-type map and the updates table.
     * Goals, action steps and user responses are cleared separately by
     * flushGoalDataAndUserResponses.
     */
    public void flushUserData() {
        Log.d("StoreManager", "Flushing old user data from DB");
        mContentResolver.delete(SyncProvider.USER_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.ACTIVITY_ACTIVITY_TYPE_MAP_URI, null, null);
        mContentResolver.delete(SyncProvider.USER_ACTIVITY_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.USER_ACTIVITY_RESPONSE_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.UPDATES_TABLE_URI, null, null);
    }

    /**
     * Clears response options together with their responses, so no option row is left pointing at
     * a deleted _response_id.
     */
    public void flushGoalDataAndUserResponses() {
        Log.d("StoreManager", "Flushing old user data from DB");
        mContentResolver.delete(SyncProvider.USER_GOAL_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.USER_ACTION_STEP_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.USER_RESPONSE_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.USER_RESPONSE_OPTION_TABLE_URI, null, null);
    }

    public void saveBaseUserData(final BaseApplication application) {
        Log.d("StoreManager", "Saving user data to DB");
        // The flush runs before the UserId check, so with UserId -1 the user and activity tables
        // end up empty and nothing new is written.
        flushUserData();

        if (application.data.IHSCUser.UserId == -1)
            return;

        // The activity, map, response and user writes share one transaction on the DbHelper
        // database. setTransactionSuccessful before endTransaction commits them together.
        SQLiteDatabase db = DbHelper.getInstance(application.getApplicationContext()).getWritableDatabase();
        db.beginTransaction();

        Log.d("StoreManager", "Saving activities");
        for (IHSCActivity activity : application.data.activities) {
            // The local _id has to be set before the two loops below, because both child rows
            // store it as _activity_id and the read side joins on that column.
            activity._id = updateUserActivity(db, activity);

            // create map for activity and activity types
            for (ActivityType activityType : activity.activityTypes) {
                ActivityActivityTypeMap model = new ActivityActivityTypeMap();
                model.id = -1;
                // The map row holds both the server activity id and the local row id.
                // getActivityTypeDBModelByActivityList reads it back by _activity_id and resolves
                // type_id against the activity types table.
                model.activity_id = activity.id;
                model._activity_id = activity._id;
                model.type_id = activityType.id;
                insertActivityActivityTypeMap(db, model); // adds a new row to table
            }

            // Each response becomes a new row with both timestamps set to the current epoch
            // milliseconds as a string. flushUserData emptied the response and map tables at the
            // start, so these inserts don't stack on earlier copies.
            for (IHSCActivityUserResponse activityUserResponse : activity.userActivityResponses) {
                activityUserResponse._activityId = activity._id;
                activityUserResponse.lastModified = String.valueOf(System.currentTimeMillis());
                activityUserResponse.createDate = String.valueOf(System.currentTimeMillis());
                insertUserActivityResponse(db, activityUserResponse); // adds a new row to table
            }
        }

        Log.d("StoreManager", "Saving user");
        // The user row is written last, inside the same transaction as the activities.
        updateUser(db, application.data.IHSCUser);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Unlike saveBaseUserData, nothing is flushed first. Goals, steps and responses are matched to
     * existing rows through their local or server ids, and all writes share one transaction.
     */
    public void saveGoalDataAndUserResponses(final BaseApplication application) {
        Log.d("StoreManager", "Saving user and goal data to DB");
        if (application.data.IHSCUser.UserId == -1)
            return;

        SQLiteDatabase db = DbHelper.getInstance(application.getApplicationContext()).getWritableDatabase();
        db.beginTransaction();
        // goalMap maps server goalId to local _goalId, and stepMap maps server goal action step id
        // to local action step _id. Both are filled while the goals are saved and then used to set
        // the local foreign keys on the responses.
        Map<Integer, Long> goalMap = new HashMap<>();
        Map<Integer, Long> stepMap = new HashMap<>();

        Log.d("StoreManager", "Saving goals");
        for (int i = 0; i < application.data.goals.size(); i++) {
            // a goal deleted and nulled by an earlier call is already gone from the store
            if (application.data.goals.get(i) == null) continue;
            // saveGoal writes the goal and its action steps and returns that goal's step id
            // mappings, which are kept even when the goal turns out to be deleted just below.
            stepMap.putAll(saveGoal(db, application.data.goals.get(i)));
            final IHSCGoal goal = application.data.goals.get(i);
            // updateUserGoal has already removed a deleted goal's row. Nulling its slot keeps it
            // out of goalMap and makes later calls skip it.
            if (goal.isDeleted()) {
                application.data.goals.set(i, null);
            }

            // Example: a goal with goalId 12 saved to the row with _goalId 5 adds 12 → 5, and a
            // response with goalId 12 then gets _goalId 5. Goals with goalId -1 have no server id
            // to map from.
            if (application.data.goals.get(i) != null && application.data.goals.get(i).getGoalId() != -1)
                goalMap.put(application.data.goals.get(i).getGoalId(), application.data.goals.get(i).get_goalId());
        }

        Log.d("StoreManager", "Saving user responses");
        for (int i = 0, subValuesSize = application.data.userResponses.size(); i < subValuesSize; i++) {
            List<UserResponse> subValues = application.data.userResponses.valueAt(i);

            for (int j = 0, vSize = subValues.size(); j < vSize; j++) {

                // -1 marks a response without a server goal; it keeps whatever _goalId it had.
                // When the id is not in goalMap, for example because its goal was deleted in this
                // call, the error is logged and the response is still saved without a new _goalId.
                if (subValues.get(j).getGoalId() != -1) {
                    Long _goalId = goalMap.get(subValues.get(j).getGoalId());
                    if (_goalId != null) {
                        subValues.get(j).set_goalId(_goalId);
                    } else {
                        Log.e("StoreManager", "UserResponse id:" + subValues.get(j).getId() + " " +
                                "goalId:" + subValues.get(j).getGoalId() + " " +
                                "missing corresponding local _goalId. Likely data integrity issue.");
                    }
                }

                // Same lookup for the action step, through stepMap. An unmatched id is logged and
                // the response still goes on to be saved.
                if (subValues.get(j).getActionStepId() != -1) {
                    Long _goalActionStepId = stepMap.get(subValues.get(j).getActionStepId());
                    if (_goalActionStepId != null) {
                        subValues.get(j).set_action_step_id(_goalActionStepId);
                    } else {
                        Log.e("StoreManager", "UserResponse id:" + subValues.get(j).getId() + " " +
                                "actionStepId:" + subValues.get(j).getActionStepId() + " " +
                                "missing corresponding local _goalActionStepId. Likely data integrity issue.");
                    }
                }

                // Writes or updates the response row, rewrites its option rows, and stores the
                // local row id back into the response.
                saveUserResponseWithOptions(db, subValues.get(j));
            }
            // Stores the same list object back under its index; the responses in it were already
            // changed in place above.
            application.data.userResponses.setValueAt(i, subValues);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Finds rows by server user_id and overwrites each match with the full user. The return value
     * is 0 after an update, or the new row id from insert (which is -1 when SQLiteDatabase.insert
     * fails), so the caller only gets a row id when a row was inserted.
     */
    public long updateUser(SQLiteDatabase db, IHSCUser user) {
        synchronized (this) {
            Cursor cursor = db.query("user", UserModel.COLUMN_NAMES,
                    "user_id = ? ",
                    new String[]{String.valueOf(user.getUserId())},
                    null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    long user_id = Db.getLong(cursor, "_id");
                    db.update("user", UserModel.createBuilder(user).build(), "_id = ?", new String[]{String.valueOf(user_id)});
                }
                cursor.close();
                return 0;
            } else {
                // we don't have user model in db
                if (cursor != null) cursor.close();
                return db.insert("user", null, UserModel.createBuilder(user).build());
            }
        }
    }

    /**
     * Convenience overload: saves the goal outside any transaction and discards the returned step
     * id map.
     */
    public void saveGoal(final BaseApplication application, IHSCGoal goal) {
        SQLiteDatabase db = DbHelper.getInstance(application.getApplicationContext()).getWritableDatabase();
        saveGoal(db, goal);
    }

    /**
     * The goal is saved first so its local _goalId can be stamped on every action step before that
     * step is saved. Steps with server id -1 are saved but left out of the returned map.
     */
    public Map<Integer, Long> saveGoal(SQLiteDatabase db, IHSCGoal goal) {
        Map<Integer, Long> idMap = new HashMap<>();

        goal.set_goalId(updateUserGoal(db, goal));

        for (IHSCGoalActionStep actionStep : goal.actionSteps) {
            actionStep.set_goalId(goal._goalId);
            actionStep.set_id(updateUserActionStep(db, actionStep));

            if (actionStep.getGoalActionStepId() != -1)
                idMap.put(actionStep.getGoalActionStepId(), actionStep.get_id());
        }
        return idMap;
    }

    /**
     * Cases are tried in order: deleted → delete by local id; local id known → update; server id
     * known → find its row and take over its _id; otherwise insert. Example: a goal with _goalId
     * -1 and goalId 30, where a row with goal_id 30 has _id 8, gets _goalId 8 and that row is
     * updated.
     */
    private long updateUserGoal(SQLiteDatabase db, IHSCGoal goal) {
        synchronized (this) {

            if (goal.isDeleted) {
                // The delete uses the local _goalId and touches only the goal table; this branch
                // removes no action step rows.
                db.delete("user_goal", "_id = ? ", new String[]{String.valueOf(goal.get_goalId())});
                return goal.get_goalId();
            }

            if (goal._goalId != -1) {
                db.update("user_goal", GoalModel.createBuilder(goal).build(), "_id = ?", new String[]{String.valueOf(goal.get_goalId())});
                return goal.get_goalId();
            }

            if (goal.goalId != -1) {
                Cursor cursor = db.query("user_goal", GoalModel.COLUMN_NAMES, "goal_id = ? ",
                        new String[]{String.valueOf(goal.getGoalId())}, null, null, null);

                if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                    goal.set_goalId(Db.getInt(cursor, "_id"));
                    db.update("user_goal", GoalModel.createBuilder(goal).build(), "_id = ?", new String[]{String.valueOf(goal.get_goalId())});
                    cursor.close();
                    return goal.get_goalId();
                }
                if (cursor != null) cursor.close();
            }

            // The row id from insert is cast to int; a failed insert gives -1, which stays on the
            // goal as its _goalId.
            goal.set_goalId((int) db.insert("user_goal", null, GoalModel.createBuilder(goal).build()));
            return goal._goalId;
        }
    }

    /**
     * Same lookup order as the goals but with no delete case: local _id first, then server
     * goal_action_step_id, then insert, with the resulting id written back to the step.
     */
    public long updateUserActionStep(SQLiteDatabase db, IHSCGoalActionStep actionStep) {
        synchronized (this) {
            if (actionStep.get_id() != -1) {
                db.update("action_step", ActionStepModel.createBuilder(actionStep).build(), "_id = ?",
                        new String[]{String.valueOf(actionStep.get_id())});
                return actionStep.get_id();
            }

            if (actionStep.getGoalActionStepId() != -1) {
                Cursor cursor = db.query("action_step", ActionStepModel.COLUMN_NAMES, "goal_action_step_id = ? ",
                        new String[]{String.valueOf(actionStep.getGoalActionStepId())}, null, null, null);

                if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                    actionStep.set_id(Db.getInt(cursor, "_id"));
                    db.update("action_step", ActionStepModel.createBuilder(actionStep).build(), "_id = ?",
                            new String[]{String.valueOf(actionStep.get_id())});
                    cursor.close();
                    return actionStep.get_id();
                }
                if (cursor != null) cursor.close();
            }

            actionStep.set_id((int) db.insert("action_step", null, ActionStepModel.createBuilder(actionStep).build()));
            return actionStep.get_id();
        }
    }

    /**
     * Plain insert with no existence check, so calling it twice for the same pair adds two rows;
     * saveBaseUserData relies on flushUserData having emptied the map table.
     */
    public void insertActivityActivityTypeMap(SQLiteDatabase db, ActivityActivityTypeMap model) {
        db.insert("activity_activity_type_map", null, ActivityActivityTypeMapModel.createBuilder(model).build());
    }

    /**
     * Plain insert with no existence check, relying on the same flush as the map rows.
     */
    public void insertUserActivityResponse(SQLiteDatabase db, IHSCActivityUserResponse model) {
        db.insert("user_activity_response", null, UserActivityResponseModel.createBuilder(model).build());
    }

    /**
     * Looks the activity up by its server activity_id; activities without one (-1) each get their
     * own row. Returns activity._id as the object holds it after this call.
     */
    public int updateUserActivity(SQLiteDatabase db, IHSCActivity activity) {
        // The query runs even for server id -1, but the getId check below then sends that activity
        // to the insert branch. If several rows share one activity_id, each is updated in turn and
        // _id ends as the last row's.
        synchronized (this) {
            Cursor cursor = db.query("user_activity", UserActivityModel.COLUMN_NAMES,
                    "activity_id = ? ",
                    new String[]{String.valueOf(activity.getId())},
                    null, null, null);

            if (activity.getId() != -1 && cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    activity.set_id((int) Db.getLong(cursor, "_id"));
                    db.update("user_activity", UserActivityModel.createBuilder(activity).build(), "_id = ?", new String[]{String.valueOf(activity.get_id())});
                }
                cursor.close();
            } else {
                // When no row has this server activity_id, or there is no server id yet, the newly
                // inserted row's id becomes activity._id.
                if (cursor != null) cursor.close();
                activity.set_id((int) db.insert("user_activity", null, UserActivityModel.createBuilder(activity).build()));
            }
            return activity.get_id();
        }
    }

    /**
     * Convenience overload that writes outside any transaction.
     */
    public void saveUserResponseWithOptions(final BaseApplication application, UserResponse userResponse) {
        SQLiteDatabase db = DbHelper.getInstance(application.getApplicationContext()).getWritableDatabase();
        saveUserResponseWithOptions(db, userResponse);
    }

    /**
     * Option rows are rewritten on every save. The update branch deletes the old ones, the insert
     * branch starts with none, and then one row is inserted per option id. Example: options [3, 7]
     * give two rows, each with _response_id set to the response's local id and response_id set to
     * its server id.
     */
    public long saveUserResponseWithOptions(SQLiteDatabase db, UserResponse userResponse) {
        synchronized (this) {
            if (userResponse._id != -1) {
                db.update("user_response", UserResponseModel.createBuilder(userResponse).build(), "_id = ?",
                        new String[]{String.valueOf(userResponse.get_id())});

                // the values could change, so delete all the user response options for this user response
                db.delete("user_response_option", "_response_id = ? ", new String[]{String.valueOf(userResponse.get_id())});
            } else {
                userResponse.set_id(db.insert("user_response", null, UserResponseModel.createBuilder(userResponse).build()));
            }

            for (Integer optionId : userResponse.getOptions()) {
                UserResponseOption userResponseOption = new UserResponseOption();
                userResponseOption.setResponseId(userResponse.getId());
                userResponseOption.set_responseId(userResponse.get_id());
                userResponseOption.setOptionId(optionId);
                db.insert("user_response_option", null, UserResponseOptionModel.createBuilder(userResponseOption).build());
            }
            return userResponse.get_id();
        }
    }

    /**
     * Locks this instance and then calls updateUser(db, user), which locks it again. Java monitors
     * are reentrant, so the nested lock does not block.
     */
    public long updateUser(final BaseApplication application) {
        synchronized (this) {
            SQLiteDatabase db = DbHelper.getInstance(application.getApplicationContext()).getWritableDatabase();
            return updateUser(db, application.data.IHSCUser);
        }
    }

    @Deprecated
    public int getAccountId() {
        // Returns 0 when no account id has been stored.
        return mSharedPreferences.getPrefInt(PREF_ACCOUNT_ID, 0);
    }

    @Deprecated
    public void setAccountId(int id) {
        mSharedPreferences.setPrefInt(PREF_ACCOUNT_ID, id);
    }

    /**
     * With nothing stored the last sync time reads -1, so -1 + 86,400,000 is long past and the
     * check returns true on first use.
     */
    @Deprecated
    public boolean isAllDataSyncNeeded() {
        synchronized (this) {
            return System.currentTimeMillis() >= getAllDataLastSyncTime() + ALL_DATA_SYNC_FREQUENCY;
        }
    }

    @Deprecated
    public long getAllDataLastSyncTime() {
        return mSharedPreferences.getPrefLong(PREFS_ALL_DATA_LAST_SYNC_TIME, -1);
    }

    @Deprecated
    public void setAllDataNextSyncTime() {
        // The stored value is the moment of this sync; isAllDataSyncNeeded adds the frequency.
        long nextTime = System.currentTimeMillis();
        mSharedPreferences.setPrefLong(PREFS_ALL_DATA_LAST_SYNC_TIME, nextTime);
    }

    @Deprecated
    public boolean isActivitiesSyncNeeded() {
        synchronized (this) {
            return System.currentTimeMillis() >= getActivitiesLastSyncTime() + ACTIVITIES_SYNC_FREQUENCY;
        }
    }

    @Deprecated
    public long getActivitiesLastSyncTime() {
        // Returns -1 when no activities sync time has been stored.
        return mSharedPreferences.getPrefLong(PREFS_ACTIVITIES_LAST_SYNC_TIME, -1);
    }

    @Deprecated
    public void setActivitiesNextSyncTime() {
        // Stores the current time, as setAllDataNextSyncTime does; isActivitiesSyncNeeded adds the
        // one-day interval.
        long nextTime = System.currentTimeMillis();
        mSharedPreferences.setPrefLong(PREFS_ACTIVITIES_LAST_SYNC_TIME, nextTime);
    }

    @Deprecated
    public boolean isNotificationsSyncNeeded() {
        synchronized (this) {
            return System.currentTimeMillis() >= getNotificationsLastSyncTime() + NOTIFICATIONS_SYNC_FREQUENCY;
        }
    }

    @Deprecated
    public long getNotificationsLastSyncTime() {
        return mSharedPreferences.getPrefLong(PREFS_NOTIFICATIONS_LAST_SYNC_TIME, -1);
    }

    @Deprecated
    public void setNotificationsNextSyncTime() {
        long nextTime = System.currentTimeMillis() + NOTIFICATIONS_SYNC_FREQUENCY;
        mSharedPreferences.setPrefLong(PREFS_NOTIFICATIONS_LAST_SYNC_TIME, nextTime);
    }

    @Deprecated
    public boolean isUserDataSyncNeeded() {
        synchronized (this) {
            // For example, a stored value of 1,000,000 makes this true once the clock reaches
            // 1,300,000 ms.
            return System.currentTimeMillis() >= getUserDataLastSyncTime() + USER_DATA_SYNC_FREQUENCY;
        }
    }

    @Deprecated
    public long getUserDataLastSyncTime() {
        return mSharedPreferences.getPrefLong(PREFS_USER_DATA_LAST_SYNC_TIME, -1);
    }

    @Deprecated
    public void setUserDataNextSyncTime() {
        long nextTime = System.currentTimeMillis() + USER_DATA_SYNC_FREQUENCY;
        mSharedPreferences.setPrefLong(PREFS_USER_DATA_LAST_SYNC_TIME, nextTime);
    }

    /**
     * Removes the six preference keys and deletes every row of the 19 provider tables listed
     * below. Only the listed tables are cleared; other tables keep their rows.
     */
    @Deprecated
    public void reset() {
        mSharedPreferences.removePreference(PREF_ACCOUNT_ID);
        mSharedPreferences.removePreference(PREF_FIRST_LAUNCH);
        mSharedPreferences.removePreference(PREFS_USER_DATA_LAST_SYNC_TIME);
        mSharedPreferences.removePreference(PREFS_NOTIFICATIONS_LAST_SYNC_TIME);
        mSharedPreferences.removePreference(PREFS_ACTIVITIES_LAST_SYNC_TIME);
        mSharedPreferences.removePreference(PREFS_ALL_DATA_LAST_SYNC_TIME);

        mContentResolver.delete(SyncProvider.FLOW_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.USER_ACTIVITY_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.VARIABLE_QUERY_BIND_URI, null, null);
        mContentResolver.delete(SyncProvider.VARIABLE_QUERY_URI, null, null);
        mContentResolver.delete(SyncProvider.UPDATES_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.USER_RESPONSE_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.USER_GOAL_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.USER_ACTIVITY_RESPONSE_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.CONTENT_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.STEP_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.APP_FLOW_STEP_BLOCK_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.STEP_TYPES_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.CONTENT_TYPE_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.QUESTION_OPTION_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.ACTIVITY_INTENSITIES_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.ACTIVITY_TYPES_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.NOTIFICATIONS_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.USER_TABLE_URI, null, null);
        mContentResolver.delete(SyncProvider.USER_ACTION_STEP_TABLE_URI, null, null);
    }

    /**
     * Each row with that server user_id is read back into an IHSCUser, given the new password, and
     * written back whole by its local _id through the provider.
     */
    @Deprecated
    public void updateUserPassword(int userId, String newPassword) {
        synchronized (this) {

            Cursor cursor = mContentResolver.query(SyncProvider.USER_TABLE_URI, UserModel.COLUMN_NAMES,
                    "user_id = ?",
                    new String[]{String.valueOf(userId)},
                    null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    long user_id = Db.getLong(cursor, "_id");
                    IHSCUser user = UserModel.getIHSCUser(UserModel.getModel(cursor));
                    user.setPassword(newPassword);
                    mContentResolver.update(SyncProvider.USER_TABLE_URI,
                            UserModel.createBuilder(user).build(), "_id = ?",
                            new String[]{String.valueOf(user_id)});
                }
                cursor.close();
            }
        }
    }

    /**
     * Inserts without flushing first, so the rows are added to what is already stored; genders are
     * not written. The deduplicating inserts also rewrite the lists inside appDataResponse. The
     * method always returns true.
     */
    @Deprecated
    public boolean updateAppDataResponse(final AppDataResponse appDataResponse) {

        bulkInsertStepTypes(appDataResponse.getStepTypes());
        bulkInsertFlows(appDataResponse.getFlows());
        bulkInsertAppFlowStepBlocks(appDataResponse.getAppFlowStepBlocks());
        bulkInsertSteps(appDataResponse.getSteps());
        bulkInsertQuestionOptions(appDataResponse.getQuestionOptions());
        bulkInsertContentTypes(appDataResponse.getContentTypes());
        bulkInsertContent(appDataResponse.getContents());
        bulkInsertNotifications(appDataResponse.getNotifications());
        bulkInsertVariableQuery(appDataResponse.getQueries());
        bulkInsertVariableQueryBind(appDataResponse.getQueryBinds());
        bulkInsertBranchingPoint(appDataResponse.getBranchingPoints());
        bulkInsertBranchingPointQuery(appDataResponse.getBranchingPointQueries());
        bulkInsertAppConstants(appDataResponse.getAppConstants());
        bulkInsertActivityType(appDataResponse.getActivityTypes());
        bulkInsertActivityIntensity(appDataResponse.getActivityIntensities());

        return true;
    }

    /**
     * Looks up by local _id, unlike most lookups here, which use server ids. Returns the last
     * matching row, or null. Exceptions are swallowed, and item then holds whatever was read
     * before the failure.
     */
    @Deprecated
    public AppConstantModel getAppConstant(int id) {
        AppConstantModel item = null;
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(SyncProvider.APP_CONSTANT_TABLE_URI, AppConstantModel.COLUMN_NAMES,
                    "_id = ?",
                    new String[]{String.valueOf(id)},
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    item = AppConstantModel.getModel(cursor);
                }
                cursor.close();
            }
            if (!cursor.isClosed())
                cursor.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return item;
    }

    /**
     * Matches on the server id column of the binds table and returns the last matching row, or
     * null.
     */
    @Deprecated
    public VariableQueryBindModel getVariableQueryBind(Integer inputId) {
        VariableQueryBindModel item = null;
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(SyncProvider.VARIABLE_QUERY_BIND_URI,
                    VariableQueryBindModel.COLUMN_NAMES,
                    "id = ?",
                    new String[]{String.valueOf(inputId)},
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    item = VariableQueryBindModel.getModel(cursor);
                }
                cursor.close();
            }
            if (!cursor.isClosed())
                cursor.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return item;
    }

    /**
     * The key is passed into the selection as the string it already is. This method has no try
     * block, so failures propagate.
     */
    @Deprecated
    public VariableQueryModel getVariableQuery(String key) {
        VariableQueryModel item = null;
        Cursor cursor = mContentResolver.query(SyncProvider.VARIABLE_QUERY_URI, VariableQueryModel.COLUMN_NAMES,
                "id = ?", new String[]{String.valueOf(key)}, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                item = VariableQueryModel.getModel(cursor);
            }
            cursor.close();
        }
        if (!cursor.isClosed())
            cursor.close();
        return item;
    }

    /**
     * Matches on the branching points table's server id column and returns the last matching row,
     * or null.
     */
    @Deprecated
    public BranchingPointModel getBranchingPoints(Integer inputId) {
        BranchingPointModel item = null;
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(SyncProvider.BRANCHING_POINTS_URI,
                    BranchingPointModel.COLUMN_NAMES, "id = ?",
                    new String[]{String.valueOf(inputId)}, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    item = BranchingPointModel.getModel(cursor);
                }
                cursor.close();
            }
            if (!cursor.isClosed())
                cursor.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return item;
    }

    /**
     * Unlike getBranchingPoints, this matches on the local _id column.
     */
    @Deprecated
    public BranchingPointQueryModel getBranchingPointsQuery(Integer inputId) {
        BranchingPointQueryModel item = null;
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(SyncProvider.BRANCHING_POINTS_QUERY_URI,
                    BranchingPointQueryModel.COLUMN_NAMES,
                    "_id = ?", new String[]{String.valueOf(inputId)}, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    item = BranchingPointQueryModel.getModel(cursor);
                }
                cursor.close();
            }
            if (!cursor.isClosed())
                cursor.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return item;
    }

    /**
     * Lazy load: reloads every table whenever isDataLoaded is false. A single empty content table
     * therefore causes a full reload on every call.
     */
    @Deprecated
    public AppDataResponseModel getAppDataResponseModel() {
        if (!isDataLoaded()) { //for "null" data get data from DB
            loadData();
        }
        return _appDataResponseModel;
    }

    /**
     * Matches on intensity_id and returns the last matching row, or null when none match.
     */
    @Deprecated
    public ActivityIntensityModel getActivityIntensityModel(int intensityId) {
        ActivityIntensityModel model = null;

        Cursor cursor = mContentResolver.query(SyncProvider.ACTIVITY_INTENSITIES_TABLE_URI,
                ActivityIntensityModel.COLUMN_NAMES,
                "intensity_id = ?",
                new String[]{String.valueOf(intensityId)}, null);

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                model = ActivityIntensityModel.getModel(cursor);
            }
            cursor.close();
        }
        return model;
    }

    /**
     * Upsert keyed on the server option_id: every matching row is overwritten by its local _id,
     * and a new row is inserted when none match. The update methods below follow this pattern with
     * their own key columns.
     */
    @Deprecated
    public void updateQuestionOption(final QuestionOption value) {
        synchronized (this) {
            Cursor cursor = mContentResolver.query(SyncProvider.QUESTION_OPTION_TABLE_URI,
                    QuestionOptionModel.COLUMN_NAMES,
                    "option_id = ?",
                    new String[]{String.valueOf(value.getOptionId())},
                    null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    long option_id = Db.getLong(cursor, "_id");
                    mContentResolver.update(SyncProvider.QUESTION_OPTION_TABLE_URI,
                            QuestionOptionModel.createBuilder(value).build(), "_id = ?",
                            new String[]{String.valueOf(option_id)});
                }
                cursor.close();
            } else {
                mContentResolver.insert(SyncProvider.QUESTION_OPTION_TABLE_URI,
                        QuestionOptionModel.createBuilder(value).build());
            }
        }
    }

    /**
     * Upsert of a content type keyed on type_id.
     */
    @Deprecated
    public void updateContentType(final ContentType value) {
        synchronized (this) {
            Cursor cursor = mContentResolver.query(SyncProvider.CONTENT_TYPE_TABLE_URI,
                    ContentTypeModel.COLUMN_NAMES,
                    "type_id = ?",
                    new String[]{String.valueOf(value.getTypeId())},
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    long type_id = Db.getLong(cursor, "_id");
                    mContentResolver.update(SyncProvider.CONTENT_TYPE_TABLE_URI,
                            ContentTypeModel.createBuilder(value).build(), "_id = ?",
                            new String[]{String.valueOf(type_id)});
                }
                cursor.close();
            } else {
                mContentResolver.insert(SyncProvider.CONTENT_TYPE_TABLE_URI,
                        ContentTypeModel.createBuilder(value).build());
            }
        }
    }

    /**
     * Upsert of a flow keyed on flow_id.
     */
    @Deprecated
    public void updateFlow(final AppFlow value) {
        synchronized (this) {
            Cursor cursor = mContentResolver.query(SyncProvider.FLOW_TABLE_URI, FlowModel.COLUMN_NAMES,
                    "flow_id = ?",
                    new String[]{String.valueOf(value.getFlowId())},
                    null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    long flow_id = Db.getLong(cursor, "_id");
                    mContentResolver.update(SyncProvider.FLOW_TABLE_URI,
                            FlowModel.createBuilder(value).build(), "_id = ?",
                            new String[]{String.valueOf(flow_id)});
                }
                cursor.close();
            } else {
                mContentResolver.insert(SyncProvider.FLOW_TABLE_URI, FlowModel.createBuilder(value).build());
            }
        }
    }

    /**
     * Upsert keyed on the pair of step_id and block_id, so the same block under two steps gets two
     * rows.
     */
    @Deprecated
    public void updateAppFlowStepBlock(final AppFlowStepBlock value) {
        synchronized (this) {
            Cursor cursor = mContentResolver.query(SyncProvider.APP_FLOW_STEP_BLOCK_TABLE_URI,
                    AppFlowStepBlockModel.COLUMN_NAMES,
                    "step_id = ? AND block_id = ?",
                    new String[]{String.valueOf(value.getStepId()), String.valueOf(value.getBlockId())},
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    long id = Db.getLong(cursor, "_id");
                    mContentResolver.update(SyncProvider.APP_FLOW_STEP_BLOCK_TABLE_URI,
                            AppFlowStepBlockModel.createBuilder(value).build(),
                            "_id = ?", new String[]{String.valueOf(id)});
                }
                cursor.close();
            } else {
                mContentResolver.insert(SyncProvider.APP_FLOW_STEP_BLOCK_TABLE_URI,
                        AppFlowStepBlockModel.createBuilder(value).build());
            }
        }
    }

    /**
     * Upserts each activity type one by one; each call takes and releases the lock on its own.
     */
    @Deprecated
    public void updateActivityTypes(final List<ActivityType> activityTypes) {
        for (ActivityType item : activityTypes) {
            updateActivityType(item);
        }
    }

    /**
     * Upsert keyed on type_id, matched against the type's getId value.
     */
    @Deprecated
    public void updateActivityType(final ActivityType value) {
        synchronized (this) {
            Cursor cursor = mContentResolver.query(SyncProvider.ACTIVITY_TYPES_TABLE_URI,
                    ActivityTypesModel.COLUMN_NAMES,
                    "type_id = ?",
                    new String[]{String.valueOf(value.getId())},
                    null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    long id = Db.getLong(cursor, "_id");
                    mContentResolver.update(SyncProvider.ACTIVITY_TYPES_TABLE_URI,
                            ActivityTypesModel.createBuilder(value).build(), "_id = ?",
                            new String[]{String.valueOf(id)});
                }
                cursor.close();
            } else {
                mContentResolver.insert(SyncProvider.ACTIVITY_TYPES_TABLE_URI,
                        ActivityTypesModel.createBuilder(value).build());
            }
        }
    }

    /**
     * Upserts each intensity one by one.
     */
    @Deprecated
    public void updateActivityIntensities(final List<ActivityIntensity> values) {
        for (ActivityIntensity item : values) {
            updateActivityIntensity(item);
        }
    }

    /**
     * Upsert keyed on intensity_id, matched against the intensity's getId value.
     */
    @Deprecated
    public void updateActivityIntensity(final ActivityIntensity value) {
        synchronized (this) {
            Cursor cursor = mContentResolver.query(SyncProvider.ACTIVITY_INTENSITIES_TABLE_URI,
                    ActivityIntensityModel.COLUMN_NAMES,
                    "intensity_id = ?",
                    new String[]{String.valueOf(value.getId())},
                    null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    long id = Db.getLong(cursor, "_id");
                    mContentResolver.update(SyncProvider.ACTIVITY_INTENSITIES_TABLE_URI,
                            ActivityIntensityModel.createBuilder(value).build(), "_id = ?",
                            new String[]{String.valueOf(id)});
                }
                cursor.close();
            } else {
                mContentResolver.insert(SyncProvider.ACTIVITY_INTENSITIES_TABLE_URI,
                        ActivityIntensityModel.createBuilder(value).build());
            }
        }
    }

    /**
     * Upserts each notification one by one.
     */
    @Deprecated
    public void updateNotifications(final List<NagNotification> values) {
        for (NagNotification item : values) {
            updateNotification(item);
        }
    }

    /**
     * Upsert keyed on notification_id.
     */
    @Deprecated
    public void updateNotification(final NagNotification value) {
        synchronized (this) {
            Cursor cursor = mContentResolver.query(SyncProvider.NOTIFICATIONS_TABLE_URI,
                    NotificationModel.COLUMN_NAMES,
                    "notification_id = ?",
                    new String[]{String.valueOf(value.getId())},
                    null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    long id = Db.getLong(cursor, "_id");
                    mContentResolver.update(SyncProvider.NOTIFICATIONS_TABLE_URI,
                            NotificationModel.createBuilder(value).build(), "_id = ?",
                            new String[]{String.valueOf(id)});
                }
                cursor.close();
            } else {
                mContentResolver.insert(SyncProvider.NOTIFICATIONS_TABLE_URI,
                        NotificationModel.createBuilder(value).build());
            }
        }
    }

    /**
     * Upsert of a step type keyed on type_id.
     */
    @Deprecated
    public void updateStepTypes(final StepType value) {
        synchronized (this) {
            Cursor cursor = mContentResolver.query(SyncProvider.STEP_TYPES_TABLE_URI,
                    StepTypesModel.COLUMN_NAMES,
                    "type_id = ?",
                    new String[]{String.valueOf(value.getTypeId())},
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    long id = Db.getLong(cursor, "_id");
                    mContentResolver.update(SyncProvider.STEP_TYPES_TABLE_URI,
                            StepTypesModel.createBuilder(value).build(), "_id = ?",
                            new String[]{String.valueOf(id)});
                }
                cursor.close();
            } else {
                mContentResolver.insert(SyncProvider.STEP_TYPES_TABLE_URI,
                        StepTypesModel.createBuilder(value).build());
            }
        }
    }

    /**
     * Upsert keyed on block_id, the same key bulkInsertContent uses to keep one content per block.
     */
    @Deprecated
    public void updateContent(final BlockContent value) {
        synchronized (this) {
            Cursor cursor = mContentResolver.query(SyncProvider.CONTENT_TABLE_URI, ContentModel.COLUMN_NAMES,
                    "block_id = ?",
                    new String[]{String.valueOf(value.getBlockId())},
                    null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    long id = Db.getLong(cursor, "_id");
                    mContentResolver.update(SyncProvider.CONTENT_TABLE_URI,
                            ContentModel.createBuilder(value).build(), "_id = ?",
                            new String[]{String.valueOf(id)});
                }
                cursor.close();
            } else {
                mContentResolver.insert(SyncProvider.CONTENT_TABLE_URI,
                        ContentModel.createBuilder(value).build());
            }
        }
    }

    /**
     * Upsert of a step keyed on step_id.
     */
    @Deprecated
    public void updateStep(final AppFlowStep value) {
        synchronized (this) {
            Cursor cursor = mContentResolver.query(SyncProvider.STEP_TABLE_URI, StepModel.COLUMN_NAMES,
                    "step_id = ?",
                    new String[]{String.valueOf(value.getStepId())}, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    long id = Db.getLong(cursor, "_id");
                    mContentResolver.update(SyncProvider.STEP_TABLE_URI,
                            StepModel.createBuilder(value).build(), "_id = ?",
                            new String[]{String.valueOf(id)});
                }
                cursor.close();
            } else {
                mContentResolver.insert(SyncProvider.STEP_TABLE_URI, StepModel.createBuilder(value).build());
            }
        }
    }

    /**
     * Matches on the server notification_id and returns the last matching row, or null.
     */
    @Deprecated
    public NotificationModel getNotification(int id) {
        NotificationModel item = null;
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(SyncProvider.NOTIFICATIONS_TABLE_URI,
                    NotificationModel.COLUMN_NAMES,
                    "notification_id = ?",
                    new String[]{String.valueOf(id)}, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    item = NotificationModel.getModel(cursor);
                }
                cursor.close();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return item;
    }

    /**
     * Matches on the server option_id and returns the last matching row, or null.
     */
    @Deprecated
    public QuestionOptionModel getQuestionOption(int id) {
        QuestionOptionModel item = null;
        Cursor cursor = null;
        cursor = mContentResolver.query(SyncProvider.QUESTION_OPTION_TABLE_URI,
                QuestionOptionModel.COLUMN_NAMES,
                "option_id = ?",
                new String[]{String.valueOf(id)},
                null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                item = QuestionOptionModel.getModel(cursor);
            }
            cursor.close();
        }
        if (!cursor.isClosed())
            cursor.close();
        return item;
    }

    /**
     * Matches on type_id and returns the last matching row, or null.
     */
    @Deprecated
    public StepTypesModel getStepType(int id) {
        StepTypesModel item = null;
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(SyncProvider.STEP_TYPES_TABLE_URI,
                    StepTypesModel.COLUMN_NAMES,
                    "type_id = ?",
                    new String[]{String.valueOf(id)}, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    item = StepTypesModel.getModel(cursor);
                }
                cursor.close();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return item;
    }

    /**
     * Looks content up by block id, not by a content id, in line with the one-content-per-block
     * rule of bulkInsertContent.
     */
    @Deprecated
    public ContentModel getContent(int id) {
        ContentModel item = null;
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(SyncProvider.CONTENT_TABLE_URI,
                    ContentModel.COLUMN_NAMES,
                    "block_id = ?",
                    new String[]{String.valueOf(id)}, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    item = ContentModel.getModel(cursor);
                }
                cursor.close();
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return item;
    }

    /**
     * Matches on the server step_id and returns the last matching row, or null.
     */
    @Deprecated
    public StepModel getStep(int id) {
        StepModel item = null;
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(SyncProvider.STEP_TABLE_URI, StepModel.COLUMN_NAMES,
                    "step_id = ?",
                    new String[]{String.valueOf(id)}, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    item = StepModel.getModel(cursor);
                }
                cursor.close();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return item;
    }

    /**
     * Matches on the server flow_id and returns the last matching row, or null.
     */
    @Deprecated
    public FlowModel getFlow(int id) {
        FlowModel item = null;
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(SyncProvider.FLOW_TABLE_URI, FlowModel.COLUMN_NAMES,
                    "flow_id = ?",
                    new String[]{String.valueOf(id)}, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    item = FlowModel.getModel(cursor);
                }
                cursor.close();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return item;
    }

    /**
     * Needs both ids, because blocks are keyed on the step and block pair.
     */
    @Deprecated
    public AppFlowStepBlockModel getAppFlowStepBlock(int step_id, int block_id) {
        AppFlowStepBlockModel item = null;
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(SyncProvider.APP_FLOW_STEP_BLOCK_TABLE_URI,
                    AppFlowStepBlockModel.COLUMN_NAMES,
                    "step_id = ? AND block_id = ?",
                    new String[]{String.valueOf(step_id), String.valueOf(block_id)},
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    item = AppFlowStepBlockModel.getModel(cursor);
                }
                cursor.close();
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        if (!cursor.isClosed())
            cursor.close();
        return item;
    }

    /**
     * Matches on type_id and returns the last matching row, or null.
     */
    @Deprecated
    public ContentTypeModel getContentType(int id) {
        ContentTypeModel item = null;
        Cursor cursor = null;
        cursor = mContentResolver.query(SyncProvider.CONTENT_TYPE_TABLE_URI,
                ContentTypeModel.COLUMN_NAMES,
                "type_id = ?",
                new String[]{String.valueOf(id)},
                null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                item = ContentTypeModel.getModel(cursor);
            }
            cursor.close();
        }
        if (!cursor.isClosed())
            cursor.close();
        return item;
    }

    /**
     * Only positive ids are collected. updateUserResponse returns -1 after updating an existing
     * row, so the list holds only the local ids of newly inserted responses.
     */
    @Deprecated
    public List<Long> updateUserResponses(final List<UserResponse> values) {
        final List<Long> ids = new ArrayList<>();
        for (UserResponse response : values) {
            long id = updateUserResponse(response);
            if (id > 0)
                ids.add(id);
        }
        return ids;
    }

    /**
     * Upsert keyed on the pair of row id and table name. For example, calling it twice with
     * ("user_goal", 5) leaves a single row, rewritten by the second call.
     */
    @Deprecated
    public void addUpdates(String tableName, long _id) {
        synchronized (this) {
            Cursor cursor = mContentResolver.query(SyncProvider.UPDATES_TABLE_URI,
                    UpdatesModel.COLUMN_NAMES,
                    "update_id = ? AND update_table = ? ",
                    new String[]{String.valueOf(_id), tableName},
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    long id = Db.getLong(cursor, "_id");
                    mContentResolver.update(SyncProvider.UPDATES_TABLE_URI,
                            UpdatesModel.createBuilder(tableName, _id).build(),
                            "_id = ?", new String[]{String.valueOf(id)});
                }
                cursor.close();
            } else {
                mContentResolver.insert(SyncProvider.UPDATES_TABLE_URI,
                        UpdatesModel.createBuilder(tableName, _id).build());
            }
        }
    }

    /**
     * Matches on the server response_id. On insert, the local id is parsed from the last path
     * segment of the Uri the provider returns and stored on the value. Both the update branch and
     * a null Uri fall through to -1.
     */
    @Deprecated
    public long updateUserResponse(final UserResponse value) {
        synchronized (this) {
            Cursor cursor = mContentResolver.query(SyncProvider.USER_RESPONSE_TABLE_URI, UserResponseModel.COLUMN_NAMES,
                    "response_id = ?",
                    new String[]{String.valueOf(value.getId())},
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    long id = Db.getLong(cursor, "_id");
                    mContentResolver.update(SyncProvider.USER_RESPONSE_TABLE_URI,
                            UserResponseModel.createBuilder(value).build(), "_id = ?",
                            new String[]{String.valueOf(id)});
                }
                cursor.close();
            } else {
                Uri id = mContentResolver.insert(SyncProvider.USER_RESPONSE_TABLE_URI,
                        UserResponseModel.createBuilder(value).build());
                if (id != null) {
                    value._id = Long.valueOf(id.getLastPathSegment());
                    return value._id;
                }
            }
        }
        return -1;
    }
}
