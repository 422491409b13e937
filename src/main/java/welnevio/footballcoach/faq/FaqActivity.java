/*
 * Shows a scrolling list of question-and-answer pairs built from two parallel string-array
 * resources, and closes itself when the go-back button is tapped. onCreate fills the questions
 * list through loadQuestions before creating the adapter that displays it.
 */
package welnevio.footballcoach.faq;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import welnevio.footballcoach.BaseActivity;
import welnevio.footballcoach.R;
import welnevio.footballcoach.adapters.QuestionsAdapter;
import welnevio.footballcoach.objects.Question;

import java.util.ArrayList;

public class FaqActivity extends BaseActivity implements View.OnClickListener {

    //region ----- Fields -----
    private ArrayList<Question> questions;
    //endregion

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        // Initialize layout
        findViewById(R.id.btnGoBack).setOnClickListener(this);

        // Must run before the adapter is built below, since the adapter is handed the questions
        // list and would otherwise receive null.
        loadQuestions();

        RecyclerView faqRV = (RecyclerView)findViewById(R.id.rvQuestions);
        QuestionsAdapter adapter = new QuestionsAdapter(this, questions);
        faqRV.setLayoutManager(new LinearLayoutManager(this));
        faqRV.setAdapter(adapter);
    }

    //region ----- Private methods -----
    private void loadQuestions() {
        questions = new ArrayList<>();
        for (int i = 0; i < getResources().getStringArray(R.array.questions).length; i++) {
            Question question = new Question(getResources().getStringArray(R.array.questions)[i], getResources().getStringArray(R.array.answers)[i]);
            questions.add(question);
        }
    }
    //endregion

    //region ----- Click methods -----
    @Override
    public void onClick(View view) {
        // Only the go-back id is matched; any other clicked view does nothing.
        switch (view.getId()) {
            case R.id.btnGoBack:
                finish();
                break;
        }
    }
    //endregion
}
