package welnevio.footballcoach.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import welnevio.footballcoach.R;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.DaoSession;
import welnevio.footballcoach.objects.Eleven;
import welnevio.footballcoach.objects.Function;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.objects.User;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers: stored date formats, match results and balances, comma-separated id strings,
 * form checks and player/squad images.
 */
public class Utils {

    /* Dates */

    /**
     * "dd/MM/yyyy", the format dates are stored in.
     */
    public static String dateToString(Date date) {
        return new SimpleDateFormat(Constants.DATE_FORMAT, Locale.ENGLISH).format(date);
    }

    /**
     * Reads a "dd/MM/yyyy" date; null when the text is not one.
     */
    public static Date stringToDate(String date) {
        try {
            return new SimpleDateFormat(Constants.DATE_FORMAT, Locale.ENGLISH).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * "dd/MM".
     */
    public static String dateToShortString(Date date) {
        return new SimpleDateFormat(Constants.SHORT_DATE_FORMAT, Locale.ENGLISH).format(date);
    }

    /**
     * "HH:mm", the format times are stored in.
     */
    public static String getTimeString(int hour, int minute) {
        return String.format(Locale.ENGLISH, "%02d:%02d", hour, minute);
    }

    /* Matches */

    /**
     * Date and time of a match, e.g. "24/05/2019 18:30".
     */
    public static String getMatchDate(Match match) {
        return match.getDate() + " " + match.getTime();
    }

    /**
     * Home goals then away goals, e.g. "2 - 1". Match.getResult calls this, so it reads the goals
     * directly.
     */
    public static String getResultString(Match match) {
        return String.format(Locale.getDefault(), "%d - %d", match.getHomeGoals(), match.getAwayGoals());
    }

    /**
     * Seen from the squad: 1 win, 2 draw, 3 defeat.
     */
    public static int getResultSign(Match match) {
        int difference = getGoalDifference(match);
        if (difference > 0) {
            return 1;
        } else if (difference == 0) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * The rival followed by the home or away abbreviation.
     */
    public static String getRivalLocationString(Context context, Match match) {
        String location = context.getString(match.isHome() ? R.string.abrv_home : R.string.abrv_away);
        return String.format(Locale.getDefault(), "%s %s", match.getRival(), location);
    }

    /**
     * {played, wins, draws, defeats}, counting played matches only.
     */
    public static int[] getMatchesData(List<Match> matches) {
        int[] data = new int[4];
        for (Match match : matches) {
            if (match.isPlayed()) {
                data[0]++;
                data[getResultSign(match)]++;
            }
        }
        return data;
    }

    /**
     * {scored, received} by the squad, counting played matches only.
     */
    public static int[] getMatchGoals(List<Match> matches) {
        int[] goals = new int[2];
        for (Match match : matches) {
            if (match.isPlayed()) {
                goals[0] += getScored(match);
                goals[1] += getReceived(match);
            }
        }
        return goals;
    }

    /**
     * The played match with the largest goal difference for the squad; the first one on a tie,
     * null when none is played.
     */
    public static Match getBestMatch(List<Match> matches) {
        Match best = null;
        for (Match match : matches) {
            if (match.isPlayed() && (best == null || getGoalDifference(match) > getGoalDifference(best))) {
                best = match;
            }
        }
        return best;
    }

    /**
     * The played match with the smallest goal difference for the squad; the first one on a tie,
     * null when none is played.
     */
    public static Match getWorstMatch(List<Match> matches) {
        Match worst = null;
        for (Match match : matches) {
            if (match.isPlayed() && (worst == null || getGoalDifference(match) < getGoalDifference(worst))) {
                worst = match;
            }
        }
        return worst;
    }

    private static int getScored(Match match) {
        return match.isHome() ? match.getHomeGoals() : match.getAwayGoals();
    }

    private static int getReceived(Match match) {
        return match.isHome() ? match.getAwayGoals() : match.getHomeGoals();
    }

    private static int getGoalDifference(Match match) {
        return getScored(match) - getReceived(match);
    }

    /**
     * Count per match with two decimals, e.g. 3 in 4 matches gives "0.75"; "-" with no matches.
     */
    public static String calculateProportion(int count, int matches) {
        if (matches == 0) {
            return "-";
        }
        return String.format(Locale.ENGLISH, "%.2f", (float) count / matches);
    }

    /**
     * The played matches among the comma-separated ids; empty, never null, when there are none.
     * Ids with no match row are skipped.
     */
    public static ArrayList<Match> getMatchesFromIds(DaoSession daoSession, String ids) {
        ArrayList<Match> matches = new ArrayList<>();
        if (ids == null || ids.isEmpty()) {
            return matches;
        }
        for (String id : ids.split(",")) {
            Match match = DatabaseUtils.getMatch(daoSession, Long.parseLong(id));
            if (match != null && match.isPlayed()) {
                matches.add(match);
            }
        }
        return matches;
    }

    /* Forms */

    /**
     * False when any of the fields is empty; each empty one shows an error.
     */
    public static boolean checkFields(Context context, TextView[] textViews, EditText[] editTexts) {
        boolean valid = true;
        for (TextView textView : textViews) {
            if (textView.getText().toString().trim().isEmpty()) {
                textView.setError(context.getString(R.string.insert_valid_value));
                valid = false;
            }
        }
        for (EditText editText : editTexts) {
            if (editText.getText().toString().trim().isEmpty()) {
                editText.setError(context.getString(R.string.insert_valid_value));
                valid = false;
            }
        }
        return valid;
    }

    /**
     * True when the spinner's selected player is a real one, not the -1 placeholder.
     */
    public static boolean checkSpinnerPlayer(Spinner spinner) {
        Player player = (Player) spinner.getSelectedItem();
        return player.getId() != -1;
    }

    /**
     * Position of the item whose text equals the given one; 0 when there is none.
     */
    public static int getIndexFromSpinner(Spinner spinner, String text) {
        SpinnerAdapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).toString().equals(text)) {
                return i;
            }
        }
        return 0;
    }

    /* Id strings */

    /**
     * n empty slots: "-1,-1,...,-1".
     */
    public static String generateEmptyString(int n) {
        ArrayList<String> slots = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            slots.add("-1");
        }
        return TextUtils.join(",", slots);
    }

    /**
     * The players' ids in order, comma-separated; placeholders give -1, an empty list "".
     */
    public static String generatePlayersString(List<Player> players) {
        return arrayToString(players);
    }

    /**
     * The players' ids in order, comma-separated; placeholders give -1, an empty list "".
     */
    public static String arrayToString(List<Player> players) {
        ArrayList<String> ids = new ArrayList<>();
        for (Player player : players) {
            ids.add(String.valueOf(player.getId()));
        }
        return TextUtils.join(",", ids);
    }

    /**
     * The players of the comma-separated ids, in order, with a Player(-1L) for each -1 slot; an
     * empty list for "". Ids with no player row are skipped.
     */
    public static ArrayList<Player> getPlayersFromString(String ids, Context context, DaoSession daoSession) {
        ArrayList<Player> players = new ArrayList<>();
        if (ids == null || ids.isEmpty()) {
            return players;
        }
        for (String id : ids.split(",")) {
            long playerId = Long.parseLong(id);
            if (playerId == -1) {
                players.add(new Player(-1L));
            } else {
                Player player = DatabaseUtils.getPlayer(daoSession, playerId);
                if (player != null) {
                    players.add(player);
                }
            }
        }
        return players;
    }

    /**
     * Ids of the eleven's real starters, comma-separated; "" when there are none.
     */
    public static String getIdsMatchStarters(Eleven eleven) {
        ArrayList<String> ids = new ArrayList<>();
        for (String id : eleven.getStarters().split(",")) {
            if (!id.equals("-1")) {
                ids.add(id);
            }
        }
        return TextUtils.join(",", ids);
    }

    /**
     * Empties every slot of the current squad's eleven (starters and substitutes) that holds the
     * player.
     */
    public static void removeIdFromEleven(Long playerId, Context context, DaoSession daoSession) {
        Eleven eleven = DatabaseUtils.getEleven(daoSession, PreferencesUtils.getSquadId(context));
        eleven.setStarters(removeId(eleven.getStarters(), playerId));
        eleven.setSubstitutes(removeId(eleven.getSubstitutes(), playerId));
        DatabaseUtils.updateEleven(daoSession, eleven);
    }

    /**
     * Empties every slot of the current squad's functions that holds the player.
     */
    public static void removeIdFromFunction(Long playerId, Context context, DaoSession daoSession) {
        Function function = DatabaseUtils.getFunction(daoSession, PreferencesUtils.getSquadId(context));
        function.setPlayers(removeId(function.getPlayers(), playerId));
        DatabaseUtils.updateFunction(daoSession, function);
    }

    /**
     * The slots string with every slot holding the id set to -1.
     */
    private static String removeId(String slots, Long playerId) {
        String[] ids = slots.split(",");
        for (int i = 0; i < ids.length; i++) {
            if (ids[i].equals(String.valueOf(playerId))) {
                ids[i] = "-1";
            }
        }
        return TextUtils.join(",", ids);
    }

    /* Images */

    /**
     * Writes the bitmap as a PNG in the app's files and returns the file's path, which
     * getBitmapFromString reads back; null when it cannot be written.
     */
    public static String saveToInternalStorage(Context context, Bitmap bitmap) {
        File file = new File(context.getFilesDir(), "image_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The bitmap stored by saveToInternalStorage at that path.
     */
    public static Bitmap getBitmapFromString(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * The picture picked in the gallery; null when it cannot be read.
     */
    public static Bitmap getBitmapFromIntent(Context context, Intent intent) {
        try {
            InputStream in = context.getContentResolver().openInputStream(intent.getData());
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The thumbnail the camera returns in the "data" extra.
     */
    public static Bitmap getBitmapFromIntent(Intent intent) {
        return (Bitmap) intent.getExtras().get("data");
    }

    /**
     * The centred square of the bitmap.
     */
    public static Bitmap cropBitmapSquare(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
    }

    /**
     * The bitmap clipped to the centred circle, transparent outside it.
     */
    public static Bitmap getClip(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f,
                Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /* User */

    /**
     * Writes the "username" setting to the signed-in user's row.
     */
    public static void updateUsername(Context context, DaoSession daoSession) {
        String name = PreferenceManager.getDefaultSharedPreferences(context).getString("username", "");
        User user = DatabaseUtils.getUser(daoSession, PreferencesUtils.getUserId(context));
        user.setName(name);
        DatabaseUtils.updateUser(daoSession, user);
    }

}
