/*
 * Runs the home screen of a recharge and payments app. onCreate sets up the session stores, the
 * listeners and a progress dialog; onCreateView then fills the banner slider, a grid of service
 * tabs and a card showing the last recharge. Tapping a tab maps its numeric id to one of four
 * outcomes: an Activity to open, a nested dialog grid, a launch of the aepssdk SplashActivity, or
 * a network request. Every request shown here passes this fragment as its ResponseListener, so all
 * replies are routed by status string in onResponse. While a wallet refresh runs, a full-screen
 * loading view and FLAG_NOT_TOUCHABLE block input, and onResponse clears both.
 */
package app.home;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import bannerslider.views.BannerSlider;

import app.adapter.HomeTabGridAdapter;
import app.api.BalanceRequestTask;
import app.api.BannerRequestTask;
import app.api.LogRequestTask;
import app.api.SessionManager;
import app.callback.RechargeListener;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.LocalStore;
import app.config.NetworkUtils;
import app.session.SessionStore;

import com.symelin.R;
import com.symelin.activity.DMRHistoryActivity;
import com.symelin.activity.DyanmicActivity;
import com.symelin.activity.HistoryActivity;
import com.symelin.activity.KycActivity;
import com.symelin.activity.LoginActivity;
import com.symelin.activity.OperatorsActivity;
import com.symelin.activity.ReportServicesActivity;
import com.symelin.activity.ScanPayActivity;
import com.symelin.clare.clareactivity.ClareMoneyActivity;
import com.symelin.ekodmr.eko.MoneyActivity;
import com.symelin.ekosettlement.act.EkoSettlementActivity;
import com.symelin.ipaydmr.activity.MoneyIPayActivity;
import com.symelin.ipaykyc.KYCIPayActivity;
import com.symelin.model.HomeTabBean;
import com.symelin.model.RechargeBean;
import com.symelin.settlement.act.SettlementActivity;
import com.symelin.usingupi.activity.UsingMobRobUPIActivity;
import com.symelin.usingupi.activity.UsingUPIActivity;
import com.lordafen.aepssdk.data.MenuAction;
import com.lordafen.aepssdk.data.Provider;
import com.lordafen.aepssdk.data.RetailerDetail;
import com.lordafen.aepssdk.ui.splash.SplashActivity;
import com.lordafen.aepssdk.util.config.AepsConfiguration;
import com.lordafen.aepssdk.util.config.SslPinningConfiguration;

import events.BannerClickListener;

import banners.BannerItem;
import banners.LocalBannerItem;
import banners.RemoteBannerItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import data.AppData;

import kyc.ApiClient;
import kyc.DmrApiClient;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import analytics.AnalyticsFactory;
import analytics.AnalyticsManager;

/**
 * Implements three callbacks: View.OnClickListener for the two floating buttons, ResponseListener
 * for every network reply, and RechargeListener, which onCreate also publishes as the static
 * AppConfig.homeRechargeListener.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, ResponseListener, RechargeListener {

    /**
     * The simple class name, written to the Crashlytics log just before each recorded exception so
     * that reports can be traced back to this fragment.
     */
    public static final String TAG = HomeFragment.class.getSimpleName();
    public BannerSlider bannerSlider;
    /**
     * Bound in onCreateView. After a SUCCESS reply, onResponse rewrites the marquee, provider,
     * number, amount, time and status views, so these must be bound before any reply can arrive.
     * The sale target views are written only once, at view creation.
     */
    public TextView marqueeText,providerText, mobileNumberText, amountText, timeText,textBox,statusText,saleTargetText,remainingTargetText;
    /**
     * Created in onCreate before any view work. Most methods read feature flags and the API token
     * from it, so calling them before onCreate throws NullPointerException inside their own try
     * blocks.
     */
    public SessionStore userSession;
    public View rootView;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Set to this in onCreate and passed to every request the fragment makes, which routes all
     * replies into onResponse.
     */
    public ResponseListener responseListener;
    public RechargeListener secondaryListener;
    public RechargeListener callbackListener;
    public LocalStore sessionHelper;
    /**
     * homeTabGrid is bound in onCreateView. bbpsTabGrid is looked up again from a freshly inflated
     * dialog view on each showBbpsDialog call.
     */
    public GridView homeTabGrid,bbpsTabGrid;
    public HomeTabGridAdapter homeTabAdapter,bbpsTabAdapter;
    /**
     * A non-cancelable dialog shared by the balance, KYC and OTP requests. showProgress and
     * dismissProgress check isShowing first, so repeated calls neither stack dialogs nor dismiss
     * one that is not showing.
     */
    public ProgressDialog progressDialog;
    /**
     * Matched in onActivityResult. Only results carrying this code trigger the blocked screen and
     * wallet refresh there.
     */
    public int requestCode = 10923;

    public String pendingCode = "0";
    public String pendingNote = "";

    public String pendingTitle = "";
    public String pendingDetail = "";
    public String pendingLabel = "";
    public String pendingToken = "";
    public String pendingValue = "";
    public String pendingRef = "";
    public String pendingKey = "";
    public String pendingAmount = "";
    public String pendingStatus = "";
    /**
     * Replaced with a new builder on every showBbpsDialog call, so it holds only the most recent
     * dialog's view.
     */
    public AlertDialog.Builder bbpsDialogBuilder;

    /**
     * Builds the home grid from getHomeTabs and installs a click handler that maps each tab id to
     * a destination. The handler calls getHomeTabs again and indexes that new list by position, so
     * the list must come out in the same order as when the adapter was built. If session flags
     * change in between, a tap can resolve to a different tab. Runs from onCreateView and again on
     * every SUCCESS reply.
     */
    public final void populateServiceGrid() {
        try {
            if (getHomeTabs().size() > 0) {
                homeTabAdapter = new HomeTabGridAdapter(getActivity(), getHomeTabs(), "");
                homeTabGrid.setAdapter(homeTabAdapter);
                homeTabGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int pos, long id) {
                        // Example: with only the prepaid and DTH flags set to "true", getHomeTabs
                        // yields ids [1, 2, 18, 24, 25, 26, 1000]. Tapping position 1 gives id 2,
                        // which opens OperatorsActivity with the DTH title and categoryDth.
                        HomeTabBean tab = getHomeTabs().get(pos);
                        // Each branch either assigns intent and falls through to the shared start
                        // at the end, or handles the tap itself and returns. The final else
                        // returns for unknown ids, so Java's definite assignment guarantees intent
                        // is set whenever startActivity is reached.
                        Intent intent;

                        if (tab.getId() == 1) {

                            // Ids 1 to 11 and most bill categories all open OperatorsActivity.
                            // Only the title string resource and the keyPlanType category passed
                            // to it differ.
                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_MOBILE_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryPrepaid);

                        } else if (tab.getId() == 2) {


                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_DTH_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryDth);

                        } else if (tab.getId() == 3) {

                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_POSTPAID_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryPostpaid);

                        } else if (tab.getId() == 4) {

                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_BROADBAND_HOME));

                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryBroadband);

                        } else if (tab.getId() == 5) {

                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_LANDLINE_HOME));

                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryLandline);

                        } else if (tab.getId() == 6) {

                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_DATACARD_HOME));

                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryDataCard);

                        } else if (tab.getId() == 7) {

                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_DTH_CONN_HOME));

                            // Passes dthConnectionLabel as the plan type, where its neighbours
                            // pass a category constant.
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.dthConnectionLabel);

                        } else if (tab.getId() == 8) {

                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_ELECTRICITY_HOME));

                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryElectricity);

                        } else if (tab.getId() == 9) {

                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_GAS_HOME));

                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryGas);

                        } else if (tab.getId() == 10) {

                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_WATER_HOME));

                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryWaterBill);

                        } else if (tab.getId() == 11) {

                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_INSURANCE_HOME));

                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryInsurancePaymentApi);

                        } else if (tab.getId() == 12) {

                            // Id 12, shown when the bus booking flag is on, only shows a
                            // coming-soon toast and returns before any navigation.
                            Toast.makeText(getActivity(), getActivity().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();

                            return;

                        } else if (tab.getId() == 13) {

                            // IPAY DMR

                            userSession.setDmrType(AppConfig.ipayLabel);

                            // The DMR type is saved before the choice below, so it is set
                            // whichever screen opens. When KYC is mandatory, only an approved KYC
                            // opens MoneyIPayActivity and anything else opens KYCIPayActivity.
                            // When KYC is not mandatory, the approval flag is not consulted.
                            if (userSession.getLoginResponse().isIpaydmrkycmandatory()) {

                                if (userSession.getLoginResponse().isIsipaykycapproved()) {

                                    intent = new Intent(getActivity(), MoneyIPayActivity.class);

                                } else {

                                    intent = new Intent(getActivity(), KYCIPayActivity.class);

                                }



                            } else {

                                intent = new Intent(getActivity(), MoneyIPayActivity.class);

                            }

                        } else if (tab.getId() == 14) {

                            intent = new Intent(getActivity(), MoneyActivity.class);

                        } else if (tab.getId() == 15) {

                            intent = new Intent(getActivity(), ClareMoneyActivity.class);

                        } else if (tab.getId() == 18) {

                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            // On the home grid, id 18 passes categoryUtilities. The dialog grid's
                            // id 18 passes categoryUtilitiesBill instead.
                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_UTILITIES_HOME));

                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryUtilities);

                        } else if (tab.getId() == 24) {

                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_CHALLAN_HOME));

                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryTrafficChallan);

                        } else if (tab.getId() == 25) {

                            // Opens DyanmicActivity for one fixed operator instead of an operator
                            // list. It passes op code "3001" and an icon URL joined as siteUrl +
                            // the session icon path + googlePlayLabel + pngExtension.
                            // googlePlayLabel is also used as the name and the title.
                            intent = new Intent(getActivity(), DyanmicActivity.class);

                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryWallets);
                            intent.putExtra(AppConfig.keyOpCode, "3001");
                            intent.putExtra(AppConfig.keyOpIcon, AppConfig.siteUrl+userSession.getIcon()+AppConfig.googlePlayLabel + AppConfig.pngExtension);
                            intent.putExtra(AppConfig.keyOpName, AppConfig.googlePlayLabel);

                            intent.putExtra(AppConfig.keyTitle, AppConfig.googlePlayLabel);

                        } else if (tab.getId() == 26) {

                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_WALLET_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryWallets);

                        } else if (tab.getId() == 27) {

                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_LOAN_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryLoan);

                        } else if (tab.getId() == 28) {

                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_FASTAG_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryFastag);

                        } else if (tab.getId() == 29) {

                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_CABLETV_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryCableTv);

                        } else if (tab.getId() == 30) {

                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_CLUBSANDASSOCIATIONS_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryClubs);

                        } else if (tab.getId() == 31) {

                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_CREDITCARD_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryCreditCard);

                        } else if (tab.getId() == 32) {

                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_EDUCATIONFEES_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryEducationFees);

                        } else if (tab.getId() == 33) {

                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_HEALTHINSURANCE_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryHealthInsurance);

                        } else if (tab.getId() == 34) {

                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_HOSPITAL_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryHospital);

                        } else if (tab.getId() == 35) {

                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_HOUSINGSOCIETY_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryHousingSociety);

                        } else if (tab.getId() == 36) {

                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_LIFEINSURANCE_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryLifeInsurance);

                        } else if (tab.getId() == 37) {

                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_LPGGAS_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryLpgGas);

                        } else if (tab.getId() == 38) {

                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_MUNICIPALSERVICES_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryMunicipalServices);

                        } else if (tab.getId() == 39) {

                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_MUNICIPALTAXES_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryMunicipalTaxes);

                        } else if (tab.getId() == 40) {

                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_MUTUALFUND_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryMutualFund);

                        } else if (tab.getId() == 41) {

                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_SUBSCRIPTIONFEES_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categorySubscriptionFees);

                        } else if (tab.getId() == 50) {

                            // Ids 50 and 51 reach this handler only when getHomeTabs added them,
                            // which requires both the native flag and the matching UPI API name in
                            // the session.
                            intent = new Intent(getActivity(), UsingMobRobUPIActivity.class);

                        } else if (tab.getId() == 51) {

                            intent = new Intent(getActivity(), UsingUPIActivity.class);

                        } else if (tab.getId() == 520) {

                            // Gate for id 520: any KYC status other than the exact, case-sensitive
                            // string "APPROVED" sends the user to KYCIPayActivity with its own
                            // transition and stops there.
                            if (!userSession.getKycStatus().equals("APPROVED")) {

                                startActivity(new Intent(getActivity(), KYCIPayActivity.class));
                                getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

                                return;

                            }

                            // If the login response turns this AEPS off, the tap returns with
                            // nothing shown to the user.
                            if (!userSession.getLoginResponse().isEnableipayaeps()) {

                                return;
                            }

                            // The menu is built in a fixed order: cash withdrawal, Aadhaar pay if
                            // enabled, balance enquiry, mini statement, then e-KYC if enabled.
                            // With both optional flags off the SDK gets three entries; with both
                            // on it gets five.
                            ArrayList<MenuAction> aepsMenuActions = new ArrayList<>();
                            aepsMenuActions.add(MenuAction.CASH_WITHDRAWAL);
                            if (userSession.getLoginResponse().isEnableaadhaarpay()) {
                                aepsMenuActions.add(MenuAction.AADHAR_PAY);
                            }
                            aepsMenuActions.add(MenuAction.BALANCE_ENQUIRY);
                            aepsMenuActions.add(MenuAction.MINI_STATEMENT);
                            if (userSession.getLoginResponse().isEnableipayaepsekyc()) {
                                aepsMenuActions.add(MenuAction.EKYC);
                            }

                            // The SDK configuration uses provider INSTANTPAY. The daily and
                            // per-transaction 2FA switches come from the login response, and the
                            // retailer is identified by the API token and the stored Aadhaar
                            // number text. The Builder's check flags are fixed literals shared
                            // with the id 52 branch.
                            AepsConfiguration aepsConfiguration = new AepsConfiguration.Builder()
                                    .doRootCheck(false)
                                    .doTestDeviceCheck(false)
                                    .doVersionCheck(false)
                                    .provider(Provider.INSTANTPAY)
                                    .enableDaily2fa(userSession.getLoginResponse().isEnableipayaepsdaily2fa())
                                    .enableTxn2fa(userSession.getLoginResponse().isEnableipayaepstxn2fa())
                                    .sslPinning(new SslPinningConfiguration(false, AppConfig.siteHost, Collections.singletonList(AppConfig.SSL_PINNING_KEY)))
                                    .mainMenu(aepsMenuActions)
                                    .retailerDetail(new RetailerDetail(userSession.getApiToken(),
                                            userSession.getAadhaarNumberText())).build();
                            // The SDK's SplashActivity takes over from here, so the branch returns
                            // instead of reaching the shared startActivity at the end.
                            SplashActivity.Companion.start(requireActivity(), aepsConfiguration);
                            return;

                        } else if (tab.getId() == 52) {

                            // Gate for id 52: only the exact string "false" starts the KYC OTP
                            // request and stops. Any other value goes straight on to the SDK
                            // launch below.
                            if (userSession.isEkoKycApproved().equals("false")) {

                                // fetchRechargeStatus posts to ekoKycRequestOtpUrl. onResponse
                                // opens the OTP dialog for status 1282 or 302, and submitOtp then
                                // posts the entered code for verification.
                                fetchRechargeStatus();

                                return;

                            }

                            ArrayList<MenuAction> aepsMenuActions = new ArrayList<>();
                            aepsMenuActions.add(MenuAction.CASH_WITHDRAWAL);
                            if (userSession.getLoginResponse().isEnableaadhaarpay()) {
                                aepsMenuActions.add(MenuAction.AADHAR_PAY);
                            }
                            aepsMenuActions.add(MenuAction.BALANCE_ENQUIRY);
                            aepsMenuActions.add(MenuAction.MINI_STATEMENT);
                            if (userSession.getLoginResponse().isEnableekoaepsekyc()) {
                                aepsMenuActions.add(MenuAction.EKYC);
                            }
                            // Built the same way as the id 520 branch, but with provider EKO and
                            // the eko-specific e-KYC and 2FA flags taken from the login response.
                            AepsConfiguration aepsConfiguration = new AepsConfiguration.Builder()
                                    .doRootCheck(false)
                                    .doTestDeviceCheck(false)
                                    .doVersionCheck(false)
                                    .provider(Provider.EKO)
                                    .enableDaily2fa(userSession.getLoginResponse().isEnableekoaepsdaily2fa())
                                    .enableTxn2fa(userSession.getLoginResponse().isEnableekoaepstxn2fa())
                                    .sslPinning(new SslPinningConfiguration(false, AppConfig.siteHost, Collections.singletonList(AppConfig.SSL_PINNING_KEY)))
                                    .mainMenu(aepsMenuActions)
                                    .retailerDetail(new RetailerDetail(userSession.getApiToken(),
                                            userSession.getAadhaarNumberText())).build();
                            SplashActivity.Companion.start(requireActivity(), aepsConfiguration);
                            return;


                        } else if (tab.getId() == 53) {

                            intent = new Intent(getActivity(), SettlementActivity.class);

                        } else if (tab.getId() == 55) {

                            intent = new Intent(getActivity(), ScanPayActivity.class);

                        } else if (tab.getId() == 56) {

                            intent = new Intent(getActivity(), EkoSettlementActivity.class);

                        } else if (tab.getId() == 1000) {


                            // Id 1000 only sends a request and returns. Its reply is handled in
                            // onResponse, not by navigation.
                            fetchBalanceInfo();

                            return;

                        } else if (tab.getId() == 1001) {

                            intent = new Intent(getActivity(), HistoryActivity.class);

                        } else if (tab.getId() == 1002) {

                            intent = new Intent(getActivity(), DMRHistoryActivity.class);

                        } else if (tab.getId() == 1003) {


                            // The placeholder TEXT in AppConfig.whatsappUrl is replaced by the
                            // session's number, and the resulting ACTION_VIEW intent goes to
                            // whichever app handles that URI. No slide transition is applied on
                            // this path.
                            Uri uri = Uri.parse(AppConfig.whatsappUrl.replace("TEXT", userSession.getWhatsappNumber()));
                            Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(sendIntent);
                            return;


                        } else if (tab.getId() == 1500) {


                            // Id 1500 opens the secondary bill-category grid in a dialog instead
                            // of starting an Activity.
                            showBbpsDialog();
                            return;


                        } else {
                            return;
                        }

                        // Shared exit for every branch that sets intent. All of them use the same
                        // slide_right transition.
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right,R.anim.abc_anim);
                    }// onItemClick
                });
            } else {
                // Reached only when getHomeTabs returns an empty list. That happens only when an
                // exception stops it before its unconditional adds of ids 18, 24, 25, 26 and 1000;
                // the whole tab section is then hidden.
                rootView.findViewById(R.id.tab).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A failure while building the grid is printed and recorded in Crashlytics, and the
            // grid keeps whatever adapter it already had.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Inflates dialog_bbps, fills its grid from getServiceTabs using the same id-to-destination
     * style as the home grid, and shows the dialog. When no service flag is on, the grid gets no
     * adapter and the dialog still opens, with an empty grid.
     */
    public void showBbpsDialog() {

        try {


            View view = View.inflate(getContext(), R.layout.dialog_bbps, null);

            getServiceTabs();

            bbpsTabGrid = (GridView) view.findViewById(R.id.gridviewtabbbps);

            bbpsDialogBuilder = new AlertDialog.Builder(requireContext());

            bbpsDialogBuilder.setView(view);

            // Captured by the click handler below, which dismisses it before navigating.
            final AlertDialog alertDialog = bbpsDialogBuilder.create();


            if (getServiceTabs().size() > 0) {
                bbpsTabAdapter = new HomeTabGridAdapter(getActivity(), getServiceTabs(), "");
                bbpsTabGrid.setAdapter(bbpsTabAdapter);
                bbpsTabGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {

                        alertDialog.dismiss();


                        // As on the home grid, the tapped position is resolved against a freshly
                        // built getServiceTabs list, so its order must match the one the adapter
                        // was given.
                        HomeTabBean tab = getServiceTabs().get(pos);
                        Intent intent;

                        // getServiceTabs adds ids in the order 28, 27, 29, then 30 to 41. With
                        // only the loan and cable TV flags on, the list is [27, 29], so position 1
                        // resolves to id 29 and opens the cable TV category.
                        if (tab.getId() == 3) {


                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_POSTPAID_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryPostpaid);

                        } else if (tab.getId() == 4) {


                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_BROADBAND_HOME));

                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryBroadband);

                        } else if (tab.getId() == 5) {


                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_LANDLINE_HOME));

                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryLandline);

                        } else if (tab.getId() == 6) {


                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_DATACARD_HOME));

                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryDataCard);

                        } else if (tab.getId() == 7) {


                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_DTH_CONN_HOME));

                            intent.putExtra(AppConfig.keyPlanType, AppConfig.dthConnectionLabel);

                        } else if (tab.getId() == 8) {


                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_ELECTRICITY_HOME));

                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryElectricity);

                        } else if (tab.getId() == 9) {


                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_GAS_HOME));

                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryGas);

                        } else if (tab.getId() == 10) {


                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_WATER_HOME));

                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryWaterBill);

                        } else if (tab.getId() == 11) {


                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_INSURANCE_HOME));

                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryInsurancePaymentApi);

                        } else if (tab.getId() == 18) {


                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_UTILITIES_HOME));

                            // Unlike the home grid's id 18, this branch passes
                            // categoryUtilitiesBill as the plan type.
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryUtilitiesBill);

                        } else if (tab.getId() == 26) {


                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_WALLET_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryWallets);

                        } else if (tab.getId() == 27) {


                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_LOAN_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryLoan);

                        } else if (tab.getId() == 28) {


                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_FASTAG_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryFastag);

                        } else if (tab.getId() == 29) {


                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_CABLETV_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryCableTv);

                        } else if (tab.getId() == 30) {


                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_CLUBSANDASSOCIATIONS_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryClubs);

                        } else if (tab.getId() == 31) {


                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_CREDITCARD_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryCreditCard);

                        } else if (tab.getId() == 32) {


                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_EDUCATIONFEES_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryEducationFees);

                        } else if (tab.getId() == 33) {


                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_HEALTHINSURANCE_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryHealthInsurance);

                        } else if (tab.getId() == 34) {


                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_HOSPITAL_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryHospital);

                        } else if (tab.getId() == 35) {


                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_HOUSINGSOCIETY_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryHousingSociety);

                        } else if (tab.getId() == 36) {


                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_LIFEINSURANCE_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryLifeInsurance);

                        } else if (tab.getId() == 37) {


                            intent = new Intent(getActivity(), OperatorsActivity.class);

                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_LPGGAS_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryLpgGas);

                        } else if (tab.getId() == 38) {


                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_MUNICIPALSERVICES_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryMunicipalServices);

                        } else if (tab.getId() == 39) {


                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_MUNICIPALTAXES_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryMunicipalTaxes);

                        } else if (tab.getId() == 40) {


                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_MUTUALFUND_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categoryMutualFund);

                        } else if (tab.getId() == 41) {


                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.keyTitle,getActivity().getResources().getString(R.string.TITLE_SUBSCRIPTIONFEES_HOME));
                            intent.putExtra(AppConfig.keyPlanType, AppConfig.categorySubscriptionFees);

                        } else {
                            // Unknown ids return here after the dialog has already been dismissed,
                            // so the tap closes the dialog without opening anything.
                            return;
                        }

                        // Same slide transition as the home grid, started from the host activity.
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right,R.anim.abc_anim);

                    }

                });
            }

            bbpsDialogBuilder.create().show();


        } catch (Exception e) {
            // Inflation or view lookup failures land here and are recorded in Crashlytics.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }


    /**
     * Sends a logout request through LogRequestTask. logoutFromAll selects logoutAllDevicesUrl
     * over logoutUrl, and both send the same token and format params. onRecharge calls this for s1
     * "log" or "logall", and the reply comes back through onResponse, whose LOGOUT branch clears
     * the stored login.
     */
    public void requestLogs(boolean logoutFromAll){

        try {
            // When offline, a warning dialog is shown and no request is queued. The same pattern
            // is repeated in every request method of this class.
            if (NetworkUtils.ConnectionChecker.isConnected(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, userSession.getApiToken());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                if(logoutFromAll){
                    LogRequestTask.getInstance(getActivity()).request(responseListener, AppConfig.logoutAllDevicesUrl, params);
                }else{
                    LogRequestTask.getInstance(getActivity()).request(responseListener, AppConfig.logoutUrl, params);
                }
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }


    /**
     * A non-cancelable OTP prompt built on the kycotp layout, with the reply's msg shown as its
     * summary. onResponse opens it for status 1282 or 302.
     */
    public final void showOtpDialog(String msg) {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.kycotp);
            TextView msgText = (TextView) dialog.findViewById(R.id.summary);
            msgText.setText(msg);
            final EditText input = (EditText) dialog.findViewById(R.id.input_otp);
            Button cancel = (Button) dialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button submit = (Button) dialog.findViewById(R.id.btn_submit);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submit needs at least two characters after trimming. For example, " 7 "
                    // trims to "7", which has length 1, so the tap is ignored and the dialog stays
                    // open. Otherwise the dialog closes before submitOtp runs.
                    if (input.getText().toString().trim().length() > 1) {
                        dialog.dismiss();
                        submitOtp(input.getText().toString().trim());
                    }
                }
            });
            dialog.show();
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Posts the trimmed OTP with the API token to ekoKycVerifyUserUrl through ApiClient, under the
     * shared progress dialog. onResponse dismisses that dialog when any reply arrives.
     */
    public final void submitOtp(String otp){

        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getActivity())) {
                // The message is set before showProgress, so the dialog opens already showing this
                // text.
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, userSession.getApiToken());
                params.put(AppConfig.keyOtp, otp);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                ApiClient.getInstance(getActivity()).request(responseListener, AppConfig.ekoKycVerifyUserUrl, params);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * The KYC step for tab 52. It shows progress with kycCheckingMessage and posts the token to
     * ekoKycRequestOtpUrl through DmrApiClient.
     */
    public final void fetchRechargeStatus() {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getActivity())) {
                progressDialog.setMessage(AppConfig.kycCheckingMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken,userSession.getApiToken());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                DmrApiClient.getInstance(getActivity())
                        .request(responseListener, AppConfig.ekoKycRequestOtpUrl, params);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Handles tab 1000 by posting the token to callMeUrl through BalanceRequestTask under the
     * shared progress dialog. onResponse shows a CALL status as a success dialog that uses the
     * status itself as its title.
     */
    public final void fetchBalanceInfo() {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getActivity())) {
                progressDialog.setMessage(getActivity().getString(R.string.please_wait));
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken,userSession.getApiToken());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                BalanceRequestTask.getInstance(getActivity())
                        .request(responseListener, AppConfig.callMeUrl, params);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds the home tab list from session flags on every call. The order of the adds is the
     * display order, and the id given to HomeTabBean is the value populateServiceGrid branches on.
     * Flags are compared with equals("true"), so only that exact lowercase string turns a tab on.
     */
    public List<HomeTabBean> getHomeTabs() {

        List<HomeTabBean> list = new ArrayList<HomeTabBean>();
        try {

            // UPI tabs need both the native flag and the named UPI API in the session.
            if (userSession.getNative().equals("true") && userSession.containsUpiNativeApi("mrobo")) {

                list.add(new HomeTabBean(50, R.drawable.ic_mobrob, getResources().getString(R.string.mob_robo), "50"));

            }

            if (userSession.getNative().equals("true") && userSession.containsUpiNativeApi("icici")) {

                list.add(new HomeTabBean(51, R.drawable.ic_rupees, getResources().getString(R.string.using_upi), "51"));

            }

            if (userSession.getAepsEnabled().equals("true")) {

                // Both AEPS labels are literal strings ending in a newline, not string resources.
                list.add(new HomeTabBean(520, R.drawable.ic_ap, "D-AEPS\n", "520"));

            }

            // This flag is read as a boolean from the login response, unlike the string flags
            // around it.
            if (userSession.getLoginResponse().getEnableekoaeps()) {

                list.add(new HomeTabBean(52, R.drawable.ic_ap, "E-AEPS\n", "52"));

            }

            if (userSession.getAepsSettlementEnabled().equals("true")) {

                // Both settlement tabs use the same label and icon; only ids 53 and 56 tell them
                // apart in the click handler.
                list.add(new HomeTabBean(53, R.drawable.ic_money_bag, getResources().getString(R.string.settlement), "53"));

            }
            if (userSession.getEkoSettlementEnabled().equals("true")) {

                list.add(new HomeTabBean(56, R.drawable.ic_money_bag, getResources().getString(R.string.settlement), "56"));

            }

            if (userSession.getPrepaidEnabled().equals("true")) {
                list.add(new HomeTabBean(1, R.drawable.ic_prepaid, getResources().getString(R.string.MOBILE_HOME), "1"));

            }

            if (userSession.getDthEnabled().equals("true")) {

                list.add(new HomeTabBean(2, R.drawable.ic_dishtv, getResources().getString(R.string.DTH_HOME), "2"));

            }

            if (userSession.isPostpaidEnabled().equals("true")) {

                list.add(new HomeTabBean(3, R.drawable.ic_postpaid, getResources().getString(R.string.POSTPAID_HOME), "3"));

            }

            if (userSession.getElectricityEnabled().equals("true")) {

                list.add(new HomeTabBean(8, R.drawable.ic_elect, getResources().getString(R.string.ELECTRICITY_HOME), "8"));

            }

            if (userSession.getGasEnabled().equals("true")) {

                list.add(new HomeTabBean(9, R.drawable.ic_gas_icon, getResources().getString(R.string.GAS_HOME), "9"));

            }

            if (userSession.getWaterBillEnabled().equals("true")) {

                list.add(new HomeTabBean(10, R.drawable.ic_water, getResources().getString(R.string.WATER_HOME), "10"));

            }
            if (userSession.getDthConnectionEnabled().equals("true")) {

                list.add(new HomeTabBean(7, R.drawable.ic_dish_conn, getResources().getString(R.string.DTH_CONN_HOME), "7"));

            }

            if (userSession.getBroadbandEnabled().equals("true")) {

                list.add(new HomeTabBean(4, R.drawable.ic_router, getResources().getString(R.string.BROADBAND_HOME), "4"));

            }

            if (userSession.getLandlineEnabled().equals("true")) {

                list.add(new HomeTabBean(5, R.drawable.ic_telephone, getResources().getString(R.string.LANDLINE_HOME), "5"));

            }


            if (userSession.getInsuranceEnabled().equals("true")) {

                list.add(new HomeTabBean(11, R.drawable.ic_umbrella, getResources().getString(R.string.INSURANCE_HOME), "11"));

            }

            if (userSession.getBusBookingEnabled().equals("true")) {

                list.add(new HomeTabBean(12, R.drawable.ic_bus, getResources().getString(R.string.BUS_HOME), "12"));

            }

            // Tabs 18, 24, 25 and 26 are added with no flag check.
            list.add(new HomeTabBean(18, R.drawable.ic_utilities, getResources().getString(R.string.TITLE_UTILITIES_HOME), "18"));

            list.add(new HomeTabBean(24, R.drawable.ic_challan, getResources().getString(R.string.CHALLAN_HOME), "24"));

            list.add(new HomeTabBean(25, R.drawable.play_store, AppConfig.googlePlayLabelMultiline, "25"));

            list.add(new HomeTabBean(26, R.drawable.ic_wallet, getResources().getString(R.string.TITLE_WALLET_HOME), "26"));

            if (userSession.isFastagEnabled().equals("true")) {

                list.add(new HomeTabBean(28, R.drawable.ic_fastags, getResources().getString(R.string.fastag_HOME), "28"));

            }

            if (userSession.isIpayEnabled().equals("true")) {

                // The DMR tab labels come from names stored in the session rather than from string
                // resources.
                list.add(new HomeTabBean(13, R.drawable.ic_home_money, userSession.getIpayDmrName(), "13"));

            }

            if (userSession.getImpsEkoEnabled().equals("true")) {

                list.add(new HomeTabBean(14, R.drawable.ic_money_four, userSession.getEkoName(), "14"));

            }

            if (userSession.getImpsTwoEnabled().equals("true")) {

                list.add(new HomeTabBean(15, R.drawable.ic_money_two, userSession.getClareName(), "15"));

            }

            // Added last with no flag check, so Call Me is the final tile whenever the method runs
            // to completion.
            list.add(new HomeTabBean(1000, R.drawable.question, getResources().getString(R.string.Call_Me), "1000"));

        }catch (Exception e){
            // On an exception the partly built list is returned. Tabs after the failing check are
            // missing, and those already added keep their order.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return list;
    }

    /**
     * Builds the dialog's bill-category list, checking each flag with equals("true") just as
     * getHomeTabs does. Every tab here depends on a flag, so with none enabled the list is empty.
     */
    public List<HomeTabBean> getServiceTabs() {

        List<HomeTabBean> list = new ArrayList<HomeTabBean>();

        try {

            if (userSession.isFastagEnabled().equals("true")) {

                list.add(new HomeTabBean(28, R.drawable.ic_fastags, getResources().getString(R.string.fastag_HOME), "28"));

            }

            if (userSession.isLoanEnabled().equals("true")) {

                list.add(new HomeTabBean(27, R.drawable.ic_loan, getResources().getString(R.string.loan_HOME), "27"));

            }
            if (userSession.isCableTvEnabled().equals("true")) {

                list.add(new HomeTabBean(29, R.drawable.ic_cabletv, getResources().getString(R.string.cabletv_HOME), "29"));

            }

            if (userSession.isClubsEnabled().equals("true")) {

                list.add(new HomeTabBean(30, R.drawable.ic_club, getResources().getString(R.string.clubsandassociations_HOME), "30"));

            }

            if (userSession.isCreditCardEnabled().equals("true")) {

                list.add(new HomeTabBean(31, R.drawable.ic_crdr, getResources().getString(R.string.creditcard_HOME), "31"));

            }


            if (userSession.isEducationFeesEnabled().equals("true")) {

                list.add(new HomeTabBean(32, R.drawable.ic_edufees, getResources().getString(R.string.educationfees_HOME), "32"));

            }


            if (userSession.isHealthInsuranceEnabled().equals("true")) {

                list.add(new HomeTabBean(33, R.drawable.ic_healthinsurance, getResources().getString(R.string.healthinsurance_HOME), "33"));

            }


            if (userSession.isHospitalEnabled().equals("true")) {

                list.add(new HomeTabBean(34, R.drawable.ic_hospital, getResources().getString(R.string.hospital_HOME), "34"));

            }

            if (userSession.isHousingSocietyEnabled().equals("true")) {

                list.add(new HomeTabBean(35, R.drawable.ic_housing, getResources().getString(R.string.housingsociety_HOME), "35"));

            }

            if (userSession.isLifeInsuranceEnabled().equals("true")) {

                list.add(new HomeTabBean(36, R.drawable.ic_life_insu, getResources().getString(R.string.lifeinsurance_HOME), "36"));

            }


            if (userSession.isLpgGasEnabled().equals("true")) {

                list.add(new HomeTabBean(37, R.drawable.ic_gas_icon, getResources().getString(R.string.lpggas_HOME), "37"));

            }

            if (userSession.isMunicipalServicesEnabled().equals("true")) {

                list.add(new HomeTabBean(38, R.drawable.ic_municipalservices, getResources().getString(R.string.municipalservices_HOME), "38"));

            }

            if (userSession.isMunicipalTaxesEnabled().equals("true")) {

                list.add(new HomeTabBean(39, R.drawable.ic_municipaltaxes, getResources().getString(R.string.municipaltaxes_HOME), "39"));

            }

            if (userSession.isMutualFundEnabled().equals("true")) {

                list.add(new HomeTabBean(40, R.drawable.ic_mutualfund, getResources().getString(R.string.mutualfund_HOME), "40"));

            }

            if (userSession.isSubscriptionFeesEnabled().equals("true")) {

                list.add(new HomeTabBean(41, R.drawable.ic_subfees, getResources().getString(R.string.subscriptionfees_HOME), "41"));

            }
        }catch (Exception e){
            // As in getHomeTabs, an exception returns the tabs added so far.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return list;
    }

    /**
     * Handles every reply by its status string. It first hides the loading view, re-enables touch
     * and dismisses the progress dialog, so any reply, even one with an unknown status, unblocks
     * the screen.
     */
    @Override
    public void onResponse(String status, String msg) {

        // A reply can arrive after the fragment has detached. getActivity() is then null, and
        // every branch below depends on it.
        if (getActivity() == null) {
            return;
        }
        try {
            rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            dismissProgress();
            if (status.equals("SUCCESS")) {

                // The grid is rebuilt from the session's current flags, and the notice, provider,
                // number, amount, time and status views are refreshed.
                populateServiceGrid();
                // The marquee text is re-rendered from HTML, and single-line plus selected keep it
                // scrolling.
                marqueeText.setText(Html.fromHtml(userSession.buildAppNoticeHtml()));
                marqueeText.setSingleLine(true);
                marqueeText.setSelected(true);
                providerText.setText(userSession.getProviderName());
                mobileNumberText.setText(userSession.getMobileNumber());
                amountText.setText(AppConfig.rupeePrefix + userSession.getAmount());

                try {

                    // The time is shown only when the stored value is non-empty and not the
                    // literal "null". It is parsed as yyyy-MM-dd'T'HH:mm:ss and reformatted as day
                    // name, day, full month, year, HH:mm and the am/pm marker. Any other shape
                    // throws ParseException, and the catch shows the raw string instead.
                    if (!userSession.getRechargeTime().equals("null") && userSession.getRechargeTime().length() > 0) {

                        Date date = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")).parse(userSession.getRechargeTime());
                        SimpleDateFormat format = new SimpleDateFormat("EE dd MMMM yyyy HH:mm:aa");
                        timeText.setText(format.format(date));

                    } else {
                        timeText.setText("");
                    }

                    // Only the exact status FAILED is drawn red. Every other status is drawn in
                    // green #259b24.
                    if (userSession.getRechargeStatus().equals("FAILED")) {
                        statusText.setTextColor(Color.RED);
                        statusText.setText(userSession.getRechargeStatus());

                    } else {
                        statusText.setTextColor(Color.parseColor("#259b24"));
                        statusText.setText(userSession.getRechargeStatus());

                    }

                } catch (Exception e) {

                    // Fallback: the raw stored time is shown. If the failure came before the
                    // status line was set, that line keeps its previous text.
                    timeText.setText(userSession.getRechargeTime());
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();

                }
                // Passes a null RechargeBean with "1" and "2". If the listener is this fragment,
                // its onRecharge then neither refetches nor logs out, so the SUCCESS path does not
                // trigger another refresh.
                if (callbackListener != null) {
                    callbackListener.onRecharge(userSession, null, "1", "2");
                }


            }  else if (status.equals("LOGINOTP")) {

                // LOGINOTP sends the user to LoginActivity and finishes the host activity, so Back
                // does not return to this screen.
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);


            }  else if (status.equals("899")) {
                // Status 899 fills the slider from AppData.banners through showBanners.
                showBanners();
            }  else if (status.equals("CALL")) {
                // CALL shows the status string itself as the title, with the reply's msg as the
                // content.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(status).setContentText(msg)
                        .show();
            } else if (status.equals("LOGOUT")) {
                // LOGOUT overwrites the stored login with logoutKey and two doubleZero values,
                // then opens LoginActivity and finishes the host activity.
                userSession.saveLoginSession(AppConfig.logoutKey, AppConfig.doubleZero, AppConfig.doubleZero);
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                // The toast is shown after finish() with the reply's message. Concatenating with
                // "" turns a null msg into the text "null" instead of throwing.
                Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_LONG).show();


            }  else if (status.equals("101")) {
                // Status 101 shows the reply's message in a warning dialog, with no navigation.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops)).setContentText(msg)
                        .show();
            }else if (status.equals("MOVE")) {

                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success)).setContentText(msg)
                        .show();

                // MOVE shows a success dialog and then refreshes the wallet. This path does not
                // turn the loading view on, so the refresh runs without blocking touch.
                fetchWalletData();

            }  else if (status.equals("1317")) {

                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success)).setContentText(msg)
                        .show();

            } else if (status.equals("1282")) {

                // Statuses 1282 and 302 both open the OTP prompt with the reply's message.
                showOtpDialog(msg);

            }  else if (status.equals("876")) {

                // Status 876 shows a centred short toast, then opens KycActivity with keyPlanType
                // "false". The host activity stays open beneath it.
                Toast toast = Toast.makeText(getActivity(),msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                Intent intent = new Intent(getActivity(), KycActivity.class);

                intent.putExtra(AppConfig.keyPlanType, "false");

                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

            } else if (status.equals("302")) {
                showOtpDialog(msg);
            }

            else if (status.equals("FAILED")) {

                // FAILED is handled like LOGINOTP: it returns to LoginActivity and finishes the
                // host activity.
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

            }

        else if (status.equals("ERROR")) {

            rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.oops)).setContentText(msg)
                    .show();
        } else {
            // Unknown statuses fall through to here and show the R.string.server text instead of
            // msg.
            rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server))
                    .show();
        }
    }catch(
    Exception e)

    {
        // If a branch throws, the loading view and touch block are cleared again here, so a
        // failing branch does not leave input blocked.
        rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        FirebaseCrashlytics.getInstance().log(TAG);
        FirebaseCrashlytics.getInstance().recordException(e);
        e.printStackTrace();

    }
}

    /**
     * Requests slider images from sliderImagesUrl through BannerRequestTask. It runs once from
     * onCreateView; the slider is filled later, when onResponse gets status 899.
     */
    public void fetchBanners() {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, userSession.getApiToken());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                BannerRequestTask.getInstance(getActivity()).request(responseListener, AppConfig.sliderImagesUrl, params);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Entry point used through AppConfig.homeRechargeListener and through callbackListener. The
     * userSession parameter shadows the field and is only null-checked. The refresh check and the
     * two logout checks are independent, so one call can both refresh and log out.
     */
    @Override
    public void onRecharge(SessionStore userSession, RechargeBean rechargeBean, String s1, String s2) {
        try {

            // A refresh happens only when both the session and the RechargeBean are non-null; it
            // blocks the screen first and lets onResponse unblock it.
            if (userSession != null && rechargeBean != null) {
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.VISIBLE);
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                fetchWalletData();
            }
            // A null s1 throws here and is caught, which also skips the analytics check below. The
            // comparisons are case-sensitive, so "LOG" matches neither branch.
            if (s1.equals("log")){
                requestLogs(false);
            }
            if (s1.equals("logall")){
                requestLogs(true);
            }
            // The same lazy analytics initialisation as in onCreate, in case that attempt did not
            // complete.
            AnalyticsManager analytics = AnalyticsManager.getInstance();
            if (!analytics.isInitialized()) {
                analytics.init(AnalyticsFactory.create(getActivity()));
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Checks isShowing first, so calling it with no dialog visible, as onResponse does on every
     * reply, does nothing.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Turns AppData.banners into slider items. When there are no banners, the slider gets the
     * single local logo drawable, so it still has one item to show.
     */
    public final void showBanners() {
        try {

            List<BannerItem> imageUrls = new ArrayList<>();
            if (AppData.banners.size() > 0 && AppData.banners != null) {
                for (int i = 0; i < AppData.banners.size(); i++) {
                    // Spaces in each banner URL are replaced with %20 before loading; for example,
                    // "img one.png" becomes "img%20one.png". No other characters are encoded.
                    imageUrls.add(new RemoteBannerItem(AppData.banners.get(i).getBannerurl().replaceAll(" ", "%20")));
                }
            } else {

                imageUrls.add(new LocalBannerItem(R.drawable.logo));
            }
            bannerSlider.setBanners(imageUrls);
            bannerSlider.setOnBannerClickListener(new BannerClickListener() {
                @Override
                public void onBannerClick(int position) {

                }
            });

        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Checks isShowing first, so a second call while the dialog is up does not show it again.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Refreshes the session by calling SessionManager.requestLogin with the stored user name, the
     * literal "1", true, verifyTokenUrl and an empty params map. The reply reaches onResponse,
     * where SUCCESS redraws the grid and the recharge card. Callers that block the screen first
     * rely on onResponse to unblock it.
     */
    public final void fetchWalletData() {

        try {

            if (NetworkUtils.ConnectionChecker.isConnected(getActivity())) {

                HashMap<String, String> params = new HashMap<>();
                SessionManager.getInstance(getActivity()).requestLogin(responseListener, userSession.getUserName(), "1", true, AppConfig.verifyTokenUrl, params);

            } else {

                // Offline, no reply will come to clear the loading view, so this branch clears it
                // and the touch block itself.
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn))
                        .show();

            }
        } catch (Exception e) {

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();


        }


    }

    /**
     * Handles the two floating buttons registered at the end of onCreateView. Views with any other
     * id do nothing.
     */
    @Override
    public void onClick(View   v ) {

        try {

            int i = v.getId();

            if (i == R.id.fab_report) {
                Intent intent = new Intent(getActivity(), ReportServicesActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right,R.anim.abc_anim);
            } else if (i == R.id.refresh_fab) {
                // The screen is blocked before the refresh is sent; onResponse, or the offline
                // branch of fetchWalletData, unblocks it.
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.VISIBLE);
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                fetchWalletData();
            }

        }catch (Exception e){

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();

        }

    }


    /**
     * Handles only results whose requestCode matches the field, whatever the resultCode, and each
     * one ends in a blocked screen and a wallet refresh. For RESULT_OK the result extra is read
     * from data, so a null data throws: the catch then clears the loading view and no refresh
     * starts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {

            if (requestCode == this.requestCode) {

                if (resultCode == Activity.RESULT_OK) {
                    String result = data.getStringExtra("result");
                    // The result is logged only when AppConfig.isEnabled. If the extra is missing,
                    // toString throws, and the catch runs instead of the refresh.
                    if (AppConfig.isEnabled) {
                        Log.e(TAG, result.toString());
                    }

                } else if (resultCode == Activity.RESULT_CANCELED && data != null) {

                    String result = data.getStringExtra("result");
                    if (result != null) {
                        result.equalsIgnoreCase("");
                    }
                }

                // Reached for OK, cancelled or any other result code, so returning from the
                // launched screen always refreshes the balance unless an exception came first.
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.VISIBLE);
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                fetchWalletData();

            }

        }catch (Exception e){
            // Undoes any blocking that was already applied so the screen stays usable after a
            // failure.
            rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();

        }


    }




    /**
     * Creates the session stores, registers this fragment as responseListener, secondaryListener
     * and AppConfig.homeRechargeListener, copies callbackListener, builds the progress dialog and
     * initialises analytics. onCreateView reads userSession right away, so these assignments must
     * stay in onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Keeps the soft keyboard hidden when this screen opens. It is applied through the host
        // activity's window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        super.onCreate(savedInstanceState);

        // Both stores are bound to the host activity. userSession is the one read throughout the
        // class for flags, tokens and recharge data.
        userSession = new SessionStore(getActivity());
        sessionHelper = new LocalStore(getActivity());

        responseListener = this;
        secondaryListener = this;
        // A static reference to this instance. Another HomeFragment created later replaces it in
        // its own onCreate.
        AppConfig.homeRechargeListener = this;
        // This is read once at creation. If secondaryPrefs is assigned later, this fragment
        // keeps the older value, which may be null, and onResponse skips the callback on null.
        callbackListener = AppConfig.secondaryPrefs;

        // Not cancelable, so the user cannot dismiss it while a request runs; only dismissProgress
        // closes it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);


        // Initialised only when the singleton reports it is not yet initialised; onRecharge
        // repeats the same check.
        AnalyticsManager analytics = AnalyticsManager.getInstance();
        if (!analytics.isInitialized()) {
            analytics.init(AnalyticsFactory.create(getActivity()));
        }


    }

    /**
     * Inflates fragment_home and binds views in this order: marquee, banner slider with
     * fetchBanners, the grid, sale targets, the last recharge card, and finally the two floating
     * buttons. It depends on userSession from onCreate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorhome);

        // Hidden at start; it is shown only while a wallet refresh blocks the screen.
        rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);

        marqueeText = (TextView) rootView.findViewById(R.id.marqueetext);
        // Starts at MATCH_PARENT. The post below pins the measured pixel size once layout has run,
        // so later text changes keep the same box.
        marqueeText.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Notices of length 0 or 1 are replaced by a single space instead of being passed to
        // Html.fromHtml.
        marqueeText.setText(userSession.buildAppNoticeHtml().length() > 1 ? Html.fromHtml(userSession.buildAppNoticeHtml()) : " ");
        marqueeText.setSingleLine(true);
        // A TextView marquee scrolls only while the view is selected, so setSelected(true) is
        // needed together with setSingleLine.
        marqueeText.setSelected(true);
        marqueeText.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the first layout pass, when getWidth and getHeight return measured
                // pixel sizes instead of 0.
                marqueeText.setLayoutParams(new RelativeLayout.LayoutParams(marqueeText.getWidth(), marqueeText.getHeight()));
            }
        });


        bannerSlider = (BannerSlider) rootView.findViewById(R.id.banner_slider1);
        // Only the request is sent here; the slider stays empty until onResponse receives status
        // 899.
        fetchBanners();


        textBox = (TextView) rootView.findViewById(R.id.textbox);

        homeTabGrid = (GridView) rootView.findViewById(R.id.gridviewtab);

        // The grid is filled before the recharge card views are bound; its click handler does not
        // use them.
        populateServiceGrid();

        textBox.setText(getString(R.string.recharge_paybills));

        saleTargetText = (TextView)rootView.findViewById(R.id.saletarget);
        remainingTargetText = (TextView)rootView.findViewById(R.id.remainingtarget);

        // The sale targets are set only here. The SUCCESS branch of onResponse does not update
        // them, so they keep the values read at view creation.
        saleTargetText.setText(userSession.getSaleTarget());
        remainingTargetText.setText(userSession.getRemainingTarget());


        try {


            providerText = (TextView) rootView.findViewById(R.id.recharge_provider);
            providerText.setText(userSession.getProviderName());

            mobileNumberText = (TextView) rootView.findViewById(R.id.recharge_mn);
            mobileNumberText.setText(userSession.getMobileNumber());

            amountText = (TextView) rootView.findViewById(R.id.recharge_amount);
            amountText.setText(AppConfig.rupeePrefix + userSession.getAmount());

            timeText = (TextView) rootView.findViewById(R.id.recharge_time);

            statusText = (TextView) rootView.findViewById(R.id.recharge_status);



            // Uses the same time parsing and formatting as the SUCCESS branch of onResponse, so a
            // change to one should be mirrored in the other.
            if (!userSession.getRechargeTime().equals("null") && userSession.getRechargeTime().length() > 0) {

                Date date = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")).parse(userSession.getRechargeTime());
                SimpleDateFormat format = new SimpleDateFormat("EE dd MMMM yyyy HH:mm:aa");
                timeText.setText(format.format(date));

            } else {
                timeText.setText("");
            }


            // Only the exact string FAILED turns red here as well; any other status is drawn
            // green.
            if (userSession.getRechargeStatus().equals("FAILED")) {
                statusText.setTextColor(Color.RED);
                statusText.setText(userSession.getRechargeStatus());

            } else {
                statusText.setTextColor(Color.parseColor("#259b24"));
                statusText.setText(userSession.getRechargeStatus());

            }

        } catch (Exception e) {

            // If parsing fails, the raw stored time is shown and the exception is recorded in
            // Crashlytics.
            timeText.setText(userSession.getRechargeTime());
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();

        }


        // Both buttons route to onClick, which tells them apart by view id.
        rootView.findViewById(R.id.refresh_fab).setOnClickListener(this);
        rootView.findViewById(R.id.fab_report).setOnClickListener(this);

        // The same view is kept in rootView, which later methods use to reach the loading
        // indicator and the tab section.
        return rootView;
    }




}
