// Stand-in for the activity that the AIR runtime generates in every app; it does nothing itself.
package air.com.example.demo;

import android.app.Activity;

public class AppEntry extends Activity {
}
