/*
 * Shows a form that creates a downline user. It has a role spinner built from the session's
 * permission flags, a package spinner, and text fields for name, mobile, address and email.
 * Choosing a role either takes a preset package id from the session or posts a packages request.
 * Replies come back through onResponse, where tag "PK" refills the package spinner from
 * AppData.packages. The Add button runs the role, package and field checks in order, and only if
 * all pass does it post the create-user request; a "SUCCESS" reply clears the form. The spinner
 * listeners, onClick and onResponse share the selected* fields, and one progress dialog spans each
 * request.
 */
package com.symelin.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import api.ApiClient;
import api.UserRequestClient;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.session.SessionStore;

import com.symelin.R;
import com.symelin.model.PackageBean;
import com.symelin.model.RoleTypeBean;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import data.AppData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class CreateUserActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    private static final String TAG = CreateUserActivity.class.getSimpleName();
    private SessionStore userSession;
    private CoordinatorLayout coordinatorLayout;
    private TextInputLayout usernameLayout, firstNameLayout, numberLayout, addressLayout, emailLayout;
    private EditText usernameInput, firstNameInput, numberInput, addressInput, emailInput;
    private ProgressDialog progressDialog;
    private Context context;
    private LinearLayout roleLayout, packageLayout;
    private Spinner roleSpinner, packageSpinner;
    /**
     * Role code sent to the server. The role listener sets it to "" while the hint is selected and
     * to the matched role code otherwise.
     */
    private String selectedRole = "Vendor";
    /**
     * Display text of the current role choice. It starts equal to the hint, so validateRoleType
     * rejects a submit until the user picks a real role.
     */
    private String selectedRoleName = "Select User Type";
    /**
     * Placed at index 0 of the role list and compared against selectedRoleName. The role spinner's
     * first entry therefore always means "nothing chosen".
     */
    private String selectUserTypeHint = "Select User Type";
    private ArrayList<String> roleNames;
    /**
     * Package id sent with the create request. An empty value or the text "null" makes
     * validatePackage refuse the submit.
     */
    private String selectedPackageId = "";
    /**
     * Written into index 0 of the package list by populatePackageSpinner, and overwritten by the
     * package listener with the chosen entry's text.
     */
    private String selectedPackageName = "Select Package";
    private ArrayList<String> packageNames;
    private Toolbar toolbar;
    /**
     * Set to this activity in onCreate. Both requests are posted with it, so their replies arrive
     * in onResponse.
     */
    private ResponseListener responseListener;

    static {
        // Lets AppCompat inflate vector drawables referenced from resources. It runs once, when
        // the class is loaded, before any instance exists.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private static boolean isValidEmail(String email) {
        // Uses the platform email pattern. Empty or null input is rejected before the matcher
        // runs.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Dismissing progress dialog when request get completed or failed
     */
    private void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the package list with the current selectedPackageName at index 0 and the package
     * names after it. For example, packages A and B give [hint, A, B]. It does nothing when
     * context is null or AppData.packages is null or empty, so the spinner keeps its old adapter
     * in those cases.
     */
    private void populatePackageSpinner() {
        try {
            if (context != null && AppData.packages != null) {
                if (AppData.packages.size() > 0) {
                    packageNames = new ArrayList<>();
                    packageNames.add(0, selectedPackageName);
                    // n runs one ahead of i because slot 0 already holds the hint.
                    int n = 1;
                    for (int i = 0; i < AppData.packages.size(); i++) {
                        packageNames.add(n, AppData.packages.get(i).getName());
                        n++;
                    }
                    ArrayAdapter<String> adapterBroadcast = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, packageNames);
                    adapterBroadcast.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    // Replacing the adapter resets the selection to position 0. That makes the
                    // package listener run again and recompute selectedPackageId.
                    packageSpinner.setAdapter(adapterBroadcast);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout as the package list: the hint goes at index 0, then each role's display name
     * from AppData.roles. Two roles give three entries. If context is null or there are no roles,
     * it does nothing.
     */
    private void populateRoleSpinner() {
        try {
            if (context != null && AppData.roles != null) {
                if (AppData.roles.size() > 0) {
                    roleNames = new ArrayList<>();
                    roleNames.add(0, selectUserTypeHint);
                    int n = 1;
                    for (int i = 0; i < AppData.roles.size(); i++) {
                        roleNames.add(n, AppData.roles.get(i).getRolename());
                        n++;
                    }
                    ArrayAdapter<String> adapterBroadcast = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, roleNames);
                    adapterBroadcast.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    // Setting the adapter selects position 0, the hint. The role listener then
                    // clears selectedRole.
                    roleSpinner.setAdapter(adapterBroadcast);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Focusing the view and showing the soft keyboard
     *
     * @param view View for focusing on error
     */
    private void focusView(final View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Showing progress dialog when request start execution
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Accepts any address that has at least one non-space character. On failure it shows the
     * layout error and focuses the field. Any exception also returns false, which blocks the
     * submit.
     */
    private boolean validateAddress() {
        try {
            if (addressInput.getText().toString().trim().length() < 1) {
                addressLayout.setError(getString(R.string.err_msg_address));
                focusView(addressInput);
                return false;
            } else {
                addressLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    private boolean validateEmail() {
        try {
            // Trimmed before matching, so leading or trailing spaces do not cause a rejection.
            String email = emailInput.getText().toString().trim();
            if (email.isEmpty() || !isValidEmail(email)) {
                emailLayout.setError(getString(R.string.err_v_msg_email));
                focusView(emailInput);
                return false;
            } else {
                emailLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Checks the first-name field, not the username field, and puts its error on firstNameLayout.
     * The submit sends this field as the name.
     */
    private boolean validateUsername() {
        try {
            if (firstNameInput.getText().toString().trim().length() < 1) {
                firstNameLayout.setError(getString(R.string.err_msg_username));
                focusView(firstNameInput);
                return false;
            } else {
                firstNameLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Two-stage check on trimmed length. An empty field gets the "required" message, and 1 to 9
     * characters get the "invalid" message. For example, "98765" (5) fails the second check and
     * "9876543210" (10) passes. Content is not checked for digits here.
     */
    private boolean validateNumber() {
        try {
            if (numberInput.getText().toString().trim().length() < 1) {
                numberLayout.setError(getString(R.string.err_msg_numberp));
                focusView(numberInput);
                return false;
            } else if (numberInput.getText().toString().trim().length() <= 9) {
                numberLayout.setError(getString(R.string.err_v_msg_numberp));
                focusView(numberInput);
                return false;
            } else {
                numberLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    private boolean validatePackage() {
        try {
            // Shows a warning dialog instead of a field error, because the package is a spinner
            // choice. Nothing is focused.
            if (selectedPackageId.length() == 0 || selectedPackageId.equals("") || selectedPackageId.equals("null")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.select_package))
                        .show();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    private boolean validateRoleType() {
        try {
            // Compares display text, so it only fails while the spinner still shows the hint
            // entry.
            if (selectedRoleName.equals(selectUserTypeHint)) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.select_user_type))
                        .show();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    @Override
    public void onResponse(String tag, String response) {
        try {
            dismissProgress();
            switch (tag) {
                // Package list reply. The spinner is rebuilt from whatever AppData.packages holds
                // at this point.
                case "PK":
                    populatePackageSpinner();
                    break;
                case "SUCCESS":
                    // Shows the server's message, rebuilds both spinners and clears every text
                    // field. Rebuilding the spinners moves them back to position 0, and the role
                    // listener then clears selectedRole. Hiding packageLayout means the package
                    // choice is shown again only after a new role is picked.
                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getString(R.string.success))
                            .setContentText(response)
                            .show();
                    populatePackageSpinner();
                    populateRoleSpinner();
                    usernameInput.setText("");
                    firstNameInput.setText("");
                    numberInput.setText("");
                    addressInput.setText("");
                    emailInput.setText("");
                    packageLayout.setVisibility(View.GONE);
                    break;
                case "FAILED":
                    // "FAILED" and "ERROR" both show the server's own text. Any other tag gets the
                    // generic server message instead.
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(response)
                            .show();
                    break;
                case "ERROR":
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(response)
                            .show();
                    break;
                default:
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(getString(R.string.server))
                            .show();
                    break;
            }
        } catch (Exception e) {
            // Failures while showing dialogs or resetting views are only logged to Crashlytics, so
            // the screen stays as it was.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btn_add:
                    try {
                        // Order matters here. && stops at the first failing check, so only one
                        // warning dialog or field error appears at a time. The role is checked
                        // first, then the package, then the name, number, address and email
                        // fields.
                        if (selectedRole != null && validateRoleType() && selectedPackageId != null && validatePackage()) {
                            if (validateUsername() && validateNumber() && validateAddress() && validateEmail()) {
                                // The third argument, username, is always sent as an empty string.
                                // The name comes from the first-name field.
                                addUser(selectedRole,
                                        selectedPackageId,
                                        "",
                                        firstNameInput.getText().toString().trim(),
                                        numberInput.getText().toString().trim(),
                                        addressInput.getText().toString().trim(),
                                        emailInput.getText().toString().trim());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens. focusView later switches it to
        // always-visible when a field fails validation.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_createuser);
        context = this;
        responseListener = this;
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the user cannot dismiss it while a request is running. Only
        // dismissProgress closes it.
        progressDialog.setCancelable(false);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.add_user));
        setSupportActionBar(toolbar);
        // The session supplies the role permission flags, the preset downline package ids and the
        // API token used by both requests.
        userSession = new SessionStore(getApplicationContext());

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        coordinatorLayout = findViewById(R.id.coordinator);

        usernameLayout = findViewById(R.id.input_layout_username);
        usernameInput = findViewById(R.id.input_username);

        firstNameLayout = findViewById(R.id.input_layout_first);
        firstNameInput = findViewById(R.id.input_first);

        numberLayout = findViewById(R.id.input_layout_number);
        numberInput = findViewById(R.id.input_number);

        addressLayout = findViewById(R.id.input_layout_address);
        addressInput = findViewById(R.id.input_address);

        emailLayout = findViewById(R.id.input_layout_email);
        emailInput = findViewById(R.id.input_email);

        roleLayout = findViewById(R.id.hide_view_role);
        roleSpinner = findViewById(R.id.role);
        packageLayout = findViewById(R.id.hide_view);
        packageSpinner = findViewById(R.id.packages);

        // Roles are added in fixed order: Super Distributor, Master Distributor, Distributor,
        // Retailer. Each is added only when its session flag is exactly "true". For example, if
        // only the Dealer and Vendor flags are "true", the spinner shows [hint, Distributor,
        // Retailer].
        List<RoleTypeBean> temp = new ArrayList<RoleTypeBean>();
        if (userSession.getAllowSDealer().equals("true")) {
            temp.add(new RoleTypeBean("SDealer", "Super Distributor"));
        }
        if (userSession.getAllowMDealer().equals("true")) {
            temp.add(new RoleTypeBean("MDealer", "Master Distributor"));
        }
        if (userSession.getAllowDealer().equals("true")) {
            temp.add(new RoleTypeBean("Dealer", "Distributor"));
        }
        if (userSession.getAllowVendor().equals("true")) {
            temp.add(new RoleTypeBean("Vendor", "Retailer"));
        }
        // The role views are hidden only when all four flags are exactly "false". Any other value
        // keeps them visible, even when the list is empty.
        if (userSession.getAllowSDealer().equals("false") && userSession.getAllowMDealer().equals("false") && userSession.getAllowDealer().equals("false") && userSession.getAllowVendor().equals("false")) {
            roleLayout.setVisibility(View.GONE);
            roleSpinner.setVisibility(View.GONE);
        }
        // Replaces the shared role list each time the screen is created. The role listener looks
        // up codes in this list.
        AppData.roles = temp;
        populateRoleSpinner();

        roleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                try {
                    // Maps the chosen display name back to its role code through AppData.roles.
                    // For example, "Distributor" gives "Dealer".
                    selectedRoleName = roleSpinner.getSelectedItem().toString();
                    if (selectedRoleName == null || selectedRoleName.equals(selectUserTypeHint)) {
                        selectedRole = "";
                    } else if (AppData.roles != null && AppData.roles.size() > 0) {
                        for (int i = 0; i < AppData.roles.size(); i++) {
                            if (AppData.roles.get(i).getRolename().equals(selectedRoleName)) {
                                selectedRole = AppData.roles.get(i).getRole();
                                // For the three roles with a session-level downline package, a
                                // preset id that is neither empty nor "null" is used directly and
                                // the package picker is hidden. continue skips fetchPackages for
                                // that match, so no packages request is sent.
                                if (selectedRole.equals("MDealer")) {
                                    if (userSession.getDownlineMasterPackage().equals("null") || userSession.getDownlineMasterPackage().length() == 0) {
                                        packageLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        packageLayout.setVisibility(View.GONE);
                                        selectedPackageId = userSession.getDownlineMasterPackage();
                                        continue;
                                    }
                                } else if (selectedRole.equals("Dealer")) {
                                    if (userSession.getDownlineDistributorPackage().equals("null") || userSession.getDownlineDistributorPackage().length() == 0) {
                                        packageLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        packageLayout.setVisibility(View.GONE);
                                        selectedPackageId = userSession.getDownlineDistributorPackage();
                                        continue;
                                    }
                                } else if (selectedRole.equals("Vendor")) {
                                    if (userSession.getDownlineRetailerPackage().equals("null") || userSession.getDownlineRetailerPackage().length() == 0) {
                                        packageLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        packageLayout.setVisibility(View.GONE);
                                        selectedPackageId = userSession.getDownlineRetailerPackage();
                                        continue;
                                    }
                                } else {
                                    // Roles without a preset, including the "SDealer" code, always
                                    // show the picker and fetch packages.
                                    packageLayout.setVisibility(View.VISIBLE);
                                }
                                // Reached only when the package picker is visible. The reply
                                // arrives in onResponse under "PK", which rebuilds the package
                                // spinner.
                                fetchPackages();
                            }
                        }
                    } else {
                        selectedRole = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        packageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                try {
                    // Resolves the chosen package name to its id by scanning AppData.packages.
                    // When duplicate names exist, the last match wins. The hint entry matches no
                    // package, so the id stays "" and validatePackage rejects the submit.
                    selectedPackageName = packageSpinner.getSelectedItem().toString();
                    if (selectedPackageName == null || selectedPackageName.length() <= 0) {
                        selectedPackageId = "";
                    } else if (AppData.packages != null && AppData.packages.size() > 0) {
                        // Cleared before the scan, so a name with no match never keeps an id from
                        // an earlier choice.
                        selectedPackageId = "";
                        for (int i = 0; i < AppData.packages.size(); i++) {
                            if (AppData.packages.get(i).getName().equals(selectedPackageName)) {
                                selectedPackageId = AppData.packages.get(i).getId();
                            }
                        }
                    } else {
                        selectedPackageId = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Only btn_add is wired to this activity's onClick. The switch there handles that id
        // alone.
        findViewById(R.id.btn_add).setOnClickListener(this);
    }

    /**
     * Posts only the API token and the response format. When there is no connection, it shows a
     * warning and sends nothing, and the package spinner keeps its previous contents.
     */
    private void fetchPackages() {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                // Shown before posting. dismissProgress in onResponse closes it on any reply tag.
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, userSession.getApiToken());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                // Packages go through ApiClient while user creation goes through
                // UserRequestClient. Both report to the same listener, told apart by tag.
                ApiClient.getInstance(context).post(responseListener, AppConfig.packagesUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Called only after all validations pass. It sends the token, role, package id, username,
     * email, address, mobile, name and format as form parameters. Without a connection it shows a
     * warning instead, and the form fields keep their values.
     */
    public void addUser(String role,
                        String package_id,
                        String username,
                        String name,
                        String mobile,
                        String address,
                        String email) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, userSession.getApiToken());
                params.put(AppConfig.keyRole, role);
                params.put(AppConfig.keyPackageId, package_id);
                params.put(AppConfig.keyUsername, username);
                params.put(AppConfig.keyEmail, email);
                // The address value goes under AppConfig.labelAddress, while every other value
                // uses a key* constant.
                params.put(AppConfig.labelAddress, address);
                params.put(AppConfig.keyMobile, mobile);
                params.put(AppConfig.keyName, name);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                UserRequestClient.getInstance(context).post(responseListener, AppConfig.createUserUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            // Exceptions thrown while building or posting the request are recorded to Crashlytics.
            // The progress dialog may already be showing at that point.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
