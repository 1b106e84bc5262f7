// Stand-in for appcompat's ActionBarActivity, which no served appcompat still has: the real
// AppCompatActivity under its old name.
package android.support.v7.app;

public class ActionBarActivity extends AppCompatActivity {
}
