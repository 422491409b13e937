/*
 * Home dashboard for the squad whose id is stored in preferences: it fills a navigation drawer and
 * cards for the squad, its top players, the next and last match and a win/draw/loss pie chart, and
 * sends drawer items and card taps to the other screens. onCreate builds the one-time pieces: the
 * squad, the sign-in client, the walkthrough, rate and ads prompts, and the billing connection.
 * onResume reloads the match list and redraws every card, so changes made on other screens show up
 * on return. The shared matches list and the nextMatch and lastMatch fields link the card loaders
 * to the click handler. The ad-removal purchase runs from showAdsDialog or the drawer through
 * loadProducts, showBillingDialog and onPurchasesUpdated to showPurchaseCompletedDialog.
 */
package welnevio.footballcoach.main;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.material.navigation.NavigationView;
import com.jakewharton.processphoenix.ProcessPhoenix;

import welnevio.footballcoach.BaseActivity;
import welnevio.footballcoach.R;
import welnevio.footballcoach.about.AboutActivity;
import welnevio.footballcoach.adapters.TopPlayerAdapter;
import welnevio.footballcoach.board.BoardActivity;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.dialogs.RateDialog;
import welnevio.footballcoach.dialogs.SocialDialog;
import welnevio.footballcoach.faq.FaqActivity;
import welnevio.footballcoach.federations.FederationsActivity;
import welnevio.footballcoach.functions.FunctionsActivity;
import welnevio.footballcoach.matches.CalendarActivity;
import welnevio.footballcoach.matches.MatchDetailsActivity;
import welnevio.footballcoach.matches.ResultsActivity;
import welnevio.footballcoach.notifications.NotificationMatchService;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.objects.Squad;
import welnevio.footballcoach.players.PlayersActivity;
import welnevio.footballcoach.settings.SettingsActivity;
import welnevio.footballcoach.startUp.SignInActivity;
import welnevio.footballcoach.startingEleven.StartingElevenActivity;
import welnevio.footballcoach.stats.IndividualStatsActivity;
import welnevio.footballcoach.stats.TeamsStatsActivity;
import welnevio.footballcoach.training.TrainingCalendarActivity;
import welnevio.footballcoach.utils.MatchDateComparator;
import welnevio.footballcoach.utils.PreferencesUtils;
import welnevio.footballcoach.utils.Utils;
import welnevio.footballcoach.walkthrough.WalkthroughActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own listener for view clicks, drawer items, sign-in connection failures and billing
 * purchase updates, so each of those callbacks lands in this class.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener, GoogleApiClient.OnConnectionFailedListener, PurchasesUpdatedListener {

    /**
     * Loaded once in onCreate; onResume reuses it for the drawer header and the squad card rather
     * than reading it again.
     */
    private Squad squad;

    /**
     * Assigned in loadDrawer, which runs from onResume, so onBackPressed, onClick and
     * onNavigationItemSelected rely on a resume having happened first.
     */
    private DrawerLayout drawer;
    /**
     * Used only for Google sign-out from the logout item.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Reloaded on every resume and sorted in place by both match card loaders, so its order
     * depends on which loader ran last.
     */
    private ArrayList<Match> matches;
    /**
     * Kept after the cards are drawn so onClick can open the match each card shows; each stays
     * null when no matching match was found.
     */
    private Match nextMatch, lastMatch;
    private ViewPager vpPlayer;
    private PieChart pieChartMatches;
    /**
     * Product ids to query from the store; it holds the single id no_ads, which onPurchasesUpdated
     * also checks.
     */
    private List<String> skuList;
    /**
     * Built and connected in onCreate; loadProducts checks isReady before each query because the
     * connection finishes asynchronously.
     */
    private BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The squad id comes from preferences, so this screen always shows whichever squad was
        // last stored there.
        squad = DatabaseUtils.getSquad(getManagerApplication().getDaoSession(), PreferencesUtils.getSquadId(this));

        TextView tvToolbar = (TextView) findViewById(R.id.tvToolbar);
        tvToolbar.setOnClickListener(this);
        tvToolbar.setText(getText(R.string.app_name));
        vpPlayer = (ViewPager) findViewById(R.id.vpPlayer);
        pieChartMatches = (PieChart) findViewById(R.id.chartMatches);

        findViewById(R.id.ivBurguer).setOnClickListener(this);
        findViewById(R.id.ivArrowLeft).setOnClickListener(this);
        findViewById(R.id.ivArrowRight).setOnClickListener(this);
        findViewById(R.id.cardNextMatch).setOnClickListener(this);
        findViewById(R.id.cardSquad).setOnClickListener(this);
        findViewById(R.id.cardLastMatch).setOnClickListener(this);
        findViewById(R.id.cardMatchBalance).setOnClickListener(this);

        // Requests the e-mail scope with the default sign-in; the client is needed only so logout
        // can call signOut.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // enableAutoManage ties connect and disconnect to this activity's lifecycle and sends
        // connection failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The flag defaults to true, so the home walkthrough opens on the first launch and keeps
        // opening until something else sets the flag to false.
        if (sharedPreferences.getBoolean("walkthrough-home", true)) {
            Intent intent = new Intent(this, WalkthroughActivity.class);
            Bundle b = new Bundle();
            // The walkthrough screen reads this extra to decide which walkthrough to show.
            b.putString("walkthrough", "walkthrough-home");
            intent.putExtras(b);
            startActivity(intent);
        }

        // The rate counter goes up on every creation of this screen, before the check, so the
        // current launch counts toward showing the dialog.
        PreferencesUtils.addRateCount(this);

        if (PreferencesUtils.shouldShowRateDialog(this)) {
            new RateDialog().show(getFragmentManager(), "");
        }

        // The ads counter advances only while ads are on, so users who removed ads are never
        // offered the purchase dialog.
        if (getManagerApplication().shouldShowAds()) {
            PreferencesUtils.addAdsCount(this);

            if (PreferencesUtils.shouldShowAdsDialog(this)) {
                showAdsDialog();
            }
        }

        // Filled before setupBillingClient so the list is ready by the time any product query can
        // run.
        skuList = new ArrayList<>();
        skuList.add("no_ads");

        setupBillingClient();
        loadAd();
    }

    private void showAdsDialog() {

        // Any way of closing the dialog ends in the dismiss listener, so the ads count is reset
        // after Yes and Never as well, not only after Later.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Remove ads")
                .setMessage("Do you want to remove the ads from the app?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes starts the store query, which goes on to the purchase screen if the
                        // billing client is ready.
                        loadProducts();
                    }
                })
                .setNegativeButton(R.string.never, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Never records a preference that shouldShowAdsDialog consults, so the
                        // prompt stops appearing.
                        PreferencesUtils.neverShowAdsDialog(MainActivity.this.getApplicationContext());
                    }
                })
                .setNeutralButton(R.string.later, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        PreferencesUtils.resetAdsCount(MainActivity.this.getApplicationContext());
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Covers back presses and outside taps too, so the counter starts over
                        // however the dialog closes.
                        PreferencesUtils.resetAdsCount(MainActivity.this.getApplicationContext());
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Must run first: every card loader below reads the matches field filled here.
        loadMatches();
        // Redrawn on each resume so the ads item and header follow the current ad state and squad
        // data.
        loadDrawer();
        loadSquadCard();
        loadPlayerCard();
        loadNextMatchCard();
        loadLastMatchCard();
        loadMatchBalanceCard();
    }

    /**
     * Fetches every match of the stored squad from the DAO session; the result replaces the
     * previous list each time.
     */
    private void loadMatches() {
        matches = DatabaseUtils.getAllMatchesBySquadId(getManagerApplication().getDaoSession(), PreferencesUtils.getSquadId(this));
    }

    private void loadDrawer() {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Hides the Remove ads item once ads are off, which also keeps loadProducts from being
        // started from the drawer.
        if (!getManagerApplication().shouldShowAds()) {
            navigationView.getMenu().findItem(R.id.nav_ads).setVisible(false);
        }

        View headerView = navigationView.getHeaderView(0);

        ImageView squadImage = (ImageView) headerView.findViewById(R.id.ivDrawerSquad);

        // An empty image string means no picture was stored, so the bundled default squad drawable
        // is used instead.
        if (!squad.getImage().isEmpty()) {
            squadImage.setImageBitmap(Utils.getClip(Utils.getBitmapFromString(squad.getImage())));
        } else {
            squadImage.setImageBitmap(Utils.getClip(BitmapFactory.decodeResource(getResources(), R.drawable.default_squad)));
        }

        // The header image shares onClick with the squad card and opens the players screen.
        squadImage.setOnClickListener(this);
        ((TextView) headerView.findViewById(R.id.tvDrawerSquadName)).setText(squad.getName());
        ((TextView) headerView.findViewById(R.id.tvDrawerSquadDescription)).setText(String.format("%s - %s", squad.getCategory(), squad.getSeason()));

        // Looked up here rather than in onCreate, so drawer is null until the first onResume has
        // run.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    }

    /**
     * Same image rule as the drawer header: an empty stored string falls back to the default
     * drawable.
     */
    private void loadSquadCard() {
        if (!squad.getImage().isEmpty()) {
            ((ImageView) findViewById(R.id.ivSquad)).setImageBitmap(Utils.getClip(Utils.getBitmapFromString(squad.getImage())));
        } else {
            ((ImageView) findViewById(R.id.ivSquad)).setImageBitmap(Utils.getClip(BitmapFactory.decodeResource(getResources(), R.drawable.default_squad)));
        }

        ((TextView) findViewById(R.id.tvSquadName)).setText(squad.getName());
        ((TextView) findViewById(R.id.tvSquadDescription)).setText(squad.getCategory() + " - " + squad.getSeason());
    }

    /**
     * A new adapter is set on every resume so the top-player pages reflect the latest stats;
     * onClick's arrows assume it has pages 0 to 3.
     */
    private void loadPlayerCard() {
        vpPlayer.setAdapter(new TopPlayerAdapter(getFragmentManager(), getManagerApplication().getDaoSession(), this));
    }

    /**
     * Sorts the shared list with the comparator's flag set to false and takes the first unplayed
     * match in that order as the next match.
     */
    private void loadNextMatchCard() {
        if (matches.size() > 0) {
            // Cleared before the scan so a match from an earlier resume cannot remain once every
            // match is played.
            nextMatch = null;

            Collections.sort(matches, new MatchDateComparator(false));

            for (Match m : matches) {
                if (!m.isPlayed()) {
                    nextMatch = m;
                    break;
                }
            }

            // No unplayed match, for example after all fixtures have results, shows the
            // no-next-match text and a blank date.
            if (nextMatch != null) {
                ((TextView) findViewById(R.id.tvNextRival)).setText(nextMatch.getRival());
                ((TextView) findViewById(R.id.tvNextDate)).setText(nextMatch.getDate());
            } else {
                ((TextView) findViewById(R.id.tvNextRival)).setText(R.string.no_next_match);
                ((TextView) findViewById(R.id.tvNextDate)).setText("");
            }
        } else {
            ((TextView) findViewById(R.id.tvNextRival)).setText(R.string.no_next_match);
            ((TextView) findViewById(R.id.tvNextDate)).setText("");
        }
    }

    /**
     * Re-sorts the same list with the flag set to true and takes the first played match as the
     * last match; its card shows the result, not the date.
     */
    private void loadLastMatchCard() {
        if (matches.size() > 0) {
            // Reset before scanning for the same reason as nextMatch, so a stale match is not
            // opened when nothing is played yet.
            lastMatch = null;

            Collections.sort(matches, new MatchDateComparator(true));

            for (Match m : matches) {
                if (m.isPlayed()) {
                    lastMatch = m;
                    break;
                }
            }

            if (lastMatch != null) {
                ((TextView) findViewById(R.id.tvLastRival)).setText(lastMatch.getRival());
                ((TextView) findViewById(R.id.tvLastDate)).setText(lastMatch.getResult());
            } else {
                ((TextView) findViewById(R.id.tvLastRival)).setText(getString(R.string.no_matches_played));
                ((TextView) findViewById(R.id.tvLastDate)).setText("");
            }
        } else {
            ((TextView) findViewById(R.id.tvLastRival)).setText(getString(R.string.no_matches_played));
            ((TextView) findViewById(R.id.tvLastDate)).setText("");
        }
    }

    /**
     * Utils returns an array read here as total, wins, draws and losses by index; the chart
     * appears only when the total is above zero.
     */
    private void loadMatchBalanceCard() {
        int[] data = Utils.getMatchesData(matches);

        int total = data[0];
        int wins = data[1];
        int draws = data[2];
        int losses = data[3];

        if (total > 0) {
            // Touch is turned off so a tap reaches the chart's click listener and opens team stats
            // instead of rotating or selecting slices.
            pieChartMatches.setTouchEnabled(false);
            // With percent values, 5 wins, 3 draws and 2 losses draw as 50, 30 and 20 percent, and
            // the centre text labels them with a percent sign.
            pieChartMatches.setUsePercentValues(true);
            pieChartMatches.setDescription(null);
            pieChartMatches.setCenterText("%");
            pieChartMatches.setCenterTextTypeface(Typeface.DEFAULT_BOLD);
            pieChartMatches.setCenterTextSize(24);

            // The custom legend is shown in portrait or on extra-large screens; in landscape on
            // smaller screens it is disabled to leave room for the chart.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT || ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                List<LegendEntry> entries = new ArrayList<>();
                // Legend colours and order match the data set colours below: wins green, draws
                // yellow, losses red.
                LegendEntry entryWins = new LegendEntry(getString(R.string.wins), Legend.LegendForm.SQUARE, Float.NaN, Float.NaN, null, ContextCompat.getColor(this, R.color.green_graph));
                entries.add(entryWins);
                LegendEntry entryDraws = new LegendEntry(getString(R.string.draws), Legend.LegendForm.SQUARE, Float.NaN, Float.NaN, null, ContextCompat.getColor(this, R.color.yellow_graph));
                entries.add(entryDraws);
                LegendEntry entryLosses = new LegendEntry(getString(R.string.losses), Legend.LegendForm.SQUARE, Float.NaN, Float.NaN, null, ContextCompat.getColor(this, R.color.red_graph));
                entries.add(entryLosses);
                pieChartMatches.getLegend().setCustom(entries);
                pieChartMatches.getLegend().setPosition(Legend.LegendPosition.LEFT_OF_CHART);
            } else {
                pieChartMatches.getLegend().setEnabled(false);
            }

            ArrayList<PieEntry> values = new ArrayList<>();
            // Entry order must stay wins, draws, losses to line up with the colours in setColors
            // and the legend entries.
            values.add(new PieEntry(wins));
            values.add(new PieEntry(draws));
            values.add(new PieEntry(losses));

            PieDataSet dataSet = new PieDataSet(values, "");
            dataSet.setColors(ContextCompat.getColor(this, R.color.green_graph), ContextCompat.getColor(this, R.color.yellow_graph), ContextCompat.getColor(this, R.color.red_graph));
            PieData pieData = new PieData(dataSet);

            pieChartMatches.setData(pieData);
            pieChartMatches.setOnClickListener(this);

            // The error text and the chart are toggled together so only one of them is ever
            // visible.
            findViewById(R.id.tvErrorData).setVisibility(View.GONE);
            pieChartMatches.setVisibility(View.VISIBLE);
        } else {
            // With no counted matches, the placeholder text replaces the chart.
            findViewById(R.id.tvErrorData).setVisibility(View.VISIBLE);
            pieChartMatches.setVisibility(View.GONE);
        }
    }

    /**
     * Each branch opens a screen, shows a dialog or runs an action; after the switch the drawer
     * always closes.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.nav_ads:
                // Same store query as the ads dialog's Yes button.
                loadProducts();
                break;
            case R.id.nav_board:
                startActivity(new Intent(this, BoardActivity.class));
                break;
            case R.id.nav_calendar:
                startActivity(new Intent(this, CalendarActivity.class));
                break;
            case R.id.nav_eleven:
                startActivity(new Intent(this, StartingElevenActivity.class));
                break;
            case R.id.nav_faq:
                startActivity(new Intent(this, FaqActivity.class));
                break;
            case R.id.nav_federations:
                startActivity(new Intent(this, FederationsActivity.class));
                break;
            case R.id.nav_functions:
                startActivity(new Intent(this, FunctionsActivity.class));
                break;
            case R.id.nav_logout:
                // Below Android O, the notification service is asked to cancel its scheduled match
                // alarms before the user leaves.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    Intent cancelIntent = new Intent(this, NotificationMatchService.class);
                    cancelIntent.setAction(NotificationMatchService.ACTION_CANCEL_ALARMS);
                    startService(cancelIntent);
                }

                // Sign-out, clearing the logged-in flag and returning to sign-in all happen only
                // when the client is connected; otherwise the item just closes the drawer.
                if (googleApiClient.isConnected()) {
                    Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(
                            new ResultCallback<Status>() {
                                @Override
                                public void onResult(@NonNull Status status) {
                                    Log.d("Google", "Signed out");
                                }
                            }
                    );

                    PreferencesUtils.logUser(this, false);

                    // finishAffinity closes every activity in this task before the sign-in screen
                    // starts, so back cannot return to the logged-out screens.
                    finishAffinity();
                    startActivity(new Intent(this, SignInActivity.class));
                }
                break;
            case R.id.nav_players:
                startActivity(new Intent(this, PlayersActivity.class));
                break;
            case R.id.nav_rate:
                new RateDialog().show(getFragmentManager(), "");
                break;
            case R.id.nav_results:
                startActivity(new Intent(this, ResultsActivity.class));
                break;
            case R.id.nav_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.nav_social:
                new SocialDialog().show(getFragmentManager(), "");
                break;
            case R.id.nav_squads:
                // Closes this screen instead of starting a new one.
                finish();
                break;
            case R.id.nav_stats_players:
                startActivity(new Intent(this, IndividualStatsActivity.class));
                break;
            case R.id.nav_stats_team:
                startActivity(new Intent(this, TeamsStatsActivity.class));
                break;
            case R.id.nav_support:
                // message/rfc822 narrows the chooser to mail apps; when none can handle it, the
                // catch shows a toast instead of crashing.
                Intent mailIntent = new Intent(Intent.ACTION_SEND);
                mailIntent.setType("message/rfc822");
                mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});

                try {
                    startActivity(Intent.createChooser(mailIntent, getString(R.string.send_email)));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, R.string.no_email_client, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.nav_training:
                startActivity(new Intent(this, TrainingCalendarActivity.class));
                break;
        }

        drawer.closeDrawer(Gravity.START);
        // Returning false leaves the chosen item unmarked as selected in the navigation view.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Read once up front; only the arrow cases use it.
        int position = vpPlayer.getCurrentItem();

        switch (v.getId()) {
            case R.id.cardLastMatch:
                // Does nothing when the last card found no played match; the match id goes to the
                // details screen under the key match.
                if (lastMatch != null) {
                    Intent intentMatch = new Intent(this, MatchDetailsActivity.class);
                    Bundle b = new Bundle();
                    b.putLong("match", lastMatch.getId());
                    intentMatch.putExtras(b);
                    startActivity(intentMatch);
                }
                break;

            case R.id.cardMatchBalance:
            case R.id.chartMatches:
                startActivity(new Intent(this, TeamsStatsActivity.class));
                break;

            case R.id.cardNextMatch:
                if (nextMatch != null) {
                    Intent intentMatch = new Intent(this, MatchDetailsActivity.class);
                    Bundle b = new Bundle();
                    b.putLong("match", nextMatch.getId());
                    intentMatch.putExtras(b);
                    startActivity(intentMatch);
                }
                break;

            case R.id.cardSquad:
            case R.id.ivDrawerSquad:
                startActivity(new Intent(this, PlayersActivity.class));
                break;

            case R.id.ivArrowLeft:
                // The arrows wrap around four pages: left from page 0 jumps to page 3, and right
                // from page 3 jumps to page 0.
                if (position > 0) {
                    vpPlayer.setCurrentItem(position - 1);
                } else {
                    vpPlayer.setCurrentItem(3);
                }
                break;

            case R.id.ivArrowRight:
                if (position < 3) {
                    vpPlayer.setCurrentItem(position + 1);
                } else {
                    vpPlayer.setCurrentItem(0);
                }
                break;

            case R.id.ivBurguer:
            // The toolbar title is a second way to open the drawer, besides the menu icon.
            case R.id.tvToolbar:
                drawer.openDrawer(Gravity.START);
                break;
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Back closes an open drawer first and leaves the screen only when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    private void setupBillingClient() {
        // The billing library requires pending purchases to be enabled before build; purchase
        // results come back to onPurchasesUpdated because this activity is the listener.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Both outcomes only log; readiness is checked later through isReady in
                // loadProducts.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready.
                    Log.d("Billing", "RESULT OK");
                } else {
                    Log.d("Billing", "Result: " + billingResult.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only logs; no reconnect is attempted here, so later calls to loadProducts report
                // the option as unavailable.
                Log.d("Billing", "Connection failed");

            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // Ignores cancelled or failed flows and null lists; only a purchased no_ads item counts,
        // so pending purchases are skipped.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getSku().equals("no_ads") && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    if (!purchase.isAcknowledged()) {
                        // The purchase token, together with the developer payload, identifies
                        // which purchase is being acknowledged.
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .setDeveloperPayload(purchase.getDeveloperPayload())
                                        .build();
                        // The completion dialog is also shown from the acknowledgement callback,
                        // which does not check the response code.
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                showPurchaseCompletedDialog();
                            }
                        });
                    }

                    showPurchaseCompletedDialog();
                }
            }
        }
    }

    /**
     * Ads are turned off in the application before the dialog appears, so the change holds even if
     * the dialog is dismissed without pressing OK.
     */
    private void showPurchaseCompletedDialog() {
        getManagerApplication().disableAds();

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.done)
                .setMessage(R.string.purchase_done_message)
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // ProcessPhoenix restarts the app process so every screen starts
                                // again with ads disabled.
                                ProcessPhoenix.triggerRebirth(MainActivity.this.getApplicationContext());
                            }
                        }
                )
                .create();
        dialog.show();
    }

    /**
     * Queries store details for the one-time in-app products in skuList; a successful response
     * goes on to the purchase flow and anything else shows a toast.
     */
    private void loadProducts() {
        if (billingClient.isReady()) {
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList)
                    .setType(BillingClient.SkuType.INAPP)
                    .build();

            billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Process the result.
                        Log.d("Billing", "Result: " + billingResult.getResponseCode());

                        showBillingDialog(list);
                    } else {
                        Log.d("Billing", "Result: " + billingResult.getResponseCode());
                        // Uses the base context because this runs inside the anonymous listener,
                        // where this is not the activity.
                        Toast.makeText(getBaseContext(), "This option is not available right now, please check your internet connection.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Log.d("Billing", "Client not ready");
            Toast.makeText(this, "This option is not available right now, please check your internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs a non-empty list; since skuList holds only no_ads, index 0 is that product, and
     * launchBillingFlow opens the store's purchase screen over this activity.
     */
    private void showBillingDialog(List<SkuDetails> list) {
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(list.get(0))
                .build();
        billingClient.launchBillingFlow(this, billingFlowParams);
    }
}
