/*
 * Robolectric tests that drive several small screens through their views and check the text they
 * show, the intents they start and the preferences they write. Each test builds an activity with
 * setup, acts through clicks, synthetic touches or drawer menu items, then reads the next started
 * activity from the activity's shadow. The helpers follow one order: run pending fragment
 * transactions and idle the main looper after every action, so dialogs are attached and posted
 * work has run before anything is asserted. Dialogs are looked up under the empty tag.
 */
package welnevio.footballcoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import welnevio.footballcoach.about.AboutActivity;
import welnevio.footballcoach.board.BoardActivity;
import welnevio.footballcoach.dialogs.RateDialog;
import welnevio.footballcoach.faq.FaqActivity;
import welnevio.footballcoach.federations.FederationsActivity;
import welnevio.footballcoach.main.MainActivity;
import welnevio.footballcoach.utils.PreferencesUtils;
import welnevio.footballcoach.walkthrough.WalkthroughActivity;

/**
 * Jobs 16, 17, 21 and 22: federations, FAQ, walkthroughs, about, tactics board, rate and social dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    @Test
    public void federationTapOpensItsSite() {
        FederationsActivity activity = Robolectric.buildActivity(FederationsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lvFederations);

        // getChildAt only reaches rows the list has already laid out, so the row checks stay
        // within the first three positions.
        assertEquals(19, list.getAdapter().getCount());
        assertEquals("Real Federación Española de Fútbol", text(list.getChildAt(0), R.id.tvName));
        assertEquals("Andalucía", text(list.getChildAt(1), R.id.tvState));

        // Position and id both equal the row index; the tap must start a view intent whose data is
        // that federation's site.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.rfef.es/", intent.getDataString());
        // A second tap on row 2 checks that the site follows the tapped row, not always the first.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("http://www.futbolaragon.com/pnfg/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void faqShowsEachQuestionWithItsAnswer() {
        FaqActivity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvQuestions);
        String[] questions = activity.getResources().getStringArray(R.array.questions);
        String[] answers = activity.getResources().getStringArray(R.array.answers);

        assertEquals(questions.length, list.getAdapter().getItemCount());
        // Only the first two rows are compared, since the RecyclerView only creates children for
        // rows that fit.
        for (int i = 0; i < 2; i++) {
            assertEquals(questions[i], text(list.getChildAt(i), R.id.tvQuestion));
            assertEquals(answers[i], text(list.getChildAt(i), R.id.tvAnswer));
        }
    }

    @Test
    public void walkthroughShowsOnFirstVisitOnly() {
        // With a signed-in coach and a squad, the first MainActivity start is expected to launch
        // the walkthrough for the home key.
        TestData.signIn("coach@mail.example");
        TestData.squad("Juvenil A");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WalkthroughActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("walkthrough-home", intent.getStringExtra("walkthrough"));

        // The intent MainActivity started is passed unchanged so the walkthrough receives the same
        // extra.
        WalkthroughActivity walkthrough = Robolectric.buildActivity(WalkthroughActivity.class, intent).setup().get();
        assertEquals(walkthrough.getString(R.string.walkthrough_home), text(walkthrough.getWindow().getDecorView(), R.id.tvWalkthrough));
        walkthrough.findViewById(R.id.btnClose).performClick();
        assertTrue(walkthrough.isFinishing());
        // Read with a default of true, so this only passes if close really stored false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(walkthrough).getBoolean("walkthrough-home", true));

        // A fresh MainActivity over the same preferences must now start nothing.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();

        assertEquals("Football Coach", text(root, R.id.tvAppName));
        assertEquals("Version 1.0", text(root, R.id.tvVersion));
    }

    @Test
    public void boardDragMovesToken() {
        // Stores the board's walkthrough flag as false beforehand, the same state closing that
        // walkthrough leaves.
        PreferenceManager.getDefaultSharedPreferences(TestData.app()).edit().putBoolean("walkthrough-board", false).commit();
        BoardActivity activity = Robolectric.buildActivity(BoardActivity.class).setup().get();
        // Idling runs the queued main-thread work, so the pitch's children have their positions
        // before x and y are read.
        shadowOf(Looper.getMainLooper()).idle();
        View token = ((ViewGroup) activity.findViewById(R.id.pitch)).getChildAt(5);
        float x = token.getX();
        float y = token.getY();

        // Down at 100,100, then move and up at 130,80, is a drag of +30 in x and -20 in y, which
        // the token's position must follow.
        touch(token, MotionEvent.ACTION_DOWN, 100, 100);
        touch(token, MotionEvent.ACTION_MOVE, 130, 80);
        touch(token, MotionEvent.ACTION_UP, 130, 80);

        assertEquals(x + 30, token.getX(), 0.01);
        assertEquals(y - 20, token.getY(), 0.01);
    }

    @Test
    public void rateDialogAsksOnTheTenthOpen() {
        signedInWithSquad();
        // Nine counts stored beforehand make MainActivity's own open the tenth.
        for (int i = 0; i < 9; i++) {
            PreferencesUtils.addRateCount(TestData.app());
        }

        // The tenth open asks; "later" starts counting again, so the next open does not.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getFragmentManager().executePendingTransactions();
        assertTrue(main.getFragmentManager().findFragmentByTag("") instanceof RateDialog);
        clickInDialog(main, R.id.btnLater);
        // After later, the dialog is gone and the next start shows none, because the count started
        // again.
        assertNull(main.getFragmentManager().findFragmentByTag(""));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(main.getFragmentManager().findFragmentByTag(""));

        // "Never" from the drawer stops the asking; "rate" opens the store page.
        drawer(main, R.id.nav_rate);
        // Never starts no activity. Ten more counts afterwards must still leave
        // shouldShowRateDialog false.
        clickInDialog(main, R.id.btnNever);
        assertNull(shadowOf(main).getNextStartedActivity());
        for (int i = 0; i < 10; i++) {
            PreferencesUtils.addRateCount(TestData.app());
        }
        assertFalse(PreferencesUtils.shouldShowRateDialog(main));
        // The drawer item still opens the dialog on demand, and rate starts a view intent on the
        // store page for the app's package.
        drawer(main, R.id.nav_rate);
        clickInDialog(main, R.id.btnRate);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=welnevio.footballcoach", intent.getDataString());
    }

    @Test
    public void socialDialogOpensThePages() {
        signedInWithSquad();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        drawer(main, R.id.nav_social);
        // Each social button starts a view intent on its page and dismisses the dialog, leaving no
        // fragment under the empty tag.
        clickInDialog(main, R.id.btnFacebook);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.facebook.com/Sample-Page-100000000000000/", intent.getDataString());
        assertNull(main.getFragmentManager().findFragmentByTag(""));

        drawer(main, R.id.nav_social);
        clickInDialog(main, R.id.btnTwitter);
        assertEquals("https://twitter.com/SampleHandle", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /**
     * Also stores the home walkthrough flag as false, so MainActivity starts no walkthrough and
     * only the intents a test triggers show up.
     */
    private static void signedInWithSquad() {
        TestData.signIn("coach@mail.example");
        TestData.squad("Juvenil A");
        PreferenceManager.getDefaultSharedPreferences(TestData.app()).edit().putBoolean("walkthrough-home", false).commit();
    }

    private static void drawer(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickInDialog(MainActivity main, int button) {
        // Runs before the lookup so a just-shown dialog is attached with its view, and again after
        // the click so a dismiss has taken effect before the caller checks the tag.
        main.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag("");
        dialog.getView().findViewById(button).performClick();
        main.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same; the coordinates are taken relative to the view
        // that receives the event.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the pool once the view has handled it.
        event.recycle();
    }

    private static String text(View view, int id) {
        // Fails with an exception if the id is missing or not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
