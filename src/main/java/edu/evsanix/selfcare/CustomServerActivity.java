/*
 * Builds one screen of a server-defined app flow at run time and turns the user's taps into saved
 * responses and the next screen. onCreate settles which step to show, skipping invisible branching
 * and logic steps. createAppFlow then picks a root layout from the step type and renders the
 * step's blocks in order through handleBlock, which dispatches on content type to one add method
 * per widget. Input widgets register a view id and block id pair in userResponseFields, and
 * generateId collects views that sit under an accordion header. When a navigating control is
 * tapped, buttonClick saves those fields as UserResponse records, updates account or goal and
 * action step data with their reminders, and starts a new instance of this activity for the next
 * step.
 */
package edu.evsanix.selfcare;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.util.Patterns;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.percentlayout.widget.PercentRelativeLayout;

import edu.evsanix.selfcare.comparators.AppFlowStepBlockComparator;
import edu.evsanix.selfcare.constants.Constants;
import edu.evsanix.selfcare.network.model.AppFlowStep;
import edu.evsanix.selfcare.network.model.AppFlowStepBlock;
import edu.evsanix.selfcare.network.model.Avatar;
import edu.evsanix.selfcare.network.model.BlockContent;
import edu.evsanix.selfcare.network.model.CoreArea;
import edu.evsanix.selfcare.network.model.Gender;
import edu.evsanix.selfcare.network.model.GoalCommitmentLevel;
import edu.evsanix.selfcare.network.model.GoalStatus;
import edu.evsanix.selfcare.network.model.IHSCGoal;
import edu.evsanix.selfcare.network.model.IHSCGoalActionStep;
import edu.evsanix.selfcare.network.model.IHSCTakeBreak;
import edu.evsanix.selfcare.network.model.IHSCUser;
import edu.evsanix.selfcare.network.model.QuestionOption;
import edu.evsanix.selfcare.network.model.UserResponse;
import edu.evsanix.selfcare.ui.other.StackButton;
import edu.evsanix.selfcare.utils.DateUtils;
import edu.evsanix.selfcare.utils.NotificationUtils;
import edu.evsanix.selfcare.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomServerActivity extends BaseActivity {
    // Set if user should be allowed to take a break from the app
    boolean showTakeABreak;
    // Main linear layout
    LinearLayout
            mainLayout;
    // If in an accordion
    boolean inAccordion;
    // Ex. a question select view on a page
    List<TextView>
            questionSelectViews;
    // All question select views on a page along with their blockId
    SerializableSparseArray<List<TextView>>
            questionSelectViewByBlockId;
    /**
     * Id of the accordion header that is currently collecting children. addAccordion sets it to
     * the header TextView's id, and generateId uses it as the key into viewsInAccordion for as
     * long as inAccordion stays true.
     */
    int currentAccordionInt;
    // Map of accordion ids to their children views ex. accordionTextview -> the text views inside of it
    SparseArray<List<Integer>>
            viewsInAccordion;
    // Progress spinner shown while logging out
    public View
            logoutButtonSpinner;
    // A list of field and block ids pairs
    // These are used to save userResponses
    List<Pair<Integer, Integer>>
            userResponseFields;
    /**
     * Grid position of the chosen avatar. addAvatarGrid seeds it from the user's stored avatarId,
     * each tap in the grid overwrites it, and handleIHSCUserData reads it on the avatar step,
     * where -1 means nothing has been chosen and blocks navigation.
     */
    int
            previousSelection;

    /**
     * Option ids gathered for the one field being read. gatherUserResponses replaces it with a new
     * list for each field, the gatherResponseFor helpers append to it, and the result is copied
     * onto that field's UserResponse.
     */
    List<Integer> responseOptions;
    /**
     * Free-text answer for the one field being read. gatherUserResponses resets it to empty for
     * each field, and the text, slider, date and time helpers fill it. The take-a-break handling
     * reads it as the break's end date or end time.
     */
    String responseText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("CustomServerActivity", "onCreate()");
        super.onCreate(savedInstanceState);

        super.saveData();

        Intent intent = getIntent();

        // Both ids default to -1 when the intent lacks them. A step id of -1 or 0 is replaced by
        // the OOPS step right away, so the lookups below always work with a concrete step id.
        flowId = intent.getIntExtra("flowId", -1);
        stepId = intent.getIntExtra("stepId", -1);
        if(stepId == -1 || stepId == 0) stepId = application.data.getAppConstantInt("OOPS_STEP_ID");

        AppFlowStep flowStep = application.data.appFlowStepsByStepId.get(stepId);

        if (flowStep != null) {
            // Invisible branching and logic steps render nothing, so the loop keeps resolving them
            // until a visible step is reached. A resolved step that has no entry in
            // appFlowStepsByStepId is replaced by the OOPS step before the lookup, and each hop
            // moves flowId to the flow that owns the new step.
            while (flowStep.typeId == application.data.getAppConstantInt("INVISIBLE_BRANCHING_STEP_TYPE") ||
                    flowStep.typeId == application.data.getAppConstantInt("INVISIBLE_LOGIC_STEP_TYPE") ) {
                stepId = processInvisibleStepAndGetNextStep(flowStep);
                if (application.data.appFlowStepsByStepId.indexOfKey(stepId) < 0) {
                    stepId = application.data.getAppConstantInt("OOPS_STEP_ID");
                }
                flowStep = application.data.appFlowStepsByStepId.get(stepId);
                flowId = flowStep.appFlow;
            }
        } else {
            stepId = application.data.getAppConstantInt("OOPS_STEP_ID");
        }

        // Each of these redirects starts a dedicated activity for one step id but does not return,
        // so onCreate carries on and still builds this screen for the same step.
        if (stepId == application.data.getAppConstantInt("JOURNAL_LIST_STEP_ID")) {
            startActivity(new Intent(this, JournalListActivity.class));
        }

        if (stepId == application.data.getAppConstantInt("ACTIVITY_ADD")) {
            startActivity(new Intent(this, ActivityAdd.class));
        }

        if (stepId == application.data.getAppConstantInt("ACTIVITY_ADD_CUSTOM")) {
            startActivity(new Intent(this, ActivityAddCustomActivity.class));
        }

        if (stepId == application.data.getAppConstantInt("ACTIVITY_CHOOSE") ||
                stepId == application.data.getAppConstantInt("ACTIVITY_ADD_PREDEFINED")) {
            startActivity(new Intent(this, ActivityChoose.class));
        }

        if (stepId == application.data.getAppConstantInt("ACTIVITY_CURRENT")) {
            startActivity(new Intent(this, ActivityCurrent.class));
        }

        if (stepId == application.data.getAppConstantInt("ACTIVITY_CURRENT_REVIEW")) {
            Intent newIntent = new Intent(this, ActivityCurrent.class);
            newIntent.putExtra("reviewingActivities", true);
            startActivity(newIntent);
        }

        // Falls back to the fixed step 300 when neither id is usable or the step id has no
        // AppFlowStep, so createAppFlow is not handed an unknown step.
        if ((flowId == -1 && stepId == -1) || (stepId != -1 && application.data.appFlowStepsByStepId.get(stepId) == null)) {
            stepId = 300; // no valid step or flow
        }

        if (stepId == application.data.getAppConstantInt("SEVEN_CORE_AREA_FIRST_STEP_ID") ||
                stepId == application.data.getAppConstantInt("SEVEN_CORE_AREA_SECOND_STEP_ID") ||
                stepId == application.data.getAppConstantInt("SEVEN_CORE_AREA_THIRD_STEP_ID") ||
                stepId == application.data.getAppConstantInt("SEVEN_CORE_AREA_FOURTH_STEP_ID")) {
            startActivity(new Intent(this, SevenCoreAreas.class));
        }

        // The per-screen collections are created just before rendering because every add method,
        // generateId and gatherUserResponses read or write them.
        questionSelectViews = new ArrayList<>();
        questionSelectViewByBlockId = new SerializableSparseArray<>();
        currentAccordionInt = 0;
        viewsInAccordion = new SparseArray<>();
        userResponseFields = new ArrayList<>();
        createAppFlow();
    }

    private int processInvisibleStepAndGetNextStep(AppFlowStep step) {
        // Decides where an invisible step leads. A branching point id other than -1 is resolved by
        // DynamicBranchingLogic. A plain nextStep first runs handleGoalData with an empty
        // BlockContent, so goal and action step fields tied to this step's blocks are refreshed
        // from saved responses before moving on. With neither, the OOPS step is returned.
        if (step.branchingPointId != -1) {
            DynamicBranchingLogic dbl = new DynamicBranchingLogic(application);
            return dbl.findNextStep(step.branchingPointId, step);
        } else if (step.nextStep != -1) {
            handleGoalData(YesNoButton.NEITHER,new BlockContent(),step.stepId);
            return step.nextStep;
        } else {
            return application.data.getAppConstantInt("OOPS_STEP_ID");
        }
    }

    /**
     * Chooses the AppFlowStep that frames this screen, sets up the layout and renders the step's
     * blocks. With a known flow id the flow's steps are sorted in place on the list held by
     * application.data, and the one whose stepId matches is used, or the first step if none
     * matches. Without a flow id the step is looked up directly and its appFlow becomes flowId.
     */
    private void createAppFlow() {

        List<AppFlowStepBlock> appFlowStepBlocks;
        AppFlowStep flowStep; // base it on the framework of the app flow we want
        if (flowId!=-1) {
            List<AppFlowStep> appFlowSteps = application.data.appFlowStepsByFlowId.get(flowId);
            Collections.sort(appFlowSteps,new AppFlowStep());
            // Returns before handleStepType, so an empty flow gets neither a content view nor any
            // blocks.
            if (appFlowSteps.size() == 0) return;

            flowStep = appFlowSteps.get(0);  // order by orderNumber (&pick the one with the right stepid!)
            int len = appFlowSteps.size();
            for (int i = 0; i < len; i++) {
                if (appFlowSteps.get(i).stepId == stepId) {
                    flowStep = appFlowSteps.get(i);
                    break;
                }
            }
        } else { // find the flow for the step, any step you want!
            // An unknown step id yields a new AppFlowStep instance instead of null, so the field
            // reads below do not fail.
            flowStep = application.data.appFlowStepsByStepId.get(stepId, new AppFlowStep());
            flowId = flowStep.appFlow;
        }

        String title = "";
        // The action bar title comes from the flow's display title and stays empty when the flow
        // is unknown.
        if (application.data.appFlows.get(flowId) != null)
            title = application.data.appFlows.get(flowId).displayTitle;

        // Order matters here: handleStepType calls setContentView and binds mainLayout, which
        // every add method inflates into, so it has to run before any block is rendered.
        handleStepType(flowStep.typeId, title);
        handleDisplay(stepId);
        appFlowStepBlocks = application.data.appFlowStepBlocks.get(flowStep.stepId, new ArrayList<>());
        // Blocks are rendered in the order AppFlowStepBlockComparator gives, which is also their
        // vertical order on screen because each add method appends to mainLayout.
        Collections.sort(appFlowStepBlocks,new AppFlowStepBlockComparator());
        int len = appFlowStepBlocks.size();
        for (int i = 0; i < len; i++) {

            AppFlowStepBlock appFlowStepBlock = appFlowStepBlocks.get(i);
            BlockContent blockContent = application.data.blockContents.get(appFlowStepBlock.blockId);

            if (blockContent == null) {
                continue;
            }

            // A block's own nextStep overrides the step's when it is not -1, which lets different
            // buttons on one screen lead to different steps.
            int nextStep = flowStep.nextStep;
            if (appFlowStepBlock.nextStep != -1) nextStep = appFlowStepBlock.nextStep;

            // The block's stepId is passed to handleBlock; inside this loop the local of the same
            // name hides the stepId field.
            int stepId = appFlowStepBlock.stepId;
            handleBlock(blockContent, stepId, nextStep, flowStep.appFlow);
        }
    }

    private void handleDisplay(int stepId) {
        // Tab bar and toolbar back button are driven by two constant lists of step ids. The back
        // button is enabled again explicitly for any step outside the no-back list.
        if (application.data.getAppConstantIntList("NO_TAB_BAR_STEPS").contains(stepId))
            hideNavBar();
        if (application.data.getAppConstantIntList("NO_BACK_BUTTON_STEPS").contains(stepId)) {
            disableBackButtonAtToolBar();
        } else {
            enableBackButtonAtToolBar();
        }
    }

    private void handleStepType(int typeId, String title) {
        // Sets the title and then two separate things from the step type: whether the take-a-break
        // option is offered, and which root layout mainLayout belongs to.
        setTitletoActionBar(title);
        // Determine if the user is allowed to take a break from the current action step,
        int headingContentTypeId = application.data.getAppConstantInt("TEXT_HEADING_CONTENT_TYPE");
        int headingWithIconContentTypeId = application.data.getAppConstantInt("TEXT_HEADING_WITH_ICON_CONTENT_TYPE");
        int bodyTextContentTypeId = application.data.getAppConstantInt("BODY_TEXT_CONTENT_TYPE");
        // Only body text and green text box step types turn showTakeABreak on; headings and
        // headings with an icon leave it at its default false, and heading steps also lose the
        // toolbar back button here.
        if (typeId == headingContentTypeId) {
            disableBackButtonAtToolBar();
        } else if (typeId != headingWithIconContentTypeId) {
            if (typeId == bodyTextContentTypeId) {
                showTakeABreak = true;
            } else if (typeId == application.data.getAppConstantInt("GREEN_TEXT_BOX_CONTENT_TYPE")) {
                showTakeABreak = true;
            }
        }

        // Each branch inflates a root layout and binds mainLayout to its container. Gray bar steps
        // also hide the action bar and skip setupNavBar, while heading and heading-with-icon steps
        // set up the nav bar and then hide it.
        if (typeId == application.data.getAppConstantInt("GRAY_BAR_CONTENT_TYPE")) {
            hideActionBar();
            setContentView(R.layout.about_layout);
            mainLayout = (LinearLayout) findViewById(R.id.about_layout);
        } else if (typeId == application.data.getAppConstantInt("YELLOW_BAR_CONTENT_TYPE")) {
            // Set nav bar background to yellow
            setBackgroundDrawableActionBar(new ColorDrawable(ContextCompat.getColor(this, R.color.navigationDrawerItem)));
            setContentView(R.layout.plain_layout);
            mainLayout = (LinearLayout) findViewById(R.id.linear_layout);
            setupNavBar();
        } else if (typeId == application.data.getAppConstantInt("TEXT_HEADING_CONTENT_TYPE")) {
            setContentView(R.layout.custom_server_layout);
            mainLayout = (LinearLayout) findViewById(R.id.custom_server_linear_layout);
            setupNavBar();
            hideNavBar();
        } else {
            setContentView(R.layout.custom_server_layout);
            mainLayout = (LinearLayout) findViewById(R.id.custom_server_linear_layout);
            setupNavBar();
            if (typeId == application.data.getAppConstantInt("TEXT_HEADING_WITH_ICON_CONTENT_TYPE")) hideNavBar();
        }
    }

    private void handleBlock(BlockContent blockContent, int stepId, int nextStep, int appFlow) {

        // Renders one block: template text first, then the previous answer, then a widget chosen
        // by content type. Content type ids are compared with app constants, some single ids and
        // some lists, checked top to bottom so the first match wins.
        int contentTypeId = blockContent.contentTypeId;
        // Format the content to html (deals with strong tags and new lines)
        String originalContent = blockContent.content;
        // replaceStringContent fills template text before the content is turned into a Spanned for
        // display. addVideo gets the raw content instead because it is used as a URL.
        String content = replaceStringContent(application, originalContent);
        Spanned contentText = StringUtils.convertToHTML(content);

        // Get previous user's response if any
        UserResponse previousUserResponse = null;
        List<UserResponse> userResponseList = application.data.userResponses.get(blockContent.blockId,new ArrayList<>());

        // The next check needs the ids of the current goal and action step for the goal
        if (isGoalStep(stepId)) {

            // On goal steps the current goal, and for action-step blocks its current action step,
            // are stored first when they still carry the local id -1. The response lookup below is
            // keyed by those local ids, so they have to exist before it runs.
            IHSCGoal goal = IHSCGoal.getGoal(application);
            IHSCGoalActionStep ihscGoalActionStepForGoal = new IHSCGoalActionStep();

            boolean shouldSaveGoal = (goal._goalId == -1);
            boolean shouldSaveActionStep = false;

            if (blockContent.table.equals("goal_action_step")) {
                ihscGoalActionStepForGoal = goal.getIHSCGoalActionStepForGoal();
                shouldSaveActionStep = (ihscGoalActionStepForGoal._id == -1);
                if (shouldSaveActionStep){
                    goal.actionSteps.add(ihscGoalActionStepForGoal);
                }
            }

            if (shouldSaveGoal || shouldSaveActionStep){
                // Saved before the user responses are saved
                goal.updateToMemoryAndDb(application,mStoreManager);
            }

            // Goal blocks look up the best response by local goal id and action step blocks by
            // local action step id; a block of any other table on a goal step leaves
            // previousUserResponse null.
            if (blockContent.table.equals("goal")) {
                previousUserResponse = UserResponse.getBestUserResponse(application,stepId,blockContent.getBlockId(),goal._goalId,-1);
            } else if (blockContent.table.equals("goal_action_step")) {
                previousUserResponse = UserResponse.getBestUserResponse(application,stepId,blockContent.getBlockId(),-1,ihscGoalActionStepForGoal._id);
            }
        } else {
            // Outside goal steps the best response is matched on step and block only.
            previousUserResponse = UserResponse.getBestUserResponse(application,stepId,blockContent.getBlockId());
        }

        // Process data
        if (application.data.getAppConstantIntList("TEXT_CONTENT_TYPE").contains(contentTypeId)) {
            addText(blockContent, contentText, nextStep);
        } else if (contentTypeId == application.data.getAppConstantInt("VIDEO_CONTENT_TYPE")) {
            addVideo(originalContent);
        } else if (application.data.getAppConstantIntList("BUTTON_CONTENT_TYPE").contains(contentTypeId)) {
            addButton(blockContent, contentText, nextStep);
        } else if (contentTypeId == application.data.getAppConstantInt("PRINT_FUNCTION_CONTENT_TYPE")) {
            addPrintFunction(contentText);
        } else if (contentTypeId == application.data.getAppConstantInt("SLIDER_CONTENT_TYPE")) {
            addSlider(blockContent, previousUserResponse);
        } else if (contentTypeId == application.data.getAppConstantInt("ACCORDIAN_CONTENT_TYPE")) {
            addAccordion(contentText, blockContent, nextStep);
        } else if (contentTypeId == application.data.getAppConstantInt("ACCORDIAN_END_CONTENT_TYPE")) {
            // Ends the current accordion, so views from later blocks are neither hidden nor listed
            // as its children.
            inAccordion = false;
        } else if (application.data.getAppConstantIntList("PROGRESS_BAR_CONTENT_TYPE").contains(contentTypeId)) {
            // progressValue -1 means a yellow bar with no flow placeholder in its hint and no
            // special block id ends up at or below zero and is not drawn.
            addProgressBar(blockContent, -1, contentText, nextStep);
        } else if (contentTypeId == application.data.getAppConstantInt("ACTION_STEP_BAR_CONTENT_TYPE")) {
            addActionStepBars(nextStep);
        } else if (contentTypeId == application.data.getAppConstantInt("MAINTENANCE_GOAL_BAR_CONTENT_TYPE")) {
            addMaintenanceGoalBars();
        } else if (contentTypeId == application.data.getAppConstantInt("UP_NAV_BUTTONS_CONTENT_TYPE")) {
            addUpNavButtons(stepId, blockContent, appFlow);
        } else if (contentTypeId == application.data.getAppConstantInt("CURRENT_GOAL_BAR_CONTENT_TYPE")) {
            addCurrentGoalBars();
        } else if (contentTypeId == application.data.getAppConstantInt("INVISIBLE_LOGIC_CONTENT_TYPE")) {
            // Do nothing, this step is used for a dynamic text response
        } else if (contentTypeId == application.data.getAppConstantInt("LOGOUT_BUTTON_CONTENT_TYPE")) {
            addLogoutButton();
        } else if (contentTypeId == application.data.getAppConstantInt("IMAGE_CONTENT_TYPE")) {
            addImage(blockContent);
        } else if (contentTypeId == application.data.getAppConstantInt("COMPLETED_GOAL_CORE_AREAS_CONTENT_TYPE_ID")) {
            addCompletedGoalCoreAreasItems();
        } else if (contentTypeId == application.data.getAppConstantInt("COMPLETED_GOALS_LIST_CONTENT_TYPE_ID")) {
            addCompletedGoalItems();
            // All interactive items are added last, after all other views because they need to be at the end so when searching
            // the mainLayout children they are last.
        } else {
            // Add text if it is non-empty
            if (contentText.length() > 0) {
                // Question-type blocks show their content as a label above the input widget, but
                // only when that text is not empty.
                addText(blockContent, contentText, nextStep);
            }
            if (application.data.getAppConstantIntList("EDIT_TEXT_CONTENT_TYPE").contains(contentTypeId)) {
                addEditText(blockContent, previousUserResponse);
            } else if (application.data.getAppConstantIntList("QUESTION_SELECT_CONTENT_TYPE").contains(contentTypeId)) {
                addQuestionSelect(blockContent, previousUserResponse, nextStep);
            } else if (application.data.getAppConstantIntList("SPINNER_CONTENT_TYPE").contains(contentTypeId)) {
                addSpinner(blockContent, previousUserResponse);
            } else if (contentTypeId == application.data.getAppConstantInt("DATE_PICKER_CONTENT_TYPE")) {
                addDatePicker(blockContent, previousUserResponse);
            } else if (contentTypeId == application.data.getAppConstantInt("TIME_PICKER_CONTENT_TYPE")) {
                addTimePicker(blockContent, previousUserResponse);
            } else if (contentTypeId == application.data.getAppConstantInt("YES_NO_BUTTON_CONTENT_TYPE")) {
                addYesNoButton(blockContent, nextStep);
            } else if (contentTypeId == application.data.getAppConstantInt("AVATAR_GRID_CONTENT_TYPE")) {
                addAvatarGrid(blockContent);
            }
        }
    }

    /**
     * Adds one green button whose label, option id and target step come from the block's first
     * question option after sorting. With no options it shows "Back to Index" with option id 1 and
     * target -1. The StackButton tag records flow, step, option, block and target together on the
     * button.
     */
    private void addUpNavButtons(int stepId, final BlockContent blockContent, final int flowId) {

        String str = "Back to Index";

        List<QuestionOption> optionList = application.data.questionOptions.get(blockContent.blockId);
        // Sorting happens on the list stored in application.data, so every later reader of this
        // block's options sees the same order.
        Collections.sort(optionList,new QuestionOption());
        int upNavOptionId = 1;
        int upNavNextFlowStep = -1;

        if (optionList.size() > 0) {
            upNavOptionId = optionList.get(0).optionId;
            upNavNextFlowStep = optionList.get(0).getNextAppFlowStep();
            str = replaceStringContent(application,optionList.get(0).label);
        }
        StackButton stackBtn = new StackButton();
        stackBtn.setAppFlowNextStep(upNavNextFlowStep);
        stackBtn.setFlowId(flowId);
        stackBtn.setOptionId(upNavOptionId);
        stackBtn.setButtonBlock(blockContent);
        stackBtn.setStepId(stepId);

        LinearLayout l;
        l = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.button_green, mainLayout, true);
        Button b = (Button) l.findViewById(R.id.button);
        b.setText(str);
        b.setTag(stackBtn);

        // The click passes the option's target, not the nextStep that handleBlock computed, to
        // buttonClick.
        final int finalUpNextStep = upNavNextFlowStep;
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClick(blockContent, finalUpNextStep, YesNoButton.NEITHER);
            }
        });
    }

    /**
     * Lists each non-deleted goal whose status is CURRENT as a green bar with its core area icon,
     * followed by either a link to plan and track it or a full yellow bar to report on it. The
     * synthetic BlockContent stores table goal, column _goal_id and the local goal id in hint,
     * which is how handleGoalData selects this goal when the item is tapped.
     */
    private void addCurrentGoalBars() {
        List<IHSCGoal> ihscGoals = application.data.goals;

        if (!ihscGoals.isEmpty()) {

            for (IHSCGoal ihscGoal : ihscGoals) {

                if (ihscGoal.isDeleted) continue;
                if (ihscGoal.Goalstatus == GoalStatus.CURRENT) {
                    BlockContent blockContent;
                    String goalDescription = ihscGoal.description;
                    blockContent = new BlockContent();
                    blockContent.content = goalDescription;
                    blockContent.hint = String.valueOf(ihscGoal._goalId);
                    blockContent.column = "_goal_id";
                    blockContent.table = "goal";
                    blockContent.contentTypeId = application.data.getAppConstantInt("CURRENT_GOAL_BAR_CONTENT_TYPE");

                    addText(blockContent, StringUtils.convertToHTML(goalDescription), application.data.getAppConstantInt("SINGLE_GOAL_TRACKING_BP_STEP"), CoreArea.getImagePath(ihscGoal.getCoreArea()));

                    // Get date of goal achievement
                    Date goalAchievementDate = new Date(DateUtils.convertToDisplayDate(ihscGoal.achievementGoalDate));
                    BlockContent planAndTrackBlockContent = new BlockContent();
                    planAndTrackBlockContent.hint = String.valueOf(ihscGoal._goalId);
                    planAndTrackBlockContent.column = "_goal_id";
                    planAndTrackBlockContent.table = "goal";
                    // A due date still ahead of now gives the plan-and-track link to
                    // SINGLE_GOAL_TRACKING_BP_STEP; a due date at or before now gives the full
                    // yellow bar that leads to GOAL_REPORT_AND_REFLECT_STEP.
                    if (goalAchievementDate.after(new Date())) { // if due date is in the future, add a "Plan and Track this text"
                        planAndTrackBlockContent.contentTypeId = application.data.getAppConstantInt("LINKED_LIST_ITEM_CONTENT_TYPE");
                        planAndTrackBlockContent.content = getString(R.string.plan_and_track_goal);
                        addText(planAndTrackBlockContent, StringUtils.convertToHTML(planAndTrackBlockContent.content), application.data.getAppConstantInt("SINGLE_GOAL_TRACKING_BP_STEP"));
                    } else { // else add a "Time to report" text
                        planAndTrackBlockContent.contentTypeId = application.data.getAppConstantInt("YELLOW_PROGRESS_BAR_CONTENT_TYPE");
                        planAndTrackBlockContent.content = getString(R.string.time_to_report);
                        addFullYellowBar(planAndTrackBlockContent, StringUtils.convertToHTML(planAndTrackBlockContent.content), application.data.getAppConstantInt("GOAL_REPORT_AND_REFLECT_STEP"));
                    }
                }
            }
        }
    }

    private TextView addText(BlockContent blockContent, Spanned text, int nextStep) {
        // Overload with no icon path; the empty string makes the four-argument addText take any
        // icon from the block's hint instead.
        return addText(blockContent, text, nextStep, "");
    }

    private void addLogoutButton() {
        LinearLayout l = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.button_green, mainLayout, true);
        // The logout button layout also holds a progress spinner, kept in logoutButtonSpinner so
        // tryLogoutProcess and logout can show and hide it.
        logoutButtonSpinner = l.findViewById(R.id.logout_progress_bar);
        Button b = (Button) l.findViewById(R.id.button);
        b.setText(R.string.logout);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tryLogoutProcess();
            }
        });
    }

    /**
     * Shows the spinner and blocks every touch on the window while a network check runs. Offline,
     * touches come back and a dialog offers to continue, which logs out locally, or to cancel.
     * Online, all pending user data is posted first, and logout runs once every sub-task has
     * completed, restoring touches itself.
     */
    public void tryLogoutProcess(){
        logoutButtonSpinner.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        (new CheckNetworkConnectionAsyncTask() {
            @Override
            public void onPostExecute(Boolean result) {
                if (!result) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CustomServerActivity.this);
                    builder.setMessage(R.string.no_internet_logout);

                    builder.setNegativeButton(R.string.continue_string, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            logout();
                        }
                    });

                    builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Dont do anything
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();

                    // The spinner is hidden and touches are restored as soon as the dialog is up,
                    // so the dialog's buttons and the screen respond again.
                    logoutButtonSpinner.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    new PostAllUserDataAsyncPool() {
                        @Override
                        public void onAllSubTasksComplete() {
                            logout();
                        }
                    }.execute();
                }
            }
        }).execute();
    }

    private void logout(){
        // Cancel the next notification, when you log in it's applied again
        NotificationUtils.cancelAllNotifications(application);
        // Clear session
        application.data.IHSCUser = new IHSCUser();
        // Flush userResponses so they arent posted next time a user logs in
        application.data.userResponses = new SerializableSparseArray<>();
        // In-memory goals and activities are replaced with empty lists before the stores are
        // flushed, so nothing from this user remains in memory for the next login.
        application.data.goals = new ArrayList<IHSCGoal>();
        application.data.activities = new ArrayList<>();
        mStoreManager.flushGoalDataAndUserResponses();
        mStoreManager.flushUserData();

        logoutButtonSpinner.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        startActivity(new Intent(this, LoginActivity.class));
    }

    private void addImage(BlockContent blockContent) {
        // Inflates an empty image view at once, so the image keeps its place in block order, and
        // fills it when the download ends. A null drawable leaves the view empty.
        String imageUrl = blockContent.content;

        // Add View
        LinearLayout l = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.image_view, mainLayout, true);
        ImageView image = (ImageView) l.findViewById(R.id.image_view);

        // Add image
        (new DownloadImage(imageUrl) {
            @Override
            protected void onPostExecute(Drawable drawable) {
                super.onPostExecute(drawable);
                if (drawable == null) return;
                CustomServerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        image.setImageDrawable(drawable);
                    }
                });
            }
        }).execute();
    }

    /**
     * Plays the block content as a video URI. The media controller is created and anchored only
     * when the player reports a video size, so no playback controls are attached before then.
     */
    private void addVideo(String url) {
        // Add view
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.video, mainLayout, true);
        final VideoView videoView = (VideoView) linearLayout.findViewById(R.id.video_view);

        videoView.setVideoURI(Uri.parse(url));
        videoView.requestFocus();
        videoView.seekTo(1);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        MediaController mediaController = new MediaController(CustomServerActivity.this);
                        videoView.setMediaController(mediaController);
                        mediaController.setAnchorView(videoView);
                        mediaController.setMediaPlayer(videoView);
                    }
                });
            }
        });

        // Registered through generateId so the video is hidden and tracked when it sits under an
        // accordion header.
        generateId(videoView);
    }

    /**
     * Text renderer shared by blocks and synthetic list items. It returns null without adding a
     * view for a maintenance-goal block when the user has no maintenance goals, and otherwise
     * returns the TextView it added. The layout comes from the content type, an optional icon is
     * downloaded into a compound drawable, and the click handler either navigates through
     * buttonClick or opens a web link.
     */
    private TextView addText(final BlockContent blockContent, final Spanned text, final int nextStep, String imagePath) {

        if (application.data.getAppConstantIntList("MAINTENANCE_GOAL_BLOCK_IDS").contains(blockContent.blockId)) {
            if(!IHSCGoal.hasMaintenanceGoals(application))return null;
        }

        // Add view
        LinearLayout linearLayout;
        Spanned displayText = text;
        if (blockContent.contentTypeId ==application.data.getAppConstantInt("TEXT_HEADING_CONTENT_TYPE") ||
                blockContent.contentTypeId ==application.data.getAppConstantInt("TEXT_HEADING_WITH_ICON_CONTENT_TYPE")) {
            linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.text_heading, mainLayout, true);
        } else if (blockContent.contentTypeId ==application.data.getAppConstantInt("GREEN_TEXT_BOX_CONTENT_TYPE") || blockContent.contentTypeId ==application.data.getAppConstantInt("CURRENT_GOAL_BAR_CONTENT_TYPE")) {
            linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.text_box_green, mainLayout, true);
        } else if (blockContent.contentTypeId ==application.data.getAppConstantInt("YELLOW_TEXT_BOX_CONTENT_TYPE")) {
            linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.text_box_yellow, mainLayout, true);
        } else if (blockContent.contentTypeId ==application.data.getAppConstantInt("GRAY_BAR_CONTENT_TYPE")) {
            linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.text_bar_gray, mainLayout, true);
        } else if (blockContent.contentTypeId ==application.data.getAppConstantInt("YELLOW_BAR_CONTENT_TYPE")) {
            linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.text_bar_yellow, mainLayout, true);
        } else if (blockContent.contentTypeId ==application.data.getAppConstantInt("EXTERNAL_LINK_CONTENT_TYPE")) {
            linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.text_secondary, mainLayout, true);
            // The link is built from the hint as href and the content as text, and the rendered
            // result replaces the text that was passed in.
            String externalLinkString = "<a href=\"" + blockContent.hint + "\">" + blockContent.content + "</a\">";
            displayText = StringUtils.convertToHTML(externalLinkString);
        } else if (blockContent.contentTypeId ==application.data.getAppConstantInt("LINKED_LIST_ITEM_CONTENT_TYPE")) {
            linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_item, mainLayout, true);
        } else if (blockContent.contentTypeId ==application.data.getAppConstantInt("LINKED_LIST_ITEM_ICON_CONTENT_TYPE") ||
                blockContent.contentTypeId ==application.data.getAppConstantInt("LINKED_ITEM_ICON_VQ_IND_CONTENT_TYPE")) {
            linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_item, mainLayout, true);
        } else if (blockContent.contentTypeId ==application.data.getAppConstantInt("EDIT_LIST_ITEM_CONTENT_TYPE")) {
            linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_edit, mainLayout, true);
        } else if (blockContent.contentTypeId ==application.data.getAppConstantInt("ACCORDIAN_CONTENT_TYPE")) {
            linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.accordion, mainLayout, true);
        } else if (blockContent.contentTypeId ==application.data.getAppConstantInt("EDIT_LIST_ITEM_WHITE_CONTENT_TYPE")) {
            linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_edit_white, mainLayout, true);
        }  else if (blockContent.contentTypeId ==application.data.getAppConstantInt("LINKED_LIST_ITEM_ICON_SPECIAL_CONTENT_TYPE")) {
            linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_item_green, mainLayout, true);
        } else {
            linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.text_secondary, mainLayout, true);
        }
        final TextView textView = (TextView) linearLayout.findViewById(R.id.text_view);
        textView.setText(displayText);

        if (blockContent.contentTypeId ==application.data.getAppConstantInt("BODY_TEXT_WHITE_CONTENT_TYPE"))
        {
            textView.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        } else if (blockContent.contentTypeId ==application.data.getAppConstantInt("QUESTION_TEXT_CONTENT_TYPE")) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        // An icon is fetched when the hint holds something other than "" or "null", or when an
        // explicit image path was passed. Without a path the hint is treated as a URL template and
        // resolved for screen density by getImageUrl.
        if (!blockContent.hint.equals("") && !blockContent.hint.equals("null") || !imagePath.equals("")) {
            if (imagePath.equals("")) imagePath = getImageUrl(blockContent.hint);
            (new DownloadImage(imagePath) {
                @Override
                protected void onPostExecute(Drawable d) {
                    super.onPostExecute(d);
                    if (d == null) return;
                    int desiredHeight = 80;
                    // The icon is scaled to 80 pixels high with its width in proportion, so a 200
                    // by 100 image becomes 160 by 80.
                    d.setBounds(0, 0, desiredHeight * d.getIntrinsicWidth() / d.getIntrinsicHeight(), desiredHeight);
                    // Content type 2 places the icon on the right and clears the other compound
                    // drawables; every other type places it on the left and keeps whatever
                    // right-hand drawable is already there.
                    if (blockContent.contentTypeId == 2) {
                        textView.setCompoundDrawables(null, null, d, null);
                    } else {
                        Drawable[] drawables = textView.getCompoundDrawables();
                        textView.setCompoundDrawables(d, null, drawables[2], null);
                    }
                    textView.setCompoundDrawablePadding(10);
                }
            }).execute();
        }

        // For this content type a dynamic query resolves a drawable name for the block's
        // completion state. The name is looked up in the app package and combined with the
        // next-item arrow into one LayerDrawable placed on the right.
        if (blockContent.contentTypeId ==application.data.getAppConstantInt("LINKED_ITEM_ICON_VQ_IND_CONTENT_TYPE")) {

            DynamicBranchingLogic dbl = new DynamicBranchingLogic(application);
            dbl.valueMap.put("block_id",""+blockContent.blockId);
            String resName = dbl.resolveDynamicQuery("block_completion_indicator");

            int imageResource = application.getBaseContext().getResources().getIdentifier(
                    resName,
                    "drawable",
                    application.getBaseContext().getPackageName());

            BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(imageResource);
            BitmapDrawable next = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_action_next_item_dark);

            bd.setGravity(Gravity.LEFT);
            next.setGravity(Gravity.LEFT);

            Drawable[] layers = new Drawable[2];
            layers[0] = bd;
            layers[1] = next;

            LayerDrawable composite = new LayerDrawable(layers);
            // The arrow layer is inset from the left by the indicator's width, and the bounds span
            // both widths at the indicator's height, so the two images sit side by side in one
            // drawable.
            composite.setLayerInset(0,0,0,bd.getIntrinsicWidth(),0);
            composite.setLayerInset(1,bd.getIntrinsicWidth(),0,next.getIntrinsicWidth(),0);
            composite.setBounds(0,0,bd.getIntrinsicWidth()+next.getIntrinsicWidth(),bd.getIntrinsicHeight());

            Drawable[] drawables = textView.getCompoundDrawables();
            textView.setCompoundDrawables(drawables[0],drawables[1],composite,drawables[3]);
            textView.setCompoundDrawablePadding(10);

        }
        // The id is assigned before the listener is attached; accordion tracking records it here,
        // and addAccordion keys its children by the header's id.
        generateId(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click whose target is ACTION_STEP_EDIT_OR_REPORT_STEP navigates whatever the
                // content type. Content type 12 opens the hint in a browser when Patterns.WEB_URL
                // matches it and otherwise shows a message. The listed linked and editable types
                // navigate to nextStep, and any other type ignores the click.
                if (nextStep ==application.data.getAppConstantInt("ACTION_STEP_EDIT_OR_REPORT_STEP"))
                {
                    buttonClick(blockContent, nextStep, YesNoButton.NEITHER);
                }
                else if (blockContent.contentTypeId == 12) {            // URL
                    if (Patterns.WEB_URL.matcher(blockContent.hint).matches()) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(blockContent.hint));
                        startActivity(browserIntent);
                    } else {
                        createMessage(getString(R.string.link_unavailable), CustomServerActivity.this);
                    }
                } else if (blockContent.contentTypeId ==application.data.getAppConstantInt("LINKED_LIST_ITEM_CONTENT_TYPE") ||
                        blockContent.contentTypeId ==application.data.getAppConstantInt("EDIT_LIST_ITEM_CONTENT_TYPE") ||
                        blockContent.contentTypeId ==application.data.getAppConstantInt("BODY_TEXT_WHITE_CONTENT_TYPE") ||
                        blockContent.contentTypeId ==application.data.getAppConstantInt("MAINTENANCE_GOAL_BAR_CONTENT_TYPE") ||
                        blockContent.contentTypeId == application.data.getAppConstantInt("EDIT_LIST_ITEM_WHITE_CONTENT_TYPE") ||
                        blockContent.contentTypeId ==application.data.getAppConstantInt("LINKED_LIST_ITEM_ICON_CONTENT_TYPE") ||
                        blockContent.contentTypeId ==application.data.getAppConstantInt("LINKED_ITEM_ICON_VQ_IND_CONTENT_TYPE") ||
                        blockContent.contentTypeId ==application.data.getAppConstantInt("LINKED_LIST_ITEM_ICON_SPECIAL_CONTENT_TYPE") ||
                        blockContent.contentTypeId ==application.data.getAppConstantInt("CURRENT_GOAL_BAR_CONTENT_TYPE")) {
                    buttonClick(blockContent, nextStep, YesNoButton.NEITHER);
                }
            }
        });
        return textView;
    }

    private void addButton(final BlockContent blockContent, Spanned text, final int nextStep) {
        LinearLayout linearLayout;
        // Any content type other than 9, 10, 11 or the activity button constant logs an error and
        // adds no view.
        if (blockContent.contentTypeId ==9 || blockContent.contentTypeId ==application.data.getAppConstantInt("ACTIVTY_BUTTON_CONTENT_TYPE")) { // Green button
            linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.button_green, mainLayout, true);
        } else if (blockContent.contentTypeId ==10) {      // Yellow button
            linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.button_yellow, mainLayout, true);
        } else if (blockContent.contentTypeId ==11) {      // White button
            linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.button_white, mainLayout, true);
        } else {
            Log.e("CustomServerActivity", "addButton called without providing the correct contentTypeId");
            return;
        }

        Button btn = (Button) linearLayout.findViewById(R.id.button);
        btn.setText(text);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity button opens the current activities screen and hands the
                // ACTIVITY_CURRENT step to the two-argument startActivity; every other button goes
                // through buttonClick with this block's nextStep.
                if (blockContent.contentTypeId == application.data.getAppConstantInt("ACTIVTY_BUTTON_CONTENT_TYPE")) {
                    Intent i = new Intent(CustomServerActivity.this, ActivityCurrent.class);
                    CustomServerActivity.this.startActivity(i, application.data.getAppConstantInt("ACTIVITY_CURRENT"));
                } else {
                    CustomServerActivity.this.buttonClick(blockContent, nextStep, YesNoButton.NEITHER);
                }
            }
        });
        generateId(btn);
    }


    private void addPrintFunction(Spanned text) {
        // The print button is added only from API 19 up, the level where PrintManager exists; on
        // older devices the block renders nothing.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout l = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.button_yellow, mainLayout, true);
            Button b = (Button) l.findViewById(R.id.button);
            b.setText(text);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request code carries what to do once storage permission is settled:
                    // checkWritePermission prints at once if permission is held, otherwise
                    // onRequestPermissionsResult does so after the user allows it.
                    checkWritePermission(Constants.PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_PRINT);
                }
            });
            generateId(b);
        }
    }

    private void addEmailFunction(Spanned text) {
        // Email counterpart of addPrintFunction; it differs only in the request code passed to
        // checkWritePermission.
        LinearLayout l = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.button_yellow, mainLayout, true);
        Button b = (Button) l.findViewById(R.id.button);
        b.setText(text);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkWritePermission(Constants.PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_EMAIL);
            }
        });
        generateId(b);
    }


    private void sendPrintTask() {
        // Fetches the PDF from the server behind a non-cancelable progress dialog, then hands the
        // saved file to the system print service. The action step PDF endpoint is used on
        // ACTION_STEP_SUMMARY_STEP and the goal PDF endpoint on every other step. A null file from
        // getPDF shows the no-internet message instead.
        final ProgressDialog progress = new ProgressDialog(CustomServerActivity.this);
        progress.setMessage(getString(R.string.loading));
        progress.setCancelable(false);
        progress.show();
        // Send Print request
        String url = GET_GOAL_PDF;
        if (stepId == application.data.getAppConstantInt("ACTION_STEP_SUMMARY_STEP"))
            url = GET_ACTION_STEP_PDF;
        final String finalUrl = url;
        List<Pair<String,String>> params = emailPrintParameters();
        (new PostData(finalUrl,params) {
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                final File file = getPDF(s);
                progress.dismiss();
                if (file == null) {
                    createMessage(getString(R.string.email_no_internet),CustomServerActivity.this);
                } else {
                    PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                    String jobName = getString(R.string.app_name);
                    // The adapter streams the already downloaded file. onLayout reports a single
                    // document of type document and onWrite copies the file into the print
                    // destination in 1024-byte chunks, then reports all pages written.
                    PrintDocumentAdapter adapter = new PrintDocumentAdapter() {
                        @Override
                        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {

                            InputStream input = null;
                            OutputStream output = null;

                            try {

                                input = new FileInputStream(file.getAbsoluteFile());
                                output = new FileOutputStream(destination.getFileDescriptor());

                                byte[] buf = new byte[1024];
                                int bytesRead;

                                while ((bytesRead = input.read(buf)) > 0) {
                                    output.write(buf, 0, bytesRead);
                                }

                                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

                            } catch (Exception e) {
                                e.printStackTrace();

                            } finally {

                                // Both streams are closed in finally, each only if it was opened,
                                // so a failed open does not skip closing the other.
                                try {
                                    if (input != null) input.close();
                                    if (output != null) output.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }

                        }

                        @Override
                        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
                            if (cancellationSignal.isCanceled()) {
                                 callback.onLayoutCancelled();
                                 return;
                            }
                            PrintDocumentInfo pdi = new PrintDocumentInfo.Builder(getString(R.string.app_name)).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();
                            callback.onLayoutFinished(pdi, true);
                        }
                    };
                    printManager.print(jobName, adapter, null);
                }
            }
        }).execute();
    }

    private void sendEmail() {
        // Same request and parameters as sendPrintTask, but the saved PDF is shared through an
        // ACTION_SEND chooser as application/pdf, attached by a file Uri.
        final ProgressDialog progress = new ProgressDialog(CustomServerActivity.this);
        progress.setCancelable(false);
        progress.setMessage(getString(R.string.loading));
        progress.show();
        // Send Email request
        String url = GET_GOAL_PDF;
        if (stepId == application.data.getAppConstantInt("ACTION_STEP_SUMMARY_STEP"))
            url = GET_ACTION_STEP_PDF;
        final String finalUrl = url;
        List<Pair<String,String>> params = emailPrintParameters();
        (new PostData(finalUrl,params) {
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                File file = getPDF(s);
                progress.dismiss();
                if (file == null) {
                    createMessage(getString(R.string.email_no_internet),CustomServerActivity.this);
                } else {
                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(file));
                    emailIntent.setType("application/pdf");
                    startActivity(Intent.createChooser(emailIntent, getString(R.string.send_mail)));
                }
            }
        }).execute();
    }



    /**
     * Checks for runtime write permissions
     * If needed, shows a message explaining why these permissions are needed
     * @param requestCode: 1 for email, 2 for print
     */
    private void checkWritePermission(final int requestCode) {
        // Without storage permission the user is asked, first through an explanatory message when
        // the platform says a rationale should be shown. With permission already held, the email
        // request code sends the email and any other code prints.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                createMessage(getString(R.string.permission), this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(CustomServerActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                requestCode);
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        requestCode);
            }
        } else {
            // Permission has already been granted
            if (requestCode == Constants.PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_EMAIL) {
                sendEmail();
            } else {
                sendPrintTask();
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Acts only on the email and print request codes and only when the first result is a
        // grant; a denial ends the action without a message.
        if((requestCode == Constants.PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_EMAIL || requestCode == Constants.PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_PRINT) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == Constants.PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_EMAIL) {
                sendEmail();
            } else {
                sendPrintTask();
            }
        }
    }

    /**
     * Builds the two POST parameters of the PDF request: userId, and objectId, which is the goal's
     * server goalId or, on the action step summary step, the current action step's
     * goalActionStepId.
     */
    private List<Pair<String,String>> emailPrintParameters() {
        int userId = application.data.IHSCUser.UserId;
        List<Pair<String,String>> params = new ArrayList<>();
        IHSCGoal goal = IHSCGoal.getGoal(application);
        int goalId = goal.goalId;
        if (stepId == application.data.getAppConstantInt("ACTION_STEP_SUMMARY_STEP")) {
            IHSCGoalActionStep actionStep = goal.getIHSCGoalActionStepForGoal();
            goalId = actionStep.goalActionStepId;
        }
        params.add(new Pair<>("userId",userId + ""));
        params.add(new Pair<>("objectId",goalId + ""));
        return params;
    }

    /**
     * Decodes the base64 field objectAsPDFByteArray of the server JSON and writes the bytes to the
     * public Downloads folder as the app name plus ".pdf", truncating any earlier copy of that
     * name. Returns null when the JSON cannot be parsed or lacks that field.
     */
    private File getPDF(String json) {
        File pdf = null;
        try {
            Log.d("CustomServerActivity", "Getting pdf: " + json);
            JSONObject pdfObj = new JSONObject(json);
            String pdfStr = pdfObj.getString("objectAsPDFByteArray");
            byte[] data = Base64.decode(pdfStr, Base64.DEFAULT);
            File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            String filename = getString(R.string.app_name) + ".pdf";
            pdf = new File(directory, filename);
            OutputStream os = new FileOutputStream(pdf);
            os.write(data);
            os.close();
        } catch (JSONException | IOException e) {
            e.printStackTrace();
       }
        return pdf;
    }

    /**
     * Same pattern as addCurrentGoalBars for goals in MAINTENANCE: a bar with the core area icon,
     * then a track-this-goal link, both leading to SINGLE_GOAL_TRACKING_BP_STEP with the local
     * goal id in hint for handleGoalData.
     */
    private void addMaintenanceGoalBars() {

        List<IHSCGoal> ihscGoals = application.data.goals;

        if (!ihscGoals.isEmpty()) {

            for (int i = 0; i < ihscGoals.size(); i++) {

                IHSCGoal ihscGoal = ihscGoals.get(i);
                if (ihscGoal.isDeleted) continue;
                if (ihscGoal.Goalstatus == GoalStatus.MAINTENANCE) {
                    BlockContent blockContent;
                    final String goalDescription = ihscGoal.description;
                    blockContent = new BlockContent();
                    blockContent.content = goalDescription;
                    blockContent.hint = String.valueOf(ihscGoal._goalId);
                    blockContent.column = "_goal_id";
                    blockContent.table = "goal";
                    blockContent.contentTypeId = 38;

                    addText(blockContent, StringUtils.convertToHTML(goalDescription), application.data.getAppConstantInt("SINGLE_GOAL_TRACKING_BP_STEP"), CoreArea.getImagePath(ihscGoal.getCoreArea()));

                    BlockContent planAndTrackBlockContent = new BlockContent();
                    planAndTrackBlockContent.hint = String.valueOf(ihscGoal._goalId);
                    planAndTrackBlockContent.column = "_goal_id";
                    planAndTrackBlockContent.table = "goal";
                    planAndTrackBlockContent.contentTypeId = application.data.getAppConstantInt("LINKED_LIST_ITEM_CONTENT_TYPE");
                    planAndTrackBlockContent.content = getString(R.string.track_this_goal);
                    addText(planAndTrackBlockContent, StringUtils.convertToHTML(planAndTrackBlockContent.content), application.data.getAppConstantInt("SINGLE_GOAL_TRACKING_BP_STEP"));

                }
            }
        }
    }

    /**
     * Lists each core area that has at least one non-deleted completed goal once, in ascending id
     * order, as a link to COMPLETED_GOALS_LIST_STEP_ID. Its table core_area and column id let
     * handleGoalData set the user's current core area from the hint on tap. With no completed
     * goals a single body text message is shown instead.
     */
    private void addCompletedGoalCoreAreasItems() {

        List<IHSCGoal> ihscGoals = application.data.goals;

        Set<Integer> coreAreaIds = new HashSet<>();

        if (!ihscGoals.isEmpty()) {

            for (int i = 0; i < ihscGoals.size(); i++) {
                IHSCGoal ihscGoal = ihscGoals.get(i);
                if (ihscGoal.isDeleted) continue;
                if (ihscGoal.Goalstatus == GoalStatus.COMPLETED) {
                    coreAreaIds.add(ihscGoal.coreArea);
                }
            }
        }

        List<Integer> coreAreaIdsList = new ArrayList<Integer>();
        coreAreaIdsList.addAll(coreAreaIds);
        Collections.sort(coreAreaIdsList);

        for (Integer coreAreaId : coreAreaIdsList) {
            BlockContent blockContent = new BlockContent();
            final String label = getString(CoreArea.getName(coreAreaId));
            blockContent.content = label;
            blockContent.hint = coreAreaId + "";
            blockContent.column = "id";
            blockContent.table = "core_area";
            blockContent.contentTypeId = application.data.getAppConstantInt("LINKED_LIST_ITEM_CONTENT_TYPE");
            addText(blockContent, StringUtils.convertToHTML(label), application.data.getAppConstantInt("COMPLETED_GOALS_LIST_STEP_ID"));
        }

        if (coreAreaIdsList.isEmpty()) {
            BlockContent blockContent = new BlockContent();
            blockContent.contentTypeId = application.data.getAppConstantInt("BODY_TEXT_CONTENT_TYPE");
            blockContent.content = getString(R.string.no_completed_goals);
            // The message gets next step -1, and body text does not appear in addText's list of
            // navigating types, so tapping it does nothing.
            addText(blockContent, StringUtils.convertToHTML(blockContent.content), -1);
        }
    }

    /**
     * Lists the non-deleted completed goals of the user's current core area, oldest modification
     * first, each linking to COMPLETED_GOAL_STEP_ID with its local goal id in hint.
     */
    private void addCompletedGoalItems() {
        List<IHSCGoal> ihscGoals = application.data.goals;

        List<IHSCGoal> completedGoalsCurrentArea = new ArrayList<>();

        if (!ihscGoals.isEmpty()) {

            for (int i = 0; i < ihscGoals.size(); i++) {
                IHSCGoal ihscGoal = ihscGoals.get(i);
                if (ihscGoal.isDeleted) continue;
                if (ihscGoal.Goalstatus == GoalStatus.COMPLETED) {
                    if (application.data.IHSCUser.getCurrentCoreAreaId() == ihscGoal.coreArea) {
                        completedGoalsCurrentArea.add(ihscGoal);
                    }
                }
            }
        }

        Collections.sort(completedGoalsCurrentArea, new Comparator<IHSCGoal>() {
            @Override
            public int compare(IHSCGoal ihscGoal, IHSCGoal ihscGoal2) {
                long ihscGoalModifiedTime = DateUtils.convertStringDateToMilliseconds(ihscGoal.modifiedDate);
                long ihscGoal2ModifiedTime = DateUtils.convertStringDateToMilliseconds(ihscGoal2.modifiedDate);
                return Long.compare(ihscGoalModifiedTime, ihscGoal2ModifiedTime);
            }
        });

        for (IHSCGoal completedGoal : completedGoalsCurrentArea) {
            BlockContent blockContent = new BlockContent();
            blockContent.content = completedGoal.description;
            blockContent.hint = completedGoal._goalId + "";
            blockContent.column = "_goal_id";
            blockContent.table = "goal";
            blockContent.contentTypeId = application.data.getAppConstantInt("LINKED_LIST_ITEM_CONTENT_TYPE");
            addText(blockContent, StringUtils.convertToHTML(blockContent.content), application.data.getAppConstantInt("COMPLETED_GOAL_STEP_ID"));
        }
    }

    /**
     * Slider scale: progress p displays as round(p / 10) + 1, so progress 0 to 90 shows the values
     * 1 to 10 when the last option label is "10". The last sorted option sets the maximum to label
     * * 10 - 10, and a non-numeric label keeps the SeekBar's default maximum.
     */
    private void addSlider(BlockContent blockContent, UserResponse previousUserResponse) {
        // Add views
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.slider_layout, mainLayout, true);

        // Add test response
        final TextView text = (TextView) linearLayout.findViewById(R.id.text_view);
        // The label ends in " --" until a value is known; a stored response or any slider movement
        // replaces it with a number.
        text.setText(StringUtils.convertToHTML(replaceStringContent(application, blockContent.content) + " --"));

        // List of values for slider
        final SeekBar seekBar = (SeekBar) linearLayout.findViewById(R.id.seek_bar);
        if (previousUserResponse != null) { // User has already entered response
            try {
                int response = Integer.parseInt(previousUserResponse.responseString);
                // A stored value above 10 is reduced by integer division, so 55 becomes 5. A value
                // r is placed at progress (r - 1) * 10 + 1, so 7 sits at 61, which reads back as
                // round(6.1) + 1 = 7.
                if (response > 10) {
                    response = Math.round(response / 10);
                }
                seekBar.setProgress(((response - 1) * 10 + 1));
                text.setText(StringUtils.convertToHTML(replaceStringContent(application, blockContent.content) + " " + response));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        List<QuestionOption> questionOptions = application.data.questionOptions.get(blockContent.blockId);
        Collections.sort(questionOptions,new QuestionOption());
        if (questionOptions.size() > 0) {
            String max = questionOptions.get(questionOptions.size() - 1).label;
            try {
                int maxValue = Integer.parseInt(max);
                seekBar.setMax((maxValue * 10) - 10); // set max value of slider
            } catch (NumberFormatException e) {

            }
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress 0 is pushed up to 1, and both display as 1. gatherResponseForSlider
                // treats exactly 0 as untouched when an answer is required.
                long numberValue = Math.round(i / 10.0) + 1;
                Spanned displayedText = StringUtils.convertToHTML(replaceStringContent(application, blockContent.content) + " " + numberValue);
                text.setText(displayedText);
                if (i == 0) seekBar.setProgress(1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Add plus/minus controls to the slider
        ImageView plusButton = (ImageView) linearLayout.findViewById(R.id.button_plus);
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plus and minus move by 10 progress units, one displayed step. Near the ends they
                // jump to 100 or 1, and the SeekBar clamps 100 to its own maximum.
                if (seekBar.getProgress() < 90) {
                    seekBar.setProgress(seekBar.getProgress() + 10);
                } else {
                    seekBar.setProgress(100);
                }
            }
        });

        ImageView minusButton = (ImageView) linearLayout.findViewById(R.id.button_minus);
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (seekBar.getProgress() > 10) {
                    seekBar.setProgress(seekBar.getProgress() - 10);
                } else {
                    seekBar.setProgress(1);
                }
            }
        });

        generateId(seekBar);
        generateId(text);
        generateId(plusButton);
        generateId(minusButton);
        // The seek bar's id is registered so gatherUserResponses can read its progress when a
        // navigating control is tapped.
        userResponseFields.add(new Pair<>(seekBar.getId(), blockContent.blockId));
    }

    /**
     * Adds an accordion header through addText and replaces its click handler with a toggle.
     * inAccordion is cleared first so the header is neither hidden nor listed as its own child. It
     * is set again afterwards, so every view registered through generateId until an accordion end
     * block is hidden and listed under this header's id.
     */
    private void addAccordion(Spanned text, BlockContent blockContent, int nextStep) {
        final TextView textView;
        inAccordion = false;
        textView = addText(blockContent, text, nextStep);
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Expanded or collapsed state is read from the right compound drawable: when it
                // matches the expand-more icon by ConstantState the children are shown and the
                // icon flips to expand-less, otherwise the children are hidden and the icon flips
                // back.
                Drawable.ConstantState rightConstantState = textView.getCompoundDrawables()[2].getConstantState();
                Drawable.ConstantState downConstantState = ContextCompat.getDrawable(CustomServerActivity.this, R.drawable.ic_expand_more_black).getConstantState();
                if (rightConstantState != null && downConstantState != null && rightConstantState.equals(downConstantState)) { // check if drawable is down
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_black, 0);
                    for (Integer id : viewsInAccordion.get(textView.getId())) {
                        View view = findViewById(id);
                        view.setVisibility(View.VISIBLE);
                    }
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_black, 0);
                    for (Integer id : viewsInAccordion.get(textView.getId())) {
                        View view = findViewById(id);
                        view.setVisibility(View.GONE);
                    }
                }
            }
        });
        // All views added after, are children of this accordion
        inAccordion = true;
        currentAccordionInt = textView.getId();
        viewsInAccordion.put(currentAccordionInt, new ArrayList<Integer>());
    }

    /**
     * Picks an email, password or plain edit text layout by content type, shows the block hint as
     * placeholder and pre-fills the previous answer. Its id is registered so
     * gatherResponseForTextQuestion can read the text later.
     */
    private void addEditText(BlockContent blockContent, UserResponse previousUserResponse) {
        LinearLayout linearLayout;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (blockContent.contentTypeId ==application.data.getAppConstantInt("EMAIL_INPUT_CONTENT_TYPE")) {
            linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.edit_text_email, mainLayout, true);
        } else if (blockContent.contentTypeId ==application.data.getAppConstantInt("PASSWORD_INPUT_CONTENT_TYPE")) {
            linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.edit_text_password, mainLayout, true);
        } else {
            linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.edit_text, mainLayout, true);
        }
        final EditText answerEditText = (EditText) linearLayout.findViewById(R.id.edit_text);
        answerEditText.setHint(StringUtils.convertToHTML(replaceStringContent(application, blockContent.hint)));
        if (previousUserResponse != null) {
            answerEditText.setText(StringUtils.convertToHTML(previousUserResponse.responseString));
            answerEditText.setSelection(answerEditText.getText().length()); // place cursor at end of text
        }
        generateId(answerEditText);
        userResponseFields.add(new Pair<>(answerEditText.getId(), blockContent.blockId));

        // Stop the scrollview from catching multiline text inside the draggable edittext
        answerEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == answerEditText.getId()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK){
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false leaves the event to the EditText itself, so typing, selection
                // and its own scrolling still work.
                return false;
            }
        });
    }

    /**
     * Adds one checkbox-style row per question option in sorted order and keeps the rows by block
     * id in questionSelectViewByBlockId. Row order has to match the sorted option order, because
     * gatherResponseForQuestionSelectOneMultiple pairs row i with option i.
     */
    private void addQuestionSelect(final BlockContent blockContent, UserResponse previousUserResponse, final int nextStep) {
        List<TextView> selectViews = new ArrayList<>();
        List<QuestionOption> questionOptions = application.data.questionOptions.get(blockContent.blockId);
        Collections.sort(questionOptions,new QuestionOption());

        int questionOptionsLength = questionOptions.size();
        for (int i = 0; i < questionOptionsLength; i++) {
            final QuestionOption questionOption = questionOptions.get(i);
            Spanned optionText = StringUtils.convertToHTML(replaceStringContent(application, questionOption.label));
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.question_select, mainLayout, true);
            final TextView textView = (TextView) linearLayout.findViewById(R.id.text_view);
            textView.setText(optionText);
            generateId(textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If only one question can be selected, all TextViews for the question need to be unselected
                    if (blockContent.contentTypeId ==application.data.getAppConstantInt("QUESTION_SELECT_ONE_CONTENT_TYPE")) {
                        questionSelectViews = questionSelectViewByBlockId.get(blockContent.blockId,new ArrayList<>());
                        int length = questionSelectViews.size();
                        for (int i = 0; i < length; i++) {
                            questionSelectViews.get(i).setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox, 0, 0, 0);
                        }
                    }
                    // Replace drawable with check view if checkbox drawable, else replace with checkbox drawable
                    Drawable.ConstantState leftConstantState = textView.getCompoundDrawables()[0].getConstantState();
                    Drawable.ConstantState checkmarkDrawableState = ContextCompat.getDrawable(CustomServerActivity.this, R.drawable.checkmark).getConstantState();
                    if (leftConstantState != null && checkmarkDrawableState != null && leftConstantState.equals(checkmarkDrawableState)) { // check if drawable is checkmark
                        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox, 0, 0, 0);
                    } else {
                        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkmark, 0, 0, 0);
                    }
                }
            });
            // Pre-populate question select with previous response
            if (previousUserResponse != null) {
                // A row starts checked when its option id is among the option ids stored on the
                // previous response.
                List<Integer> responseOptions = previousUserResponse.getOptions();
                if (responseOptions.contains(questionOption.optionId)) { // Check if question is selected
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkmark, 0, 0, 0);
                }
            }
            selectViews.add(textView);
        }
        questionSelectViewByBlockId.put(blockContent.blockId, selectViews);
        // The pair uses 0 as view id because answers are read from questionSelectViewByBlockId by
        // block id, not through findViewById.
        userResponseFields.add(new Pair<>(0, blockContent.blockId));
    }

    private void addSpinner(BlockContent blockContent, UserResponse previousUserResponse) {
        // Get previous user's response
        String defaultOption = "";
        int previouslySelectedIndex = -1;
        // Account birth month uses the stored month minus one as index, while birth year and
        // gender select the option whose label matches ignoring case; when several labels match,
        // the last one wins.
        if (blockContent.blockId == application.data.getAppConstantInt("ACCOUNT_SETTINGS_BIRTH_MONTH_BLOCK_ID")) {
            previouslySelectedIndex = application.data.IHSCUser.birthMonth - 1;
        } else if (blockContent.blockId == application.data.getAppConstantInt("ACCOUNT_SETTINGS_BIRTH_YEAR_BLOCK_ID")) {
            defaultOption = Integer.toString(application.data.IHSCUser.birthYear);
        } else if (blockContent.blockId == application.data.getAppConstantInt("ACCOUNT_SETTINGS_GENDER_BLOCK_ID")) {
            defaultOption = application.data.getGenderLabel(application.data.IHSCUser.genderId);
        }

        List<QuestionOption> questionOptions = application.data.questionOptions.get(blockContent.blockId);
        Collections.sort(questionOptions,new QuestionOption());
        String[] questionOptionStrings = new String[questionOptions.size()];
        int length = questionOptions.size();
        for (int i = 0; i < length; i++) {
            questionOptionStrings[i] = questionOptions.get(i).label;
            if (questionOptions.get(i).label.equalsIgnoreCase(defaultOption)) {
                previouslySelectedIndex = i;
            }
        }

        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.spinner, mainLayout, true);
        final CustomSpinner spinner = (CustomSpinner) linearLayout.findViewById(R.id.spinner);

        // Add view
        ArrayAdapter<String> spinnerArrayAdapter;
        // Content type 23 uses the platform spinner item layout; every other spinner type uses the
        // white item layout and tints the spinner background white.
        if (blockContent.contentTypeId ==23) { // Blue theme (default)
            spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, questionOptionStrings);
        } else { // White theme
            spinnerArrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_white, questionOptionStrings);
            spinner.getBackground().setColorFilter(ContextCompat.getColor(this, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        }
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);

        // A stored response is used only when the account defaults gave no index, by finding the
        // option whose id equals the response's first option id.
        if (previousUserResponse != null && previouslySelectedIndex == -1) { // Pre-populate spinner with previous user response
            List<Integer> responseOptions = previousUserResponse.getOptions();
            if (responseOptions.size() > 0) {
                int optionId = responseOptions.get(0);
                int length2 = questionOptions.size();
                for (int i = 0; i < length2; i++) {
                    if (questionOptions.get(i).optionId == optionId) {
                        spinner.setSelection(i, false);
                        break;
                    }
                }
            }
        } else {
            spinner.setSelection(previouslySelectedIndex, false);
        }

        // Set listener (delay so it isnt immediately called)
        spinner.post(new Runnable() {
            @Override
            public void run() {
                // Both callbacks are empty; the chosen entry is read later by
                // gatherResponseForDropDown through getSelectedItemPosition.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        });

        generateId(spinner);
        userResponseFields.add(new Pair<>(spinner.getId(), blockContent.blockId));
    }

    private void addDatePicker(BlockContent blockContent, UserResponse previousUserResponse) {
        // Limits the picker to a window in days set by the first two sorted options: the first
        // label is the start offset and the second the end offset from now. Labels "1" and "30"
        // allow tomorrow at this time up to 30 days ahead. A single option keeps its start offset,
        // since get(1) throws and is caught, and an end offset of 0 or less becomes 0, which caps
        // the picker at now.
        int startDateInDays = 0;
        int endDateInDays = -1;
        try {
            List<QuestionOption> questionOptions = application.data.questionOptions.get(blockContent.blockId);
            Collections.sort(questionOptions,new QuestionOption());
            if (questionOptions.size() > 0) {
                startDateInDays = Integer.parseInt(questionOptions.get(0).label);
                endDateInDays = Integer.parseInt(questionOptions.get(1).label);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (endDateInDays <= 0) endDateInDays = 0;
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.date_picker, mainLayout, true);
        DatePicker datePicker = (DatePicker) linearLayout.findViewById(R.id.date_picker);

        // Get user's previous response and set minimum date to be settable in the future
        long now = System.currentTimeMillis();
        long nowPlusStartDate = now + (startDateInDays * (86400L * 1000));
        long minimumDate = nowPlusStartDate;
        Calendar previousDate = null;
        // With a previous answer the minimum is recomputed from that answer's creation date plus
        // the start offset. The earlier of that date and the previous answer becomes the minimum,
        // so an older answer stays selectable, but the minimum is raised to now when it lies in
        // the past.
        if (previousUserResponse != null) {
            Calendar previousMinimumDate = Calendar.getInstance();
            SimpleDateFormat dateFormat = DateUtils.LOCAL_TIMESTAMP_FORMAT;
            try {
                previousMinimumDate.setTime(dateFormat.parse(previousUserResponse.getCreateDate()));
            } catch (ParseException e) {
                Log.e("CustomServerActivity", "ParseException when parsing previous user response createDate in addDatePicker - THIS SHOULD NEVER HAPPEN");
            }
            previousMinimumDate.add(Calendar.DATE, startDateInDays);

            previousDate = DateUtils.convertStringToCalendar(previousUserResponse.responseString); // the previous response of the user
            if (previousDate.before(previousMinimumDate)) { // if the previous user response was before current allowed response, move it up to current allowed response
                minimumDate = previousDate.getTimeInMillis();
            } else {
                minimumDate = previousMinimumDate.getTimeInMillis();
            }

            // The minimum date is never in the past
            if (minimumDate < now) {
                minimumDate = now;
            }
        }
        datePicker.setMinDate(minimumDate);

        // The picker opens on the previous answer when it lies after the minimum and on the
        // minimum date otherwise.
        if (previousDate != null && previousDate.getTimeInMillis() > minimumDate) { // Pre-fill datepicker with previous response if the previous response is > minimumDate
            datePicker.updateDate(previousDate.get(Calendar.YEAR), previousDate.get(Calendar.MONTH), previousDate.get(Calendar.DAY_OF_MONTH));
        } else {
            Calendar minimumDateCalendar = Calendar.getInstance();
            minimumDateCalendar.setTimeInMillis(minimumDate);
            datePicker.updateDate(minimumDateCalendar.get(Calendar.YEAR), minimumDateCalendar.get(Calendar.MONTH), minimumDateCalendar.get(Calendar.DAY_OF_MONTH));
        }

        // The L suffix keeps the multiplication in long: 30 days is 2,592,000,000 ms, which would
        // overflow an int.
        long endDateInDaysInMilliseconds = endDateInDays * (86400L * 1000);
        datePicker.setMaxDate(now + endDateInDaysInMilliseconds);
        datePicker.setCalendarViewShown(false);
        generateId(datePicker);
        userResponseFields.add(new Pair<>(datePicker.getId(), blockContent.blockId));
    }

    /**
     * Shows a time picker in the device's 12- or 24-hour style and pre-fills a previous "HH:mm"
     * answer, through setHour and setMinute from API 23 and the older setters below it. Text that
     * does not parse is logged and leaves the picker unchanged.
     */
    private void addTimePicker(BlockContent blockContent, UserResponse previousUserResponse) {
        // Add views
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.time_picker, mainLayout, true);
        TimePicker timePicker = (TimePicker) linearLayout.findViewById(R.id.time_picker);
        timePicker.setIs24HourView(DateFormat.is24HourFormat(this));

        if (previousUserResponse != null) {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.US);
                Calendar previousTime = Calendar.getInstance();
                previousTime.setTime(dateFormat.parse(previousUserResponse.responseString));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    timePicker.setHour(previousTime.get(Calendar.HOUR_OF_DAY));
                    timePicker.setMinute(previousTime.get(Calendar.MINUTE));
                } else {
                    timePicker.setCurrentHour(previousTime.get(Calendar.HOUR_OF_DAY));
                    timePicker.setCurrentMinute(previousTime.get(Calendar.MINUTE));
                }
            } catch (NumberFormatException | ParseException e) {
                e.printStackTrace();
            }
        }

        generateId(timePicker);
        userResponseFields.add(new Pair<>(timePicker.getId(), blockContent.blockId));
    }

    /**
     * Yes and no both navigate through buttonClick. Each tap appends its own button's id to
     * userResponseFields just before gathering, so the answer is saved by the same click; the ids
     * are assigned by generateId below, before any tap can happen.
     */
    private void addYesNoButton(final BlockContent blockContent, final int nextStep) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.button_yes_no, mainLayout, true);

        // Get questionOptionStrings for later
        List<QuestionOption> originalQuestionOptions = application.data.questionOptions.get(blockContent.blockId);
        // The sort is done on the list stored in application.data, so gatherResponseForYesNoButton
        // later reads the options in this order, first for yes and second for no.
        Collections.sort(originalQuestionOptions,new QuestionOption());

        // Add views
        Button yesButton = (Button) linearLayout.findViewById(R.id.button_yes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userResponseFields.add(new Pair<>(yesButton.getId(),blockContent.blockId));
                buttonClick(blockContent, nextStep, YesNoButton.YES_BUTTON);
            }
        });

        Button noButton = (Button) linearLayout.findViewById(R.id.button_no);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userResponseFields.add(new Pair<>(noButton.getId(),blockContent.blockId));
                buttonClick(blockContent, nextStep, YesNoButton.NO_BUTTON);
            }
        });

        generateId(noButton);
        generateId(yesButton);
    }

    /**
     * Draws a horizontal bar whose filled width is a percentage, in one of three styles. Green
     * bars show time elapsed toward the current goal's achievement date, yellow bars show progress
     * through a flow or the action steps, and any other content type draws the full-style green
     * bar with progressValue as width. The whole bar is clickable and calls buttonClick, where a
     * next step of Integer.MIN_VALUE means no navigation.
     */
    private void addProgressBar(BlockContent blockContent, int progressValue, Spanned text, int nextStep) {

        int nextStepLocal = nextStep;
        int progressLengthInPercent ;
        Spanned textLocal = text;
        LinearLayout linearLayout;
        if (blockContent.contentTypeId ==application.data.getAppConstantInt("GREEN_PROGRESS_BAR_CONTENT_TYPE")) {

            IHSCGoal goal = IHSCGoal.getGoal(application);
            // Elapsed share is (total days - days remaining) / total days. With 10 planned days
            // and 4 left this gives 60 percent; 2 days past due gives -2 remaining and 120
            // percent, which switches to the yellow bar linked to GOAL_REPORT_AND_REFLECT_STEP
            // with text showing 2 days past due.
            double numberOfDaysPastDue = DateUtils.getNumberOfDaysAwayFromToday(goal.achievementGoalDate);
            // Get how many days goal was originally set
            double numberOfOriginalDays = DateUtils.getTotalNumberOfDays(goal.createDate, goal.achievementGoalDate);
            // fraction of the original days that has elapsed
            double percentageDaysPastDue = ((numberOfOriginalDays - numberOfDaysPastDue) / numberOfOriginalDays);
            int daysProgressInPercent = (int) (100*percentageDaysPastDue);
            nextStepLocal = Integer.MIN_VALUE;
            progressLengthInPercent = 100;

            // Maintenance goals show a full green bar whose click does not navigate, whatever
            // their dates.
            if (goal.Goalstatus == GoalStatus.MAINTENANCE) {
                linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.progress_bar_green_full, mainLayout, true);
            } else if (daysProgressInPercent >= 100) {
                linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.progress_bar_yellow, mainLayout, true);
                nextStepLocal = application.data.getAppConstantInt("GOAL_REPORT_AND_REFLECT_STEP");
                textLocal = Html.fromHtml(getString(R.string.days_past_due, "" + (((int)numberOfDaysPastDue)* -1)));
            } else {
                linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.progress_bar_green, mainLayout, true);
                progressLengthInPercent = daysProgressInPercent;
            }

        } else if (blockContent.contentTypeId ==application.data.getAppConstantInt("YELLOW_PROGRESS_BAR_CONTENT_TYPE")) {
            progressLengthInPercent = progressValue;

            String descriptionRight = "";
            boolean hideProgressBar = false;
            boolean forcePartialGoalProgress = false;
            // A hint holding the progress_bar_for_flow_ placeholder replaces progressValue with
            // the share of that flow's mandatory steps recorded as done.
            if (blockContent.hint.contains("%%progress_bar_for_flow_")) {
                progressLengthInPercent = handleExploreAndSMARTGoalProgressBar(blockContent.hint);
            }

            // Determine descriptions
            if (blockContent.blockId == 715) { // Goal details, for the bar on the first goal page
                // For block 715: flow 112 fully done shows half a bar; flow 112 partly done shows
                // an empty bar that is still drawn when flow 111 has any progress; any completed
                // goal overrides both with a full bar labelled completed.
                progressLengthInPercent = handleExploreAndSMARTGoalProgressBar("%%progress_bar_for_flow_112%%");
                if (progressLengthInPercent < 100) {
                    // A partially explored goal still keeps the bar
                    forcePartialGoalProgress = handleExploreAndSMARTGoalProgressBar("%%progress_bar_for_flow_111%%") > 0;
                    progressLengthInPercent = 0;
                }
                if (progressLengthInPercent == 100) {
                    progressLengthInPercent = 50;
                }
                if (IHSCGoal.hasCompletedGoal(application)) {
                    descriptionRight = getString(R.string.completed);
                    progressLengthInPercent = 100; // Needs to be 100 so it is filled
                }
            }

            // Yellow bars without progress are not drawn at all, unless the block 715 rule above
            // forced them.
            if (progressLengthInPercent <= 0 && !forcePartialGoalProgress) return;

            IHSCGoal goal = IHSCGoal.getGoal(application);
            if (blockContent.blockId ==application.data.getAppConstantInt("EXPLORE_PROGRESS_BAR_BLOCK_ID")) {
                if (progressLengthInPercent == 100) {
                    descriptionRight = getString(R.string.completed);
                }
            } else if (blockContent.blockId ==application.data.getAppConstantInt("SMART_GOAL_PROGRESS_BAR_BLOCK_ID")) {
                // The SMART goal bar stays empty while the goal has no description, even if its
                // flow reports progress.
                if (goal.description.isEmpty()) {
                    progressLengthInPercent = 0; // Hide green portion of bar
                } else if (progressLengthInPercent == 100) {
                    descriptionRight = getString(R.string.completed);
                }
            } else if (blockContent.blockId ==application.data.getAppConstantInt("ACTION_STEPS_PROGRESS_BAR_BLOCK_ID")) {
                // Counts action steps in CURRENT status to pick the bar text: one, a number, or
                // none, and none also empties the fill.
                int howManyActionStepsAreActive = 0;
                for (IHSCGoalActionStep step : goal.actionSteps) {
                    if (step.status == GoalStatus.CURRENT) {
                        howManyActionStepsAreActive++;
                    }
                }
                if (howManyActionStepsAreActive == 1) {
                    textLocal = StringUtils.convertToHTML(getString(R.string.one_step_active));
                } else if (howManyActionStepsAreActive > 1) {
                    textLocal = StringUtils.convertToHTML(howManyActionStepsAreActive + " " + getString(R.string.steps_active));
                } else {
                    textLocal = StringUtils.convertToHTML(getString(R.string.none_active));
                    progressLengthInPercent = 0; // Hide green portion of bar
                }
            } else if (blockContent.blockId == -1) {
                // Block id -1 at 100 percent sets hideProgressBar, which with no right-hand
                // description leaves that label as the layout defines it.
                if (progressLengthInPercent == 100) {
                    hideProgressBar = true;
                }
            }

            linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.progress_bar_yellow, mainLayout, true);

            // Set text description on right
            if (!hideProgressBar || !descriptionRight.isEmpty()) {
                TextView descriptionRightText = (TextView)linearLayout.findViewById(R.id.progress_bar_text_right);
                // The right-hand label shows descriptionRight when one was chosen and is hidden
                // when it is empty.
                if (!descriptionRight.isEmpty()){ // only shown when completed goal or action step completed
                    descriptionRightText.setText(descriptionRight);
                } else {
                    descriptionRightText.setVisibility(View.GONE);
                }
                generateId(descriptionRightText);
            }
        } else {
            // In the fallback style the right-hand image is hidden unless progressValue is exactly
            // 100; addActionStepBars sends completed steps here with content type -1 and 100.
            progressLengthInPercent = progressValue;
            linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.progress_bar_green_full, mainLayout, true);
            if (progressValue != 100) {
                linearLayout.findViewById(R.id.progress_bar_image_right).setVisibility(View.GONE);
            }
        }

        View progressBar = linearLayout.findViewById(R.id.progress_bar);
        PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) progressBar.getLayoutParams();
        // The percentage becomes a PercentRelativeLayout width fraction, so 60 gives 0.6, and
        // requestLayout applies the new width.
        params.getPercentLayoutInfo().widthPercent = ((float) progressLengthInPercent / 100);
        progressBar.requestLayout();

        generateId(progressBar);
        generateId(linearLayout);
        TextView progressBarText = (TextView)linearLayout.findViewById(R.id.progress_bar_text);
        progressBarText.setText(textLocal);

        generateId(progressBarText);

        final int finalNextStep = nextStepLocal;
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClick(blockContent, finalNextStep, YesNoButton.NEITHER);
            }
        });
    }

    /**
     * Draws a completely filled yellow bar with an empty right-hand label carrying a next-item
     * arrow. Tapping the bar calls buttonClick with the given nextStep; addCurrentGoalBars uses it
     * for goals whose due date has passed.
     */
    private void addFullYellowBar(BlockContent blockContent, Spanned text, int nextStep) {
        Spanned textLocal = text;
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.progress_bar_yellow, mainLayout, true);
        final int finalNextStep = nextStep;
        TextView descriptionRightText = (TextView)linearLayout.findViewById(R.id.progress_bar_text_right);
        descriptionRightText.setText("");
        BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_action_next_item_dark);
        bd.setBounds(0,0,bd.getIntrinsicWidth(),bd.getIntrinsicHeight());
        Drawable[] drawables = descriptionRightText.getCompoundDrawables();
        descriptionRightText.setCompoundDrawables(drawables[0],drawables[1],bd,drawables[3]);
        descriptionRightText.setCompoundDrawablePadding(10);
        generateId(descriptionRightText);
        View progressBar = linearLayout.findViewById(R.id.progress_bar);
        PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) progressBar.getLayoutParams();
        params.getPercentLayoutInfo().widthPercent = 1;
        progressBar.requestLayout();
        generateId(progressBar);
        generateId(linearLayout);
        TextView progressBarText = (TextView)linearLayout.findViewById(R.id.progress_bar_text);
        progressBarText.setText(textLocal);
        generateId(progressBarText);

        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClick(blockContent, finalNextStep, YesNoButton.NEITHER);
            }
        });
    }


    /**
     * Returns the whole percentage of a flow's mandatory steps whose ids appear in the latest
     * tracking response. The flow id is cut from the hint between the last underscore and the last
     * two characters, so "%%progress_bar_for_flow_112%%" gives 112; text that does not parse
     * leaves -1. The latest response of the explore tracking block or the plan tracking block,
     * chosen by flow id, is split on spaces and its duplicates removed.
     */
    private int handleExploreAndSMARTGoalProgressBar(String blockHint) {
        String stringFlowId = blockHint.substring(blockHint.lastIndexOf("_") + 1, blockHint.length() - 2);
        int flowId = -1;
        try {
            flowId = Integer.parseInt(stringFlowId);
        } catch (NumberFormatException ignore) {
        }

        List<AppFlowStep> appFlowSteps = new ArrayList<>(application.data.appFlowStepsByFlowId.get(flowId,new ArrayList<>()));
        List<UserResponse> userResponses = new ArrayList<>();
        if (flowId == application.data.getAppConstantInt("EXPLORE_TRACKING_FLOW_ID")) {
             userResponses = new ArrayList<>(application.data.userResponses.get(application.data.getAppConstantInt("EXPLORE_TRACKING_BLOCK_ID"),new ArrayList<>()));
        } else if (flowId == 111 ||
                flowId == application.data.getAppConstantInt("EXPLORE_TRACKING_BLOCK_ID") ||
                flowId == application.data.getAppConstantInt("NOTIF_CREATE_GOAL_GEN_REMINDER")) {
            userResponses = new ArrayList<>(application.data.userResponses.get(application.data.getAppConstantInt("PLAN_TRACKING_BLOCK_ID"),new ArrayList<>()));
        }

        String stringValue = "";
        // With mandatory steps 5, 9, 14 and 20 and a latest response "5 9 9 x", the unique parts
        // are 5, 9 and x, two steps match, and the result is 2 / 4 * 100 = 50. A flow with no
        // mandatory steps divides 0 by 0, and the resulting NaN casts to 0.
        if (userResponses.size() > 0) stringValue = userResponses.get(userResponses.size() - 1).responseString;
        String[] stringParts = stringValue.split(" ");
        String[] uniqueResponseParts = new HashSet<>(Arrays.asList(stringParts)).toArray(new String[0]);

        List<AppFlowStep> mandatorySteps = new ArrayList<>();
        for (AppFlowStep appFlowStep : appFlowSteps) {
            if (appFlowStep.isMandatory) {
                mandatorySteps.add(appFlowStep);
            }
        }


        List<AppFlowStep> completedMandatorySteps = new ArrayList<>();
        outerloop:
        for (String string : uniqueResponseParts) {
            try {
                int value = Integer.parseInt(string);
                for (AppFlowStep appFlowStep : mandatorySteps) {
                    if (appFlowStep.stepId == value) {
                        completedMandatorySteps.add(appFlowStep);
                        // Once a part matches a step the rest of the steps are skipped for that
                        // part, so each unique part counts at most once.
                        continue outerloop;
                    }
                }
            } catch (NumberFormatException ignore) {
            }
        }

        // Create percentage for progress bar
        int incompleteMandatoryStepsSize = mandatorySteps.size() - completedMandatorySteps.size();
        int progressLengthInPercent = (int) (((double) (mandatorySteps.size() - incompleteMandatoryStepsSize) / mandatorySteps.size()) * 100);

        return progressLengthInPercent;
    }

    /**
     * Renders the current goal's action steps, sorted in place on the goal's own list, by state. A
     * current step not yet due is a link to ACTION_STEP_EDIT_OR_REPORT_STEP, a current step past
     * its due date is a full yellow bar to ACTION_STEP_REPORT_AND_REFLECT_STEP, and a completed
     * step is a full bar with no navigation. Deleted steps are skipped, other statuses add
     * nothing, and the first step with local id -1 ends the whole list.
     */
    private void addActionStepBars(int nextStep) {
        List<IHSCGoalActionStep> ihscGoalActionSteps = IHSCGoal.getGoal(application).actionSteps;

        Collections.sort(ihscGoalActionSteps, new IHSCGoalActionStep());
        if (!ihscGoalActionSteps.isEmpty()) {

            int sz = ihscGoalActionSteps.size();
            for (int i = 0; i < sz; i++) {

                IHSCGoalActionStep step = ihscGoalActionSteps.get(i);
                if (step.isDeleted) continue;
                if (step._id == -1) return;

                Calendar dueDate = DateUtils.convertStringToCalendar(step.dueDate);
                String description;
                // Set appropriate view based on the status of the step
                if (step.status == GoalStatus.CURRENT && Calendar.getInstance().before(dueDate)) {
                    BlockContent blockContent = new BlockContent();
                    blockContent.contentTypeId = application.data.getAppConstantInt("LINKED_LIST_ITEM_CONTENT_TYPE");
                    blockContent.content = step.description;
                    blockContent.hint = String.valueOf(step._id);
                    blockContent.column = "_action_step_id";
                    blockContent.table = "goal_action_step";
                    description = step.description;
                    addText(blockContent, StringUtils.convertToHTML(description), application.data.getAppConstantInt("ACTION_STEP_EDIT_OR_REPORT_STEP"));
                } else if (step.status == GoalStatus.CURRENT) {
                    BlockContent blockContent = new BlockContent();
                    blockContent.contentTypeId = application.data.getAppConstantInt("YELLOW_PROGRESS_BAR_CONTENT_TYPE");
                    blockContent.content = step.description;
                    blockContent.hint = String.valueOf(step._id);
                    blockContent.column = "_action_step_id";
                    blockContent.table = "goal_action_step";
                    description = step.description;
                    addProgressBar(blockContent, 100, new SpannableString(description), application.data.getAppConstantInt("ACTION_STEP_REPORT_AND_REFLECT_STEP"));
                } else if (step.status == GoalStatus.COMPLETED) {
                    BlockContent blockContent = new BlockContent();
                    blockContent.contentTypeId = -1;
                    blockContent.content = step.description;
                    blockContent.hint = String.valueOf(step._id);
                    blockContent.column = "_action_step_id";
                    blockContent.table = "goal_action_step";
                    description = step.description;
                    addProgressBar(blockContent, 100, new SpannableString(description), Integer.MIN_VALUE);
                }
            }
        }
    }

    /**
     * Shows 40 avatars, five colours of eight, in a grid, highlighting the one equal to the user's
     * current avatar. A tap highlights that cell and stores its position in previousSelection,
     * which handleIHSCUserData uses as an index into Avatar.values() on the avatar step.
     */
    private void addAvatarGrid(BlockContent blockContent) {
        LinearLayout l = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.avatar_selection, mainLayout, true);
        previousSelection = application.data.IHSCUser.avatarId;
        final Avatar[] avatars = new Avatar[]{
                Avatar.ORANGE_A, Avatar.ORANGE_B, Avatar.ORANGE_C, Avatar.ORANGE_D, Avatar.ORANGE_E, Avatar.ORANGE_F, Avatar.ORANGE_G, Avatar.ORANGE_H,
                Avatar.GREEN_A, Avatar.GREEN_B, Avatar.GREEN_C, Avatar.GREEN_D, Avatar.GREEN_E, Avatar.GREEN_F, Avatar.GREEN_G, Avatar.GREEN_H,
                Avatar.AQUA_A, Avatar.AQUA_B, Avatar.AQUA_C, Avatar.AQUA_D, Avatar.AQUA_E, Avatar.AQUA_F, Avatar.AQUA_G, Avatar.AQUA_H,
                Avatar.BLUE_A, Avatar.BLUE_B, Avatar.BLUE_C, Avatar.BLUE_D, Avatar.BLUE_E, Avatar.BLUE_F, Avatar.BLUE_G, Avatar.BLUE_H,
                Avatar.PLUM_A, Avatar.PLUM_B, Avatar.PLUM_C, Avatar.PLUM_D, Avatar.PLUM_E, Avatar.PLUM_F, Avatar.PLUM_G, Avatar.PLUM_H,
        };

        final GridView gridView = (GridView) l.findViewById(R.id.account_avatar_grid_view);
        gridView.setAdapter(new ArrayAdapter<Avatar>(CustomServerActivity.this, android.R.layout.simple_list_item_1, avatars) {
            @Override
            public int getCount() {
                return avatars.length;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled ImageViews are reused, and the background is reset to transparent each
                // time so a recycled cell does not carry an old highlight.
                ImageView avatarImage = convertView == null ? new ImageView(CustomServerActivity.this) : (ImageView) convertView;
                if (convertView == null) avatarImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                avatarImage.setBackgroundColor(ContextCompat.getColor(CustomServerActivity.this, android.R.color.transparent));
                if (avatars[position] == application.data.IHSCUser.avatar) {
                    avatarImage.setBackgroundColor(ContextCompat.getColor(CustomServerActivity.this, R.color.dark_yellow));
                }
                avatarImage.setImageResource(avatars[position].getResourceValue());
                return avatarImage;
            }
        });

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set only the image's size is decoded, without allocating a
        // bitmap, and that width becomes the grid column width.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.a_aqua, options);
        int imageWidth = options.outWidth;
        gridView.setColumnWidth(imageWidth);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                v.setSelected(true);
                // Only visible positions exist as child views, so the loop clears the highlight
                // from the first to the last visible cell before highlighting the tapped one.
                for (int i = 0; i <= gridView.getLastVisiblePosition() - gridView.getFirstVisiblePosition(); i++) {
                    gridView.getChildAt(i).setBackgroundColor(ContextCompat.getColor(CustomServerActivity.this, android.R.color.transparent));
                }
                v.setBackgroundColor(ContextCompat.getColor(CustomServerActivity.this, R.color.dark_yellow));
                previousSelection = position;
            }
        });
        generateId(gridView);
        userResponseFields.add(new Pair<>(gridView.getId(), blockContent.blockId));
    }

    public boolean isGoalStep(int stepIdValue) {
        // Goal steps are the step ids in the GOAL_STEPS constant list; on them responses carry
        // goal context and navigation runs handleGoalData.
        return application.data.getAppConstantIntList("GOAL_STEPS").contains(stepIdValue);
    }

    /**
     * Handles every navigating tap, in a fixed order. Block 734 starts logout and returns without
     * saving anything. Block 727 runs postEulaUpdate before any other handling, even when the
     * block does not navigate. A next step of Integer.MIN_VALUE then stops without saving.
     */
    private void buttonClick(BlockContent content, int nextStepValue, YesNoButton from) {

        int blockId = content.blockId;
        if (blockId == 734) { // userInitiated logout
            tryLogoutProcess();
            return;
        }

        int nextStepIdValue = nextStepValue;
        int eulaScreenBlockId = 727;

        if (blockId == eulaScreenBlockId) {
            postEulaUpdate();
        }

        // No navigation for this item
        if (nextStepIdValue == Integer.MIN_VALUE) {
            return;
        }

        // -2 means a required answer is missing and keeps the user on this screen; any other value
        // except -1 replaces the block's next step with the step chosen by the answer.
        int userResponseNextStepId = gatherUserResponses(from);
        if (userResponseNextStepId == -2) {
            return;
        } else if (userResponseNextStepId != -1) { // determine whether or not to override nextStep
            nextStepIdValue = userResponseNextStepId;
        }

        // On account steps an invalid entry shows a message and stays here, although the responses
        // gathered above are already saved.
        if (application.data.getAppConstantIntList("USER_ACCOUNT_STEPS").contains(stepId)) {
            if (!handleIHSCUserData()) {
                return;
            }
        }

        if (isGoalStep(stepId)) {
            handleGoalData(from, content, stepId);
        }

        // The current stepId goes into the intent extra, while the target step goes to the
        // two-argument startActivity.
        Intent intent = new Intent(this, CustomServerActivity.class);
        intent.putExtra("stepId", stepId);
        startActivity(intent, nextStepIdValue);
    }

    /**
     * Reads every registered field, saves one UserResponse per field and returns the branching
     * target. returnedStepId is overwritten by each field type that returns a step, so the last
     * such field decides; date and time fields leave it as it was. A -2 from any field returns at
     * once, leaving later fields unsaved.
     */
    private int gatherUserResponses(YesNoButton from) {
        int returnedStepId = -1;
        IHSCTakeBreak ihscTakeBreak = new IHSCTakeBreak();
        int userResponseFieldsSize = userResponseFields.size();
        for (int i = 0; i < userResponseFieldsSize; i++) {
            Pair<Integer, Integer> fieldIdAndBlockId = userResponseFields.get(i);
            int id = fieldIdAndBlockId.first;
            int blockId = fieldIdAndBlockId.second;
            final BlockContent blockContent = application.data.blockContents.get(blockId);
            List<QuestionOption> questionOptions = application.data.questionOptions.get(blockId,new ArrayList<>());

            responseOptions = new ArrayList<>();

            boolean isRequired = false;
            responseText = "";
            if (blockContent.contentTypeId ==application.data.getAppConstantInt("QUESTION_TEXT_CONTENT_TYPE") ||
                    blockContent.contentTypeId ==application.data.getAppConstantInt("EMAIL_INPUT_CONTENT_TYPE") ||
                    blockContent.contentTypeId ==application.data.getAppConstantInt("PASSWORD_INPUT_CONTENT_TYPE")) {
                returnedStepId = gatherResponseForTextQuestion(id, isRequired);
            } else if (blockContent.contentTypeId ==application.data.getAppConstantInt("SLIDER_CONTENT_TYPE")) {
                returnedStepId = gatherResponseForSlider(id, isRequired, questionOptions);
            }else if (blockContent.contentTypeId ==application.data.getAppConstantInt("QUESTION_SELECT_ONE_CONTENT_TYPE")
                    || blockContent.contentTypeId ==application.data.getAppConstantInt("QUESTION_SELECT_MULTIPLE_CONTENT_TYPE")) {
                returnedStepId = gatherResponseForQuestionSelectOneMultiple(isRequired, questionOptions);
            } else if (application.data.getAppConstantIntList("SPINNER_CONTENT_TYPE").contains(blockContent.contentTypeId)) {
                returnedStepId = gatherResponseForDropDown(id, questionOptions);
            } else if (blockContent.contentTypeId ==application.data.getAppConstantInt("DATE_PICKER_CONTENT_TYPE")) {
                gatherResponseForDatePicker(id);
            } else if (blockContent.contentTypeId ==application.data.getAppConstantInt("TIME_PICKER_CONTENT_TYPE")) {
                gatherResponseForTimePicker(id);
            } else if (from == YesNoButton.YES_BUTTON || from == YesNoButton.NO_BUTTON) {
                returnedStepId = gatherResponseForYesNoButton(from, questionOptions);
            }
            if (returnedStepId==-2) {
                // Missing response to a required question
                return -2;
            }

            int actionStepId=-1;
            long _actionStepId=-1;
            final int goalId;
            long _goalId;
            // Do we have Goal context
            if (isGoalStep(stepId)) {
                IHSCGoal goal = IHSCGoal.getGoal(application);
                goalId = goal.getGoalId();
                _goalId = goal.get_goalId();
                if (blockContent.getTable().equals("goal_action_step") ||
                        blockContent.blockId==application.data.getAppConstantInt("ACTION_STEP_ENCOURAGEMENT_TIME_BLOCK_ID")) {
                    IHSCGoalActionStep ihscGoalActionStepForGoal = IHSCGoalActionStep.getIHSCGoalActionStepForGoal(application,goal,null);
                    actionStepId = ihscGoalActionStepForGoal.getGoalActionStepId();
                    _actionStepId = ihscGoalActionStepForGoal._id;
                }
            } else {
                goalId = -1;
                _goalId = -1;
            }
            // Handle take a break time
            if (blockId == application.data.getAppConstantInt("TAKE_A_BREAK_END_DATE_BLOCK")) {
                ihscTakeBreak.endDate = responseText;
            } if (blockId == application.data.getAppConstantInt("TAKE_A_BREAK_END_TIME_BLOCK")) {
                ihscTakeBreak.endTime = responseText;
                handleTakeABreak(ihscTakeBreak);
            }

            UserResponse userResponse = new UserResponse();
            userResponse.userId = application.data.IHSCUser.UserId;
            userResponse.stepId = stepId;
            userResponse.blockId = blockId;
            userResponse.responseString = responseText;
            userResponse.setOptions(responseOptions);
            userResponse._goalId = _goalId;
            userResponse.goalId = goalId;
            userResponse._action_step_id = _actionStepId;
            userResponse.actionStepId = actionStepId;
            UserResponse.saveUserResponseToMemoryAndDB(application,mStoreManager,userResponse);
        }

        return returnedStepId;
    }

    private int gatherResponseForTextQuestion(int id, boolean isRequired) {
        // Tabs become spaces; empty text counts as missing only when isRequired is true, and then
        // -2 is returned after a message.
        EditText editText = (EditText) findViewById(id);
        responseText = editText.getText().toString();
        responseText = responseText.replace('\t', ' '); // remove tabs

        if (responseText.equals("") && isRequired){
            createMessage(getString(R.string.respond_to_question), this);
            return -2;
        }


        return -1;
    }

    private int gatherResponseForSlider(int id, boolean isRequired, List<QuestionOption> options) {
        SeekBar seekBar = (SeekBar) findViewById(id);

        // Progress 0 counts as untouched only when an answer is required. Otherwise progress
        // becomes the displayed value, so 61 is saved as "7", and the next step of the option with
        // exactly that label is returned when it is not -1.
        if (seekBar.getProgress() == 0 && isRequired) {   // user has not touched the slider
            String requiredMessage = getString(R.string.response_satisfaction_level);
            createMessage(requiredMessage, this);
            return -2;
        }

        responseText = Long.toString(Math.round(seekBar.getProgress() / 10.0) + 1);

        for(int option=0;option<options.size();option++) {
            if (options.get(option).label.equals(responseText)) {
                int newStep = options.get(option).getNextAppFlowStep();
                if (newStep != -1) return newStep;
            }
        }
        return -1;
    }

    private int gatherResponseForQuestionSelectOneMultiple(boolean isRequired, List<QuestionOption> options) {

        // Rows are looked up by the first option's block id and paired by index with the same
        // sorted options. Checked rows add their option ids, and the first checked option with its
        // own next step is returned at once, so options after it are not collected. With nothing
        // checked, -2 is returned only when required.
        if (options.size() > 0) {
            QuestionOption option = options.get(0);
            questionSelectViews = questionSelectViewByBlockId.get(option.blockId,new ArrayList<>());
            int len = questionSelectViews.size();
            for (int i = 0; i < len; i++) {
                Drawable[] drawables = questionSelectViews.get(i).getCompoundDrawables();
                Drawable.ConstantState leftConstantState = drawables[0].getConstantState();
                Drawable.ConstantState checkmarkDrawableState = ContextCompat.getDrawable(this, R.drawable.checkmark).getConstantState();
                if (leftConstantState != null && checkmarkDrawableState != null && leftConstantState.equals(checkmarkDrawableState)) { // option is selected
                    QuestionOption questionOption = options.get(i);
                    responseOptions.add(questionOption.optionId); // add selected option to list
                    int newStep = questionOption.getNextAppFlowStep();
                    if (newStep != -1) return newStep;
                }
            }
        }

        if (responseOptions.size() == 0 && isRequired) {
            String selectOneString = getString(R.string.select_response);
            createMessage(selectOneString, this);
            return -2;
        }
        return -1;
    }

    private int gatherResponseForDropDown(int id, List<QuestionOption> options) {
        // Saves the option at the spinner's position and returns its next step as is; buttonClick
        // treats -1 as no override.
        Spinner spinner = (Spinner) findViewById(id);
        int position = spinner.getSelectedItemPosition();
        QuestionOption option = options.get(position);
        responseOptions.add(option.optionId);
        return option.getNextAppFlowStep();
    }

    private void gatherResponseForDatePicker(int id) {
        // Builds year-month-day text with two-digit month and day. DatePicker months start at 0,
        // so month index 2 and day 5 give the parts "03" and "05".
        DatePicker datePicker = (DatePicker) findViewById(id);
        StringBuilder date = new StringBuilder();
        date.append(datePicker.getYear()).append("-");
        if (datePicker.getMonth() + 1 < 10) date.append("0");
        date.append(datePicker.getMonth() + 1).append("-");
        if (datePicker.getDayOfMonth() < 10) date.append("0");
        date.append(datePicker.getDayOfMonth());
        responseText= date.toString();
    }

    private void gatherResponseForTimePicker(int id) {
        // Builds 24-hour "HH:mm" text with zero padding, so 9 and 5 give "09:05", the form
        // addTimePicker and parseDateAndTime read back.
        TimePicker timePicker = (TimePicker) findViewById(id);
        int hour;
        int minute;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hour = timePicker.getHour();
            minute = timePicker.getMinute();
        } else {
            hour = timePicker.getCurrentHour();
            minute = timePicker.getCurrentMinute();
        }

        String hourString = String.valueOf(hour);
        if (hour < 10) hourString = "0" + hourString;
        String minuteString = String.valueOf(minute);
        if (minute < 10) minuteString = "0" + minuteString;
        responseText = hourString + ":" + minuteString;
    }

    private int gatherResponseForYesNoButton(YesNoButton from, List<QuestionOption> options) {
        // Yes saves the first sorted option and no the second, returning that option's next step
        // when it is not -1.
        int index;
        if (from == YesNoButton.YES_BUTTON) {
            index = 0;
        } else {
            index = 1;
        }
        responseOptions.add(options.get(index).optionId);
        int newStep = options.get(index).getNextAppFlowStep();
        if (newStep != -1) return newStep;
        return -1;
    }

    /**
     * Replaces the goal's three date reminders. Due-today fires on the achievement date at the
     * current time of day, the 72-hour reminder three days earlier, and past-due two days after
     * the date, repeating at most 4 times. The same three notification kinds for this goal id are
     * cancelled first, so a changed date replaces the reminders instead of adding more.
     */
    private void setUpGoalAchievementDateNotifs(IHSCGoal ihscGoal) {

        try {
            // Cancel previous notifications
            NotificationUtils.cancelNotification(application,application.data.getAppConstantInt("NOTIF_GOAL_DUE_TODAY"),ihscGoal._goalId);
            NotificationUtils.cancelNotification(application,application.data.getAppConstantInt("NOTIF_GOAL_DUE_IN_72"),ihscGoal._goalId);
            NotificationUtils.cancelNotification(application,application.data.getAppConstantInt("NOTIF_GOAL_PAST_DUE"),ihscGoal._goalId);

            SimpleDateFormat dateFormat = DateUtils.LOCAL_DATE_FORMAT;
            Date goalAchievementDate = setDateTimeToNow(dateFormat.parse(ihscGoal.achievementGoalDate));
            // Set Goal Due Date notification
            NotificationUtils.queueCalendarNotification(application,application.data.getAppConstantInt("NOTIF_GOAL_DUE_TODAY"),ihscGoal._goalId,goalAchievementDate.getTime());
            // Set notification 72 hours before the Goal Due Date
            Calendar goalReminderDate = Calendar.getInstance();
            goalReminderDate.setTime(goalAchievementDate);
            goalReminderDate.add(Calendar.DAY_OF_MONTH, -3);    // 3 days before the due date
            NotificationUtils.queueCalendarNotification(application,application.data.getAppConstantInt("NOTIF_GOAL_DUE_IN_72"),ihscGoal._goalId,goalReminderDate.getTimeInMillis());
            goalReminderDate.add(Calendar.DAY_OF_MONTH, 5);     // 2 days after the due date
            NotificationUtils.queueMaxRepeatedCalendarNotification(application,application.data.getAppConstantInt("NOTIF_GOAL_PAST_DUE"),ihscGoal._goalId,goalReminderDate.getTimeInMillis(), 4);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the current time of day to a date; for a date at midnight and a current time of
     * 14:30:10 the result is that date at 14:30:10.
     */
    private Date setDateTimeToNow(Date date) {
        Calendar givenDate = Calendar.getInstance();
        givenDate.setTime(date);

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String time = sdf.format(new Date());
        String[] split = time.split(":");
        int hours = Integer.parseInt(split[0]);
        int minutes = Integer.parseInt(split[1]);
        int seconds = Integer.parseInt(split[2]);
        givenDate.add(Calendar.HOUR, hours);
        givenDate.add(Calendar.MINUTE, minutes);
        givenDate.add(Calendar.SECOND, seconds);
        return givenDate.getTime();
    }

    /**
     * Replaces the action step's custom reminder with one at its encouragementDate, the date and
     * time text that handleGoalData joins with a space.
     */
    private void setUpActionStepEncouragementDateNotifs(IHSCGoalActionStep ihscGoalActionStep) {
        // Remove any previous encouragement date notifications
        NotificationUtils.cancelNotification(application,application.data.getAppConstantInt("NOTIF_AS_CUST_REMINDER"),ihscGoalActionStep._id);

        // Get encouragement date
        Calendar encouragementDate = DateUtils.convertStringToCalendar(ihscGoalActionStep.encouragementDate);

        // Set notification
        NotificationUtils.queueCalendarNotification(application,application.data.getAppConstantInt("NOTIF_AS_CUST_REMINDER"),ihscGoalActionStep._id,encouragementDate.getTimeInMillis());
    }

    /**
     * Replaces an action step's three due-date reminders. Due-today fires at the due date plus the
     * current time of day and due-in-24 one day earlier, each only if still in the future.
     * Past-due is set two days after the due date, repeating at most 4 times, and is queued even
     * when that moment has already passed.
     */
    private void setUpActionStepDueDateNotifs(IHSCGoalActionStep ihscGoalActionStep) {
        try {
            // Remove any previous notifications
            NotificationUtils.cancelNotification(application,application.data.getAppConstantInt("NOTIF_AS_DUE_IN_24"),ihscGoalActionStep._id);
            NotificationUtils.cancelNotification(application,application.data.getAppConstantInt("NOTIF_AS_DUE_TODAY"),ihscGoalActionStep._id);
            NotificationUtils.cancelNotification(application,application.data.getAppConstantInt("NOTIF_AS_PAST_DUE"),ihscGoalActionStep._id);

            // Set notification for due date
            SimpleDateFormat dateFormat = DateUtils.LOCAL_DATE_FORMAT;
            Date goalAchievementDate = setDateTimeToNow(dateFormat.parse(ihscGoalActionStep.dueDate));

            // Set Action Step Due Date notification, only if it is in the future
            Calendar now = Calendar.getInstance();
            if (goalAchievementDate.after(now.getTime())) {
                NotificationUtils.queueCalendarNotification(application,application.data.getAppConstantInt("NOTIF_AS_DUE_TODAY"),ihscGoalActionStep._id,goalAchievementDate.getTime());
            }

            // Set notification 24 hours before the Action Step Due Date
            Calendar goalReminderDate = Calendar.getInstance();
            goalReminderDate.setTime(goalAchievementDate);
            goalReminderDate.add(Calendar.DAY_OF_MONTH, -1);    // 1 day before the due date
            if (goalReminderDate.after(now)) {
                NotificationUtils.queueCalendarNotification(application,application.data.getAppConstantInt("NOTIF_AS_DUE_IN_24"),ihscGoalActionStep._id,goalReminderDate.getTimeInMillis());
            }
            goalReminderDate.add(Calendar.DAY_OF_MONTH, 3);     // 2 days after the due date
            NotificationUtils.queueMaxRepeatedCalendarNotification(application,application.data.getAppConstantInt("NOTIF_AS_PAST_DUE"),ihscGoalActionStep._id,goalReminderDate.getTimeInMillis(), 4);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a user's response for specified block, optionally preceded by the block content in bold.
     * Based on the best user response.
     */
    public String getResponse(int blockId, boolean showContent) {
        return getResponse(blockId,-1,-1, showContent);
    }

    /**
     * The best response is looked up on the current stepId with the given ids; the overload above
     * passes -1 for both. When showContent is set, the block's content is prefixed in bold with a
     * line break, and an unknown block uses a new BlockContent.
     */
    public String getResponse(int blockId, long _goalId, long _actionStepId, boolean showContent) {
        String response = "";
        if (showContent) {
            BlockContent content = application.data.blockContents.get(blockId, new BlockContent());
            response = "<b>" + content.content + "</b><br>";
        }
        UserResponse bestResponse = UserResponse.getBestUserResponse(application,stepId,blockId,_goalId,_actionStepId);
        response += bestResponse.getResponseString();

        return response;
    }

    /**
     * Responsible for getting user's goal responses from step flow, updating and saving them
     */
    private void handleGoalData(YesNoButton from, BlockContent blockContent, int stepIdValue) {

        // Decides which goal and action step this tap concerns. A goal id or core area id in the
        // block's hint selects that goal and sets the user's current core area, an action step id
        // in the hint selects that step, and otherwise the current ones are used. It then walks
        // the step's blocks, copies the best saved response of each goal or action step block into
        // the field named by its column, and saves the goal once at the end if anything changed.
        IHSCGoal ihscGoal = new IHSCGoal();
        BlockContent blockContentLocal = blockContent;
        boolean didUpdateIHSCGoal = false;
        boolean didUpdateIHSCGoalActionStep = false;

        if (blockContentLocal.table.equals("goal") && blockContentLocal.column.equals("_goal_id")) {
            long _goalId = Long.parseLong(blockContentLocal.hint);
            ihscGoal = IHSCGoal.getGoal(application, _goalId);
            application.data.IHSCUser.setCurrentCoreAreaId(ihscGoal.coreArea);
            didUpdateIHSCGoal = true;
        } else if (blockContentLocal.table.equals("core_area") && blockContentLocal.column.equals("id")) {
            int coreAreaId = Integer.parseInt(blockContentLocal.hint);
            application.data.IHSCUser.setCurrentCoreAreaId(coreAreaId);
            ihscGoal = IHSCGoal.getGoal(application);
            didUpdateIHSCGoal = true;
        } else {
            ihscGoal = IHSCGoal.getGoal(application);
        }

        // At this point we have the current goal known for where we are in the flow
        // but if it is a new goal it probably isn't saved yet.

        IHSCGoalActionStep ihscGoalActionStep;

        // Find actionstep to use
        if (blockContentLocal.table.equals("goal_action_step") && blockContentLocal.column.equals("_action_step_id")) {
            String actionStepIdString = blockContentLocal.hint;
            int actionStepId = Integer.parseInt(actionStepIdString);
            ihscGoalActionStep = ihscGoal.getIHSCGoalActionStepForGoal(actionStepId);
            didUpdateIHSCGoalActionStep = true; // update goal object
        } else {
            ihscGoalActionStep = ihscGoal.getIHSCGoalActionStepForGoal();
        }

        // The blocks are read for stepIdValue rather than from the screen, which lets
        // processInvisibleStepAndGetNextStep apply an invisible step's blocks as well.
        List<AppFlowStepBlock> blocks = application.data.appFlowStepBlocks.get(stepIdValue, new ArrayList<>());
        Collections.sort(blocks,new AppFlowStepBlockComparator());

        int sz = blocks.size();
        for (int i = 0; i < sz; i++) {

            AppFlowStepBlock block = blocks.get(i);
            BlockContent b_block = application.data.blockContents.get(block.blockId);
            if (b_block == null) continue;

            if (b_block.table.equals("goal")) {
                // Any goal block marks the goal as updated, even when its column matches no case
                // below.
                didUpdateIHSCGoal = true;
                switch (b_block.column) {
                    case "specific":
                        ihscGoal.specific = getResponse(b_block.blockId, ihscGoal._goalId,-1, false);
                        break;
                    case "description_start":
                        ihscGoal.descriptionStart = getQuestionSelections(b_block.blockId, ihscGoal._goalId, -1);
                        break;
                    case "achievement_goal_date":
                        ihscGoal.achievementGoalDate = getResponse(b_block.blockId, ihscGoal._goalId,-1, false);
                        // Reminders for a new achievement date are scheduled only while the goal
                        // is CURRENT.
                        if (ihscGoal.Goalstatus == GoalStatus.CURRENT) {
                            setUpGoalAchievementDateNotifs(ihscGoal);
                        }
                        break;
                    case "description":
                        ihscGoal.description = getResponse(b_block.blockId, ihscGoal._goalId,-1, false);
                        break;
                    case "goal_status":
                        // goal_status takes its value from the block hint, not from a response.
                        // COMPLETED, MAINTENANCE and ARCHIVE set the status and cancel the three
                        // date reminders; DRAFT replaces the goal with the one getGoal returns for
                        // -1; CURRENT queues a reminder for tomorrow and the date reminders only
                        // when checkCurrent returns true.
                        String answerString = b_block.hint;
                        switch (answerString) {
                            case "COMPLETED":
                                ihscGoal.Goalstatus = GoalStatus.COMPLETED;
                                NotificationUtils.cancelNotification(application,application.data.getAppConstantInt("NOTIF_GOAL_DUE_IN_72"),ihscGoal._goalId);
                                NotificationUtils.cancelNotification(application,application.data.getAppConstantInt("NOTIF_GOAL_DUE_TODAY"),ihscGoal._goalId);
                                NotificationUtils.cancelNotification(application,application.data.getAppConstantInt("NOTIF_GOAL_PAST_DUE"),ihscGoal._goalId);
                                break;
                            case "MAINTENANCE":
                                ihscGoal.Goalstatus = GoalStatus.MAINTENANCE;
                                NotificationUtils.cancelNotification(application,application.data.getAppConstantInt("NOTIF_GOAL_DUE_IN_72"),ihscGoal._goalId);
                                NotificationUtils.cancelNotification(application,application.data.getAppConstantInt("NOTIF_GOAL_DUE_TODAY"),ihscGoal._goalId);
                                NotificationUtils.cancelNotification(application,application.data.getAppConstantInt("NOTIF_GOAL_PAST_DUE"),ihscGoal._goalId);
                                break;
                            case "ARCHIVE":
                                ihscGoal.Goalstatus = GoalStatus.ARCHIVE;
                                NotificationUtils.cancelNotification(application,application.data.getAppConstantInt("NOTIF_GOAL_DUE_IN_72"),ihscGoal._goalId);
                                NotificationUtils.cancelNotification(application,application.data.getAppConstantInt("NOTIF_GOAL_DUE_TODAY"),ihscGoal._goalId);
                                NotificationUtils.cancelNotification(application,application.data.getAppConstantInt("NOTIF_GOAL_PAST_DUE"),ihscGoal._goalId);
                                break;
                            case "DRAFT":
                                ihscGoal = IHSCGoal.getGoal(application,-1L); // start over with a new goal
                                break;
                            case "CURRENT":
                                if (ihscGoal.checkCurrent()) {
                                    // Start encouragement date notification reminder
                                    Calendar tomorrow =  Calendar.getInstance();
                                    tomorrow.add(Calendar.DAY_OF_MONTH, 1);
                                    NotificationUtils.queueCalendarNotification(application,application.data.getAppConstantInt("NOTIF_NO_AS_SETUP"),ihscGoal._goalId,tomorrow.getTimeInMillis());
                                    setUpGoalAchievementDateNotifs(ihscGoal);
                                }
                                break;
                        }
                        break;
                    case "commitment_level":
                        // The selected option id is mapped to a commitment level through
                        // GoalCommitmentLevel.
                        int selectedOption = getQuestionSelectionOptionId(b_block.blockId, ihscGoal._goalId, -1);
                        ihscGoal.commitmentLevel = GoalCommitmentLevel.getCommitmentLevelByOptionId(selectedOption);
                        break;
                    case "specific_whom":
                        ihscGoal.specificWhom = getResponse(b_block.blockId,ihscGoal._goalId,-1, false);
                        break;
                    case "specific_what":
                        ihscGoal.specificWhat = getResponse(b_block.blockId,ihscGoal._goalId,-1, false);
                        break;
                    case "specific_when":
                        ihscGoal.specificWhen = getResponse(b_block.blockId,ihscGoal._goalId,-1, false);
                        break;
                    case "specific_where":
                        ihscGoal.specificWhere = getResponse(b_block.blockId,ihscGoal._goalId,-1, false);
                        break;
                    case "specific_other":
                        ihscGoal.specificOther = getResponse(b_block.blockId,ihscGoal._goalId,-1, false);
                        break;
                    case "importance":
                        // The saved slider text is parsed as an integer; text that is not a number
                        // throws NumberFormatException out of handleGoalData.
                        ihscGoal.important = Integer.parseInt(getResponse(b_block.blockId,ihscGoal._goalId,-1, false));
                        break;
                    case "confidence":
                        ihscGoal.confidence = Integer.parseInt(getResponse(b_block.blockId,ihscGoal._goalId,-1, false));
                        break;
                    case "relevant":
                        // Yes/no columns change their boolean only when the tap came from the yes
                        // or no button; a NEITHER tap leaves the stored value as it was.
                        if (from == YesNoButton.YES_BUTTON) {
                            ihscGoal.relevant = true;
                        } else if (from == YesNoButton.NO_BUTTON) {
                            ihscGoal.relevant = false;
                        }
                        break;
                    case "timely":
                        if (from == YesNoButton.YES_BUTTON) {
                            ihscGoal.timely = true;
                        } else if (from == YesNoButton.NO_BUTTON) {
                            ihscGoal.timely = false;
                        }
                        break;
                    case "measurable":
                        if (from == YesNoButton.YES_BUTTON) {
                            ihscGoal.measurable = true;
                        } else if (from == YesNoButton.NO_BUTTON) {
                            ihscGoal.measurable = false;
                        }
                        break;
                    case "achievable":
                        if (from == YesNoButton.YES_BUTTON) {
                            ihscGoal.achievable = true;
                        } else if (from == YesNoButton.NO_BUTTON) {
                            ihscGoal.achievable = false;
                        }
                        break;
                    case "measurable_amount":
                        ihscGoal.measurableAmount = getResponse(b_block.blockId,ihscGoal._goalId,-1, false);
                        break;
                    case "measurable_distance":
                        ihscGoal.measurableDistance = getResponse(b_block.blockId,ihscGoal._goalId,-1, false);
                        break;
                    case "measurable_frequency":
                        ihscGoal.measurableFrequency = getResponse(b_block.blockId,ihscGoal._goalId,-1, false);
                        break;
                    case "measurable_how":
                        ihscGoal.measurableHow = getResponse(b_block.blockId,ihscGoal._goalId, -1,false);
                        break;
                    case "measurable_other":
                        ihscGoal.measurableOther = getResponse(b_block.blockId,ihscGoal._goalId,-1, false);
                        break;
                }
            } else if (b_block.table.equals("goal_action_step")) {
                // Starts as true so every matched column counts as a change; the default branch
                // and status values that change nothing reset it.
                boolean updatedActionStep = true;
                switch (b_block.column) {
                    case "description":
                        ihscGoalActionStep.description = getResponse(b_block.blockId,-1,ihscGoalActionStep._id, false);
                        break;
                    case "relevant":
                        if (from == YesNoButton.YES_BUTTON) {
                            ihscGoalActionStep.relevant = true;
                        } else if (from == YesNoButton.NO_BUTTON) {
                            ihscGoalActionStep.relevant = false;
                        }
                        break;
                    case "timely":
                        if (from == YesNoButton.YES_BUTTON) {
                            ihscGoalActionStep.timely = true;
                        } else if (from == YesNoButton.NO_BUTTON) {
                            ihscGoalActionStep.timely = false;
                        }
                        break;
                    case "detail_plan":
                        ihscGoalActionStep.specific = getResponse(b_block.blockId,-1,ihscGoalActionStep._id, false);
                        break;
                    case "contingency_plan":
                        ihscGoalActionStep.contingencyPlan = getResponse(b_block.blockId,-1,ihscGoalActionStep._id, false);
                        break;
                    case "contingency_plan_b":
                        ihscGoalActionStep.contingencyPlanB = getResponse(b_block.blockId,-1,ihscGoalActionStep._id, false);
                        break;
                    case "report_response":
                        ihscGoalActionStep.reportResponse = getResponse(b_block.blockId,-1,ihscGoalActionStep._id, false);
                        break;
                    case "achievable":
                        if (from == YesNoButton.YES_BUTTON) {
                            ihscGoalActionStep.achievable = true;
                        } else if (from == YesNoButton.NO_BUTTON) {
                            ihscGoalActionStep.achievable = false;
                        }
                        break;
                    case "measurable":
                        if (from == YesNoButton.YES_BUTTON) {
                            ihscGoalActionStep.measurable = true;
                        } else if (from == YesNoButton.NO_BUTTON) {
                            ihscGoalActionStep.measurable = false;
                        }
                        break;
                    case "due_date":
                        // A new due date also rewrites the encouragement date window through
                        // updateActionStepReminderTime, and due-date reminders are rescheduled
                        // while the step is CURRENT.
                        ihscGoalActionStep.dueDate = getResponse(b_block.blockId,-1,ihscGoalActionStep._id, false);
                        updateActionStepReminderTime(ihscGoalActionStep.dueDate, ihscGoalActionStep);
                        if (ihscGoalActionStep.status == GoalStatus.CURRENT) setUpActionStepDueDateNotifs(ihscGoalActionStep);
                        break;
                    case "encouragement_date":
                        String encouragementDate = getResponse(b_block.blockId,-1,ihscGoalActionStep._id, false);
                        // The encouragement time comes from its own block, looked up with the same
                        // action step id, and is joined to the date with a space.
                        String encouragementTime = getResponse(application.data.getAppConstantInt("ACTION_STEP_ENCOURAGEMENT_TIME_BLOCK_ID"),-1,ihscGoalActionStep._id, false);
                        ihscGoalActionStep.encouragementDate = encouragementDate + " " + encouragementTime;
                        if (ihscGoalActionStep.status == GoalStatus.CURRENT) {
                            setUpActionStepEncouragementDateNotifs(ihscGoalActionStep);
                        }
                        break;
                    case "status":
                        // status also takes its value from the block hint. CURRENT, when
                        // checkCurrent returns true, cancels the setup and custom reminders and
                        // sets due-date and, if an encouragement date exists, encouragement
                        // reminders. COMPLETED and ARCHIVE set the status and cancel the due-date
                        // reminders.
                        String answerString2 = b_block.hint;
                        switch (answerString2) {
                            case "CURRENT":
                                if (ihscGoalActionStep.checkCurrent()) {
                                    // Remove no goal set up notification, goal/action step has now been set up
                                    NotificationUtils.cancelNotification(application,application.data.getAppConstantInt("NOTIF_NO_AS_SETUP"),ihscGoal._goalId);
                                    NotificationUtils.cancelNotification(application,application.data.getAppConstantInt("NOTIF_NO_AS_24_REMINDER"),ihscGoal._goalId);
                                    NotificationUtils.cancelNotification(application,application.data.getAppConstantInt("NOTIF_AS_CUST_REMINDER"),ihscGoalActionStep._id);
                                    // Set up due date reminders
                                    setUpActionStepDueDateNotifs(ihscGoalActionStep);
                                    if (ihscGoalActionStep.encouragementDate != null && !ihscGoalActionStep.encouragementDate.isEmpty()) {
                                        setUpActionStepEncouragementDateNotifs(ihscGoalActionStep);
                                    }
                                } else {
                                    updatedActionStep = false;
                                }
                                break;
                            case "DRAFT":
                                // Puts a fresh action step on the goal; only the goal is marked as updated
                                ihscGoal.updateActionStep(IHSCGoalActionStep.getIHSCGoalActionStepForGoal(application, ihscGoal, -1));
                                didUpdateIHSCGoal = true;
                                updatedActionStep = false;
                                break;
                            case "COMPLETED":
                                ihscGoalActionStep.status = GoalStatus.COMPLETED;
                                NotificationUtils.cancelNotification(application,application.data.getAppConstantInt("NOTIF_AS_DUE_IN_24"),ihscGoalActionStep._id);
                                NotificationUtils.cancelNotification(application,application.data.getAppConstantInt("NOTIF_AS_DUE_TODAY"),ihscGoalActionStep._id);
                                NotificationUtils.cancelNotification(application,application.data.getAppConstantInt("NOTIF_AS_PAST_DUE"),ihscGoalActionStep._id);
                                break;
                            case "ARCHIVE":
                                ihscGoalActionStep.status = GoalStatus.ARCHIVE;
                                NotificationUtils.cancelNotification(application,application.data.getAppConstantInt("NOTIF_AS_DUE_IN_24"),ihscGoalActionStep._id);
                                NotificationUtils.cancelNotification(application,application.data.getAppConstantInt("NOTIF_AS_DUE_TODAY"),ihscGoalActionStep._id);
                                NotificationUtils.cancelNotification(application,application.data.getAppConstantInt("NOTIF_AS_PAST_DUE"),ihscGoalActionStep._id);
                                break;
                            default:
                                updatedActionStep = false;
                                break;
                        }
                        break;
                    default:
                        updatedActionStep = false;
                        break;
                }
                if (updatedActionStep) didUpdateIHSCGoalActionStep = true;
            }
        }

        // Save goal if goal or action step have been logged

        if (didUpdateIHSCGoalActionStep) ihscGoal.updateActionStep(ihscGoalActionStep);

        if (didUpdateIHSCGoal || didUpdateIHSCGoalActionStep) {
            ihscGoal.setPosted(false);
            ihscGoal.updateToMemoryAndDb(application,mStoreManager);
        }

    }

    /**
     * Which control triggered navigation: yes/no answers and the boolean goal and action step
     * fields depend on it, and every other tap passes NEITHER.
     */
    private enum YesNoButton {
        YES_BUTTON,
        NO_BUTTON,
        NEITHER
    }

    /**
     * Stores the break's end as milliseconds in application.data.breakTime and queues the
     * take-a-break notification with id 0 at that moment, repeating at most 3 times.
     */
    private void handleTakeABreak(IHSCTakeBreak ihscTakeBreak) {
        Date breakDate = null;
        try {
            breakDate = parseDateAndTime(ihscTakeBreak.endDate, ihscTakeBreak.endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        application.data.breakTime  = breakDate.getTime();

        NotificationUtils.queueMaxRepeatedCalendarNotification(application,application.data.getAppConstantInt("NOTIF_TAKE_A_BREAK"),0,breakDate.getTime(),3);
    }

    private Date parseDateAndTime(String date, String time) throws ParseException {
        // The date text is parsed with LOCAL_DATE_FORMAT, and hour and minute are then taken from
        // the "HH:mm" time text.
        SimpleDateFormat dateFormat = DateUtils.LOCAL_DATE_FORMAT;
        Calendar breakDateCal = Calendar.getInstance();
        breakDateCal.setTime(dateFormat.parse(date));
        String[] timeSplit =  time.split(":"); // Format: HH:mm
        int hour = Integer.parseInt(timeSplit[0]);
        int minute = Integer.parseInt(timeSplit[1]);
        breakDateCal.set(Calendar.HOUR, hour);
        breakDateCal.set(Calendar.MINUTE, minute);
        Date breakDate = breakDateCal.getTime();
        return breakDate;
    }

    /**
     * Sets the second question option of the encouragement date block to the number of days
     * between the action step's creation date and the given due date.
     */
    private void updateActionStepReminderTime(String endDate, IHSCGoalActionStep actionStep) {
        // Get dueDate
        Calendar dueDate = DateUtils.convertStringToCalendar(endDate);
        Calendar actionStepCreationDate = null;
        try {
            // The creation date is read with the LOCAL_DATE_FORMAT pattern first and with the
            // general converter if that fails.
            actionStepCreationDate = DateUtils.convertStringToCalendar(DateUtils.LOCAL_DATE_FORMAT.toPattern(),actionStep.createDate);
        } catch (ParseException e) {
            actionStepCreationDate = DateUtils.convertStringToCalendar(actionStep.createDate);
        }
        // Get how many days since the creation date we are setting a reminder
        long numberOfReminderDaysSinceActionStepCreation = DateUtils.getNumberOfDaysAwayFromStartDate(actionStepCreationDate.getTime(),dueDate.getTime());
        // Get questionOptions for the encouragement date
        List<QuestionOption> questionOptions = application.data.questionOptions.get(application.data.getAppConstantInt("ACTION_STEP_ENCOURAGEMENT_DATE_BLOCK_ID"),new ArrayList<>());


        Collections.sort(questionOptions,new QuestionOption());
        // Define questionOptions if they are not created yet
        QuestionOption tmpQuestionOption = new QuestionOption();
        // With two or more options the second is overwritten. With one, an empty second is added.
        // With none, a "0" first option and an empty second are created. addDatePicker reads the
        // first label as the start offset and the second as the end offset in days.
        if (questionOptions.size() >= 2) {
            tmpQuestionOption = questionOptions.get(1);
        } else if (questionOptions.isEmpty()) {
            tmpQuestionOption.orderNumber = 0;
            tmpQuestionOption.label = "0";
            questionOptions.add(tmpQuestionOption);
            tmpQuestionOption = new QuestionOption();
            questionOptions.add(tmpQuestionOption);
        } else {
            questionOptions.add(tmpQuestionOption);
        }

        // Set the 2nd question option to how many days away it is from their due date
        tmpQuestionOption.label = numberOfReminderDaysSinceActionStepCreation + "";
        // orderNumber Integer.MAX_VALUE keeps this option last whenever the list is sorted again,
        // so it stays second as long as the first option has a lower order number.
        tmpQuestionOption.orderNumber = Integer.MAX_VALUE;
        questionOptions.set(1, tmpQuestionOption);
        // The list is stored back under the encouragement date block so addDatePicker reads the
        // new end offset.
        application.data.questionOptions.put(application.data.getAppConstantInt("ACTION_STEP_ENCOURAGEMENT_DATE_BLOCK_ID"),questionOptions);
    }



    /**
     * Updates the transient IHSCUser object based on the current user responses on screen
     *
     * @return true if object is valid
     */
    private boolean handleIHSCUserData() {
        // Applies the current account step's answers to the in-memory user. Only the avatar and
        // email steps set errorMessage; the password step shows its own message and returns false
        // directly. Any step that ends valid, including steps without checks, clears the user's
        // posted flag.
        boolean isValid = true;
        String errorMessage = "";

        if (stepId == application.data.getAppConstantInt("ACCOUNT_SETTINGS_CHANGE_AVATAR_STEP")) {
            if (previousSelection == -1) {
                errorMessage = getString(R.string.select_avatar);
                isValid = false;
            } else {
                application.data.IHSCUser.avatar = Avatar.values()[previousSelection];
                application.data.IHSCUser.avatarId = previousSelection;
            }
        } else if (stepId == application.data.getAppConstantInt("ACCOUNT_SETTINGS_EMAIL_STEP")) {
            String email = getResponse(application.data.getAppConstantInt("ACCOUNT_SETTINGS_EMAIL_BLOCK_ID"), false);
            // An invalid email is still written to the user, but isValid turns false, so
            // navigation stops and the posted flag is left alone.
            if (!StringUtils.isValidEmailAddress(email)) {
                errorMessage = getString(R.string.provide_valid_email_address);
                isValid = false;
            }
            application.data.IHSCUser.email = email;
        } else if (stepId == application.data.getAppConstantInt("ACCOUNT_SETTINGS_BIRTH_DATE_STEP")) {
            String previousSelection = getQuestionSelections(application.data.getAppConstantInt("ACCOUNT_SETTINGS_BIRTH_MONTH_BLOCK_ID"));
            // Month text is turned into a month number by DateUtils and the year text is parsed as
            // an integer; year text that is not a number throws.
            application.data.IHSCUser.birthMonth = DateUtils.convertStringMonthToInt(previousSelection);
            previousSelection = getQuestionSelections(application.data.getAppConstantInt("ACCOUNT_SETTINGS_BIRTH_YEAR_BLOCK_ID"));
            application.data.IHSCUser.birthYear = Integer.parseInt(previousSelection);
        } else if (stepId == application.data.getAppConstantInt("ACCOUNT_SETTINGS_GENDER_STEP")) {
            String previousSelection = getQuestionSelections(application.data.getAppConstantInt("ACCOUNT_SETTINGS_GENDER_BLOCK_ID"));
            List<Gender> genderList = application.data.getListGenders();
            for (Gender gender : genderList) {
                // Genders with id -1 are skipped; the first label equal to the selection ignoring
                // case sets genderId, and no match leaves it unchanged.
                if (gender.getId()==-1) continue;
                if (previousSelection.equalsIgnoreCase(gender.getLabel())) {
                    application.data.IHSCUser.genderId = gender.getId();
                    break;
                }
            }
        } else if (stepId == application.data.getAppConstantInt("ACCOUNT_SETTINGS_PASSWORD_STEP")) {
            String password = getResponse(application.data.getAppConstantInt("ACCOUNT_SETTINGS_PASSWORD_BLOCK_ID"), false);
            String passwordReentered = getResponse( application.data.getAppConstantInt("ACCOUNT_SETTINGS_PASSWORD_RETYPE_BLOCK_ID"), false);
            String password_internal_error = "";
            // Checks run in order and the first failure wins: connection, blank, mismatch, fewer
            // than 6 characters, then anything outside letters and digits, so "abc12" fails on
            // length and "abc123!" on characters.
            if (!application.hadNetworkConnection()) {
                password_internal_error = getString(R.string.problem_with_connection);
            } else if (password.isEmpty() || passwordReentered.isEmpty()) {
                password_internal_error = getString(R.string.password_blank);
            } else if (!password.equals(passwordReentered)) {
                password_internal_error = getString(R.string.password_same);
            } else if (password.length() < 6) {
                password_internal_error = getString(R.string.password_legth);
            } else if (!password.matches("[A-Za-z0-9]+")) {
                password_internal_error = getString(R.string.password_alphanumeric);
            }

            if (!password_internal_error.isEmpty()) {
                createMessage(password_internal_error,this);
                return false;
            }

            // All is good, update password
            application.data.IHSCUser.setPassword(password);
            Log.d("BaseActivity", "setting up for posting account updates..");
        }
        if (!errorMessage.isEmpty()) {
            createMessage(errorMessage,this);
        }
        if (isValid) {
            application.data.IHSCUser.setPosted(false);
        }
        return isValid;
    }

    public String getImageUrl(String baseUrl) {
        // Picks a size suffix from screen density: 2.625 falls in the 3.0 bucket and gives "3x",
        // and densities above 4.0 give an empty suffix. The suffix replaces %%SIZE%% in the URL.
        float density = getResources().getDisplayMetrics().density;
        String modifier = "";
        if(density <= 0.75) {
            modifier = "0.75x";
        } else if (density <= 1.0f) {
            modifier = "1x";
        } else if (density <= 1.5) {
            modifier = "1.5x";
        } else if (density <= 2.0f) {
            modifier = "2x";
        } else if (density <= 3.0f) {
            modifier = "3x";
        } else if (density <= 4.0f) {
            modifier = "4x";
        }
        return baseUrl.replace("%%SIZE%%", modifier);
    }


    @Override
    public boolean showTakeABreak() {
        return showTakeABreak;
    }

    @Override
    public boolean showActionBar() {
        return true;
    }

    /**
     * Generates unique view ids. If inAccordion is true, it keeps track of all the ids of views
     * inside of an accordion and hides them.
     */
    @Override
    public void generateId(View view) {
        // The base class assigns the id first because the accordion list records that id.
        super.generateId(view);
        if (inAccordion) { // all views on in an accordion are collected to display on click
            List<Integer> listOfId = viewsInAccordion.get(currentAccordionInt);
            listOfId.add(view.getId());
            viewsInAccordion.put(currentAccordionInt, listOfId);
            // Views under a header start hidden and become visible only when the header is tapped.
            view.setVisibility(View.GONE);
        }
    }

}
