/*
 * Maps one JSON record onto Java fields through Gson annotations: two integer ids, an app id, a
 * name/value string pair and two timestamp strings. The class also holds a large set of shared
 * string constants. Gson fills the instance fields on deserialization, and the plain getters and
 * setters at the bottom read or change them without checks or conversion. The constants are a
 * separate matter: Gson skips static fields by default, so none of them is read from or written to
 * the JSON. Nearly every constant's value is the same text as its own name, and the exceptions are
 * noted where they occur.
 */
package edu.evsanix.selfcare.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The fields are public and also have accessors, so state can change either way. The class keeps
 * no derived state, so no order of calls matters.
 */
public class AppConstant {

    /**
     * Read from the JSON key "_id". As an int it can never be null, so a record that lacks the key
     * leaves it at 0, which cannot be told apart from an explicit 0. For example, {"id":5} gives
     * _id 0 and id 5.
     */
    @Expose
    @SerializedName("_id")
    public int _id;

    /**
     * Bound to its own key "id", so "_id" and "id" are two independent numbers and setting one
     * never touches the other. The same rule of 0 when absent applies.
     */
    @Expose
    @SerializedName("id")
    public int id;

    /**
     * Read from the key "appId", with the same int default of 0 when the key is missing.
     */
    @Expose
    @SerializedName("appId")
    public int appId;

    /**
     * Together with value, forms the name/value pair this record carries. Both stay null when
     * their keys are absent, since Gson assigns only the keys present in the input.
     */
    @Expose
    @SerializedName("name")
    public String name;

    /**
     * Kept as raw text. Nothing in this class parses it into a number or any other type, so
     * conversion is left to whoever reads the value.
     */
    @Expose
    @SerializedName("value")
    public String value;

    @Expose
    @SerializedName("createDate")
    public String create_date;

    /**
     * Uses the same mapping pattern as create_date: JSON "lastModified" goes into this field as
     * unparsed text.
     */
    @Expose
    @SerializedName("lastModified")
    public String last_modified;

    /**
     * These are compile-time String constants, so the compiler copies their values into every
     * class that reads them. After a value changes, dependent classes must be recompiled or they
     * keep the old text. Being static, the constants also stay out of Gson serialization.
     */
    public static final String EXTERNAL_LINK_CONTENT_TYPE = "EXTERNAL_LINK_CONTENT_TYPE";
    public static final String ICON_TEXT_CONTENT_TYPE = "ICON_TEXT_CONTENT_TYPE";

    // Flow steps
    public static final String ACCOUNT_SETTINGS_STEP = "ACCOUNT_SETTINGS_STEP";
    /**
     * Like nearly every constant in the class, the value repeats the constant's own name letter
     * for letter, so the name shows the exact text.
     */
    public static final String AVATAR_STEP_ID = "AVATAR_STEP_ID";
    public static final String ACCOUNT_SETTINGS_GENDER_STEP = "ACCOUNT_SETTINGS_GENDER_STEP";
    public static final String ACCOUNT_SETTINGS_BIRTH_DATE_STEP = "ACCOUNT_SETTINGS_BIRTH_DATE_STEP";
    public static final String ACCOUNT_SETTINGS_EMAIL_STEP = "ACCOUNT_SETTINGS_EMAIL_STEP";
    public static final String ACCOUNT_SETTINGS_PASSWORD_STEP = "ACCOUNT_SETTINGS_PASSWORD_STEP";
    public static final String ACCOUNT_SETTINGS_READ_EULA_STEP = "ACCOUNT_SETTINGS_READ_EULA_STEP";
    public static final String INITIAL_DECISION_STEP = "INITIAL_DECISION_STEP";

    public static final String INVISIBLE_LOGOUT_STEP = "INVISIBLE_LOGOUT_STEP";

    /**
     * The name is plural, but the value is one plain string; the constant itself holds no
     * collection.
     */
    public static final String LEARN_INDEX_STEPS = "LEARN_INDEX_STEPS";
    public static final String ACCOUNT_SETTINGS_CHANGE_AVATAR_STEP = "ACCOUNT_SETTINGS_CHANGE_AVATAR_STEP";
    public static final String ABOUT_THIS_APP_STEP = "ABOUT_THIS_APP_STEP";
    public static final String PLAN_INDEX_STEP = "PLAN_INDEX_STEP";
    public static final String EXPLORE_TRACKING_FLOW_ID = "EXPLORE_TRACKING_FLOW_ID";
    public static final String EXPLORE_TRACKING_STEP_ID = "EXPLORE_TRACKING_STEP_ID";
    public static final String PLAN_TRACKING_FLOW_ID = "PLAN_TRACKING_FLOW_ID";
    public static final String PLAN_TRACKING_STEP_ID = "PLAN_TRACKING_STEP_ID";

    public static final String COMPLETED_GOALS_LIST_STEP_ID = "COMPLETED_GOALS_LIST_STEP_ID";
    public static final String COMPLETED_GOAL_STEP_ID = "COMPLETED_GOAL_STEP_ID";

    public static final String QUESTION_SELECT_ONE_CONTENT_TYPE = "QUESTION_SELECT_ONE_CONTENT_TYPE";
    public static final String QUESTION_SELECT_MULTIPLE_CONTENT_TYPE = "QUESTION_SELECT_MULTIPLE_CONTENT_TYPE";
    public static final String MOVEMENT_LEARN_EXPLORE_PLAN_STEP_ID = "MOVEMENT_LEARN_EXPLORE_PLAN_STEP_ID";

    // Block types
    public static final String CREATE_DATE_FOR_GOAL = "CREATE_DATE_FOR_GOAL";
    public static final String CREATE_DATE_FOR_ACTION_STEP = "CREATE_DATE_FOR_ACTION_STEP";
    public static final String CURRENT_GOAL_BAR_CONTENT_TYPE = "CURRENT_GOAL_BAR_CONTENT_TYPE";
    public static final String ACTION_STEP_BAR_CONTENT_TYPE = "ACTION_STEP_BAR_CONTENT_TYPE";


    public static final String GRAY_BAR_CONTENT_TYPE = "GRAY_BAR_CONTENT_TYPE";
    public static final String YELLOW_BAR_CONTENT_TYPE = "YELLOW_BAR_CONTENT_TYPE";

    public static final String EDIT_TEXT_CONTENT_TYPE = "EDIT_TEXT_CONTENT_TYPE";

    public static final String TEXT_CONTENT_TYPE = "TEXT_CONTENT_TYPE";
    public static final String TEXT_HEADING_CONTENT_TYPE = "TEXT_HEADING_CONTENT_TYPE";
    public static final String TEXT_HEADING_WITH_ICON_CONTENT_TYPE = "TEXT_HEADING_WITH_ICON_CONTENT_TYPE";
    public static final String BODY_TEXT_CONTENT_TYPE = "BODY_TEXT_CONTENT_TYPE";
    public static final String BODY_TEXT_WHITE_CONTENT_TYPE = "BODY_TEXT_WHITE_CONTENT_TYPE";

    public static final String YELLOW_PROGRESS_BAR_CONTENT_TYPE = "YELLOW_PROGRESS_BAR_CONTENT_TYPE";
    public static final String GREEN_PROGRESS_BAR_CONTENT_TYPE = "GREEN_PROGRESS_BAR_CONTENT_TYPE";
    public static final String MAINTENANCE_GOAL_BAR_CONTENT_TYPE = "MAINTENANCE_GOAL_BAR_CONTENT_TYPE";
    public static final String JOURNAL_LIST_BLOCK_ID = "JOURNAL_LIST_BLOCK_ID";
    public static final String EXPLORE_TRACKING_BLOCK_ID = "EXPLORE_TRACKING_BLOCK_ID";
    public static final String PLAN_TRACKING_BLOCK_ID = "PLAN_TRACKING_BLOCK_ID";

    public static final String COMPLETED_GOALS_LIST_CONTENT_TYPE_ID = "COMPLETED_GOALS_LIST_CONTENT_TYPE_ID";
    public static final String COMPLETED_GOAL_CORE_AREAS_CONTENT_TYPE_ID = "COMPLETED_GOAL_CORE_AREAS_CONTENT_TYPE_ID";

    public static final String JOURNAL_LIST_STEP_ID = "JOURNAL_LIST_STEP_ID";

    /**
     * The password has two block constants here, one plain and one with RETYPE. Birth date is
     * split into a month block and a year block. Gender, email and the EULA each have one.
     */
    public static final String ACCOUNT_SETTINGS_GENDER_BLOCK_ID = "ACCOUNT_SETTINGS_GENDER_BLOCK_ID";
    public static final String ACCOUNT_SETTINGS_BIRTH_MONTH_BLOCK_ID = "ACCOUNT_SETTINGS_BIRTH_MONTH_BLOCK_ID";
    public static final String ACCOUNT_SETTINGS_BIRTH_YEAR_BLOCK_ID = "ACCOUNT_SETTINGS_BIRTH_YEAR_BLOCK_ID";
    public static final String ACCOUNT_SETTINGS_EMAIL_BLOCK_ID = "ACCOUNT_SETTINGS_EMAIL_BLOCK_ID";
    public static final String ACCOUNT_SETTINGS_PASSWORD_BLOCK_ID = "ACCOUNT_SETTINGS_PASSWORD_BLOCK_ID";
    public static final String ACCOUNT_SETTINGS_PASSWORD_RETYPE_BLOCK_ID = "ACCOUNT_SETTINGS_PASSWORD_RETYPE_BLOCK_ID";
    public static final String ACCOUNT_SETTINGS_READ_EULA_BLOCK_ID = "ACCOUNT_SETTINGS_READ_EULA_BLOCK_ID";
    public static final String AVATAR_BLOCK_ID = "AVATAR_BLOCK_ID";
    public static final String AVATAR_GRID_CONTENT_TYPE = "AVATAR_GRID_CONTENT_TYPE";

    public static final String BUTTON_CONTENT_TYPE = "BUTTON_CONTENT_TYPE";
    /**
     * The value spells the word exactly as the name does, so any text compared against it must use
     * this same spelling to be equal.
     */
    public static final String ACTIVTY_BUTTON_CONTENT_TYPE = "ACTIVTY_BUTTON_CONTENT_TYPE";
    public static final String PRINT_FUNCTION_CONTENT_TYPE = "PRINT_FUNCTION_CONTENT_TYPE";

    public static final String MAINTENANCE_GOAL_BLOCK_IDS = "MAINTENANCE_GOAL_BLOCK_IDS";

    public static final String YES_NO_BUTTON_CONTENT_TYPE = "YES_NO_BUTTON_CONTENT_TYPE";
    public static final String UP_NAV_BUTTONS_CONTENT_TYPE = "UP_NAV_BUTTONS_CONTENT_TYPE";
    public static final String PROGRESS_BAR_CONTENT_TYPE = "PROGRESS_BAR_CONTENT_TYPE";

    public static final String EDIT_LIST_ITEM_WHITE_CONTENT_TYPE = "EDIT_LIST_ITEM_WHITE_CONTENT_TYPE";
    public static final String EDIT_LIST_ITEM_CONTENT_TYPE = "EDIT_LIST_ITEM_CONTENT_TYPE";

    public static final String LINKED_LIST_ITEM_CONTENT_TYPE = "LINKED_LIST_ITEM_CONTENT_TYPE";
    public static final String LINKED_LIST_ITEM_ICON_CONTENT_TYPE = "LINKED_LIST_ITEM_ICON_CONTENT_TYPE";
    public static final String LINKED_LIST_ITEM_ICON_SPECIAL_CONTENT_TYPE = "LINKED_LIST_ITEM_ICON_SPECIAL_CONTENT_TYPE";

    public static final String LOGOUT_BUTTON_CONTENT_TYPE = "LOGOUT_BUTTON_CONTENT_TYPE";

    public static final String YELLOW_TEXT_BOX_CONTENT_TYPE = "YELLOW_TEXT_BOX_CONTENT_TYPE";
    public static final String GREEN_TEXT_BOX_CONTENT_TYPE = "GREEN_TEXT_BOX_CONTENT_TYPE";
    public static final String VIDEO_CONTENT_TYPE = "VIDEO_CONTENT_TYPE";

    public static final String QUESTION_TEXT_CONTENT_TYPE = "QUESTION_TEXT_CONTENT_TYPE";
    public static final String QUESTION_SELECT_CONTENT_TYPE = "QUESTION_SELECT_CONTENT_TYPE";

    // BLOCK STEPS
    public static final String ACTIVITY_CHOOSE = "ACTIVITY_CHOOSE";
    public static final String ACTIVITY_CURRENT = "ACTIVITY_CURRENT";
    public static final String ACTIVITY_CURRENT_REVIEW = "ACTIVITY_CURRENT_REVIEW";
    public static final String ACTIVITY_ADD = "ACTIVITY_ADD";
    public static final String ACTIVITY_ADD_PREDEFINED = "ACTIVITY_ADD_PREDEFINED";
    public static final String ACTIVITY_ADD_CUSTOM = "ACTIVITY_ADD_CUSTOM";

    /**
     * Like the other plurally named constants in this group, this is one string and not a
     * collection; only the text itself is defined here.
     */
    public static final String NO_TAB_BAR_STEPS = "NO_TAB_BAR_STEPS";
    public static final String NO_BACK_BUTTON_STEPS = "NO_BACK_BUTTON_STEPS";
    public static final String CLEAR_BACK_TRACE = "CLEAR_BACK_TRACE";
    public static final String DO_NOT_LOG_THESE_STEPS_IN_USER_RESPONSES = "DO_NOT_LOG_THESE_STEPS_IN_USER_RESPONSES";
    public static final String LAST_STEPS_NOT_TO_BE_COUNTED = "LAST_STEPS_NOT_TO_BE_COUNTED";
    public static final String LAST_FLOWS_NOT_TO_BE_COUNTED = "LAST_FLOWS_NOT_TO_BE_COUNTED";
    public static final String USER_ACCOUNT_STEPS = "USER_ACCOUNT_STEPS";

    public static final String CORE_VALUES_INDEX_STEP_ID = "CORE_VALUES_INDEX_STEP_ID";

    // SUPPORTING CONTENT TYPES
    public static final String IMAGE_CONTENT_TYPE = "IMAGE_CONTENT_TYPE";
    public static final String SLIDER_CONTENT_TYPE = "SLIDER_CONTENT_TYPE";
    public static final String SPINNER_CONTENT_TYPE = "SPINNER_CONTENT_TYPE";
    public static final String ACCORDIAN_CONTENT_TYPE = "ACCORDIAN_CONTENT_TYPE";
    public static final String ACCORDIAN_END_CONTENT_TYPE = "ACCORDIAN_END_CONTENT_TYPE";
    public static final String INVISIBLE_BRANCHING_STEP_TYPE = "INVISIBLE_BRANCHING_STEP_TYPE";

    // CORE VALUES STEPS

    public static final String CORE_VALUES_QUESTION_SET_1 = "CORE_VALUES_QUESTION_SET_1";
    /**
     * The three question-set constants differ only in their final digit, so a typo in that digit
     * still yields another valid-looking key.
     */
    public static final String CORE_VALUES_QUESTION_SET_2 = "CORE_VALUES_QUESTION_SET_2";
    public static final String CORE_VALUES_QUESTION_SET_3 = "CORE_VALUES_QUESTION_SET_3";

    public static final String DATE_PICKER_CONTENT_TYPE = "DATE_PICKER_CONTENT_TYPE";
    public static final String TIME_PICKER_CONTENT_TYPE = "TIME_PICKER_CONTENT_TYPE";

    // REPORT AND REFLECT STEPS

    public static final String ACTION_STEP_EDIT_OR_REPORT_STEP = "ACTION_STEP_EDIT_OR_REPORT_STEP";
    public static final String ACTION_STEP_REPORT_AND_REFLECT_STEP = "ACTION_STEP_REPORT_AND_REFLECT_STEP";
    public static final String GOAL_REPORT_AND_REFLECT_STEP = "GOAL_REPORT_AND_REFLECT_STEP";


    public static final String GOAL_STEPS = "GOAL_STEPS";
    public static final String SEVEN_CORE_AREA_FIRST_STEP_ID = "SEVEN_CORE_AREA_FIRST_STEP_ID";
    public static final String SEVEN_CORE_AREA_SECOND_STEP_ID = "SEVEN_CORE_AREA_SECOND_STEP_ID";
    public static final String SEVEN_CORE_AREA_THIRD_STEP_ID = "SEVEN_CORE_AREA_THIRD_STEP_ID";
    public static final String SEVEN_CORE_AREA_FOURTH_STEP_ID = "SEVEN_CORE_AREA_FOURTH_STEP_ID";
    public static final String ACTION_STEP_SUMMARY_STEP = "ACTION_STEP_SUMMARY_STEP";

    public static final String NOTIF_NO_AS_24_REMINDER = "NOTIF_NO_AS_24_REMINDER";
    public static final String NOTIF_GENERAL_24_REMINDER = "NOTIF_GENERAL_24_REMINDER";
    public static final String NOTIF_MAINT_GOAL_REMINDER = "NOTIF_MAINT_GOAL_REMINDER";
    public static final String NOTIF_DRAFT_GOAL_W_NO_CURRENT = "NOTIF_DRAFT_GOAL_W_NO_CURRENT";
    public static final String NOTIF_TAKE_A_BREAK = "NOTIF_TAKE_A_BREAK";

    public static final String NOTIF_CREATE_GOAL_GEN_REMINDER = "NOTIF_CREATE_GOAL_GEN_REMINDER";

    public static final String NOTIF_NO_AS_SETUP = "NOTIF_NO_AS_SETUP";
    public static final String NOTIF_7_CA_SCORED_NO_GOAL = "NOTIF_7_CA_SCORED_NO_GOAL";

    public static final String NOTIF_AS_DUE_IN_24 = "NOTIF_AS_DUE_IN_24";
    public static final String NOTIF_AS_DUE_TODAY = "NOTIF_AS_DUE_TODAY";
    public static final String NOTIF_AS_PAST_DUE = "NOTIF_AS_PAST_DUE";

    public static final String NOTIF_AS_CUST_REMINDER = "NOTIF_AS_CUST_REMINDER";

    public static final String NOTIF_7_CA_SATISFACTION_UNSCORED = "NOTIF_7_CA_SATISFACTION_UNSCORED";
    public static final String NOTIF_ARCH_GOAL_START_NEW = "NOTIF_ARCH_GOAL_START_NEW";
    /**
     * Unlike the surrounding constants, this value and GET_ACTION_STEP_PDF are camel-case text
     * rather than a copy of the constant name. Here GET_GOAL_PDF holds "getGoalPDF", so the name
     * alone does not reveal the exact string.
     */
    public static final String GET_GOAL_PDF = "getGoalPDF";
    public static final String GET_ACTION_STEP_PDF = "getActionStepPDF";

    public static final String SINGLE_GOAL_TRACKING_BP_STEP = "SINGLE_GOAL_TRACKING_BP_STEP";
    public static final String SMART_GOAL_PROGRESS_BAR_BLOCK_ID = "SMART_GOAL_PROGRESS_BAR_BLOCK_ID";
    public static final String ACTION_STEPS_PROGRESS_BAR_BLOCK_ID = "ACTION_STEPS_PROGRESS_BAR_BLOCK_ID";
    public static final String ACTION_STEP_ENCOURAGEMENT_DATE_BLOCK_ID = "ACTION_STEP_ENCOURAGEMENT_DATE_BLOCK_ID";
    public static final String ACTION_STEP_ENCOURAGEMENT_TIME_BLOCK_ID = "ACTION_STEP_ENCOURAGEMENT_TIME_BLOCK_ID";

    /**
     * The goal notifications carry 72 in their due-soon key, where NOTIF_AS_DUE_IN_24 carries 24.
     * In this class the number is only part of the text and sets no timer.
     */
    public static final String NOTIF_GOAL_DUE_IN_72 = "NOTIF_GOAL_DUE_IN_72";
    public static final String NOTIF_GOAL_DUE_TODAY = "NOTIF_GOAL_DUE_TODAY";
    public static final String NOTIF_GOAL_PAST_DUE = "NOTIF_GOAL_PAST_DUE";
    public static final String EXPLORE_PROGRESS_BAR_BLOCK_ID = "EXPLORE_PROGRESS_BAR_BLOCK_ID";
    public static final String CURRENT_ACTIVITIES_CARDIO_BP_STEP_ID = "CURRENT_ACTIVITIES_CARDIO_BP_STEP_ID";

    public static final String GOAL_TRACKING_STATE_BP_STEP = "GOAL_TRACKING_STATE_BP_STEP";

    /**
     * The five commitment-level constants differ only in the digit 1 to 5 in the middle of the
     * value.
     */
    public static final String GOAL_COMMITMENT_LEVEL_1_OPTION_ID = "GOAL_COMMITMENT_LEVEL_1_OPTION_ID";
    public static final String GOAL_COMMITMENT_LEVEL_2_OPTION_ID = "GOAL_COMMITMENT_LEVEL_2_OPTION_ID";
    public static final String GOAL_COMMITMENT_LEVEL_3_OPTION_ID = "GOAL_COMMITMENT_LEVEL_3_OPTION_ID";
    public static final String GOAL_COMMITMENT_LEVEL_4_OPTION_ID = "GOAL_COMMITMENT_LEVEL_4_OPTION_ID";
    public static final String GOAL_COMMITMENT_LEVEL_5_OPTION_ID = "GOAL_COMMITMENT_LEVEL_5_OPTION_ID";
    /**
     * Declares one ratings block per core area. The same seven area words recur in the rescoring,
     * scoring and AS_EX constants below, and six of them appear in the index-step constants.
     */
    public static final String MOVEMENT_CORE_AREA_RATINGS_BLOCK_ID = "MOVEMENT_CORE_AREA_RATINGS_BLOCK_ID";
    public static final String NUTRITION_CORE_AREA_RATINGS_BLOCK_ID = "NUTRITION_CORE_AREA_RATINGS_BLOCK_ID";
    public static final String SLEEP_CORE_AREA_RATINGS_BLOCK_ID = "SLEEP_CORE_AREA_RATINGS_BLOCK_ID";
    public static final String RESILIENCE_CORE_AREA_RATINGS_BLOCK_ID = "RESILIENCE_CORE_AREA_RATINGS_BLOCK_ID";

    public static final String SPIRITUALITY_CORE_AREA_RATINGS_BLOCK_ID = "SPIRITUALITY_CORE_AREA_RATINGS_BLOCK_ID";
    public static final String RELATIONSHIPS_CORE_AREA_RATINGS_BLOCK_ID = "RELATIONSHIPS_CORE_AREA_RATINGS_BLOCK_ID";
    public static final String ENVIRONMENT_CORE_AREA_RATINGS_BLOCK_ID = "ENVIRONMENT_CORE_AREA_RATINGS_BLOCK_ID";

    /**
     * A rescoring id differs from the matching scoring id only by the RE in RESCORING, so the two
     * are easy to swap without any error being raised.
     */
    public static final String RESILIENCE_CORE_AREA_RESCORING_STEP_ID = "RESILIENCE_CORE_AREA_RESCORING_STEP_ID";

    public static final String SPIRITUALITY_CORE_AREA_RESCORING_STEP_ID = "SPIRITUALITY_CORE_AREA_RESCORING_STEP_ID";
    public static final String RELATIONSHIPS_CORE_AREA_RESCORING_STEP_ID = "RELATIONSHIPS_CORE_AREA_RESCORING_STEP_ID";
    public static final String ENVIRONMENT_CORE_AREA_RESCORING_STEP_ID = "ENVIRONMENT_CORE_AREA_RESCORING_STEP_ID";

    public static final String RESILIENCE_CORE_AREA_SCORING_STEP_ID = "RESILIENCE_CORE_AREA_SCORING_STEP_ID";
    public static final String SPIRITUALITY_CORE_AREA_SCORING_STEP_ID = "SPIRITUALITY_CORE_AREA_SCORING_STEP_ID";

    public static final String RELATIONSHIPS_CORE_AREA_SCORING_STEP_ID = "RELATIONSHIPS_CORE_AREA_SCORING_STEP_ID";
    public static final String ENVIRONMENT_CORE_AREA_SCORING_STEP_ID = "ENVIRONMENT_CORE_AREA_SCORING_STEP_ID";

    public static final String MOVEMENT_CORE_AREA_AS_EX_STEP_ID = "MOVEMENT_CORE_AREA_AS_EX_STEP_ID";
    public static final String NUTRITION_CORE_AREA_AS_EX_STEP_ID = "NUTRITION_CORE_AREA_AS_EX_STEP_ID";
    public static final String SLEEP_CORE_AREA_AS_EX_STEP_ID = "SLEEP_CORE_AREA_AS_EX_STEP_ID";
    public static final String RESILIENCE_CORE_AREA_AS_EX_STEP_ID = "RESILIENCE_CORE_AREA_AS_EX_STEP_ID";

    public static final String SPIRITUALITY_CORE_AREA_AS_EX_STEP_ID = "SPIRITUALITY_CORE_AREA_AS_EX_STEP_ID";
    public static final String RELATIONSHIPS_CORE_AREA_AS_EX_STEP_ID = "RELATIONSHIPS_CORE_AREA_AS_EX_STEP_ID";
    public static final String ENVIRONMENT_CORE_AREA_AS_EX_STEP_ID = "ENVIRONMENT_CORE_AREA_AS_EX_STEP_ID";

    public static final String LINKED_ITEM_ICON_VQ_IND_CONTENT_TYPE = "LINKED_ITEM_ICON_VQ_IND_CONTENT_TYPE";
    public static final String LINKED_ITEM_ICON_VQ_IND_QUERY_ID = "LINKED_ITEM_ICON_VQ_IND_QUERY_ID";

    public static final String EMAIL_INPUT_CONTENT_TYPE = "EMAIL_INPUT_CONTENT_TYPE";
    public static final String PASSWORD_INPUT_CONTENT_TYPE = "PASSWORD_INPUT_CONTENT_TYPE";
    /**
     * The content-type and step-type constants for invisible logic differ only in the word CONTENT
     * versus STEP.
     */
    public static final String INVISIBLE_LOGIC_CONTENT_TYPE = "INVISIBLE_LOGIC_CONTENT_TYPE";
    public static final String INVISIBLE_LOGIC_STEP_TYPE = "INVISIBLE_LOGIC_STEP_TYPE";
    public static final String OOPS_STEP_ID = "OOPS_STEP_ID";
    public static final String ENVIRONMENT_CORE_AREA_INDEX_STEP = "ENVIRONMENT_CORE_AREA_INDEX_STEP";
    public static final String RELATIONSHIPS_CORE_AREA_INDEX_STEP = "RELATIONSHIPS_CORE_AREA_INDEX_STEP";
    public static final String SPIRITUALITY_CORE_AREA_INDEX_STEP = "SPIRITUALITY_CORE_AREA_INDEX_STEP";
    public static final String RESILIENCE_CORE_AREA_INDEX_STEP = "RESILIENCE_CORE_AREA_INDEX_STEP";
    public static final String SLEEP_CORE_AREA_INDEX_STEP = "SLEEP_CORE_AREA_INDEX_STEP";
    public static final String NUTRITION_CORE_AREA_INDEX_STEP = "NUTRITION_CORE_AREA_INDEX_STEP";
    public static final String SLEEP_CORE_AREA_RESCORING_STEP_ID = "SLEEP_CORE_AREA_RESCORING_STEP_ID";
    public static final String NUTRITION_CORE_AREA_RESCORING_STEP_ID = "NUTRITION_CORE_AREA_RESCORING_STEP_ID";
    public static final String MOVEMENT_CORE_AREA_RESCORING_STEP_ID = "MOVEMENT_CORE_AREA_RESCORING_STEP_ID";
    public static final String SLEEP_CORE_AREA_SCORING_STEP_ID = "SLEEP_CORE_AREA_SCORING_STEP_ID";
    public static final String NUTRITION_CORE_AREA_SCORING_STEP_ID = "NUTRITION_CORE_AREA_SCORING_STEP_ID";
    public static final String MOVEMENT_CORE_AREA_SCORING_STEP_ID = "MOVEMENT_CORE_AREA_SCORING_STEP_ID";
    /**
     * A Java identifier cannot begin with a digit, so the name spells SEVEN while the value begins
     * with "7". In this section it is the one constant whose value does not repeat its name, so
     * searching the source for the value text only finds it under "7_".
     */
    public static final String SEVEN_CORE_AREA_HUB_STATE_BP_STEP = "7_CORE_AREA_HUB_STATE_BP_STEP";

    public static final String TAKE_A_BREAK_STEP_ID = "TAKE_A_BREAK_STEP_ID";
    public static final String TAKE_A_BREAK_END_DATE_BLOCK = "TAKE_A_BREAK_END_DATE_BLOCK";
    public static final String TAKE_A_BREAK_END_TIME_BLOCK = "TAKE_A_BREAK_END_TIME_BLOCK";

    /**
     * Returns whatever Gson, a setter or a direct write last put there, or 0 if nothing ever
     * assigned it.
     */
    public int get_id() {
        return _id;
    }

    /**
     * Accepts any int, including 0 and negatives, without a check. The public field can just as
     * well be written directly, so this setter is not the only path that changes it.
     */
    public void set_id(int _id) {
        this._id = _id;
    }

    /**
     * Returns "id", not "_id"; the two getters read unrelated fields.
     */
    public int getId() {
        return id;
    }

    /**
     * Changes only id; _id keeps its own value.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    /**
     * Returns the stored reference, which is null when the JSON lacked "name" and no setter has
     * run since.
     */
    public String getName() {
        return name;
    }

    /**
     * Stores the reference as given, null included, with no trimming or validation.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored text unconverted, so callers that need a number or a flag must parse it
     * themselves.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Accessor names follow the Java field names, so getCreate_date reads the field bound to JSON
     * "createDate".
     */
    public String getCreate_date() {
        return create_date;
    }

    /**
     * Accepts any string, so text in a format other than the one the JSON used is stored without
     * complaint.
     */
    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    /**
     * Returns the lastModified text exactly as received or last set; nothing in this class
     * compares it with create_date.
     */
    public String getLast_modified() {
        return last_modified;
    }

    /**
     * Overwrites the stored text unconditionally. The class never updates it on its own when other
     * setters run.
     */
    public void setLast_modified(String last_modified) {
        this.last_modified = last_modified;
    }
}
