package edu.evsanix.selfcare;

import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import edu.evsanix.selfcare.comparators.SortbyOrderNum;
import edu.evsanix.selfcare.comparators.SortbyOrderNumQuery;
import edu.evsanix.selfcare.data.database.Db;
import edu.evsanix.selfcare.data.database.DbHelper;
import edu.evsanix.selfcare.network.model.AppFlowStep;
import edu.evsanix.selfcare.network.model.BranchingPoint;
import edu.evsanix.selfcare.network.model.BranchingPointQuery;
import edu.evsanix.selfcare.network.model.VariableQuery;
import edu.evsanix.selfcare.network.model.VariableQueryBind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Resolves dynamic branching logic
 *
 */
public class DynamicBranchingLogic {
    /**
     * These lookup tables are the same instances held in application.data, not copies. Sorting the
     * bind lists in resolveDynamicQuery therefore reorders the shared lists in place.
     */
    Map<String, VariableQuery> variableQueries;
    Map<String, List<VariableQueryBind>> variableQueryBinds;
    SerializableSparseArray<BranchingPoint> branchingPoints;
    SerializableSparseArray<List<BranchingPointQuery>> branchingPointQuery;
    BaseApplication application;

    // Hashmap used to store dynamically calculated values from database 
    // which can be used in future dynamic queries for binding
    Map<String, String> valueMap = new HashMap<>();

    /**
     * Constructs DynamicBranchingLogic instance
     *
     * @param application Base application
     */
    public DynamicBranchingLogic(BaseApplication application) {
        // Setup data
        variableQueries = application.data.variableQueries;
        variableQueryBinds = application.data.variableQueryBinds;
        branchingPoints = application.data.branchingPoints;
        branchingPointQuery = application.data.branchingPointQuery;
        this.application = application;

        // Populate build-in variables
        valueMap.put("user_id", String.valueOf(application.data.IHSCUser.UserId));
        // Built-ins are seeded before any query runs. populateBindingValueMap skips names already
        // in valueMap, so a bind named user_id or app_version is never resolved as a query.
        valueMap.put("app_version", SplashScreen.getFormattedVersion());
    }

    /**
     * Find next logical step to navigate to using dynamic branching logic
     *
     * @param branchId Branch id
     * @param step     Step
     * @return Step id of logical next step
     */
    public int findNextStep(int branchId, AppFlowStep step) {
        // Populate build-in variables
        valueMap.put("step_id", String.valueOf(step.stepId));
        // These two are overwritten on every call. Every other valueMap entry stays cached for the
        // life of this instance, so a query already resolved by an earlier call is not run again.
        valueMap.put("flow_id", String.valueOf(step.appFlow));

        // Get set of nextBranch rules and sort by orderNum
        List<BranchingPointQuery> dynamicBranches = new ArrayList<>();
        String errorLog = null;
        try {
            dynamicBranches.addAll(branchingPointQuery.get(branchId));
            // Sorting works on a private copy, so the shared branch list keeps its order.
            Collections.sort(dynamicBranches, new SortbyOrderNum());

            // Run all dynamic queries in orderNum sequence
            for (int i = 0, len = dynamicBranches.size(); i < len; i++) {
                BranchingPointQuery bpq = dynamicBranches.get(i);
                // Resolving also stores the result in valueMap under queryId, so later branch
                // queries can bind it without rerunning it.
                String result = resolveDynamicQuery(bpq.queryId);

                // find first "true" dynamic query and return
                if (result != null && isInteger(result)) {
                    // integer result (used as stepId)
                    return Integer.parseInt(result);
                }
            }

        } catch (Exception e) {
            // Any exception stops the loop, so the remaining branch queries are never tried and
            // the method falls through to -1.
            errorLog = "Error: " + e.getMessage();
        }

        // Preform logging if no valid logic resolution found
        String currentStepIdLabel = String.format("No logical resolution found for dynamic branchId: %s from stepId: %s ", branchId, step.stepId);
        if (errorLog != null) {
            errorLog = currentStepIdLabel + "<br /><br />" + errorLog;
        } else {
            errorLog = currentStepIdLabel;
        }
        // Broadcast the debug log
        Intent intent = new Intent("debugLog");
        intent.putExtra("log", new DebugLog(application.data.IHSCUser.UserId, errorLog));
        LocalBroadcastManager.getInstance(application.getBaseContext()).sendBroadcast(intent);

        // -1 means no branch query produced an integer step id.
        return -1;
    }

    /**
     * Returns true when str consists of Integer
     *
     * @param str String
     * @return True when str consists of Integer
     */
    public static boolean isInteger(String str) {
        if (str == null) {
            return false;
        }
        int length = str.length();
        if (length == 0) {
            return false;
        }
        int i = 0;
        // A single leading minus is accepted and a plus sign is not: "-12" passes, while "-" and
        // "+5" fail.
        if (str.charAt(0) == '-') {
            if (length == 1) {
                return false;
            }
            i = 1;
        }
        for (; i < length; i++) {
            char c = str.charAt(i);
            // '/' and ':' are the characters just before '0' and just after '9', so only ASCII
            // digits pass. There is no range check, so a digit string beyond int range still
            // returns true.
            if (c <= '/' || c >= ':') {
                return false;
            }
        }
        return true;
    }

    /**
     * Resolves specified dynamic query
     *
     * @param queryId Query id
     * @return Resolved result
     */
    public String resolveDynamicQuery(String queryId) {
        String dynamicResult = null;
        // This empty default lets a query with no binds go through the sort and bind steps
        // unchanged.
        List<VariableQueryBind> binds = new ArrayList<>();

        // Get the VariableQuery object that matches 'queryId'
        VariableQuery dynamicQuery = variableQueries.get(queryId);

        // Get set of query binds for current dynamic query and sort by orderNum
        if (variableQueryBinds.get(queryId) != null) {
            // This is the shared list from the map, so the sort below reorders it for every later
            // caller.
            binds = variableQueryBinds.get(queryId);
        }
        // Bind order decides which '?' each value fills in runDynamicQuery, so binds must be
        // sorted before use.
        Collections.sort(binds, new SortbyOrderNumQuery());

        // Run dymaic query bind nested queries
        populateBindingValueMap(binds);

        //Execute the dynamic query and get the result
        if (dynamicQuery != null) {
            // Nested binds were resolved just above, so every bind name should now be in valueMap.
            dynamicResult = runDynamicQuery(dynamicQuery.id, dynamicQuery.mobQuery, binds);
        } else {
            // An unknown queryId resolves to "". It is cached like any other result and is never
            // an integer.
            dynamicResult = "";
        }

        // Store dynamicResult in valueMap
        valueMap.put(queryId, dynamicResult);
        // The result is cached before returning, even when it is "" because of an error.
        return dynamicResult;
    }

    /**
     * Populates binding value map
     *
     * @param binds Query binds
     */
    public void populateBindingValueMap(List<VariableQueryBind> binds) {
        // Depth-first recursion: a bind whose value is another query's result triggers that query,
        // and its own binds, first.
        for (VariableQueryBind bind : binds) {
            // If bind already in valueMap
            if (valueMap.containsKey(bind.contextVariableName)) {
                continue; // Skip resolve
            }
            // Execute dynamic query
            resolveDynamicQuery(bind.contextVariableName);
        }
    }

    /**
     * Runs given dynamic query
     *
     * @param queryId Query id
     * @param query   Dynamic query
     * @param binds   Query binds
     * @return Dynamic query result
     */
    public String runDynamicQuery(String queryId, String query, List<VariableQueryBind> binds) {
        // Stays "" on any bind error, exception or empty result set. isInteger rejects "", so a
        // failed query never selects a branch.
        String result = "";
        Cursor cursor = null;
        StringBuilder errorBuilder = new StringBuilder();

        Log.d("DynamicBranchingLogic", "QueryId:" + queryId);
        Log.d("DynamicBranchingLogic", "Query:" + query);
        try {
            DbHelper dbHelper = DbHelper.getInstance(application.getApplicationContext());

            // Bind query
            // *List of query bind sorted by orderNum
            List<String> bindx = new ArrayList<>();
            // This holds the non-integer bind values, in order, as positional arguments for the
            // remaining '?' marks.
            String currentVariableName = "";
            for (VariableQueryBind bind : binds) {
                currentVariableName = bind.contextVariableName;

                // Ensure context variable is referenced by current query
                String second = currentVariableName;
                if (valueMap.containsKey(second)) {
                    String value = valueMap.get(second);

                    // Ensure value in valueMap is not null
                    if (value == null) {
                        errorBuilder
                                .append("Bind error: ")
                                .append("null found in value map for ")
                                .append("[").append(bind.orderNum).append("]")
                                .append(currentVariableName);
                    } else {
                        // Bind values: integers are written into the query, everything else is a bind argument
                        switch (bind.type) {
                            // Integer binds are written into the SQL text rather than passed as
                            // arguments.
                            case "integer":
                                // An empty value binds as -1. A parse failure also leaves -1, but
                                // the recorded error stops the query from running.
                                Integer valueByType = -1;
                                if (!value.isEmpty()) {
                                    try {
                                        valueByType = Integer.parseInt(value);
                                    } catch (NumberFormatException e) {
                                        errorBuilder
                                                .append("Bind error: ")
                                                .append("could not parse int '")
                                                .append(value)
                                                .append("' for ")
                                                .append("[").append(bind.orderNum).append("]")
                                                .append(" ")
                                                .append(currentVariableName);
                                    }
                                }
                                Log.d("DynamicBranchingLogic", "QUERYBIND_" + bind.orderNum + ": " + valueByType);

                                // Inlined integers remove their '?', so the target index equals
                                // the number of argument binds collected so far. Example: with
                                // binds [int A, text B, int C] over three '?', A replaces '?' 0, B
                                // stays as argument 0, and C replaces '?' index 1 of those left.
                                query = replaceIntegerBind(query, bindx.size(), valueByType);
                                Log.d("DynamicBranchingLogic", "Updated Query: " + query);
                                break;
                            default:
                                // Argument binds keep their order, because they must line up with
                                // the '?' marks still in the query.
                                bindx.add(value);
                                break;
                        }
                    }
                } else {
                    errorBuilder
                            .append("Bind error: ")
                            .append("query missing from value map")
                            .append("[").append(bind.orderNum).append("]")
                            .append(currentVariableName);
                }
            }
            // Run dynamic query only if no error
            if (errorBuilder.length() == 0) {
                // Run the dynamic query
                if (bindx.isEmpty()) {
                    // null is passed instead of an empty array when every bind was inlined or
                    // there were none.
                    cursor = dbHelper.runDynamicQuery(query, null);
                } else {
                    String[] bindValues = new String[bindx.size()];
                    cursor = dbHelper.runDynamicQuery(query, bindx.toArray(bindValues));
                }
                // Only the first row and its last column are read; any other rows or columns are
                // ignored.
                if (cursor != null && cursor.getCount() > 0) {
                    // execute the dynamic query
                    cursor.moveToNext();

                    // always parse the last column returned as the value
                    String columnLabel = cursor.getColumnName(cursor.getColumnCount() - 1);

                    // fetch the result
                    result = Db.getString(cursor, columnLabel);

                    // debug display
                    Log.d("DynamicBranchingLogic", queryId + " QUERYRESULT:" + result);
                }
            }
        } catch (Exception e) {
            // Exceptions are folded into the same error text, so they are broadcast like bind
            // errors and the method returns "".
            errorBuilder.append("Error: " + e.getMessage());
            Log.e("DynamicBranchingLogic", e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        if (errorBuilder.length() > 0) {
            Log.e("DynamicBranchingLogic", errorBuilder.toString());
            // Broadcast the debug log
            Intent intent = new Intent("debugLog");
            // A broadcast is sent only when something went wrong. A query that runs but returns no
            // rows sends no log.
            intent.putExtra("log", new DebugLog(application.data.IHSCUser.UserId, String.format("Error running variable query %s", queryId) + "<br /><br />" + errorBuilder.toString()));
            LocalBroadcastManager.getInstance(application.getBaseContext()).sendBroadcast(intent);

        }
        return result;
    }

    /**
     * Replaces the zero-based <code>orderNum</code>-th '?' of the query
     * with <code>newItem</code>.
     */
    private String replaceIntegerBind(String query, int orderNum, int newItem) {
        StringBuilder newQuery = new StringBuilder();

        // n counts the '?' marks passed so far, and i ends at the index of the target '?'.
        int n = 0;
        int i = 0;
        // Find zero-based orderNum '?'
        for (int len = query.length(); i < len; i++) {
            if (query.charAt(i) == '?') {
                if (n == orderNum) {
                    break;
                }
                n++;
            }
        }

        // Copy text before the target '?'
        newQuery.append(query.substring(0, i));

        // Append integer bind value
        newQuery.append(newItem);

        // Append the remaining strings
        newQuery.append(query.substring(i + 1));

        return newQuery.toString();
    }
}
