package welnevio.footballcoach.board;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import welnevio.footballcoach.BaseActivity;
import welnevio.footballcoach.R;
import welnevio.footballcoach.walkthrough.WalkthroughActivity;

/**
 * Tactics board: a pitch with eleven numbered players and a ball that the coach drags around.
 */
public class BoardActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    // Starting places as fractions of the pitch (x, y): a 4-4-2 for players 1 to 11, then the
    // ball on the centre spot. They follow the order of the pitch's children in the layout.
    private static final float[][] POSITIONS = {
            {0.5f, 0.9f},
            {0.15f, 0.72f}, {0.38f, 0.75f}, {0.62f, 0.75f}, {0.85f, 0.72f},
            {0.15f, 0.5f}, {0.38f, 0.55f}, {0.62f, 0.55f}, {0.85f, 0.5f},
            {0.35f, 0.3f}, {0.65f, 0.3f},
            {0.5f, 0.45f}};

    private ViewGroup pitch;
    private float dX, dY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board);

        findViewById(R.id.btnGoBack).setOnClickListener(this);

        pitch = (ViewGroup) findViewById(R.id.pitch);
        for (int i = 0; i < pitch.getChildCount(); i++) {
            pitch.getChildAt(i).setOnTouchListener(this);
        }

        // Sizes are known only after layout, so the pieces are placed then.
        pitch.post(new Runnable() {
            @Override
            public void run() {
                placePieces();
            }
        });

        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("walkthrough-board", true)) {
            Intent intent = new Intent(this, WalkthroughActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("walkthrough", "walkthrough-board");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void placePieces() {
        for (int i = 0; i < pitch.getChildCount() && i < POSITIONS.length; i++) {
            View piece = pitch.getChildAt(i);
            piece.setX(POSITIONS[i][0] * pitch.getWidth() - piece.getWidth() / 2f);
            piece.setY(POSITIONS[i][1] * pitch.getHeight() - piece.getHeight() / 2f);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dX = view.getX() - event.getRawX();
                dY = view.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Kept inside the pitch.
                float x = Math.max(0, Math.min(event.getRawX() + dX, pitch.getWidth() - view.getWidth()));
                float y = Math.max(0, Math.min(event.getRawY() + dY, pitch.getHeight() - view.getHeight()));
                view.setX(x);
                view.setY(y);
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGoBack:
                finish();
                break;
        }
    }
}
