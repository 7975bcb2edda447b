/*
 * Hosts one ExamNightFragment, created with 1 and "hello", in the frameLayout of the activity_test
 * layout.
 */
package ir.talneto.gajino;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ir.talneto.gajino.ui.examnight.ExamNightFragment;

public class TestActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // commitNow performs the add at once rather than queuing it, so the fragment is attached
        // before onCreate returns.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frameLayout, ExamNightFragment.newInstance(1,"hello"))
                .commitNow();


    }
}
