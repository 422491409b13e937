/*
 * Shows a single player card for one "top" statistic. The fragment arguments carry a player id and
 * a category code; the player is loaded from the database, and the category picks which title and
 * count to show (goals, assists, yellow or red cards). Tapping the card opens that player's
 * details screen. When no player is found, only a "no players" text is shown and no click is
 * wired.
 */
package welnevio.footballcoach.players;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import welnevio.footballcoach.BaseFragment;
import welnevio.footballcoach.R;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.utils.Utils;

public class TopPlayerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onViewCreated and read again by onClick for the id sent to the details screen.
     */
    private Player player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_jugador, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments must hold "player" and "category"; whether this lookup finds a player
        // decides between the filled card and the empty text.
        player = DatabaseUtils.getPlayer(getManagerApplication().getDaoSession(), bundle.getLong("player"));
        int category = bundle.getInt("category");
        if (player != null) {
            ((TextView) view.findViewById(R.id.tvName)).setText(player.toString());
            Bitmap b;
            // An empty image string falls back to the bundled default profile picture, and both
            // sources are passed through Utils.getClip before display.
            if (!player.getImage().isEmpty()) {
                b = Utils.getClip(Utils.getBitmapFromString(player.getImage()));
            } else {
                b = Utils.getClip(BitmapFactory.decodeResource(getResources(), R.drawable.default_profile));
            }
            ((ImageView) view.findViewById(R.id.ivPlayer)).setImageBitmap(b);
            // The codes follow the event types: 1 goals, 2 assists, 3 yellows, 4 reds. Any other
            // value leaves both stat texts as they were inflated.
            switch (category) {
                case 1:
                    ((TextView) view.findViewById(R.id.tvStats)).setText(R.string.max_scorer);
                    ((TextView) view.findViewById(R.id.tvQuantity)).setText(String.format(getString(R.string.format_scored), player.getGoals()));
                    break;
                case 2:
                    ((TextView) view.findViewById(R.id.tvStats)).setText(R.string.max_assistant);
                    ((TextView) view.findViewById(R.id.tvQuantity)).setText(String.format(getString(R.string.format_accomplished), player.getAssists()));
                    break;
                case 3:
                    ((TextView) view.findViewById(R.id.tvStats)).setText(R.string.max_yellows);
                    ((TextView) view.findViewById(R.id.tvQuantity)).setText(String.format(getString(R.string.format_received), player.getYellows()));
                    break;
                case 4:
                    ((TextView) view.findViewById(R.id.tvStats)).setText(R.string.max_reds);
                    ((TextView) view.findViewById(R.id.tvQuantity)).setText(String.format(getString(R.string.format_received), player.getReds()));
            }
            // The listener is attached only here, so onClick never runs while player is null.
            view.findViewById(R.id.layoutPlayer).setOnClickListener(this);
        } else {
            ((TextView) view.findViewById(R.id.tvName)).setText(getString(R.string.no_players));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutPlayer:
                Bundle bundle = new Bundle();
                // Uses the same "player-id" key that the players list uses for the details screen.
                // It is started without a result request, so nothing here reloads on return.
                bundle.putLong("player-id", player.getId());
                startActivity(new Intent(v.getContext(), PlayerDetailsActivity.class).putExtras(bundle));
        }
    }

}
